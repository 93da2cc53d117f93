/*
 * Wraps Keepa's product endpoint. create builds a logging client and a Gson-backed Retrofit
 * instance, and getRequest returns a Call that sends one GET and reads the JSON into
 * GsKeepaResponse.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Keepa product request: key, domain, asin or code, and optionally offers as query parameters.
 */
interface KeepaGetRequestService {
    /**
     * Because this returns Call rather than Observable, the RxJava2 adapter declines it and
     * Retrofit's built-in adapter is used. The caller runs it with execute(), which blocks, or
     * with enqueue(). A Call runs only once, so repeating it needs clone().
     */
    @GET("product")
    fun getRequest(@QueryMap query: Map<String, String>): Call<GsKeepaResponse>

    companion object {
        fun create(): KeepaGetRequestService {
            val logger = HttpLoggingInterceptor()
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.keepa.com/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(KeepaGetRequestService::class.java)
        }
    }
}
