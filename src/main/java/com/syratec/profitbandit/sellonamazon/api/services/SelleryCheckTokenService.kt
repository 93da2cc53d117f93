/*
 * Wraps a JSON GET on the onboarding check path, keyed by an admin token. create builds the
 * logging client and a Gson-backed Retrofit instance, and checkToken sends one request per
 * subscription, parsed into SelleryCheckTokenResponse.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sellery: whether the MWS authorisation started under the admin token is complete, and its result.
 */
interface SelleryCheckTokenService {
    /**
     * The admin token is sent as the token query parameter, percent-encoded by Retrofit, so it is
     * part of the request URL and of the BODY-level log line.
     */
    @GET("mws/onboarding/check")
    fun checkToken(@Query("token") adminToken: String): Observable<SelleryCheckTokenResponse>

    companion object {
        fun create(): SelleryCheckTokenService {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            // The client passes through ApiUtil.standIns before Retrofit uses it. The base URL
            // ends in "/" so that the relative path resolves beneath it.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.sellery.example/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(SelleryCheckTokenService::class.java)
        }
    }
}
