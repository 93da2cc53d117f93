/*
 * Builds and sends a signed fee-estimate query for either a list of products or a single buy-list
 * item, then reports the result through MyFeesEstimateServiceCallback. launchFeesEstimateService
 * works in a fixed order. It gathers user, marketplace and saved preferences, then writes one
 * numbered set of request fields for each product. Next it signs the full parameter map and
 * rebuilds it as a query map for the GET call. The response is received on the main thread, handed
 * to an AsyncTask that updates the products in the background, and the outcome is delivered back
 * on the main thread.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import com.syratec.profitbandit.sellonamazon.api.interfaces.GetMyFeesEstimateRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback
import com.syratec.profitbandit.sellonamazon.main.App
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject
import com.syratec.profitbandit.sellonamazon.util.ProductUtil
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.TreeMap

/**
 * Holds the API and signature helpers used to build each request, plus the subscription of the
 * most recent call.
 */
class GetMyFeesEstimateServiceInstance(val apiUtil: ApiUtil, val signatureUtil: SignatureUtil) {

    /**
     * Each launch replaces this with the new subscription, so only the latest call can be disposed
     * through it.
     */
    var disposable: Disposable? = null

    /**
     * Sends one request per call. The products come from productList when it is non-null,
     * otherwise from buyListObject. callIsForFba picks fulfilled or merchant pricing for every
     * entry, while useFba and useFallback choose which computed sell price is used. The callback
     * gets the same productList, buyListObject, callIsForFba and isForProfitCalculation it was
     * given, so the caller can match results to requests.
     */
    fun launchFeesEstimateService(context: Context?, productList: List<Product>?, buyListObject: BuyListObject?, useFba: Boolean, useFallback: Boolean, callIsForFba: Boolean, isForProfitCalculation: Boolean, myFeesEstimateInstance: MyFeesEstimateInstance, productsInstance: ProductsInstance?, buyListInstance: BuyListInstance?, sellPriceInstance: SellPriceInstance, callback: MyFeesEstimateServiceCallback?) {
        // If there is no non-empty product list and no buy-list object, nothing is sent and the
        // callback is never invoked.
        if ((productList != null && productList != emptyList<Product>()) || buyListObject != null) {
            val currentUserCountryId = UserUtil.getCurrentUserCountryId()
            val userMerchantId = UserUtil.getUserMerchantId()
            val marketplaceId = Utilities.getMarketplaceIdForCountryId(currentUserCountryId)

            val paramsMap = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(currentUserCountryId), userMerchantId, Utilities.getAccessIdForCountryId(currentUserCountryId), marketplaceId, true)

            paramsMap["Version"] = "2011-10-01"
            paramsMap["Action"] = "GetMyFeesEstimate"

            // The base map's top-level MarketplaceId is dropped, and every request entry below
            // sets its own MarketplaceId key.
            paramsMap.remove("MarketplaceId")

            val prefs = App.prefs
            // App.prefs, the saved sell price and the saved locale must be non-null, or the !!
            // operators throw before any request is built.
            val sellPrice = prefs!!.getSellPriceSharedPreferences()!!
            val currencyCode = prefs.getCurrencyCodeSharedPreferences()
            val condition = prefs.getConditionSharedPreferences()
            val shippingCountry = prefs.getLocaleSharedPreferences()!!

            // Entries are numbered from 1 and go up by one per product, so three products fill
            // indices 1, 2 and 3.
            if (productList != null) {
                var feeEstimateRequestIndex = 1

                for (product in productList) {
                    val productAsin = ProductUtil.getProductAsin(product)
                    val fbaSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, null, condition, useFba, true)
                    var priceToUse = fbaSellPrice

                    // The general best sell price replaces the FBA price when fallback is off, FBA
                    // is off, or the FBA price is zero or negative.
                    if (!useFallback || !useFba || priceToUse <= 0) {
                        priceToUse = sellPriceInstance.calculateBestSellPrice(product, null, condition, useFallback, useFallback)
                    }

                    val shippingCost = ProductUtil.getProductShippingCost(product, null, shippingCountry)

                    if (useFba)
                        priceToUse = fbaSellPrice

                    // A saved sell price above zero overrides every computed price for every
                    // product in the list.
                    if (sellPrice > 0)
                        priceToUse = sellPrice

                    // Merchant-fulfilled estimates send the listing price without shipping
                    if (!callIsForFba) {
                        // Example: a price of 20.00 with 4.99 shipping sends 15.01 as the listing
                        // price and 4.99 as shipping. With 25.00 shipping the result would be
                        // -5.00, which is clamped to 0.01 so the amount stays positive.
                        priceToUse -= shippingCost

                        if (priceToUse < 0.01f)
                            priceToUse = 0.01f
                    }

                    // Locale.US keeps the index in ASCII digits, so keys look like
                    // FeesEstimateRequestList.FeesEstimateRequest.1.MarketplaceId.
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "MarketplaceId")] = marketplaceId
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IdType")] = "ASIN"
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IdValue")] = productAsin
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IsAmazonFulfilled")] = callIsForFba.toString()
                    // The Identifier is built only from the ASIN and the marketplace, so the same
                    // ASIN appearing twice in the list yields the same Identifier.
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "Identifier")] = String.format("Request_%s_%s", productAsin, marketplaceId)
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.ListingPrice.CurrencyCode")] = currencyCode
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.ListingPrice.Amount")] = priceToUse.toString()
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Shipping.CurrencyCode")] = currencyCode
                    // Shipping is sent as its own amount only for merchant-fulfilled estimates.
                    // For fulfilled estimates it is 0, and the listing price keeps the full sell
                    // price.
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Shipping.Amount")] = (if (!callIsForFba) shippingCost else 0f).toString()
                    paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Points.PointsNumber")] = "0"

                    feeEstimateRequestIndex++
                }
            } else if (buyListObject != null) {
                // The buy-list path always writes a single entry at index 1.
                val feeEstimateRequestIndex = 1
                val product = buyListObject.product
                val productAsin = ProductUtil.getProductAsin(product)
                // Unlike the list path, the FBA price here is always computed with the FBA flag
                // set to true.
                val fbaSellPrice = sellPriceInstance.calculateBestFbaSellPrice(product, null, condition, true, true)
                var priceToUse = fbaSellPrice

                if (!useFallback || !useFba || priceToUse <= 0) {
                    priceToUse = sellPriceInstance.calculateBestSellPrice(product, null, condition, useFallback, !useFallback)
                }

                val shippingCost = ProductUtil.getProductShippingCost(product, null, shippingCountry)

                if (useFba)
                    priceToUse = fbaSellPrice

                // A per-item sell price above zero on the buy-list object overrides the computed
                // prices.
                if (buyListObject.sellPrice > 0)
                    priceToUse = buyListObject.sellPrice

                // Merchant-fulfilled estimates send the listing price without shipping
                if (!callIsForFba) {
                    priceToUse -= shippingCost

                    if (priceToUse < 0.01f)
                        priceToUse = 0.01f
                }

                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "MarketplaceId")] = marketplaceId
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IdType")] = "ASIN"
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IdValue")] = productAsin
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "IsAmazonFulfilled")] = callIsForFba.toString()
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "Identifier")] = String.format("Request_%s_%s", productAsin, marketplaceId)
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.ListingPrice.CurrencyCode")] = currencyCode
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.ListingPrice.Amount")] = priceToUse.toString()
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Shipping.CurrencyCode")] = currencyCode
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Shipping.Amount")] = (if (!callIsForFba) shippingCost else 0f).toString()
                paramsMap[String.format(Locale.US, "FeesEstimateRequestList.FeesEstimateRequest.%d.%s", feeEstimateRequestIndex, "PriceToEstimateFees.Points.PointsNumber")] = "0"
            }

            //Sign request
            val signature = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(currentUserCountryId), Utilities.getSecretKey(currentUserCountryId), paramsMap, apiUtil)

            if (signature != null)
                // When no signature is produced, the request is sent without a Signature field.
                paramsMap["Signature"] = signature


            val requestPrefix = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(currentUserCountryId))
            var builtUrl = requestPrefix
            var cleanPartialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMap)

            if (!requestPrefix.endsWith("/"))
                builtUrl += "/"

            // A leading slash is removed so the path joins cleanly before the "?" separator.
            if (cleanPartialRequestUrl.startsWith("/"))
                cleanPartialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMap).substring(1)
            else
                cleanPartialRequestUrl = apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMap)
            // builtUrl is replaced here by "<partial path>?<query>". The query is built from a
            // TreeMap copy, so its keys come out in sorted order.
            builtUrl = String.format("%s?%s", cleanPartialRequestUrl, signatureUtil.paramsMapToQueryString(TreeMap(paramsMap)))


            val request = GetMyFeesEstimateRequest.create(Utilities.getLocaleStringFromCountryId(currentUserCountryId))

            // The query string is split back into a name-to-value map for the request call, since
            // that call takes the base URL and the parameters separately.
            val queryList = builtUrl.split("&")

            val queryMap = mutableMapOf<String, String>()

            for (queryParam in queryList) {
                // The first piece still carries the path and "?" in its name, and the replace
                // strips "Products/2011-10-01?" from it. Each value is the text after the first
                // "=", up to any second "=".
                queryMap[queryParam.split("=")[0].replace("Products/2011-10-01?", "")] = queryParam.split("=")[1]
            }

            // The network call runs on the io scheduler and its result arrives on the main thread.
            // The AsyncTask then moves parsing and product updates off the main thread again.
            disposable = request.getRequest("https://mws.amazonservices.${Utilities.getLocaleStringFromCountryId(currentUserCountryId)}/Products/2011-10-01", queryMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ myFeesEstimateResponse ->
                        @SuppressLint("StaticFieldLeak")
                        object : AsyncTask<Void, Void, Map<Boolean?, AmazonError?>>() {
                            // Returns a map with one entry: false with the error, true with null
                            // on success, or null with null when the response has no result. It
                            // returns null when the response is null or an exception is thrown.
                            override fun doInBackground(vararg objects: Void): Map<Boolean?, AmazonError?>? {
                                val resultCheckingMap = HashMap<Boolean?, AmazonError?>()

                                try {
                                    if (myFeesEstimateResponse != null) {
                                        val myFeesEstimateResult = myFeesEstimateResponse.myFeesEstimateResult

                                        if (myFeesEstimateResult != null) {

                                            val error = myFeesEstimateResult.amazonError

                                            if (error != null) {
                                                resultCheckingMap[false] = error
                                                return resultCheckingMap
                                            } else {
                                                // The products are updated on the background thread
                                                // before success is reported. The last argument
                                                // tells the updater whether this was a buy-list
                                                // request.
                                                myFeesEstimateInstance.updateProductForFeesEstimate(context, productsInstance, buyListInstance, myFeesEstimateResponse, callIsForFba, buyListObject != null)
                                                resultCheckingMap[true] = null
                                            }
                                        } else {
                                            resultCheckingMap[null] = null
                                        }

                                        return resultCheckingMap
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }

                                return null
                            }

                            // Runs on the main thread and turns the single-entry map into exactly
                            // one callback call.
                            override fun onPostExecute(resultCheckingMap: Map<Boolean?, AmazonError?>?) {
                                if (resultCheckingMap != null) {
                                    var isSuccess: Boolean? = null
                                    var error: AmazonError? = null

                                    // Only the first key is read, because doInBackground never
                                    // puts more than one entry in the map.
                                    for (key in resultCheckingMap.keys) {
                                        isSuccess = key
                                        error = resultCheckingMap[key]
                                        break
                                    }

                                    if (error != null) {
                                        callback?.onMyFeesEstimateServiceError(error.code, error.message, productList, buyListObject, callIsForFba, isForProfitCalculation)
                                    } else if (isSuccess != null) {
                                        callback?.onMyFeesEstimateServiceSuccess(productList, buyListObject, callIsForFba, isForProfitCalculation)
                                    } else {
                                        callback?.onMyFeesEstimateServiceError(null, null, productList, buyListObject, callIsForFba, isForProfitCalculation)
                                    }
                                } else {
                                    // A null map means the response was null or processing threw,
                                    // so the error is reported without a code or message.
                                    callback?.onMyFeesEstimateServiceError(null, null, productList, buyListObject, callIsForFba, isForProfitCalculation)
                                }
                            }
                        }.execute()


                    }, {
                        // Network or stream errors from the call itself are reported the same way,
                        // with a null code and message.
                        callback?.onMyFeesEstimateServiceError(null, null, productList, buyListObject, callIsForFba, isForProfitCalculation)
                    })
        }
    }
}
