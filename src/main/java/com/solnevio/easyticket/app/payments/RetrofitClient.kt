/*
 * Holds one shared Retrofit client for the Lenco API, built on first access over an OkHttp client
 * with 60-second timeouts.
 */
package com.solnevio.easyticket.app.payments

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * lazy builds the service once, synchronized by default, and reuses it; Gson converts request
     * and response bodies.
     */
    val lencoApi: LencoApiService by lazy {
        Retrofit.Builder()
            .baseUrl(LencoConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LencoApiService::class.java)
    }
}
