/*
 * Lazily creates one shared RestClient and, on first request, one Retrofit ApiService bound to the
 * fixed endpoint; later calls return the same objects.
 */
package com.weldaren.gamemachine.rest;

import retrofit.RestAdapter;

public class RestClient {
    private static final String ENDPOINT = "https://api.gamemachine.example";

    private static RestClient instance;
    private ApiService apiService;

    public static RestClient getInstance() {
        if (instance == null)
            instance = new RestClient();
        return instance;
    }

    public ApiService getApiService() {
        if (apiService == null) {
            apiService = new RestAdapter.Builder()
                    .setEndpoint(ENDPOINT)
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}
