/*
 * Fetches competitive pricing for one product's parent ASIN and uses the result to update that
 * product's sales rankings. The launch method builds the base parameters for the user's country,
 * adds the action and ASIN list, signs them, and turns the signed query string back into a
 * key/value map. It then sends the request on an IO thread and observes the response on the main
 * thread. A response goes to doOnSuccess, which updates rankings in a background task before
 * calling the callback, and a failure goes to doOnError. Each launch replaces the stored request,
 * subscription and query map.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask
import com.syratec.profitbandit.sellonamazon.api.interfaces.GetCompetitivePricingForAsinSalesRankingsRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.CompetitivePricingForAsinSalesRankingsCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.GetCompetitivePricingForAsinSimpleResponse
import com.syratec.profitbandit.sellonamazon.util.Constants.RequestDataListType
import com.syratec.profitbandit.sellonamazon.util.ProductUtil
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap

/**
 * The API and signature helpers are injected, and every URL and signing step below goes through
 * them.
 */
class GetCompetitivePricingForAsinSalesRankingsServiceInstance constructor(private val apiUtil: ApiUtil, private val signatureUtil: SignatureUtil) {

    private var request: GetCompetitivePricingForAsinSalesRankingsRequest? = null

    /**
     * Holds the subscription from the most recent launch and is overwritten by the next one.
     */
    private var disposable: Disposable? = null
    /**
     * Rebuilt from scratch on each launch and passed to the request as its query parameters.
     */
    private var queryMap: MutableMap<String, String> = mutableMapOf()

    fun launchCompetitivePricingForAsinSalesRankingsService(product: Product?, productsInstance: ProductsInstance?
                                                            ,competitivePricingInstance: CompetitivePricingInstance?
                                                            , productsNoSalesRanksList: List<Product>?
                                                            , callback: CompetitivePricingForAsinSalesRankingsCallback?) {
        // The country id picks the endpoint, access id, marketplace, secret key and locale used
        // for the rest of the request.
        val countryId = UserUtil.getCurrentUserCountryId()
        val merchantId = UserUtil.getUserMerchantId()

        val paramsMap: MutableMap<String, String?> = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId)
                , merchantId, Utilities.getAccessIdForCountryId(countryId), Utilities.getMarketplaceIdForCountryId(countryId), true)

        //Version: the API version for this request.
        paramsMap.put("Version", "2011-10-01")

        //Action: the name of the request being invoked.
        paramsMap.put("Action", "GetCompetitivePricingForASIN")

        //ASINList: the parent ASIN of the product whose competitive pricing is requested.
        val asins = mutableListOf<String>()
        // A null parent ASIN becomes an empty string, so the list still has exactly one entry.
        asins.add(ProductUtil.getParentProductAsin(product) ?: "")

        val requestDataListParamsMap = Util.generateRequestDataListParamsMap(asins
                , RequestDataListType.ASIN_LIST)

        // The ASIN parameters are merged before signing, so the signature computed next covers
        // them.
        paramsMap.putAll(requestDataListParamsMap)

        // If the signature is null, the request goes out with no Signature parameter.
        val signature
                = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId)
                , Utilities.getSecretKey(countryId), paramsMap, apiUtil)
        if (signature != null) {
            paramsMap?.put("Signature", signature)
        }

        val requestPrefixNoParams
                = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId))

        var baseUrl = "${requestPrefixNoParams}${if (requestPrefixNoParams.endsWith("/")) "" else "/"}"
        // Strips a single leading slash from the partial URL, so the format below yields
        // "path?query" with no slash in front.
        val coreRequest = if (apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId)
                        , paramsMap).startsWith("/")) apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).substring(1) else apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap)
        // The TreeMap sorts the parameters by key, so the query string lists them in key order.
        val query = signatureUtil.paramsMapToQueryString(TreeMap(paramsMap))
        val endpoint = String.format("%s?%s", coreRequest, query)
        val locale = Utilities.getLocaleStringFromCountryId(countryId)
        this.request = GetCompetitivePricingForAsinSalesRankingsRequest.create(locale)
        // Break the signed query string back into key/value pairs for the request
        val requestPartsAmpersand = endpoint.split("&")
        queryMap = mutableMapOf()
        // Splits each "key=value" pair at "=". Only the first key carries the path prefix, which
        // is removed here. For example, "Products/2011-10-01?Action=GetCompetitivePricingForASIN"
        // becomes key "Action" and value "GetCompetitivePricingForASIN". A pair with no "=" throws
        // here, and a value that contains "=" keeps only the text before it.
        for (i in requestPartsAmpersand) {
            queryMap.put(i.split("=")[0].replace("Products/2011-10-01?", ""), i.split("=")[1])
        }
        // The host is built from the country's locale string. Because of subscribeOn and
        // observeOn, the network call runs on the IO scheduler and both handlers run on the main
        // thread.
        this.disposable = request!!.getRequest("https://mws.amazonservices.${Utilities.getLocaleStringFromCountryId(countryId)}/Products/2011-10-01", queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { competitivePricingForAsinSimpleResponse: GetCompetitivePricingForAsinSimpleResponse? ->
                    doOnSuccess(competitivePricingForAsinSimpleResponse,product, productsInstance, competitivePricingInstance, productsNoSalesRanksList, callback)
                }, { throwable: Throwable? ->
            doOnError(throwable, productsNoSalesRanksList, callback)
        })
    }

    private fun doOnSuccess(competitivePricingForAsinSimpleResponse: GetCompetitivePricingForAsinSimpleResponse?, product: Product?, productsInstance: ProductsInstance?
                            , competitivePricingInstance: CompetitivePricingInstance?
                            , productsNoSalesRanksList: List<Product>?,
                            callback: CompetitivePricingForAsinSalesRankingsCallback?) {

        // Moves the ranking update off the main thread. onPostExecute then calls back on the main
        // thread.
        object : AsyncTask<Void, Void, Boolean>() {
            override fun doInBackground(vararg params: Void?): Boolean {
                // A null response or a null result skips the update, but success is still
                // reported, because doInBackground returns true in every case.
                competitivePricingForAsinSimpleResponse?.let { it ->
                    it.competitivePricingForAsinResult?.let { competitivePricingForAsinResult ->
                        competitivePricingInstance?.updateProductForSalesRankings(
                                productsInstance, ProductUtil.getProductAsin(product), competitivePricingForAsinResult)
                    }
                }

                return true
            }

            override fun onPostExecute(success: Boolean?) {
                callback?.let {
                    if (success != null && success) {
                        // The callback receives the same list that was passed to the launch,
                        // unchanged.
                        it.onCompetitivePricingForAsinSalesRankingsSuccess(productsNoSalesRanksList)
                    } else {
                        callback.onCompetitivePricingForAsinSalesRankingsError(productsNoSalesRanksList)
                    }
                }
            }
        }.execute()
    }

    private fun doOnError(throwable: Throwable?, productsNoSalesRanksList: List<Product>?,
                          callback: CompetitivePricingForAsinSalesRankingsCallback?) {
        // Any error from the request or the response parsing ends here. The same list is reported
        // back, and the throwable is not passed on.
        callback?.let { it.onCompetitivePricingForAsinSalesRankingsError(productsNoSalesRanksList) }
    }


}
