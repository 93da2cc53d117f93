/*
 * Declares a signed Retrofit GET call that searches for matching products with a query string in
 * one marketplace. The XML reply is parsed into ListMatchingProductsResponse and delivered as an
 * RxJava Observable. create builds a new client on each call, limits it to one TLS 1.2 connection
 * spec, and adds ErrorInterceptor as an application interceptor. Each signing field is a separate
 * argument that is sent unchanged, and the url may replace the locale-based base URL.
 */
package com.syratec.profitbandit.sellonamazon.api.interfaces

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.listMatchingProducts.ListMatchingProductsResponse
import com.syratec.profitbandit.sellonamazon.util.retrofitRelated.ErrorInterceptor

import io.reactivex.Observable

import java.util.Collections

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface ListMatchingProductsRequest {

    @GET
    @Headers(
            "Accept-Encoding: gzip",
            "Content-Type: application/x-www-form-urlencoded; charset=UTF-8"
    )
    /**
     * Query parameters are appended in declaration order, and encoded = true sends them unchanged.
     * Query and the other values must therefore already be percent-encoded, and Signature must be
     * computed over those exact strings.
     */
    fun getRequest(
            @Url url: String,
            @Query(encoded = true, value = "AWSAccessKeyId") awsAccessKeyId: String,
            @Query(encoded = true, value = "Action") action: String,
            @Query(encoded = true, value = "MWSAuthToken") mwsAuthToken: String,
            @Query(encoded = true, value = "MarketplaceId") marketplaceId: String,
            @Query(encoded = true, value = "Query") query: String,
            @Query(encoded = true, value = "SellerId") sellerId: String,
            @Query(encoded = true, value = "Signature") signature: String,
            @Query(encoded = true, value = "SignatureMethod") signatureMethod: String,
            @Query(encoded = true, value = "SignatureVersion") signatureVersion: String,
            @Query(encoded = true, value = "Timestamp") timestamp: String,
            @Query(encoded = true, value = "Version") version: String
    ): Observable<ListMatchingProductsResponse>

    companion object {
        fun create(locale: String) : ListMatchingProductsRequest {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            // Replaces the protocol and cipher lists of MODERN_TLS, so the connection uses TLS 1.2
            // with only the listed suites that the device also supports.
            val customConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_RC4_128_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_DHE_RSA_WITH_AES_256_CBC_SHA
                    )
                    .build()


            // ErrorInterceptor is an application interceptor here, so it runs once per call and
            // sees the final response after redirects. With one spec in the list, no cleartext or
            // fallback connection is tried.
            val client =  OkHttpClient().newBuilder()
                    .addInterceptor(ErrorInterceptor())
                    .connectionSpecs(Collections.singletonList(customConnectionSpec))
                    .build()

            // Each call emits one parsed XML response; a non-2xx status reaches subscribers as
            // onError.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .baseUrl("https://mws.amazonservices.$locale/Products/2011-10-01/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(ListMatchingProductsRequest::class.java)
        }
    }
}
