package jp.telnovik.smpapp.ejje.api;

import functions.ImplementedFunction;

public final class TurboServiceProvider implements ImplementedFunction {
    public final ApiClientFactory retrofit;

    public TurboServiceProvider(ApiClientFactory retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Builds a new SearchApi client on every call, on a fixed base URL.
     */
    @Override
    public final Object invoke() {
        return (SearchApi) ApiClientFactory.createRetrofit(retrofit, "https://dictionary.example/api/turbo/").create(SearchApi.class);
    }
}
