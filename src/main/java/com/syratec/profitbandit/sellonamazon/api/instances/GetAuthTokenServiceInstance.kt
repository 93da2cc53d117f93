/*
 * Requests the seller's MWS auth token for a given merchant and country and stores it. The launch
 * method builds and signs a GetAuthToken parameter map for that country and converts it to a query
 * string and back to a map. It sends that map through GetAuthTokenRequest on the io scheduler. On
 * success an AsyncTask checks the response off the main thread, then saves the token on the
 * current PBUser through UserUtil and, with the seller id, in the marketplace preferences. It then
 * reports true or false to the listener, and any request failure reports false.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.GetAuthTokenRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenListener
import com.syratec.profitbandit.sellonamazon.models.mwsAuthToken.AuthTokenResponse
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

class GetAuthTokenServiceInstance(private val apiUtil: ApiUtil, private val signatureUtil: SignatureUtil) {
    private var disposable: Disposable? = null
    /**
     * countryId selects the endpoint, access id, secret key, marketplace id and host locale, so
     * all of them come from one country; merchantId is handed to generateBaseParamsMap as given,
     * even if null.
     */
    fun launchGetAuthTokenService(merchantId: String?, countryId: Int, mwsAuthTokenMarketplacePrefsInstance: MwsAuthTokenMarketplacePrefsInstance, mwsAuthTokenListener: MwsAuthTokenListener?) {
        //Add the endpoint for the URL
        val paramsMap: MutableMap<String, String> = apiUtil.generateBaseParamsMap(Utilities.getEndpointForCountryId(countryId), merchantId, Utilities.getAccessIdForCountryId(countryId), Utilities.getMarketplaceIdForCountryId(countryId), false)

        //Amazon service call info
        paramsMap["Version"] = "2011-07-01"
        paramsMap["Action"] = "GetAuthToken"
        // The signature covers every parameter set so far, MarketplaceId included; a null
        // signature still lets the request go out without a Signature parameter.
        val signature: String? = signatureUtil.generateRequestSignature(Utilities.getEndpointForCountryId(countryId), Utilities.getSecretKey(countryId), paramsMap, apiUtil)
        if (signature != null) {
            paramsMap["Signature"] = signature
        }
        val baseUrl: String = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId))
        // Result unused; the endpoint is passed to getRequest separately
        if (!baseUrl.endsWith("/", ignoreCase = false)) {
            baseUrl + "/"
        }
        val requestUrl = String.format("%s?%s", apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).takeIf { it.startsWith("/") }?.let {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap).substring(1)
        } ?: run {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), paramsMap)
        }, signatureUtil.paramsMapToQueryString(TreeMap(paramsMap)))
        // Each query pair is split on "=" and the "Sellers/2011-07-01?" prefix is stripped from
        // the first key, so "Sellers/2011-07-01?Action=GetAuthToken" becomes Action mapped to
        // GetAuthToken. Any error from the call reports false to the listener.
        disposable = GetAuthTokenRequest.Companion.create(Utilities.getLocaleStringFromCountryId(countryId)).getRequest("https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(countryId) + "/Sellers/2011-07-01", requestUrl.split("&").associate { it.split("=")[0].replace("Sellers/2011-07-01?", "") to it.split("=")[1] }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response: AuthTokenResponse? ->
            @SuppressLint("StaticFieldLeak")
            val asyncTask: AsyncTask<Void?, Void?, Boolean?> = object : AsyncTask<Void?, Void?, Boolean?>() {
                override fun doInBackground(vararg sqp_queries: Void?): Boolean? {
                    // With no current user, nothing is stored and the result is false.
                    val pbUser = PBUser.Companion.getCurrentUser() ?: return false
                    val mwsAuthTokenResult = response?.mwsAuthTokenResult
                    val mwsAuthToken = mwsAuthTokenResult?.mwsAuthToken
                    val sellerId = mwsAuthTokenResult?.sellerId
                    // The token and the seller id must both be non-empty; if either is missing,
                    // the result is false and nothing is written.
                    return if (mwsAuthToken.isNullOrEmpty() || sellerId.isNullOrEmpty()) {
                        false
                    } else {
                        UserUtil.setMwsAuthTokenToPbUser(mwsAuthToken)
                        // Saves under pbUser.activeCountryId rather than the countryId this call
                        // was launched with.
                        mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken, sellerId, pbUser.activeCountryId)
                        true
                    }
                }

                override fun onPostExecute(result: Boolean?) {
                    // Runs on the main thread. doInBackground only returns true or false, so the
                    // result here is not null.
                    mwsAuthTokenListener?.onMwsAuthTokenRequestDone(result!!)
                }
            }
            asyncTask.execute()
        }) { t: Throwable? -> mwsAuthTokenListener?.onMwsAuthTokenRequestDone(false) }
    }
}
