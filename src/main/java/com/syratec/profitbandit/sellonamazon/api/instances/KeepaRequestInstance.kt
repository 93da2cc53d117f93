/*
 * Looks up product data on Keepa for an ASIN or an EAN/UPC code and reports the result on the main
 * thread through a two-argument callback. The code is first classified. Manual-search input is
 * dropped, and the other kinds go to one of two service endpoints scoped to the current user's
 * country domain. A single shared disposable holds the most recent subscription.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.annotation.SuppressLint

import com.syratec.profitbandit.sellonamazon.api.services.KeepaRetrofitService
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsError
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import com.syratec.profitbandit.sellonamazon.util.Constants
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.Utilities

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class KeepaRequestInstance {

    companion object {

        /**
         * Shared by every call through the companion object and overwritten on each request, so it
         * only ever refers to the latest subscription.
         */
        var disposable: Disposable? = null

        @SuppressLint("CheckResult")
        fun keepaRequest(asinOrCode: String, callback: (GsKeepaResponse?, GsError?) -> Unit) {
            // Classifies the raw input, and the branches below fold the result into three request
            // kinds: an ASIN maps to ASIN, an EAN or UPC maps to product code, and anything else
            // maps to manual search.
            val productIdTypeString = Util.getScanOrSearchType(asinOrCode)

            val productIdType = if (productIdTypeString == Constants.AmazonIdType.ASIN) {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString()
            } else if (productIdTypeString == Constants.AmazonIdType.EAN || productIdTypeString == Constants.AmazonIdType.UPC) {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_CODE.toString()
            } else {
                Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()
            }

            // Manual-search input returns here without invoking the callback at all, so callers
            // get no response for it.
            if (productIdType == Constants.ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()) {
                return
            }

            // The user's country id is turned into a locale string, and then into the integer
            // domain id that the Keepa service receives as a string.
            val localeString = Utilities.getLocaleStringFromCountryId(
                UserUtil.getCurrentUserCountryId())

            val domainIntString = Utilities.getCountryIdForLocaleStringForGs(localeString)

            val apiService = KeepaRetrofitService.create()

            // ASINs and barcodes use separate endpoints but share the same threading and result
            // mapping: the network call runs on the io scheduler and the callback runs on the main
            // thread.
            if (productIdType == Constants.ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString()) {
                disposable = apiService.getProductsBasedOnAsinAsync(
                    "KEEPA_API_KEY_PLACEHOLDER",
                    domainIntString.toString(),
                    asinOrCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   // Results map to three outcomes: a response without an error
                                   // gives (response, null), a response carrying an error gives
                                   // (null, error), and a null response gives (null, null).
                                   if (it != null) {
                                       val error = it.error
                                       if (error == null) {
                                           callback(it, null)
                                       } else {
                                           callback(null, error)
                                       }
                                   } else {
                                       callback(null, null)
                                   }
                               }, {
                                   // A stream failure also yields (null, null), so callers cannot
                                   // tell it apart from an empty response.
                                   callback(null, null)
                               })
            } else {
                disposable = apiService.getProductsBasedOnCodeAsync(
                    "KEEPA_API_KEY_PLACEHOLDER",
                    domainIntString.toString(),
                    asinOrCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   if (it != null) {
                                       val error = it.error
                                       if (error == null) {
                                           callback(it, null)
                                       } else {
                                           callback(null, error)
                                       }
                                   } else {
                                       callback(null, null)
                                   }
                               }, {
                                   callback(null, null)
                               })
            }
        }
    }
}
