/*
 * Wraps a JSON GET that returns an MWS auth token for a merchant and marketplace. create builds
 * the logging client and a Gson-backed Retrofit instance, and getMwsAuthToken sends one request
 * per subscription, parsed into MwsAuthTokenSelleryResponse.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.MwsAuthTokenSelleryResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Sellery: the MWS auth token that Sellery holds for a seller in a marketplace.
 */
interface MwsAuthTokenSelleryService {
    /**
     * Both ids become query parameters percent-encoded by Retrofit. Because they are non-null
     * String parameters, Kotlin callers cannot pass null.
     */
    @GET("mws/auth_token")
    fun getMwsAuthToken(@Query("merchantId") merchantId: String,
                        @Query("marketplaceId") marketplaceId: String): Observable<MwsAuthTokenSelleryResponse>

    companion object {
        fun create(): MwsAuthTokenSelleryService {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            // Any non-2xx status reaches the subscriber as an HttpException instead of a parsed
            // body.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.sellery.example/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(MwsAuthTokenSelleryService::class.java)
        }
    }
}
