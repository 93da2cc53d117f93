/*
 * Fetches competitive pricing for a list of ASINs through signed GET requests of at most 20 ASINs
 * each, and writes every response into the given products instance.
 * launchCompetitivePricingForAsinService builds the shared parameter map, sends the first batch
 * and leaves the rest in the caller's own list, which it trims in place. Each successful response
 * runs doOnSuccess, which applies the result off the main thread, then re-signs paramsMap with the
 * next batch and sends it, chaining until the list is empty. The success callback fires after the
 * last batch, while a failed request calls the error callback and stops the chain.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask
import com.syratec.profitbandit.sellonamazon.api.interfaces.GetCompetitivePricingForAsinRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.GetCompetitivePricingForAsinCallback
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.GetCompetitivePricingForAsinResponse
import com.syratec.profitbandit.sellonamazon.util.Constants
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import kotlin.math.floor

class GetCompetitivePricingForAsinServiceInstance(
    private val apiUtil: ApiUtil,
    private val signatureUtil: SignatureUtil
) {
    private var path: String? = null
    /**
     * Holds the base, version, action, ASIN and signature parameters; it is reused across batches,
     * and only the ASIN entries and the signature are replaced each time.
     */
    private var paramsMap: MutableMap<String, String> = mutableMapOf()
    private var queryMap: MutableMap<String, String> = mutableMapOf()
    private var request: GetCompetitivePricingForAsinRequest? = null
    /**
     * Holds only the latest batch's subscription, since each new request overwrites it.
     */
    private var disposable: Disposable? = null
    private var getCompetitivePricingForAsinCallback: GetCompetitivePricingForAsinCallback? =
        null

    /**
     * This is the caller's list itself, so sent ASINs are removed from the caller's collection as
     * batches go out.
     */
    private var asinsList: MutableList<String>? = null
    private var productsInstance: ProductsInstance? = null
    private var competitivePricingInstance: CompetitivePricingInstance? = null

    private var batchAsinList: MutableList<String>? = null
    /**
     * Written in the background step of doOnSuccess and read in onPostExecute to choose between
     * sending another batch and reporting success.
     */
    private var isCheckForRemainingItems: Boolean = false

    /**
     * Must run first, because it sets every field that doOnSuccess later reads; calling it again
     * before a chain ends overwrites that state.
     */
    fun launchCompetitivePricingForAsinService(
        asinsList: MutableList<String>,
        productsInstance: ProductsInstance?,
        competitivePricingInstance: CompetitivePricingInstance?,
        getCompetitivePricingForAsinCallback: GetCompetitivePricingForAsinCallback?
    ) {
        val currentUserCountryId: Int = UserUtil.getCurrentUserCountryId()
        val sellerId: String? = UserUtil.getUserMerchantId()

        this.asinsList = asinsList
        this.productsInstance = productsInstance
        this.competitivePricingInstance = competitivePricingInstance
        this.getCompetitivePricingForAsinCallback = getCompetitivePricingForAsinCallback

        this.paramsMap = apiUtil.generateBaseParamsMap(
            Utilities.getEndpointForCountryId(currentUserCountryId),
            sellerId,
            Utilities.getAccessIdForCountryId(currentUserCountryId),
            Utilities.getMarketplaceIdForCountryId(currentUserCountryId), true
        )
        this.paramsMap["Version"] =
            "2011-10-01"
        this.paramsMap["Action"] =
            "GetCompetitivePricingForASIN"

        // Only the first 20 ASINs go into this request; the rest stay in asinsList for follow-up requests
        if (asinsList.size > 20) {
            isCheckForRemainingItems = true
            val batchCount: Int = floor(asinsList.size / 20.0).toInt()
            batchAsinList = arrayListOf()
            // With 45 ASINs, the first 20 go into this request and asinsList keeps the other 25.
            batchAsinList!!.addAll(asinsList.subList(0, 20))
            asinsList.removeAll(asinsList.subList(0, 20))
            paramsMap.putAll(
                Util.generateRequestDataListParamsMap(
                    batchAsinList,
                    Constants.RequestDataListType.ASIN_LIST
                )
            )
            // Copies the unsent ASINs out and back, so asinsList still holds them and
            // batchAsinList ends empty, as doOnSuccess expects before it adds the next batch.
            batchAsinList!!.clear()
            batchAsinList!!.addAll(asinsList.subList(0, asinsList.size))
            asinsList.clear()
            asinsList.addAll(batchAsinList!!)
            batchAsinList!!.clear()

        } else {
            isCheckForRemainingItems = false
            paramsMap.putAll(Util.generateRequestDataListParamsMap(asinsList, Constants.RequestDataListType.ASIN_LIST))
            // With 20 or fewer ASINs, all of them go in one request and the list is emptied, so
            // the first success reports completion.
            asinsList.clear()
        }

        // The signature is computed from the map before Signature is added to it; if it comes back
        // null, no Signature parameter is set.
        val requestSignature: String? = signatureUtil.generateRequestSignature(
            Utilities.getEndpointForCountryId(currentUserCountryId),
            Utilities.getSecretKey(currentUserCountryId), paramsMap, apiUtil
        )
        requestSignature?.let { paramsMap["Signature"] = it }

        var requestUrl: String = apiUtil.generateRequestPrefix(
            Utilities.getEndpointForCountryId(
                currentUserCountryId
            )
        )
        if (!requestUrl.endsWith("/")) {
            requestUrl += "/"
        }
        // The query string comes from a TreeMap, so the parameters appear in sorted key order
        // after the partial URL, which has any leading slash stripped.
        path = String.format(
            "%s?%s",
            if (apiUtil.generatePartialRequestUrl(
                    Utilities.getEndpointForCountryId(currentUserCountryId),
                    paramsMap
                ).startsWith("/")
            ) apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                paramsMap
            ).substring(1) else apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                paramsMap
            ), signatureUtil.paramsMapToQueryString(TreeMap(paramsMap))
        )

        request = GetCompetitivePricingForAsinRequest.create(
            Utilities.getLocaleStringFromCountryId(
                currentUserCountryId
            )
        )

        // Splits on '&' and then on '=', taking the first piece as the key and the second as the
        // value; the literal path prefix is stripped so the first key matches its parameter name.
        val queryParams: List<String> = path!!.split("&")
        queryMap = mutableMapOf()
        for (queryParam in queryParams) {
            queryMap[queryParam.split("=").get(0).replace(
                "Products/2011-10-01?",
                ""
            )] = queryParam.split("=").get(1)
        }
        // The request runs on the IO scheduler and its result arrives on the main thread;
        // currentUserCountryId is passed on so every later batch uses the same country.
        disposable = request!!.getRequest(
            "https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(
                currentUserCountryId
            ) + "/Products/2011-10-01", queryMap
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { response: GetCompetitivePricingForAsinResponse? -> doOnSuccess(response, currentUserCountryId) },
                Consumer { e: Throwable -> doOnError(e) })
    }


    /**
     * Runs once per successful batch: the background step stores the pricing results, and
     * onPostExecute either sends the next batch, which calls back here, or reports success once no
     * ASINs remain.
     */
    fun doOnSuccess(response: GetCompetitivePricingForAsinResponse?, countryId: Int) {
        object : AsyncTask<Void?, Void?, Boolean>() {
            override fun doInBackground(vararg params: Void?): Boolean? {
                // ASINs still in the list mean another batch is due; a null list counts as none
                // left.
                isCheckForRemainingItems = (asinsList != null) && asinsList!!.size > 0
                // A null response or a null result list skips the update, but the chain still goes
                // on to the next batch.
                if (response != null && response.competitivePricingForAsinResultList != null) competitivePricingInstance!!.updateProductForCompetitivePricing(
                    productsInstance,
                    response.competitivePricingForAsinResultList
                )
                // Always returns true, so when no ASINs remain, onPostExecute takes the success
                // callback.
                return true
            }

            override fun onPostExecute(success: Boolean?) {
                if (isCheckForRemainingItems) {
                    // With 25 ASINs left, this batch takes 20, and the remaining 5 go in the
                    // following one.
                    if (asinsList!!.size > 20) {
                        batchAsinList = arrayListOf()
                        batchAsinList!!.addAll(asinsList!!.subList(0, 20))
                    } else {
                        // batchAsinList is still null here if launch never took the over-20 path;
                        // otherwise it is the list that was left empty.
                        if (batchAsinList == null) batchAsinList = arrayListOf()
                        batchAsinList!!.addAll(asinsList!!.subList(0, asinsList!!.size))
                    }
                    // The next batch takes the place of the last one's ASINs and is signed anew.
                    paramsMap.keys.removeAll { it.startsWith("ASINList.ASIN.") || it == "Signature" }
                    paramsMap.putAll(
                        Util.generateRequestDataListParamsMap(
                            batchAsinList,
                            Constants.RequestDataListType.ASIN_LIST
                        )
                    )
                    signatureUtil.generateRequestSignature(
                        Utilities.getEndpointForCountryId(countryId),
                        Utilities.getSecretKey(countryId), paramsMap, apiUtil
                    )?.let { paramsMap["Signature"] = it }
                    // Unlike launch, the path prefix is written as a literal, so it matches the
                    // prefix that the key parsing below strips.
                    path = "Products/2011-10-01?" + signatureUtil.paramsMapToQueryString(TreeMap(paramsMap))
                    queryMap = mutableMapOf()
                    val queryParams: List<String> = path!!.split("&")
                    for (queryParam in queryParams) {
                        queryMap[queryParam.split("=")[0].replace(
                            "Products/2011-10-01?",
                            ""
                        )] = queryParam.split(
                            "="
                        )[1]
                    }

                    request = GetCompetitivePricingForAsinRequest.create(
                        Utilities.getLocaleStringFromCountryId(
                            countryId
                        )
                    )
                    // Sends the next batch with the same handlers, so each response triggers
                    // doOnSuccess again until the list is empty.
                    disposable = request!!.getRequest(
                        "https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(
                            countryId
                        ) + "/Products/2011-10-01", queryMap
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { response: GetCompetitivePricingForAsinResponse? ->
                                doOnSuccess(
                                    response,
                                    countryId
                                )
                            },
                            Consumer { e: Throwable -> doOnError(e) })
                    // Runs after subscribing, but the response is delivered on the main thread and
                    // cannot run before this call returns, so the list is already trimmed when the
                    // next check runs; removeAll also drops duplicate ASINs still queued.
                    asinsList!!.removeAll(batchAsinList!!)
                    batchAsinList!!.clear()

                } else if (success != null && success) getCompetitivePricingForAsinCallback?.onGetCompetitivePricingForAsinSuccess() else getCompetitivePricingForAsinCallback?.onGetCompetitivePricingForAsinError()
            }
        }.execute()
    }

    /**
     * Any failed batch ends the chain: no later batch is sent, and the success callback is not
     * called.
     */
    fun doOnError(e: Throwable) {
        getCompetitivePricingForAsinCallback?.onGetCompetitivePricingForAsinError()
    }
}
