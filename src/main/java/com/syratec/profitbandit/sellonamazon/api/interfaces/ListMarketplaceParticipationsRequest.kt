/*
 * Declares a signed Retrofit GET call that lists marketplace participations, with the XML reply
 * parsed into ListMarketplaceParticipationsResponse and delivered as an RxJava Observable. create
 * builds a new client on each call and limits it to one TLS 1.2 connection spec. The client logs
 * full bodies through an application interceptor and runs ErrorInterceptor as a network
 * interceptor. Callers pass every signing field as a separate argument, already encoded, along
 * with a url that may replace the locale-based base URL.
 */
package com.syratec.profitbandit.sellonamazon.api.interfaces

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations.ListMarketplaceParticipationsResponse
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

interface ListMarketplaceParticipationsRequest {

    @GET
    @Headers(
            "Accept-Encoding: gzip",
            "Content-Type: application/x-www-form-urlencoded; charset=UTF-8"
    )
    /**
     * Retrofit appends these query parameters in declaration order; encoded = true sends each
     * value unchanged, so the Signature must be computed over exactly these encoded strings.
     */
    fun getRequest(
            @Url url: String,
            @Query(encoded = true, value = "AWSAccessKeyId") awsAccessKeyId: String,
            @Query(encoded = true, value = "Action") action: String,
            @Query(encoded = true, value = "MWSAuthToken") mwsAuthToken: String,
            @Query(encoded = true, value = "SellerId") sellerId: String,
            @Query(encoded = true, value = "Signature") signature: String,
            @Query(encoded = true, value = "SignatureMethod") signatureMethod: String,
            @Query(encoded = true, value = "SignatureVersion") signatureVersion: String,
            @Query(encoded = true, value = "Timestamp") timestamp: String,
            @Query(encoded = true, value = "Version") version: String
    ): Observable<ListMarketplaceParticipationsResponse>

    companion object {
        fun create(locale: String) : ListMarketplaceParticipationsRequest {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY                       // Logging interceptor so Retrofit can log the response

            // Starts from MODERN_TLS and then replaces its protocol and cipher lists, so the
            // connection uses TLS 1.2 only and only those listed suites that the device also
            // supports.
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


            // Passing a single spec removes the default cleartext and fallback specs.
            // ErrorInterceptor is added as a network interceptor, so it runs for each network
            // exchange, including redirects. The logging interceptor is an application interceptor
            // and runs once per call.
            val client =  OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .addNetworkInterceptor(ErrorInterceptor())
                .connectionSpecs(Collections.singletonList(customConnectionSpec))
                .build()

            // The RxJava2 adapter makes each call emit one parsed response; a non-2xx status
            // reaches subscribers as onError rather than as a value.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .baseUrl("https://mws.amazonservices.$locale/Sellers/2011-07-01/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(ListMarketplaceParticipationsRequest::class.java)
        }
    }
}
