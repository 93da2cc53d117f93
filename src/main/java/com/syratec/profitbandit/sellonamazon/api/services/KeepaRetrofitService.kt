/*
 * Declares Retrofit endpoints for Keepa product lookups, by ASIN or by code, each returning an
 * RxJava2 Observable that emits a Gson-parsed GsKeepaResponse. The companion's create() builds the
 * HTTP stack that backs these calls.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface KeepaRetrofitService {
    /**
     * Both lookups hit the same path and differ only in whether the asin or the code query
     * parameter identifies the product; key and domain are sent as query strings too.
     */
    @GET("/product")
    fun getProductsBasedOnAsinAsync(@Query("key") key: String,
                                    @Query("domain") domain: String,
                                    @Query("asin") asin: String)
            : Observable<GsKeepaResponse>

    @GET("/product")
    fun getProductsBasedOnCodeAsync(@Query("key") key: String,
                                    @Query("domain") domain: String,
                                    @Query("code") code: String)
            : Observable<GsKeepaResponse>

    companion object {
        // Each call builds a fresh OkHttp client and Retrofit instance, so every returned service
        // has its own connection setup.
        fun create(): KeepaRetrofitService {
            val logger = HttpLoggingInterceptor()
            // BODY level logs headers and full request and response bodies, including the query
            // string that carries the key parameter.
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            // The RxJava2 adapter lets the interface methods return Observable, and the Gson
            // converter maps JSON bodies to GsKeepaResponse. The leading slash in "/product"
            // resolves against the host root of the base URL.
            val retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.keepa.com/")
                    .client(ApiUtil.standIns(client))
                    .build()


            return retrofit.create(KeepaRetrofitService::class.java!!)
        }
    }

}
