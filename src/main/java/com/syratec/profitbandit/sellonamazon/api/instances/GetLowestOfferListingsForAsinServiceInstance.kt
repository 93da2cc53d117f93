/*
 * Requests the lowest offer listings for a list of ASINs, with an optional item condition, and
 * passes the response to LowestOfferListingsInstance for the given ProductsInstance. The flow is
 * the same as the inbound guidance call: build the country-specific parameters, sign them, render
 * a sorted query string, turn it back into a map, then send it through an RxJava stream. An
 * AsyncTask hands a non-null result list to the listings instance off the main thread. The
 * callback then receives success or error, always with the original product.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.GetLowestOfferListingsRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.LowestOfferListingsCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.util.Constants
import com.syratec.profitbandit.sellonamazon.util.ProductUtil
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.LinkedHashMap
import java.util.TreeMap

class GetLowestOfferListingsForAsinServiceInstance(private val apiUtil: ApiUtil,
                                                   private val signatureUtil: SignatureUtil) {

    /**
     * Holds the subscription from the latest launch; each call replaces it.
     */
    private var disposable: Disposable? = null

    /**
     * product is only echoed back to the callback; asinList becomes numbered list parameters, and
     * conditionType may be null.
     */
    fun launchGetLowestOfferListingsForAsinService(product: Product?, asinList: List<String>?,
                                                   conditionType: ProductUtil.ProductConditionType?,
                                                   productsInstance: ProductsInstance?,
                                                   lowestOfferListingsInstance: LowestOfferListingsInstance,
                                                   callback: LowestOfferListingsCallback?){
        val currentUserCountryId = UserUtil.getCurrentUserCountryId()
        val currentUserMerchandId = UserUtil.getUserMerchantId()

        val paramsMap = apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                currentUserMerchandId,
                Utilities.getAccessIdForCountryId(currentUserCountryId),
                Utilities.getMarketplaceIdForCountryId(currentUserCountryId),
                true
        )

        // Version and Action must be set before signing, since the signature is computed over the
        // map as it stands.
        paramsMap["Version"] = "2011-10-01"
        paramsMap["Action"] = "GetLowestOfferListingsForASIN"

        // Util turns the ASIN list into indexed list entries that are merged into the map to be
        // signed.
        paramsMap.putAll(Util.generateRequestDataListParamsMap(asinList, Constants.RequestDataListType.ASIN_LIST))

        // With no condition, ItemCondition is left out of the request entirely.
        if (conditionType != null){
            paramsMap["ItemCondition"] = conditionType.toString()
        }

        val signature = signatureUtil.generateRequestSignature(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                Utilities.getSecretKey(currentUserCountryId),
                paramsMap,
                apiUtil)

        // If no signature is produced, the request goes out without a Signature parameter.
        if (signature != null){
            paramsMap["Signature"] = signature
        }

        var baseUrl = apiUtil.generateRequestPrefix(
                Utilities.getEndpointForCountryId(currentUserCountryId))
        if (!baseUrl.endsWith("/")){
            baseUrl += "/"
        }

        // The leading slash of the path is removed, and parameters are joined from a sorted
        // TreeMap copy, so "/P" yields "P?key=value&...".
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

        val api = GetLowestOfferListingsRequest
                .create(Utilities.getLocaleStringFromCountryId(currentUserCountryId))

        // Turn the signed query string back into a key/value map, dropping the path prefix from the first key
        val urlParams = url.split("&")
        // LinkedHashMap preserves the sorted parameter order; each key is the text before the
        // first "=", and its value is the text after it.
        val params = LinkedHashMap<String, String>()
        for (param in urlParams) {
            params[param.split("=")[0]
                    .replace("Products/2011-10-01?", "")] =
                    param.split("=")[1]
        }

        // The request is sent to the locale-specific host on the io scheduler, and results are
        // observed on the main thread.
        disposable = api.getRequest("https://mws.amazonservices."
                + Utilities.getLocaleStringFromCountryId(currentUserCountryId)
                + "/Products/2011-10-01", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    object : AsyncTask<Void, Void, Boolean>() {

                        // Runs off the main thread; when a result list is present, it is passed to
                        // the listings instance together with productsInstance and the flag false,
                        // and the task returns true.
                        override fun doInBackground(vararg params: Void?): Boolean {
                            if (response != null && response.getGetLowestOfferListingsForAsinResultList() != null){
                                lowestOfferListingsInstance.updateProductForLowestOfferListings(
                                        productsInstance, false, response.getGetLowestOfferListingsForAsinResultList())
                                return true;
                            }
                            return false
                        }

                        override fun onPostExecute(result: Boolean?) {
                            // A null or false result counts as an error, and a request that fails
                            // before this point is also reported as an error.
                            if (result != null && result){
                                callback?.onLowestOfferListingsSuccess(product)
                            }else{
                                callback?.onLowestOfferListingsError(product)
                            }
                        }
                    }.execute()
                }, { throwable -> callback?.onLowestOfferListingsError(product) })

    }

}
