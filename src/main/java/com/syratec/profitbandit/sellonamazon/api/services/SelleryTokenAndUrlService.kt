/*
 * Wraps a JSON GET on the onboarding path that takes a country code. create builds the logging
 * client and a Gson-backed Retrofit instance, and getMwsAuthToken sends one request per
 * subscription, parsed into SelleryTokenAndUrlResponse.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.SelleryTokenAndUrlResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sellery: starts an MWS authorisation for a marketplace country and answers the admin token
 * and the authorisation page's URL.
 */
interface SelleryTokenAndUrlService {
    /**
     * The country code is sent percent-encoded as the country query parameter. This method shares
     * its name with the one in MwsAuthTokenSelleryService but calls a different path and returns a
     * different model.
     */
    @GET("mws/onboarding")
    fun getMwsAuthToken(@Query("country") countryCode: String): Observable<SelleryTokenAndUrlResponse>

    companion object {
        fun create(): SelleryTokenAndUrlService {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            // Gson ignores JSON fields the response class lacks and leaves missing ones null or at
            // their defaults.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.sellery.example/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(SelleryTokenAndUrlService::class.java)
        }
    }
}
