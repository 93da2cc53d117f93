/*
 * Builds and sends a signed CreateInboundShipmentPlan query for one ASIN and reports back whatever
 * error message the service returns. The launch method fills a parameter map from the user's
 * country, merchant and marketplace ids, drops MarketplaceId and signs the map with SignatureUtil.
 * It then turns the map into a query string and back into a map for the request built by
 * CreateInboundShipmentPlanRequest. The call runs on the io scheduler and is observed on the main
 * thread. A successful body passes through an AsyncTask before reaching the callback, while a
 * failure is read from the HTTP error body, so the callback gets the ASIN with either a message or
 * null.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.CreateInboundShipmentPlanRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.CreateInboundShipmentPlanServiceCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonErrorResponse
import com.syratec.profitbandit.sellonamazon.util.AmazonUtil
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import org.simpleframework.xml.core.Persister

import retrofit2.HttpException

class CreateInboundShipmentPlanServiceInstance(private val apiUtil: ApiUtil, private val signatureUtil: SignatureUtil) {
    /**
     * Holds the subscription of the most recent launch; each new launch overwrites it.
     */
    private var disposable: Disposable? = null

    /**
     * Calls CreateInboundShipmentPlan for the ASIN and passes the returned error message, if any, to the callback.
     *
     * @param asin
     * @param createInboundShipmentPlanServiceCallback
     */
    fun launchCreateInboundShipmentPlanService(asin: String?, createInboundShipmentPlanServiceCallback: CreateInboundShipmentPlanServiceCallback?) {
        // A null ASIN returns before any request is made, and the callback is not called for it.
        if (asin == null) {
            return
        }
        val currentCountryId = UserUtil.getCurrentUserCountryId()
        val merchantId: String? = UserUtil.getUserMerchantId()
        val marketplaceId: String? = Utilities.getMarketplaceIdForCountryId(currentCountryId)
        //Add the endpoint for the URL
        val paramsMap: MutableMap<String, String> = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(currentCountryId), merchantId, Utilities.getAccessIdForCountryId(currentCountryId), marketplaceId, true)

        //Amazon service call info
        paramsMap["Version"] = "2010-10-01"
        paramsMap["Action"] = "CreateInboundShipmentPlan"
        paramsMap["ShipFromAddress.Name"] = "example_mws"
        paramsMap["ShipFromAddress.AddressLine1"] = "123 Example Street"
        paramsMap["ShipFromAddress.AddressLine2"] = ""
        paramsMap["ShipFromAddress.City"] = "Sampletown"
        paramsMap["ShipFromAddress.StateOrProvinceCode"] = "OR"
        paramsMap["ShipFromAddress.PostalCode"] = "12345"
        paramsMap["ShipFromAddress.CountryCode"] = "US"
        paramsMap["LabelPrepPreference"] = "AMAZON_LABEL_PREFERRED"
        //Items we are sending
        paramsMap["InboundShipmentPlanRequestItems.member.1.SellerSKU"] = AmazonUtil.generateSkuFromAsinAndDate(asin)
        paramsMap["InboundShipmentPlanRequestItems.member.1.ASIN"] = asin
        paramsMap["InboundShipmentPlanRequestItems.member.1.Condition"] = "NewItem"
        paramsMap["InboundShipmentPlanRequestItems.member.1.Quantity"] = "0"
        //Remove the marketplace id parameter before the signature is generated
        paramsMap.remove("MarketplaceId")
        // The signature is computed over the map after MarketplaceId was removed, and the query
        // below is built from the same map, so signed and sent parameters match. If signing yields
        // null, the request still goes out, just without a Signature parameter.
        val signature: String? = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(currentCountryId), Utilities.getSecretKey(currentCountryId), paramsMap, apiUtil)
        if (signature != null) {
            paramsMap["Signature"] = signature
        }
        val baseUrl: String = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(currentCountryId))
        // Result unused; the endpoint is passed to getRequest separately
        if (!baseUrl.endsWith("/", ignoreCase = false)) {
            baseUrl + "/"
        }

        // Drops one leading slash from the partial URL and appends the query string built from a
        // TreeMap, so keys come out sorted; for example "/X" with params b=2 and a=1 gives
        // "X?a=1&b=2".
        val requestUrl = String.format("%s?%s", apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentCountryId), paramsMap).takeIf { it.startsWith("/") }?.let {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentCountryId), paramsMap).substring(1)
        } ?: run {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentCountryId), paramsMap)
        }, signatureUtil.paramsMapToQueryString(TreeMap(paramsMap)))
        // Rebuilds a parameter map from the query. Each pair is split on "=", so
        // "FulfillmentInboundShipment/2010-10-01?Action=X" gives key "Action" and value "X". A pair
        // with no "=" throws, and a repeated key keeps its last value.
        disposable = CreateInboundShipmentPlanRequest.Companion.create(Utilities.getLocaleStringFromCountryId(currentCountryId)).getRequest("https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(currentCountryId) + "/FulfillmentInboundShipment/2010-10-01", requestUrl.split("&").associate { it.split("=")[0].replace("FulfillmentInboundShipment/2010-10-01?", "") to it.split("=")[1] }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response: AmazonErrorResponse? ->
            @SuppressLint("StaticFieldLeak")
            val asyncTask: AsyncTask<Void?, Void?, AmazonError?> = object : AsyncTask<Void?, Void?, AmazonError?>() {
                // Only unwraps the parsed response's amazonError; a null response or a response
                // with no error yields null.
                override fun doInBackground(vararg params: Void?): AmazonError? {
                    return response?.amazonError
                }

                // Runs on the main thread after doInBackground; a null error passes a null message
                // to the callback.
                override fun onPostExecute(amazonError: AmazonError?) {
                    createInboundShipmentPlanServiceCallback?.onAsinFbaRestrictedOrNot(asin, amazonError?.message)
                }
            }
            asyncTask.execute()
        }) { t: Throwable? ->
            // MWS answers an error with HTTP 400 and an ErrorResponse body, whose message tells the
            // restriction; other failures pass their own message.
            val errorBody = (t as? HttpException)?.response()?.errorBody()?.string()
            // Persister reads in non-strict mode, and a body that still fails to parse becomes
            // null through runCatching, so the throwable's own message is used instead.
            val amazonError = errorBody?.let { runCatching { Persister().read(AmazonErrorResponse::class.java, it, false) }.getOrNull()?.amazonError }
            createInboundShipmentPlanServiceCallback?.onAsinFbaRestrictedOrNot(asin, amazonError?.message ?: t?.message)
        }
    }
}
