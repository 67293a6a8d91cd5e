/*
 * Declares the subscription check as an asynchronous Retrofit GET that sends the app id as the
 * appid query parameter.
 */
package com.weldaren.gamemachine.rest;

import com.weldaren.gamemachine.rest.response.CheckSubscriptionResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface ApiService {

    @GET("/subscription/check")
    void checkSubscription(@Query("appid") String appId, Callback<CheckSubscriptionResponse> callback);
}
