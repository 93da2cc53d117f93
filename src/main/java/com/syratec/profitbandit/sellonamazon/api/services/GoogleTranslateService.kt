/*
 * Wraps Google Cloud Translation in a Retrofit proxy. create builds a logging OkHttp client and a
 * Gson-backed Retrofit instance, and translate posts one form request per subscription, reading
 * the JSON reply into GoogleTranslateResponse. The key goes percent-encoded into the URL's query,
 * while text and target are form-encoded into the body by Retrofit, so callers pass raw strings.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.models.GoogleTranslateResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Google Cloud Translation (v2): translates text into the target language.
 */
interface GoogleTranslateService {
    /**
     * The text goes in the form body, since a whole page is too long for a URL.
     */
    @FormUrlEncoded
    @POST("language/translate/v2")
    fun translate(@Query("key") key: String,
                  @Field("q") text: String,
                  @Field("target") target: String): Observable<GoogleTranslateResponse>

    companion object {
        fun create(): GoogleTranslateService {
            val logger = HttpLoggingInterceptor()
            // BODY level logs the request URL, headers and the form body carrying the text, as
            // well as the JSON reply.
            logger.level = HttpLoggingInterceptor.Level.BODY

            val client = OkHttpClient().newBuilder()
                    .addInterceptor(logger)
                    .build()

            // The relative path in @POST resolves under this base URL. Gson leaves fields missing
            // from the reply null or at their defaults and ignores fields the model lacks.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://translation.googleapis.com/")
                    .client(ApiUtil.standIns(client))
                    .build()
                    .create(GoogleTranslateService::class.java)
        }
    }
}
