package jp.telnovik.smpapp.ejje.api;

import config.ApiConfig;
import kotlin.jvm.functions.Function0;

public final class EjjeServiceProvider implements Function0<TelnovikApi> {
    public final ApiClientFactory retrofit;

    public EjjeServiceProvider(ApiClientFactory retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Builds a new TelnovikApi client on every call, using the "ejje" base URL looked up at that
     * moment.
     */
    @Override
    public final TelnovikApi invoke() {
        String baseUrl = ApiConfig.baseUrl("ejje");
        return (TelnovikApi) ApiClientFactory.createRetrofit(retrofit, baseUrl).create(TelnovikApi.class);
    }
}
