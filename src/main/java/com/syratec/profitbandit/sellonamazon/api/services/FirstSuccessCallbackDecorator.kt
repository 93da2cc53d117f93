/*
 * Wraps one Retrofit callback shared by several parallel requests and forwards at most one
 * response to it. That is the first response isSuccess accepts or, if none is accepted, the
 * response that completes the request count. A failure is forwarded only once every request has
 * failed.
 */
package com.syratec.profitbandit.sellonamazon.api.services

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class FirstSuccessCallbackDecorator<GsKeepaResponse>(val requestsCount: Int, var decoratedCallback: Callback<GsKeepaResponse>)
    : Callback<GsKeepaResponse> {

    /**
     * Counts every response delivered to onResponse, accepted or not, so together with
     * failuresCount it tracks how many requests have finished.
     */
    private var successCount = 0
    private var successHandled = false

    private var failuresCount = 0

    private var canceled = false

    override fun onResponse(call: Call<GsKeepaResponse>, response: Response<GsKeepaResponse>) {
        successCount += 1

        if (canceled)
            return

        if(successHandled)
            return

        // Example with requestsCount 3: one failure and then two rejected responses give 2 + 1 =
        // 3, so the third response is forwarded even though isSuccess returned false.
        if(isSuccess(call, response) || successCount + failuresCount == requestsCount) {
            decoratedCallback.onResponse(call, response)
            successHandled = true
        }
    }

    /**
     * Subclasses decide what makes a response usable, for example by inspecting its body.
     */
    abstract fun isSuccess(call: Call<GsKeepaResponse>, response: Response<*>): Boolean

    override fun onFailure(call: Call<GsKeepaResponse>, t: Throwable) {
        failuresCount += 1

        if (canceled)
            return

        // Only the last Throwable reaches the decorated callback, and only when all requests
        // failed.
        if (failuresCount == requestsCount)
            decoratedCallback.onFailure(call, t)
    }

}
