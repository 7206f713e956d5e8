package jp.telnovik.smpapp.ejje.api;

import config.ApiConfig;
import functions.ImplementedFunction;

public final class EjjeServiceProvider implements ImplementedFunction {
    public final ApiClientFactory retrofit;

    public EjjeServiceProvider(ApiClientFactory retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Builds a new EjjeApi client on every call, using the "ejje" base URL looked up at that
     * moment.
     */
    @Override
    public final Object invoke() {
        String baseUrl = ApiConfig.getBaseUrl("ejje");
        return (EjjeApi) ApiClientFactory.createRetrofit(retrofit, baseUrl).create(EjjeApi.class);
    }
}
