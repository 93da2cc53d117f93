/*
 * Builds the rows of an offers price table for a product, with four columns: FBA, new,
 * used/refurbished and collectible offers. populateOffersTable runs on the main thread through
 * uiScope. It first clears and fills the shared OffersTableInstance map from up to three offer
 * sources. Then it removes offers with equal totals in each column, sorts what is left, and
 * inflates one TextView per cell. It finally passes the rows to the caller's suspend block.
 * canWeAddTheOffer keeps lowest-price entries out of a column when an offer with the same listing
 * and shipping price is already there, and onDestroy cancels any table build still running.
 */
package com.syratec.profitbandit.sellonamazon.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.MotionEvent
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.comparators.OfferComparator
import com.syratec.profitbandit.sellonamazon.main.ProfitBandit
import com.syratec.profitbandit.sellonamazon.models.OfferObject
import com.syratec.profitbandit.sellonamazon.models.OfferObject.OffersHeaderType
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.LowestPrice
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance
import com.syratec.profitbandit.sellonamazon.util.ProductUtil
import com.syratec.profitbandit.sellonamazon.util.ProductUtil.ProductConditionType
import com.syratec.profitbandit.sellonamazon.util.Util

import java.text.NumberFormat
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Open base fragment whose subclasses share the offers table builder and a coroutine scope tied to
 * the fragment's life.
 */
open class BaseKtFragment : Fragment() {

    /**
     * A SupervisorJob lets one failed launch end without cancelling the other launches in uiScope.
     * Cancelling it in onDestroy stops every table build still running.
     */
    val job = SupervisorJob()
    /**
     * Work launched here runs on the Android main thread, so views can be inflated and changed
     * directly inside populateOffersTable.
     */
    val uiScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Returns the launched Job, so callers can cancel a single build. Each call clears
     * offersTableInstance first, so overlapping calls on the same instance would both write to one
     * map. The block runs on the main thread once all rows are built, even when there are no rows.
     */
    fun populateOffersTable(
        context: Context,
        product: Product,
        offersTableInstance: OffersTableInstance,
        showMoreSellers: Boolean,
        isUserFba: Boolean,
        belongsToRequester: Boolean,
        condition: String,
        requesterCondition: String?,
        lowestPricedOfferList: List<Offer>?,
        lowestPriceSet: Set<LowestPrice>?,
        lowestOfferListingAllList: Set<LowestOfferListing>?,
        fbaCount: Int,
        newCount: Int,
        usedAndRefurbishedCount: Int,
        collectibleCount: Int,
        numberFormat: NumberFormat,
        bestOffer: Float,
        considerFba: Boolean,
        block: suspend (ArrayList<TableRow>?) -> Unit
    ) : Job = uiScope.launch {
        // Resolved once per call and used only to highlight the requester's own new and used
        // offers.
        val pb_green = ContextCompat.getColor(context, R.color.pb_green)

        //Preprocessing of offers arrays
        offersTableInstance.clearOffersMap()
        // Rows are collected when priced offers, lowest prices or listings are given. If none of
        // them has data, no list exists and block receives null.
        var listingsTableRows: ArrayList<TableRow>? = null

        // Comparing with emptyList() checks only for an empty list, so a null list and an empty
        // list are both skipped.
        if (lowestPricedOfferList != null && lowestPricedOfferList != emptyList<Offer>()) {

            listingsTableRows = arrayListOf()
            for (offer in lowestPricedOfferList) {
                // The FBA test comes first, so an FBA offer always lands in the FBA column
                // whatever its condition. Used and refurbished share one column, and any other
                // condition string is dropped.
                val currentCondition = offer.condition
                val isFulfilledByAmazon = offer.isFulfilledByAmazon

                val offerObject = OfferObject(product, offer, null, null)
                // FBA offers are kept only when more sellers are shown or the user sells through
                // FBA. Condition columns instead need showMoreSellers or a case-insensitive match
                // of the condition parameter.
                if (isFulfilledByAmazon) {
                    if (showMoreSellers || isUserFba) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.FBA,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.NEW.toString()) {
                    if (showMoreSellers || condition.equals("new", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.NEW,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.USED.toString() || currentCondition == ProductConditionType.REFURBISHED.toString()) {
                    if (showMoreSellers || condition.equals("used", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.USED,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.COLLECTIBLE.toString()) {
                    if (showMoreSellers || condition.equals("collectible", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.COLLECTIBLE,
                            offerObject
                        )
                    }
                }
            }
        }

        // Lowest prices come after the priced offers, so they can be checked against offers
        // already placed in the same column.
        if (lowestPriceSet != null && lowestPriceSet != emptySet<LowestPrice>()) {

            // A fresh list replaces any earlier one. No rows have been added yet at this point, so
            // nothing is lost.
            listingsTableRows = arrayListOf()
            // Only add lowest prices that are not already present with the same listing and shipping price
            val offersHeaderTypeTreeMap = offersTableInstance.offersMap

            for (lowestPrice in lowestPriceSet) {
                val currentCondition = lowestPrice.condition
                // The FBA flag is worked out by ProductUtil here, not read from a field as it is
                // for priced offers.
                val isFulfilledByAmazon = ProductUtil.isLowestPriceFba(lowestPrice)


                val newOffer = OfferObject(product, null, lowestPrice, null)
                if (isFulfilledByAmazon) {
                    if (showMoreSellers || isUserFba) {
                        val fbaOffers = offersHeaderTypeTreeMap?.get(OffersHeaderType.FBA)
                        // Skipped only when the column already has an entry with the same listing
                        // price and the same shipping price. An empty or missing column always
                        // accepts the entry.
                        if (canWeAddTheOffer(newOffer, fbaOffers))
                            offersTableInstance.addToOffersMap(
                                OffersHeaderType.FBA,
                                newOffer
                            )
                    }
                } else if (currentCondition == ProductConditionType.NEW.toString()) {
                    if (showMoreSellers || condition.equals("new", ignoreCase = true)) {
                        val newOffers = offersHeaderTypeTreeMap?.get(OffersHeaderType.NEW)
                        if (canWeAddTheOffer(newOffer, newOffers))
                            offersTableInstance.addToOffersMap(
                                OffersHeaderType.NEW,
                                newOffer
                            )
                    }
                } else if (currentCondition == ProductConditionType.USED.toString() || currentCondition == ProductConditionType.REFURBISHED.toString()) {
                    if (showMoreSellers || condition.equals("used", ignoreCase = true)) {
                        val usedOffers = offersHeaderTypeTreeMap?.get(OffersHeaderType.USED)
                        if (canWeAddTheOffer(newOffer, usedOffers))
                            offersTableInstance.addToOffersMap(
                                OffersHeaderType.USED,
                                newOffer
                            )
                    }
                } else if (currentCondition == ProductConditionType.COLLECTIBLE.toString()) {
                    if (showMoreSellers || condition.equals("collectible", ignoreCase = true)) {
                        val collectibleOffers =
                            offersHeaderTypeTreeMap?.get(OffersHeaderType.COLLECTIBLE)
                        if (canWeAddTheOffer(newOffer, collectibleOffers))
                            offersTableInstance.addToOffersMap(
                                OffersHeaderType.COLLECTIBLE,
                                newOffer
                            )
                    }
                }
            }
        }

        // Listings are added without the duplicate check. Any repeats are removed later by the
        // per-column pass that compares total prices.
        if (lowestOfferListingAllList != null && lowestOfferListingAllList != emptySet<LowestOfferListing>()) {

            listingsTableRows = arrayListOf()
            for (lowestOfferListing in lowestOfferListingAllList) {
                // Condition and FBA status come from ProductUtil helpers, because a listing is
                // read differently from an offer.
                val currentCondition: String = ProductUtil.getLowestOfferListingItemCondition(lowestOfferListing)
                val isFulfilledByAmazon: Boolean =
                    ProductUtil.isLowestOfferListingFba(lowestOfferListing)

                val offerObject = OfferObject(product, null, null, lowestOfferListing)
                if (isFulfilledByAmazon) {
                    if (showMoreSellers || isUserFba) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.FBA,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.NEW.toString()) {
                    if (showMoreSellers || condition.equals("new", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.NEW,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.USED.toString() || currentCondition == ProductConditionType.REFURBISHED.toString()) {
                    if (showMoreSellers || condition.equals("used", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.USED,
                            offerObject
                        )
                    }
                } else if (currentCondition == ProductConditionType.COLLECTIBLE.toString()) {
                    if (showMoreSellers || condition.equals("collectible", ignoreCase = true)) {
                        offersTableInstance.addToOffersMap(
                            OffersHeaderType.COLLECTIBLE,
                            offerObject
                        )
                    }
                }
            }
        }

        //Remove dups and sort attributes arrays
        val offersHeaderTypeTreeMapFinal = offersTableInstance.offersMap
        // When offersMap is null, no rows are built and block still receives listingsTableRows
        // with no rows added.
        offersHeaderTypeTreeMapFinal?.let { map ->

            var fbas = map[OffersHeaderType.FBA]
            // Each column is filtered to keep only the first offer for each listing-plus-shipping
            // total, then sorted with OfferComparator. For example, 10.00+2.00 and 11.00+1.00 both
            // total 12.00, so the second is dropped. This differs from canWeAddTheOffer, which
            // compares the two prices separately.
            if (fbas != null && fbas != emptyList<OfferObject>()) {
                val uniqueSet = HashSet<Float>()
                val uniqueList = ArrayList<OfferObject>()
                for (offerObject in fbas)
                    if (uniqueSet.add(offerObject.listingPrice + offerObject.shippingPrice)) {
                        uniqueList.add(offerObject)
                    }
                // Sorting happens after the filter, so which offer survives for a given total
                // depends on insertion order, not on sort order. The result goes only into the
                // local variable; the map entry is not reassigned here.
                Collections.sort(uniqueList, OfferComparator())
                fbas = uniqueList
            }
            var newArray = map[OffersHeaderType.NEW]
            if (newArray != null && newArray != emptyList<OfferObject>()) {
                val uniqueSet = HashSet<Float>()
                val uniqueList = ArrayList<OfferObject>()
                for (offerObject in newArray)
                    if (uniqueSet.add(offerObject.listingPrice + offerObject.shippingPrice)) {
                        uniqueList.add(offerObject)
                    }
                Collections.sort(uniqueList, OfferComparator())
                newArray = uniqueList
            }
            var used = map[OffersHeaderType.USED]
            if (used != null && used != emptyList<OfferObject>()) {
                val uniqueSet = HashSet<Float>()
                val uniqueList = ArrayList<OfferObject>()
                for (offerObject in used)
                    if (uniqueSet.add(offerObject.listingPrice + offerObject.shippingPrice)) {
                        uniqueList.add(offerObject)
                    }
                Collections.sort(uniqueList, OfferComparator())
                used = uniqueList
            }
            var collectibles = map[OffersHeaderType.COLLECTIBLE]
            if (collectibles != null && collectibles != emptyList<OfferObject>()) {
                val uniqueSet = HashSet<Float>()
                val uniqueList = ArrayList<OfferObject>()
                for (offerObject in collectibles)
                    if (uniqueSet.add(offerObject.listingPrice + offerObject.shippingPrice)) {
                        uniqueList.add(offerObject)
                    }
                Collections.sort(uniqueList, OfferComparator())
                collectibles = uniqueList
            }

            // Number of rows, capped at 20
            val maxSize = Util.getMaxFromArray(
                intArrayOf(
                    fbaCount,
                    newCount,
                    usedAndRefurbishedCount,
                    collectibleCount
                ), 20
            )
            // Row count comes from the count parameters, not from the column sizes. Columns with
            // fewer offers get blank cells, and any offers past maxSize are not shown.
            for (i in 0 until maxSize) {
                // Every row gets exactly four cells in a fixed order: FBA, new, used, collectible.
                // Each missing offer gets a blank TextView so the columns stay aligned.
                val offersTableRow = TableRow(activity)

                //FBA
                if (fbas != null && i < fbas.size) {
                    val offerObject = fbas[i]
                    // bestOffer of -1 or below means there is no buy box. Otherwise the cell is
                    // selected when listing plus shipping equals bestOffer exactly; for example,
                    // 10.0+2.5 matches 12.5. In the FBA column this applies only when considerFba
                    // is true.
                    val isBuyBox =
                        (bestOffer.compareTo(-1) > 0) && considerFba && (bestOffer.compareTo(
                            offerObject.listingPrice + offerObject.shippingPrice
                        ) == 0)
                    val newTextView: TextView
                    // Offers flagged isAmazon use the fulfilled-by-FBA layouts. Each layout has a
                    // selected variant for the buy box.
                    if (offerObject.isAmazon) { //fulfilled by fba
                        if (isBuyBox) {
                            newTextView =
                                layoutInflater.inflate(R.layout.layout_item_price_row_fba_fulfilled_by_fba_selected_text_view,
                                    null) as TextView
                        } else
                            newTextView =
                                layoutInflater.inflate(R.layout.layout_item_price_row_fba_fulfilled_by_fba_text_view,
                                    null) as TextView
                    } else {
                        if (isBuyBox) {
                            newTextView =
                                layoutInflater.inflate(R.layout.layout_item_price_row_fba_selected_text_view,
                                    null) as TextView
                        } else {
                            newTextView =
                                layoutInflater.inflate(R.layout.layout_item_price_row_fba_text_view,
                                    null) as TextView
                        }
                    }
                    var offerValue = offerObject.generateOfferValue(ProductConditionType.NEW, numberFormat)
                    // The FBA column bolds its first row and also every isAmazon offer. The other
                    // columns bold only the first row.
                    if (i == 0 || offerObject.isAmazon)
                        newTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)

                    // Mark the first value with "?" when there is no priced-offer list, only listings
                    if (i == 0 && lowestPricedOfferList == null && lowestOfferListingAllList != null)
                        offerValue = java.lang.String.format("%s ?", offerValue)
                    newTextView.text = offerValue
                    // Taps are reported on ACTION_UP. The host activity must be a ProfitBandit, or
                    // the cast fails. Returning true consumes every touch event on the cell.
                    newTextView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP && activity != null) {
                            Log.v("[Flow_related]", "[Offers_related] Offer tapped: ${offerObject.lowestPricedOffer} and ${offerObject.lowestOfferListing}")
                            (activity as ProfitBandit).doOnOfferTap(offerObject)
                        }
                        true
                    }
                    offersTableRow.addView(newTextView)
                } else {
                    offersTableRow.addView(TextView(activity))
                }

                //NEW
                if (newArray != null && i < newArray.size) {
                    val offerObject: OfferObject = newArray[i]
                    // The new column can be the buy box only when considerFba is false, the
                    // reverse of the FBA column.
                    val isBuyBox =
                        bestOffer.compareTo(-1) > 0 && !considerFba && bestOffer.compareTo(
                            offerObject.listingPrice + offerObject.shippingPrice
                        ) == 0
                    val newTextView: TextView
                    if (isBuyBox) {
                        newTextView =
                            layoutInflater.inflate(R.layout.layout_item_price_row_new_selected_text_view,
                                null) as TextView
                    } else {
                        newTextView =
                            layoutInflater.inflate(R.layout.layout_item_price_row_new_text_view,
                                null) as TextView
                    }
                    newTextView.text = offerObject.generateOfferValue(ProductConditionType.NEW, numberFormat)
                    if (i == 0) newTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                    // The requester highlight needs three things. The offer must belong to the
                    // requester for the new condition, the requester's landed price must equal the
                    // listing price, and the requester's condition must match the offer's
                    // condition.
                    if (offerObject.isOfferBelongsToRequester(ProductConditionType.NEW)) {
                        if (offerObject.requesterLandedPrice.equals(offerObject.listingPrice) && requesterCondition != null && requesterCondition == offerObject.currentCondition) {
                            newTextView.setTextColor(Color.WHITE)
                            newTextView.setBackgroundColor(pb_green)
                        }
                    }
                    newTextView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP && activity != null) {
                            (activity as ProfitBandit).doOnOfferTap(offerObject)
                        }
                        true
                    }
                    offersTableRow.addView(newTextView)
                } else {
                    offersTableRow.addView(TextView(activity))
                }

                //USED
                if (used != null && i < used.size) {
                    val offerObject = used[i]
                    // Used and collectible cells ignore considerFba. Any total equal to a positive
                    // bestOffer selects them, so one price can mark cells in several columns.
                    val isBuyBox =
                        bestOffer.compareTo(-1) > 0 && bestOffer.compareTo(offerObject.listingPrice + offerObject.shippingPrice) == 0
                    val newTextView: TextView = if (isBuyBox) {
                        layoutInflater.inflate(R.layout.layout_item_price_row_used_selected_text_view,
                            null) as TextView
                    } else {
                        layoutInflater.inflate(R.layout.layout_item_price_row_used_text_view,
                            null) as TextView
                    }
                    newTextView.text = offerObject.generateOfferValue(ProductConditionType.USED, numberFormat)
                    if (i == 0) newTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                    // The used column takes ownership from the belongsToRequester argument, not
                    // from the offer itself as the new column does. The price and condition tests
                    // are the same.
                    if (belongsToRequester && offerObject.requesterLandedPrice.equals(
                            offerObject.listingPrice
                        ) && requesterCondition != null && requesterCondition == offerObject.currentCondition) {
                        newTextView.setTextColor(Color.WHITE)
                        newTextView.setBackgroundColor(pb_green)
                    }
                    newTextView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP && activity != null) {
                            (activity as ProfitBandit).doOnOfferTap(offerObject)
                        }
                        true
                    }
                    offersTableRow.addView(newTextView)
                } else {
                    offersTableRow.addView(TextView(activity))
                }

                //COLLECTIBLE
                if (collectibles != null && i < collectibles.size) {
                    val offerObject = collectibles[i]
                    // Collectible cells have a buy-box layout but no requester highlight.
                    val isBuyBox =
                        (bestOffer.compareTo(-1) > 0) && (bestOffer.compareTo(offerObject.listingPrice + offerObject.shippingPrice) == 0)
                    val newTextView: TextView
                    if (isBuyBox) {
                        newTextView =
                            layoutInflater.inflate(R.layout.layout_item_price_row_collectible_selected_text_view,
                                null) as TextView
                    } else {
                        newTextView =
                            layoutInflater.inflate(R.layout.layout_item_price_row_collectible_text_view,
                                null) as TextView
                    }
                    newTextView.text =
                        offerObject.generateOfferValue(ProductConditionType.COLLECTIBLE, numberFormat)
                    if (i == 0) newTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
                    newTextView.setOnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP && activity != null) {
                            (activity as ProfitBandit).doOnOfferTap(offerObject)
                        }
                        true
                    }
                    offersTableRow.addView(newTextView)
                } else {
                    offersTableRow.addView(TextView(activity))
                }
                // Rows are kept only when at least one of the three sources had data. Otherwise
                // listingsTableRows is null, and the built rows are dropped.
                listingsTableRows?.add(offersTableRow)
            }
        }

        // Hand the built rows to the caller
        block(listingsTableRows)
    }

    /**
     * Returns false only when both arguments are non-null and some list entry has an equal listing
     * price and an equal shipping price. A null offer, a null list or an empty list returns true.
     * The parameter is named fbas, but it is used for every column.
     */
    fun canWeAddTheOffer(currentOfferObject: OfferObject?, fbas: List<OfferObject>?): Boolean {
        currentOfferObject?.let { currentOfferObject ->
            fbas?.let { fbas ->
                if (fbas != emptyList<OfferObject>()) {
                    val newOfferListing = currentOfferObject.listingPrice
                    val newOfferShipping = currentOfferObject.shippingPrice
                    for (eachFbaOffer in fbas) {
                        val fbaOfferListing = eachFbaOffer.listingPrice
                        val fbaOfferShipping = eachFbaOffer.shippingPrice
                        // Prices are compared with equals, so 10.0/2.0 matches only 10.0/2.0, not
                        // 11.0/1.0 with the same total.
                        if (newOfferListing.equals(fbaOfferListing)
                            && newOfferShipping.equals(fbaOfferShipping)
                        )
                            return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Cancelling the job stops any unfinished table build, so its block is never called. Later
     * launches in uiScope are cancelled at once.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * Only delegates to the superclass. The coroutine job lives until onDestroy, not until the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
