/*
 * Builds a signed ListMatchingProducts request for the current user's country and merchant, sends
 * it, and reports the outcome to a MatchingProductsServicesCallback. Parameters are collected in a
 * map, signed while the query is still raw, and then re-encoded, sorted and split into eleven
 * positional values for ListMatchingProductsRequest. The response arrives on the main thread and
 * is passed to an AsyncTask, which reduces it to a single-entry map whose key holds the products
 * and whose value holds the error. onPostExecute reads that entry and either reports an error or
 * hands the products to MatchingProductsServicesUtil.handleMatchingProducts.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.ListMatchingProductsRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.util.Constants
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.MatchingProductsServicesUtil
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class ListMatchingProductsServiceInstance(val apiUtil: ApiUtil, val signatureUtil: SignatureUtil) {

    /**
     * Subscription of the most recent launch; each call replaces it.
     */
    var disposable: Disposable? = null

    @SuppressLint("StaticFieldLeak")
    fun launchListMatchingProductsService(query: String,
                                          type: Constants.AmazonIdType?,
                                          productsInstance: ProductsInstance?,
                                          isFreshScan: Boolean,
                                          matchingProductsServicesCallback: MatchingProductsServicesCallback?){
        val countryId = UserUtil.getCurrentUserCountryId()
        val merchantId = UserUtil.getUserMerchantId()

        val params = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId),
            merchantId,
            Utilities.getAccessIdForCountryId(countryId),
            Utilities.getMarketplaceIdForCountryId(countryId),
            true)

        // The signature at the next step is computed from the map as it stands here, so Query
        // still holds the raw query text.
        params["Version"] = "2011-10-01"
        params["Action"] = "ListMatchingProducts"
        params["Query"] = query


        val request = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId), Utilities.getSecretKey(countryId), params, apiUtil)
        if (request != null) {
            params["Signature"] = request
        }
        // The RFC 3986 encoded query replaces the raw one only after signing, so the values sent
        // out use the encoded form.
        params["Query"] = signatureUtil.percentEncodeRfc3986(query)

        // Drops one leading slash, so "/Products/2011-10-01" becomes "Products/2011-10-01" before
        // it is joined to the query string.
        val partialRequestUrl = if (apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params).startsWith("/")) {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params).substring(1)
        } else {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), params)
        }

        // TreeMap orders the keys in natural String order. The first token keeps the path prefix,
        // as in "Products/2011-10-01?AWSAccessKeyId=x", and splitting on "=" still yields "x" at
        // index 1 because the path part has no "=".
        val queryParams = String.format("%s?%s", partialRequestUrl, signatureUtil.paramsMapToQueryString(TreeMap<String, String>(params)))

        // The request takes each parameter value positionally, in the sorted order of the signed query string
        val queryTokens = queryParams.split("&")

        val matchingProductsServiceBase = ListMatchingProductsRequest.create(Utilities.getLocaleStringFromCountryId(countryId))
        disposable = matchingProductsServiceBase.getRequest("https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(countryId) + "/Products/2011-10-01",
            queryTokens[0].split("=")[1],
            queryTokens[1].split("=")[1],
            queryTokens[2].split("=")[1],
            queryTokens[3].split("=")[1],
            queryTokens[4].split("=")[1],
            queryTokens[5].split("=")[1],
            queryTokens[6].split("=")[1],
            queryTokens[7].split("=")[1],
            queryTokens[8].split("=")[1],
            queryTokens[9].split("=")[1],
            queryTokens[10].split("=")[1])
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // The subscriber runs on the main thread, so the AsyncTask moves reading the
                // response to a background thread. The map it returns stands in for a pair: one
                // entry, with the products or null as the key and the error or null as the value.
                object : AsyncTask<Void?, Void?, Map<List<Product>?, AmazonError?>?>() {
                    override fun doInBackground(vararg params: Void?): Map<List<Product>?, AmazonError?>? {
                        val map: MutableMap<List<Product>?, AmazonError?> = HashMap()
                        try {
                            // A null response, or an exception while reading it, falls through to
                            // return null, and onPostExecute then reports an error with null code
                            // and message.
                            if(it != null){
                                val listMatchingProductsResult = it.listMatchingProductsResult
                                if(listMatchingProductsResult != null){
                                    val amazonError = listMatchingProductsResult.amazonError
                                    if(amazonError != null){
                                        // An error in the result wins over any products it also
                                        // carries.
                                        map[null] = amazonError
                                        return map
                                    }
                                    val productsList = listMatchingProductsResult.productsList
                                    // An empty list is treated like a missing list, which leads to
                                    // the error callback with null code and message.
                                    if(productsList != null && productsList != emptyList<Product>()){
                                        map[productsList] = null
                                    }else{
                                        map[null] = null
                                    }
                                }else{
                                    map[null] = null
                                }
                                return map
                            }
                        }catch (ex: Exception){
                            ex.printStackTrace()
                        }
                        return null
                    }
                    /**
                     * Only the first entry is read, and there is just one. A non-null error is
                     * reported with its code and message; otherwise the products are passed on;
                     * otherwise a bare error is reported.
                     */
                    override fun onPostExecute(map: Map<List<Product>?, AmazonError?>?) {
                        if(map != null){
                            var matchingProducts: List<Product>? = null
                            var error: AmazonError? = null
                            for(entry in map.entries){
                                matchingProducts = entry.key
                                error = entry.value
                                break
                            }
                            if(error != null){
                                matchingProductsServicesCallback?.onMatchingProductsServicesError(error.code, error.message, query, type, isFreshScan)
                            }else if(matchingProducts != null){
                                MatchingProductsServicesUtil.handleMatchingProducts(query, matchingProducts, productsInstance, isFreshScan, type, matchingProductsServicesCallback)
                            }else{
                                matchingProductsServicesCallback?.onMatchingProductsServicesError(null, null, query, type, isFreshScan)
                            }
                        }else{
                            matchingProductsServicesCallback?.onMatchingProductsServicesError(null, null, query, type, isFreshScan)
                        }
                    }
                }.execute()
            },
                {
                    // On a failed request, the callback receives a null code and the throwable's
                    // localized message.
                    if (it != null) {
                        ListMatchingProductsServiceInstanceKt.getLoginErrorMessage(it)
                        matchingProductsServicesCallback?.onMatchingProductsServicesError(null, it.localizedMessage, query, type, isFreshScan)
                    }
                })
    }
}
