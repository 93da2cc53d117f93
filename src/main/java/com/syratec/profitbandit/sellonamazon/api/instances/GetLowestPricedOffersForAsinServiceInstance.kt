/*
 * Fetches the lowest-priced offers for one ASIN and item condition from a marketplace web service,
 * and reports the outcome through a LowestPricedOffersCallback. The request parameters are built,
 * signed, turned into a sorted query string, and then split back into a field map for a Retrofit
 * call. The call runs on the io scheduler and is observed on the main thread. An AsyncTask then
 * moves the response off the main thread to update the products, and returns to the main thread to
 * invoke the callback.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask
import android.util.Log

import com.syratec.profitbandit.sellonamazon.api.interfaces.GetLowestPricedOffersRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.LowestPricedOffersCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.GetLowestPricedOffersForAsinResponse
import com.syratec.profitbandit.sellonamazon.util.ProductUtil
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.TreeMap

class GetLowestPricedOffersForAsinServiceInstance(
    private val apiUtil: ApiUtil,
    private val signatureUtil: SignatureUtil
) {
    /**
     * Holds the subscription from the most recent launch; each call overwrites it.
     */
    private var disposable: Disposable? = null

    fun launchGetLowestPricedOffersForAsinService(
        product: Product?,
        asin: String,
        productConditionType: ProductUtil.ProductConditionType,
        productsInstance: ProductsInstance?,
        lowestPricedOffersInstance: LowestPricedOffersInstance,
        callback: LowestPricedOffersCallback?
    ) {
        // Country id drives the endpoint, access id, marketplace id, secret key and locale used
        // below, so all of them refer to the same marketplace.
        val currentUserCountryId: Int = UserUtil.getCurrentUserCountryId()
        val userMerchantId = UserUtil.getUserMerchantId()
        val requestParams = apiUtil.generateBaseParamsMap(
            Utilities.getEndpointForCountryId(currentUserCountryId),
            userMerchantId,
            Utilities.getAccessIdForCountryId(currentUserCountryId),
            Utilities.getMarketplaceIdForCountryId(currentUserCountryId),
            true
        )
        // These four fields must be added before signing, because the signature is computed over
        // the whole params map.
        requestParams["Version"] = "2011-10-01"
        requestParams["Action"] = "GetLowestPricedOffersForASIN"
        requestParams["ASIN"] = asin
        requestParams["ItemCondition"] = productConditionType.toString()
        val signature: String? = signatureUtil.generateRequestSignature(
            Utilities.getEndpointForCountryId(currentUserCountryId),
            Utilities.getSecretKey(currentUserCountryId),
            requestParams,
            apiUtil
        )
        // With a null signature the request is still sent, just without a Signature field.
        if (signature != null) {
            requestParams["Signature"] = signature
        }
        var url = apiUtil.generateRequestPrefix(
            Utilities.getEndpointForCountryId(currentUserCountryId)
        )

        if (!url.endsWith("/")) {
            url + "/"
        }
        // Builds "path?query", stripping one leading slash from the partial path; the query comes
        // from a TreeMap so the parameters appear in key order.
        val partialRequestUrl = String.format(
            "%s?%s",
            if (apiUtil.generatePartialRequestUrl(
                    Utilities.getEndpointForCountryId(currentUserCountryId),
                    requestParams
                ).startsWith("/")
            ) apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                requestParams
            ).substring(1) else apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(
                    currentUserCountryId
                ), requestParams
            ),
            signatureUtil.paramsMapToQueryString(TreeMap(requestParams))
        )
        // Retrofit client keyed by the locale string, which also forms the host in the URL passed
        // to getRequest below.
        val retrofitInstance = GetLowestPricedOffersRequest.create(
            Utilities.getLocaleStringFromCountryId(currentUserCountryId)
        )
        // Split the signed query string back into individual request fields
        var fieldMap = mutableMapOf<String, String>()
        // Each "key=value" pair becomes a map entry: key is the text before the first "=", value
        // the text between the first and second "=". The first pair carries the path prefix, e.g.
        // "Products/2011-10-01?ASIN=B00X" yields key "ASIN" after the replace.
        for (param in partialRequestUrl.split("&")) {
            fieldMap[param.split("=")[0].replace("Products/2011-10-01?", "")] =
                param.split("=")[1]
        }
        disposable = retrofitInstance.getRequest(
            "https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(
                currentUserCountryId
            ) + "/Products/2011-10-01",
            fieldMap
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ getLowestPricedOffersForAsinResponse ->
                Log.v("[Flow_related]", "Fucking goes through the normal successful logic")
                // The result map holds at most one entry; its key means true for success, false
                // for an Amazon error, null for a result with no payload.
                object : AsyncTask<Void, Void, Map<Boolean?, AmazonError?>?>() {


                    // Runs updateProductForLowestPricedOffers off the main thread. A null
                    // response, or any exception, produces a null map.
                    override fun doInBackground(vararg params: Void): Map<Boolean?, AmazonError?>? {
                        val results: MutableMap<Boolean?, AmazonError?> =
                            HashMap()
                        var error: AmazonError? = null
                        try {
                            if (getLowestPricedOffersForAsinResponse != null) {
                                val result = getLowestPricedOffersForAsinResponse.getLowestPricedOffersForAsinResult
                                if (result != null) {
                                    // An error inside the result takes priority; the products are
                                    // only updated when no error is present.
                                    error = result.amazonError
                                    if (error != null) {
                                        results[false] = error
                                        return results
                                    } else {
                                        // Success
                                        lowestPricedOffersInstance.updateProductForLowestPricedOffers(
                                            productsInstance,
                                            result
                                        )
                                        // The success entry always maps true to null, since error
                                        // is null on this branch.
                                        results[true] = error
                                        return results
                                    }
                                } else {
                                    results[null] = error // Unknown
                                    return results
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        return null
                    }

                    // Runs on the main thread and turns the single map entry into exactly one
                    // callback call, or none when callback is null.
                    override fun onPostExecute(results: Map<Boolean?, AmazonError?>?) {
                        if (callback != null) {
                            if (results != null) {
                                var succeeded: Boolean? = null
                                var error: AmazonError? = null
                                // Reads only the first entry; doInBackground never puts more than
                                // one.
                                for (key in results.keys) {
                                    succeeded = key
                                    error = results[key]
                                    break
                                }
                                // Error is checked first, so a false key with an error reports its
                                // code and message. A true key reports success; a null key or a
                                // null map is reported as an error with null code and message.
                                if (error != null) {
                                    callback.onLowestPricedOffersError(error.code, error.message, product)
                                } else if (succeeded != null) {
                                    callback.onLowestPricedOffersSuccess(product)
                                } else {
                                    // Unknown.
                                    callback.onLowestPricedOffersError(null, null, product)
                                }
                            } else {
                                // Unknown.
                                callback.onLowestPricedOffersError(null, null, product)
                            }
                        }
                    }
                }.execute()
            }, { throwable ->
                callback?.onLowestPricedOffersError("503", throwable.localizedMessage, product)
            })
    }
}
