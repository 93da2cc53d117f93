/*
 * Builds a Retrofit proxy for the MWS Products section whose getRequest reply is parsed from XML
 * as GetCompetitivePricingForAsinResponse, with the host picked by the locale given to create.
 */
package com.syratec.profitbandit.sellonamazon.api.interfaces

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.GetCompetitivePricingForAsinResponse

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GetCompetitivePricingForAsinRequest {

    @GET
    @Headers(
        "Accept-Encoding: gzip",
        "Content-Type: application/x-www-form-urlencoded; charset=UTF-8"
    )
    /**
     * The Observable emits one parsed response and completes. A non-2xx status arrives as an
     * HttpException in onError, and an unparsable body arrives as the converter's exception.
     */
    fun getRequest(@Url url: String, @QueryMap(encoded = true) query: Map<String, String>): Observable<GetCompetitivePricingForAsinResponse>

    companion object {
        fun create(locale: String): GetCompetitivePricingForAsinRequest {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                .addInterceptor(logging)
                .build()

            // Retrofit rejects a base URL that doesn't end in "/" with IllegalArgumentException at
            // build time. The default SimpleXml converter reads strictly, so an XML element the
            // model class doesn't map fails the parse unless the class opts out.
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .baseUrl("https://mws.amazonservices.$locale/Products/2011-10-01/")
                .client(ApiUtil.standIns(client))
                .build()
                .create(GetCompetitivePricingForAsinRequest::class.java)
        }
    }
}
