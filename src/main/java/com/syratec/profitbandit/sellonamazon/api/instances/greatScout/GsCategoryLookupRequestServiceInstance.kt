/*
 * Looks up the name of one category by its numeric node id and reports it to a listener: the id
 * goes out as a whole-number query value, the reply's category map is keyed by that same text, and
 * the listener gets one callback for each response, either the name or an error. The request runs
 * on the RxJava io scheduler and the callbacks arrive on the Android main thread.
 */
package com.syratec.profitbandit.sellonamazon.api.instances.greatScout

import android.content.Context

import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.api.services.KeepaCategoryLookupRequestService
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaCategoryLookupCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

class GsCategoryLookupRequestServiceInstance {

    /**
     * Holds the subscription of the latest launch; it is lateinit, so reading it before the first
     * launch throws, and each launch replaces it.
     */
    lateinit var disposable: Disposable

    fun launchCategoryLookupRequestService(context: Context, nodeId: Double, countryInfoCode: Int, listener: GsKeepaCategoryLookupCallback?) {
        val queryParam = LinkedHashMap<String,String>()
        val keepaAccessKey = context.getString(R.string.keepa_access_key)
        queryParam["key"] = keepaAccessKey
        queryParam["domain"] = countryInfoCode.toString()
        // "%.0f" rounds to a whole number with no decimal point, e.g. 1234567.0 gives "1234567"
        // and 12.5 gives "13"; Locale.US keeps the digits ASCII whatever the device locale.
        val nodeIdFormatted = String.format(Locale.US, "%.0f", nodeId)
        queryParam["category"] = nodeIdFormatted
        queryParam["parents"] = "0"
        disposable = KeepaCategoryLookupRequestService.create().getRequest(queryParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    var doneWithCategory = false
                    val categoryNode = response?.categories
                    categoryNode?.let { catInfo ->
                        val nodeIdLabeled = String.format(Locale.US, "%.0f", nodeId)
                        val category = catInfo[nodeIdLabeled]
                        category?.let { catInn ->
                            val catName = catInn.name
                            catName?.let {
                                listener?.onKeepaCategoryLookupServiceDoneWithCategory(it)
                                doneWithCategory = true
                            }
                        }
                    }
                    if (!doneWithCategory) {
                        listener?.onKeepaCategoryLookupServiceError()
                    }
                }, {
                    // Network and parsing failures use the same error callback as an empty result;
                    // with a null listener both outcomes are dropped.
                    listener?.onKeepaCategoryLookupServiceError()
                })
    }

}
