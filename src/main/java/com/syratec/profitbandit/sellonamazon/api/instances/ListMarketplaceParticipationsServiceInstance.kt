/*
 * Calls the MWS ListMarketplaceParticipations operation for a seller and records which
 * marketplaces that seller participates in. The request map is built from country-specific
 * endpoint and key data, then signed, sorted and flattened into positional arguments for the
 * request interface. On success, a background task walks the returned participations. For each
 * participation that matches the seller and either the user's active marketplace or the sign-up's
 * selected marketplace, it stores the auth token and merchant id per locale. The callback always
 * ends with a boolean saying whether anything was stored, and a network failure reports false.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask

import com.syratec.profitbandit.sellonamazon.api.interfaces.ListMarketplaceParticipationsRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.ListMarketplaceParticipationsCallback
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

/**
 * The two collaborators build the base parameter map and URL pieces and compute the request
 * signature.
 */
class ListMarketplaceParticipationsServiceInstance(
    val apiUtil: ApiUtil,
    val signatureUtil: SignatureUtil
) {
    /**
     * Reassigned on every launch, so it only tracks the most recent request.
     */
    var disposable: Disposable? = null

    /**
     * The countryId selects the endpoint, access id, secret key and locale. The sign-up instance
     * may be null, in which case only the user's active marketplace is matched.
     */
    fun launchListMarketplaceParticipationsService(
        mwsAuthToken: String?,
        countryId: Int,
        sellerId: String,
        mwsSignUpInstance: MwsSignUpInstance?,
        callback: ListMarketplaceParticipationsCallback?) {
        // Create parameters map
        val parametersMap = apiUtil.generateBaseParamsMap(
            Utilities.getEndpointForCountryId(countryId),
            sellerId,
            Utilities.getAccessIdForCountryId(countryId),
            Utilities.getMarketplaceIdForCountryId(countryId),
            true
        )

        // Remove "MarketplaceId"
        parametersMap.remove("MarketplaceId")

        // Set static params
        parametersMap["Version"] = "2011-07-01"
        // These entries are added before signing so the signature covers them.
        parametersMap["Action"] = "ListMarketplaceParticipations"
        parametersMap["MWSAuthToken"] = mwsAuthToken

        // The signature is computed over the finished map and added only when one is returned;
        // otherwise the request goes out unsigned.
        val signature = signatureUtil.generateRequestSignature(
            Utilities.getEndpointForCountryId(countryId),
            Utilities.getSecretKey(countryId), parametersMap, apiUtil)

        if (signature != null) {
            parametersMap["Signature"] = signature
        }

        var hostString = apiUtil.generateRequestPrefix(Utilities.getEndpointForCountryId(countryId))

        if (!hostString.endsWith("/")) {
            hostString += "/"
        }

        var relativeURI: String = apiUtil.generatePartialRequestUrl(
            Utilities.getEndpointForCountryId(countryId),
            parametersMap
        )

        // Any leading slash is stripped so the relative URI joins the query without a doubled
        // separator.
        relativeURI = if (relativeURI.startsWith("/")) {
            apiUtil.generatePartialRequestUrl(
                Utilities.getEndpointForCountryId(countryId),
                parametersMap
            )
                .substring(1)
        } else {
            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(countryId), parametersMap)
        }

        // Copying into a TreeMap sorts the parameters by key, which fixes the order of the values
        // extracted below; for example, Action, MWSAuthToken, Signature and Version come out in
        // that order.
        val completeURLString = java.lang.String.format(
            "%s?%s",
            relativeURI,
            signatureUtil.paramsMapToQueryString(TreeMap(parametersMap))
        )

        // The locale lookup is force-unwrapped, so a countryId with no locale throws here before
        // any request is sent.
        val listMarketplaceParticipationsRequest = ListMarketplaceParticipationsRequest.create(
            Utilities.getLocaleStringFromCountryId(countryId)!!
        )

        // Query parameter values are passed to the request in their sorted order
        val payloadArray = completeURLString.split("&")

        // Each of the nine arguments is the text after the first "=" of one "&"-separated pair,
        // taken by position. The first pair still carries the relative URI before the "?", and
        // fewer than nine pairs would throw. A failed request reports false to the callback.
        disposable = listMarketplaceParticipationsRequest.getRequest(
            "https://mws.amazonservices." + Utilities.getLocaleStringFromCountryId(countryId) + "/Sellers/2011-07-01",
            payloadArray[0].split("=")[1],
            payloadArray[1].split("=")[1],
            payloadArray[2].split("=")[1],
            payloadArray[3].split("=")[1],
            payloadArray[4].split("=")[1],
            payloadArray[5].split("=")[1],
            payloadArray[6].split("=")[1],
            payloadArray[7].split("=")[1],
            payloadArray[8].split("=")[1])
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ tListMarketplaceParticipationsResponse ->
                    object : AsyncTask<Void, Void, Boolean>() {
                        // Runs off the main thread, and returns false when no user is signed in.
                        override fun doInBackground(vararg params: Void?): Boolean {
                            val user = PBUser.getCurrentUser() ?: return false

                            val countryIdLocaleString = user.activeLocaleString

                            // The user's active locale decides which marketplace id counts as the
                            // primary match.
                            val marketPlaceId = Utilities.getMarketplaceIdForLocaleString(countryIdLocaleString)

                            var haveSavedParticipation = false

                            // Checks each level of the response for null; a missing list leaves
                            // the result false.
                            if (tListMarketplaceParticipationsResponse != null
                                && tListMarketplaceParticipationsResponse.listMarketplaceParticipationsResult != null
                                && tListMarketplaceParticipationsResponse.listMarketplaceParticipationsResult?.listParticipations != null
                                && tListMarketplaceParticipationsResponse.listMarketplaceParticipationsResult?.listParticipations!!
                                    .participationList != null) {

                                val participationList = tListMarketplaceParticipationsResponse
                                    .listMarketplaceParticipationsResult!!.listParticipations.participationList
                                val selectedMarketplaceId =
                                    if (mwsSignUpInstance == null) null
                                    else mwsSignUpInstance.selectedMarketplaceId

                                // Only entries whose seller id equals the requested seller count.
                                // If an entry matches both the active and the selected
                                // marketplace, it is saved twice with identical data.
                                for (participation in participationList) {
                                    val participationMerchantId = participation.sellerId
                                    val participationMarketPlaceId = participation.marketplaceId

                                    if (sellerId == participationMerchantId) {
                                        if (marketPlaceId == participationMarketPlaceId) {
                                            // Save auth token based on locale
                                            saveParticipationData(sellerId, participationMarketPlaceId, mwsAuthToken)

                                            haveSavedParticipation = true
                                        }

                                        if (selectedMarketplaceId != null && selectedMarketplaceId == participationMarketPlaceId) {
                                            // Save auth token based on locale
                                            saveParticipationData(sellerId, selectedMarketplaceId, mwsAuthToken)

                                            haveSavedParticipation = true
                                        }
                                    }
                                }
                            }

                            // This is true if at least one participation was saved.
                            return haveSavedParticipation
                        }


                        // Runs on the main thread after the background work finishes.
                        override fun onPostExecute(haveSavedParticipation: Boolean) {
                            callback?.onContinueWithUserRelatedLogic(haveSavedParticipation)
                        }
                    }.execute()
                }, { callback?.onContinueWithUserRelatedLogic(false) })
    }

    /**
     * Stores the token and seller id against the locale derived from the marketplace id. Nothing
     * is stored when no user is signed in.
     */
    fun saveParticipationData(sellerId: String, marketplaceId: String, mwsAuthToken: String?) {
        val user = PBUser.getCurrentUser()

        if (user != null) {
            user.setMwsAuthToken(mwsAuthToken, Utilities.getLocaleForMarketplaceId(marketplaceId))
            user.setMerchantId(sellerId, Utilities.getLocaleForMarketplaceId(marketplaceId))
        }
    }
}
