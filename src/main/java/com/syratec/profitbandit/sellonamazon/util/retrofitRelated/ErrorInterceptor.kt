package com.syratec.profitbandit.sellonamazon.util.retrofitRelated

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        // Repeats the request once when the server answers 401 Unauthorized
        val response = chain.proceed(chain.request())
        // Both the status code and the message must match. A 401 with any other message is passed
        // through unchanged.
        if(response.code == 401 && response.message.equals("Unauthorized", ignoreCase = true)) {

            // OkHttp makes no new request while the first answer is still open.
            response.close()
            val request = chain.request().newBuilder().build()

            val retryResponse =  chain.proceed(request)
            retryResponse.newBuilder().body(ResponseBody.create(null, "some crap here"))

            // The repeated response is returned whatever its code, so there is at most one retry.
            return retryResponse
        }
        return response
    }
}
