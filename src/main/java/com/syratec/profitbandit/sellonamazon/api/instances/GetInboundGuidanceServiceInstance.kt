/*
 * Builds a signed request asking whether one ASIN is advised against for inbound shipment, sends
 * it as an RxJava stream and reports a yes/no answer through the callback. Country-specific values
 * come from UserUtil and Utilities, and every parameter has to be in paramsMap before the
 * signature is computed over it. The signed map is rendered as a sorted query string, then split
 * back into a map for the request interface. A successful response is scanned on an AsyncTask for
 * a slow-moving reason, and network errors are reported as false.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.GetInboundGuidanceRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.GetInboundGuidanceServiceCallback
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap
import java.util.TreeMap

class GetInboundGuidanceServiceInstance (private val apiUtil: ApiUtil,
                                         private val signatureUtil: SignatureUtil){


    /**
     * Holds the subscription from the latest launch; each call replaces it.
     */
    private var disposable: Disposable? = null

    fun launchGetInboundGuidanceService(asin: String?,
                                        callback: GetInboundGuidanceServiceCallback?){
        // A null asin returns before any request is made, so the callback is never invoked for it.
        if (asin == null){
            return
        }

        // The user's country id selects the endpoint, access id, marketplace, secret key and
        // locale used throughout the method.
        val currentUserCountryId = UserUtil.getCurrentUserCountryId()
        val currentUserMerchandId = UserUtil.getUserMerchantId()
        val marketplaceId = Utilities.getMarketplaceIdForCountryId(currentUserCountryId)

        val paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(currentUserCountryId),
                currentUserMerchandId, Utilities.getAccessIdForCountryId(currentUserCountryId),
                marketplaceId, true)

        // These entries must be set before signing, because the signature covers only what
        // paramsMap holds at that point.
        paramsMap["Version"] = "2010-10-01"
        paramsMap["Action"] = "GetInboundGuidanceForASIN"
        // Only the first slot of the ASIN list is filled, so each call asks about exactly one
        // ASIN.
        paramsMap["ASINList.Id.1"] = asin

        val signature = signatureUtil.generateRequestSignature(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                Utilities.getSecretKey(currentUserCountryId),
                paramsMap, apiUtil)

        // If no signature is produced, the request goes out without a Signature parameter.
        if (signature != null){
            paramsMap["Signature"] = signature
        }

        var baseUrl = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(currentUserCountryId))
        if (!baseUrl.endsWith("/")){
            baseUrl += "/"
        }

        // The path has any leading slash removed, and the parameters are joined from a TreeMap
        // copy, so keys appear in sorted order; a path "/P" gives "P?Action=...&Version=...".
        val url = String.format("%s?%s",
                if (apiUtil.generatePartialRequestUrl(
                                Utilities.getEndpointForCountryId(currentUserCountryId),
                                paramsMap)
                                .startsWith("/"))
                    apiUtil.generatePartialRequestUrl(
                            Utilities.getEndpointForCountryId(currentUserCountryId),
                            paramsMap).substring(1)
                else
                    apiUtil.generatePartialRequestUrl(
                            Utilities.getEndpointForCountryId(currentUserCountryId),
                            paramsMap),
                signatureUtil.paramsMapToQueryString(TreeMap(paramsMap)))

        val api = GetInboundGuidanceRequest
                .create(Utilities.getLocaleStringFromCountryId(currentUserCountryId))

        // Turn the signed query string back into a key/value map, dropping the path prefix from the first key
        val urlParams = url.split("&")
        // LinkedHashMap keeps the sorted order of the query string; for
        // "Action=GetInboundGuidanceForASIN", the key is "Action" and the value is the text after
        // the first "=".
        val params = LinkedHashMap<String, String>()
        for (param in urlParams) {
            params[param.split("=")[0]
                    .replace("FulfillmentInboundShipment/2010-10-01?", "")] =
                    param.split("=")[1]
        }

        // The host suffix is the same locale string passed to create; the request runs on the io
        // scheduler, and results are delivered on the main thread.
        disposable = api.getRequest("https://mws.amazonservices."
        + Utilities.getLocaleStringFromCountryId(currentUserCountryId)
                + "/FulfillmentInboundShipment/2010-10-01", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    object : AsyncTask<Void, Void, Boolean>() {

                        // Returns true at the first entry whose guidance equals
                        // "inboundnotrecommended" ignoring case and has a reason equal to
                        // "slowmovingasin"; a missing response, result or list, or any other
                        // combination, gives false.
                        override fun doInBackground(vararg params: Void?): Boolean {
                            if (response != null
                                    && response.getGetInboundGuidanceResult() != null
                                    && response.getGetInboundGuidanceResult().getAsinInboundGuidanceList() != null){
                                val asinInboundGuidance = response.getGetInboundGuidanceResult()
                                        .getAsinInboundGuidanceList()
                                for (inboundGuidance in asinInboundGuidance){
                                    if (inboundGuidance.getInboundGuidance() != null
                                            && inboundGuidance.getInboundGuidance().equals("inboundnotrecommended", true)
                                            && inboundGuidance.getGuidanceReasonList() != null){
                                        for (guidanceReason in inboundGuidance.getGuidanceReasonList().getGuidanceReasonList()){
                                            if (guidanceReason != null && guidanceReason.getGuidanceReason() != null &&
                                                    guidanceReason.getGuidanceReason().equals("slowmovingasin", true)){
                                                return true
                                            }
                                        }
                                    }
                                }
                            }
                            return false
                        }

                        override fun onPostExecute(result: Boolean?) {
                            if (callback != null){
                                // result is never null here because doInBackground returns a
                                // non-null Boolean, and asin was checked for null at the top.
                                callback.onAsinSlowMovingOrNot(asin!!, result!!)
                            }
                        }
                    }.execute()
                }, { throwable ->
                    if (callback != null){
                        // A failed request reaches the callback as false, the same as an ASIN that
                        // is not slow-moving.
                        callback.onAsinSlowMovingOrNot(asin!!, false)
                    }
                })
    }

}
