package jp.telnovik.smpapp.ejje.api;

import config.ApiConfig;
import kotlin.jvm.functions.Function0;

public final class TurboServiceProvider implements Function0<SearchApi> {
    public final ApiClientFactory retrofit;

    public TurboServiceProvider(ApiClientFactory retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Builds a new SearchApi client on every call, on a fixed base URL (the stand-in's in the Local
     * environment).
     */
    @Override
    public final SearchApi invoke() {
        String baseUrl = ApiConfig.getEnvironment() == ApiConfig.ApiEnvironment.Local ? ApiConfig.baseUrl("turbo") : "https://dictionary.example/api/turbo/";
        return (SearchApi) ApiClientFactory.createRetrofit(retrofit, baseUrl).create(SearchApi.class);
    }
}
