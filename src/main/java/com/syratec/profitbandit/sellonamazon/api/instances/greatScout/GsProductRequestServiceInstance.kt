/*
 * Looks up one product code through KeepaGetRequestService and turns the reply into a GsDataObject
 * for a GsKeepaProductsCallback listener. launchProductRequestService checks and classifies the
 * query, builds the request parameters and passes them to launchTheExecutors. That method sends
 * the same request twice, once at once and once three seconds later, with both outcomes going to
 * one FirstSuccessCallbackDecorator. Bodies passed on to the inner callback reach
 * parseKeepaResponse, whose AsyncTask decodes the flat integer series and offer lists in the
 * background and reports on the main thread. The listener and both executors live in fields, so a
 * later launch replaces the listener and stops the earlier launch's executors.
 */
package com.syratec.profitbandit.sellonamazon.api.instances.greatScout

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.api.services.FirstSuccessCallbackDecorator
import com.syratec.profitbandit.sellonamazon.api.services.KeepaGetRequestService
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductsCallback
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData
import com.syratec.profitbandit.sellonamazon.util.Constants.AmazonIdType
import com.syratec.profitbandit.sellonamazon.util.Constants.ProductCodeType
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.generateDateFromKeepaDate
import com.syratec.profitbandit.sellonamazon.util.generateReferenceDateOneMonthBack
import com.syratec.profitbandit.sellonamazon.util.generateReferenceDateThreeMonthsBack
import com.syratec.profitbandit.sellonamazon.util.generateReferenceDateTwoWeeksBack
import com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the state of the latest lookup: the listener, the two executors that send its requests and
 * the decorator they share. launchProductRequestService is the entry point, and parseKeepaResponse
 * and the two historical-offer methods are called from the work it starts.
 */
@Suppress("UNREACHABLE_CODE")
class GsProductRequestServiceInstance {
    /**
     * Listener for the latest launch. It is overwritten at the start of every launch, before any
     * checks, and parseKeepaResponse reads it only when its background work ends, so a result goes
     * to whichever listener is stored at that moment.
     */
    var keepaProductsCallback: GsKeepaProductsCallback? = null
    /**
     * Single-thread executor for the immediate request. launchTheExecutors replaces it on each
     * call, and onResponse sets it back to null when it still belongs to the launch that answered.
     */
    var executorService: ExecutorService? = null
    /**
     * Executor holding the three-second request; launchTheExecutors replaces it on each call.
     */
    var scheduledExecutorService: ScheduledExecutorService? = null
    /**
     * Decorator of the latest launch that got as far as sending; the same instance is given to
     * both of that launch's requests.
     */
    var callback: FirstSuccessCallbackDecorator<GsKeepaResponse>? = null

    /**
     * Checks and classifies the query, records the cleaned query in oldDataInstance, builds the
     * request parameters and starts both requests. For a null or empty query no listener method is
     * called. A query that Util.getScanOrSearchType does not class as ASIN, EAN or UPC is reported
     * through onKeepaProductServiceManualSearchDetected, and nothing is sent. Results arrive later
     * through keepaProductsCallback, not through a return value.
     */
    fun launchProductRequestService(
        context: Context,
        query: String?,
        domainId: Int,
        oldDataInstance: OldDataInstance,
        includeAllOffers: Boolean,
        callback: GsKeepaProductsCallback?
    ) {
        // Stored before the checks below, so even a rejected query replaces the listener of a
        // launch still in flight.
        this.keepaProductsCallback = callback

        // Parameter check
        if (query == null || TextUtils.isEmpty(query)) {
            return
        }

        // The type comes from the raw query, before spaces are removed below. EAN and UPC both map
        // to the same parameter name, so the request does not tell them apart.
        val queryType = Util.getScanOrSearchType(query)
        val queryTypeString = when (queryType) {
            AmazonIdType.ASIN -> ProductCodeType.PRODUCT_CODE_TYPE_ASIN.toString()
            AmazonIdType.EAN -> ProductCodeType.PRODUCT_CODE_TYPE_CODE.toString()
            AmazonIdType.UPC -> ProductCodeType.PRODUCT_CODE_TYPE_CODE.toString()
            else -> ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()
        }

        // Manual searches are not sent, and the executors of an earlier launch are left running.
        if (queryTypeString == ProductCodeType.PRODUCT_CODE_TYPE_MANUAL_SEARCH.toString()) {
            if(callback != null) callback.onKeepaProductServiceManualSearchDetected()
            return
        }

        // Removes every space, then trims leading and trailing characters at or below the space
        // character, e.g. " B0 12 " becomes "B012".
        val searchQuery = query.replace(" ", "").trim { it <= ' ' }
        // The cleaned query is stored before it is upper-cased.
        oldDataInstance.oldBarcodeSearchQuery = searchQuery

        // LinkedHashMap keeps the insertion order: key, domain, the product code and, optionally,
        // offers.
        val itemMap = LinkedHashMap<String, String>()

        // The access key is read from string resources on every launch.
        val apiKey = context.getString(R.string.keepa_access_key)

        itemMap.put("key", apiKey)
        itemMap.put("domain", domainId.toString())
        // The parameter name is the string form of the ProductCodeType chosen above. The value is
        // the cleaned query, upper-cased with the device locale.
        itemMap.put(queryTypeString, searchQuery.uppercase(Locale.getDefault()))

        if (includeAllOffers) {
            // The same flag also decides what isSuccess accepts and whether parseKeepaResponse
            // builds the offer set.
            itemMap.put("offers", "20")
        }

        // Filled with this launch's immediate executor only after launchTheExecutors returns. The
        // callback below captures the variable itself, not its current value, so onResponse
        // compares against whatever it holds when the response arrives. While it is still null,
        // the comparison fails and no executor is shut down.
        var launchExecutor: ExecutorService? = null

        // Handed to the decorator below rather than to the requests directly, and shared by both
        // requests of this launch.
        val keepaCallback = object: Callback<GsKeepaResponse> {
            override fun onResponse(
                call: Call<GsKeepaResponse>,
                response: Response<GsKeepaResponse>
            ) {
                // A response with a null body calls no listener method, though the executor check
                // after this block still runs.
                if (response.body() != null) {
                    val errorObject = response.body()!!.error
                    if (errorObject != null) {
                        // With a listener, an error object ends the lookup with its message.
                        // Without one, the body is parsed anyway, and parseKeepaResponse then
                        // reports to the keepaProductsCallback field, which this launch set to the
                        // same null value unless a later launch replaced it.
                        if (callback != null) {
                            callback.onKeepaProductServiceError(errorObject.message)
                        } else {
                            parseKeepaResponse(response.body(), includeAllOffers)
                        }
                    } else {
                        parseKeepaResponse(response.body(), includeAllOffers)
                    }
                }

                // Only this launch's immediate executor is released here; one that a newer launch
                // created is left alone. Nothing in this callback touches
                // scheduledExecutorService, so the delayed request still fires unless a later
                // launch stops it.
                if (executorService != null && executorService === launchExecutor) {
                    executorService!!.shutdownNow()
                    executorService = null
                }
            }

            // Network or conversion failures report an error with a null message and leave both
            // executors as they are.
            override fun onFailure(call: Call<GsKeepaResponse>, t: Throwable) {
                if(callback != null) {
                    callback.onKeepaProductServiceError(null)
                }
            }

        }

        // Constructed with 2. launchTheExecutors passes this one instance to both the immediate
        // and the delayed request, so both outcomes reach the same object.
        val firstSuccessKeepaCallbackDecorator = object: FirstSuccessCallbackDecorator<GsKeepaResponse>(2, keepaCallback) {
            // Decides which responses count as usable. Without includeAllOffers, any body with a
            // non-null products list qualifies, even an empty list. With it, two or more products
            // qualify, and a single product qualifies only if its isOffersSuccessful flag is set;
            // an empty list does not. A null body or null products list never qualifies.
            override fun isSuccess(t: Call<GsKeepaResponse>, response: Response<*>): Boolean {
                if (response != null && response.body() != null) {
                    val products = (response.body() as GsKeepaResponse).products ?: return false
                    if (!includeAllOffers) {
                        return true
                    } else {
                        if (products.size > 1) {
                            return true
                        } else if (products.size == 1) {
                            if (products.get(0).isOffersSuccessful) {
                                return true
                            }
                        }
                    }
                }

                return false
            }
        }

        this.callback = firstSuccessKeepaCallbackDecorator

        // Stops the previous launch's executors before creating new ones, so launchExecutor must
        // be read after this call to hold this launch's executor.
        launchTheExecutors(itemMap, firstSuccessKeepaCallbackDecorator)
        launchExecutor = executorService
    }

    /**
     * Sends the same request twice: once straight away on a fresh single-thread executor and once
     * after three seconds on a scheduled executor. Executors left from an earlier call are stopped
     * with shutdownNow first, which also cancels that call's delayed request if it has not fired
     * yet.
     */
    fun launchTheExecutors(itemMap: Map<String, String>, callback: Callback<GsKeepaResponse>) {
        if (executorService != null) {
            executorService!!.shutdownNow()
            executorService = null
        }
        if (scheduledExecutorService != null) {
            scheduledExecutorService!!.shutdownNow()
            scheduledExecutorService = null
        }

        // New executors are needed each time because an executor that has been shut down accepts
        // no further tasks.
        executorService = Executors.newSingleThreadExecutor()
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

        // The runnable only enqueues a Retrofit call, so this thread finishes at once and the
        // network work runs on Retrofit's own threads.
        executorService!!.execute(getRequestRunnable(itemMap, callback))
        // shutdown lets the submitted task run but refuses new ones, so the executor ends once the
        // task is done.
        executorService!!.shutdown()

        // A second, separate request with the same parameters and the same callback.
        scheduledExecutorService!!
        .schedule(
            getRequestRunnable(itemMap, callback), 3, TimeUnit.SECONDS
        )
        // Under the scheduled pool's default policy, shutdown does not cancel delayed tasks, so
        // the three-second request still runs unless shutdownNow is called.
        scheduledExecutorService!!.shutdown()
    }

    /**
     * Each run builds a new service and a new Call. A Retrofit Call can be enqueued only once, and
     * this map is sent twice.
     */
    fun getRequestRunnable(itemMap: Map<String, String>, callback: Callback<GsKeepaResponse>): Runnable {
        return Runnable {
            // enqueue returns at once; the callback is invoked later by Retrofit.
            KeepaGetRequestService.create().getRequest(itemMap).enqueue(callback)
        }
    }

    /**
     * Turns a response body into a GsDataObject off the main thread and reports it to
     * keepaProductsCallback. A null body does nothing, so no listener method is called. When the
     * products list is null, the background step returns null, and onPostExecute reports that as
     * an error with a null message.
     */
    fun parseKeepaResponse(gsKeepaResponse: GsKeepaResponse?, includeAllOffers: Boolean ) {
        if(gsKeepaResponse != null) {
            object : AsyncTask<Void, Void, GsDataObject>() {

                /**
                 * Builds one GsProductData per product, in response order. It reads the series
                 * from csvs first, then the plain product fields, then, with includeAllOffers, the
                 * offer set. The offer step depends on the landed-price history maps filled in the
                 * first step.
                 */
                override fun doInBackground(vararg p0: Void?): GsDataObject? {
                    val products = gsKeepaResponse.products ?: return null
                    val dataObject = GsDataObject()
                    val dataList: MutableList<GsProductData> = ArrayList()

                    // Taken once per parse. A series point is kept only when its date is after the
                    // reference date used by its branch.
                    val oneMonthBack = generateReferenceDateOneMonthBack()
                    val threeMonthsBack = generateReferenceDateThreeMonthsBack()

                    //For parsing
                    var currentTimestamp: Long = -1
                    // Together with currentTimestamp, this is declared once for the whole parse
                    // and shared by every series of every product. Each branch sets both back to
                    // -1 after storing a complete point.
                    var currentValue: Int = -1

                    for(gsKeepaProduct in products) {
                        val productData = GsProductData()
                        val keepaCsvs = gsKeepaProduct.csvs
                        //The keepa_csv code meanings:
                        // 0 = amazon price history
                        // 1 = new price history
                        // 2 = used price history
                        // 3 = sales rank history
                        // 4 = list price history
                        // 7 = new FBM landed price stats
                        // 10 = new FBA landed price stats
                        // 11 = new FBA/FBM offer count per seller
                        // 12 = used FBA/FBM offer count per seller
                        // 18 = buy box shipping history
                        for(type in keepaCsvs.indices) {
                            //Loop through different datatypes obtained from keepa, eg amazon price history, new price history, sales rank, etc and parse them into the model
                            //Types designated above; other types are skipped
                            val keepaCsv: IntArray = keepaCsvs.get(type) ?: continue
                            // Null series are skipped by the continue above and empty ones here.
                            // Series indices without a branch are ignored.
                            if(keepaCsv.size > 0) {
                                when(type) {
                                    // Entries alternate timestamp and value. Only positive entries
                                    // are taken, so a -1 value leaves the pair open and the next
                                    // timestamp replaces the waiting one. E.g. [100, 2599, 200,
                                    // -1, 300, 1999] yields the points 100 and 300, with values
                                    // 25.99 and 19.99; timestamp 200 is dropped.
                                    0 -> {
                                        //Amazon price history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                            }
                                            if(currentTimestamp > 0 && currentValue > 0) {
                                                //If enough data is present add to productdata
                                                if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                    // Values are divided by 100: 2599 is stored as
                                                    // 25.99.
                                                    productData.addToAmazonPriceHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                }
                                                currentValue = -1
                                                currentTimestamp = -1
                                            }
                                        }
                                    }
                                    // Same pairing, division and one-month window as the Amazon
                                    // series; points go to the new price history.
                                    1 -> {
                                        //New price history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToNewPriceHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // Same pairing, division and one-month window; points go to
                                    // the used price history.
                                    2 -> {
                                        //Used price history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToUsedPriceHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // Sales rank values are stored as whole numbers, not divided
                                    // by 100.
                                    3 -> {
                                        //sales rank history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(threeMonthsBack)) {
                                                        // The three-month map gets only points dated after
                                                        // threeMonthsBack, while the full history below gets
                                                        // every complete point.
                                                        productData.addToSalesRankThreeMonthsHistoryMap(currentTimestamp, currentValue)
                                                    }
                                                    productData.addToSalesRankHistoryMap(currentTimestamp, currentValue)
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // List price points are not date-filtered; every complete pair
                                    // is stored, divided by 100.
                                    4 -> {
                                        //List Price history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    productData.addToListPriceHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // Entries come in groups of three: timestamp, price, shipping.
                                    // The last group supplies the lowest new FBM landed price and
                                    // its timestamp, so the series is assumed to hold at least
                                    // three entries.
                                    7 -> {
                                        //New fbm landed price & other data
                                        currentTimestamp = keepaCsv.get(keepaCsv.size - 3).toLong()
                                        var price = keepaCsv.get(keepaCsv.size - 2).toFloat()
                                        val shipping = keepaCsv.get(keepaCsv.size - 1).toFloat()
                                        // A shipping entry of -1 is not added. E.g. a last group
                                        // of 5000, 1500, 399 gives 1899, stored as 18.99, and with
                                        // shipping -1 it gives 15.00. A sum that is not positive
                                        // is stored without dividing.
                                        if(shipping > -1) {
                                            price += shipping
                                        }
                                        if(price > 0f) { price = price / 100f }
                                        productData.setLowestNewFbmLandedPrice(price)
                                        productData.setLowestNewFbmKeepaTimestamp(currentTimestamp)
                                        //History comes in groups of three: timestamp, price, shipping
                                        var position = 0
                                        // position counts 0, 1, 2 within a group and advances for
                                        // every entry, so a -1 entry still uses up its slot.
                                        // groupShipping stays -1 when the shipping slot held -1.
                                        var groupShipping = -1
                                        for(j in 0..(keepaCsv.size - 1)) {
                                            // Zero is accepted here, unlike in the pair-based
                                            // branches, which take only positive entries. A zero
                                            // timestamp or price still fails the completeness
                                            // check below.
                                            if(keepaCsv.get(j) > -1) {
                                                when(position) {
                                                    0 -> {
                                                        currentTimestamp = keepaCsv.get(j).toLong()
                                                    }
                                                    1 -> {
                                                        currentValue = keepaCsv.get(j)
                                                    }
                                                    2 -> {
                                                        groupShipping = keepaCsv.get(j)
                                                    }
                                                }
                                            }

                                                //Checking, adding, and restarting values
                                                if(position >= 2) {
                                                    //last value in that group
                                                    if(currentTimestamp > 0 && currentValue > 0) {
                                                        val itemDate = generateDateFromKeepaDate(currentTimestamp)

                                                        if (currentValue <= 0) {
                                                            currentValue = -1
                                                        }

                                                        // Shipping is added only when positive. E.g. the
                                                        // group 1000, 1500, 399 adds 18.99 at timestamp
                                                        // 1000, and 1000, 1500, -1 adds 15.00.
                                                        if (currentValue > 0 && groupShipping > 0) {
                                                            currentValue += groupShipping
                                                        }

                                                        // Only groups dated after oneMonthBack reach the FBM
                                                        // landed-price history.
                                                        if (itemDate.after(oneMonthBack)) {
                                                            productData.addToNewFbmLandedPriceHistoryMap(currentTimestamp, currentValue.toFloat() / 100f)
                                                        }

                                                        // Setting position to -1, here and in the else
                                                        // branch, makes the increment below restart the
                                                        // count at 0 for the next group.
                                                        position = -1
                                                        groupShipping = -1
                                                        currentValue = -1
                                                        currentTimestamp = -1
                                                    } else {
                                                        position = -1
                                                    }
                                                }
                                            position++
                                        }
                                    }
                                    // The last entry is read as the current FBA landed price and
                                    // the one before it as its timestamp. A price that is not
                                    // positive becomes -1. E.g. a series ending 5000, 2150 gives
                                    // 21.50 at timestamp 5000. The series is assumed to hold at
                                    // least two entries.
                                    10 -> {
                                        //Amazon Fba Landed price & other data
                                        var value = keepaCsv.get(keepaCsv.size - 1).toFloat()
                                        currentTimestamp = keepaCsv.get(keepaCsv.size - 2).toLong()
                                        if(value > 0f) { value = value / 100 } else { value = -1f }
                                        productData.setLowestNewFbaLandedPrice(value)
                                        productData.setLowestNewFbaKeepaTimestamp(currentTimestamp)
                                        //Other data on fba at the end exists, but app doesn't use that yet so only getting landed price for the last one.
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            // The whole series, trailing entries included, is then
                                            // read as alternating timestamp and value pairs, kept
                                            // for one month and divided by 100.
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToNewFbaLandedPriceHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // New offer counts are stored as whole numbers and kept for
                                    // one month.
                                    11 -> {
                                        //New FBA/FBM offer count Per seller id
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToNewOfferCountHistoryMap(currentTimestamp, currentValue)
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // Used offer counts are stored as whole numbers and kept for
                                    // one month.
                                    12 -> {
                                        //Used FBA/FBM offer count Per seller id
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToUsedOfferCountHistoryMap(currentTimestamp, currentValue)
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                    // Buy box shipping points are divided by 100 and kept for one
                                    // month.
                                    18 -> {
                                        //Buy Box shipping cost history
                                        for(i in 0..(keepaCsv.size - 1)) {
                                            if(keepaCsv.get(i) > 0) {
                                                if(i % 2 == 0) {
                                                    //Even index; will be timestamp
                                                    currentTimestamp = keepaCsv.get(i).toLong()
                                                } else {
                                                    //Odd index; will be value
                                                    currentValue = keepaCsv.get(i)
                                                }
                                                if(currentTimestamp > 0 && currentValue > 0) {
                                                    //If enough data is present add to productdata
                                                    if(generateDateFromKeepaDate(currentTimestamp).after(oneMonthBack)) {
                                                        productData.addToBuyBoxShippingHistoryMap(currentTimestamp, (currentValue.toFloat() / 100f))
                                                    }
                                                    currentValue = -1
                                                    currentTimestamp = -1
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Nullable text fields are copied only when present; otherwise
                        // GsProductData keeps its own values. Root category and the package
                        // dimensions below are copied unconditionally.
                        if(gsKeepaProduct.asin != null) productData.setAsin(gsKeepaProduct.asin)
                        if(gsKeepaProduct.title != null) productData.setTitle(gsKeepaProduct.title)
                        if(gsKeepaProduct.productGroup != null) productData.setProductGroup(gsKeepaProduct.productGroup)
                        if(gsKeepaProduct.type != null) productData.setType(gsKeepaProduct.type)
                        productData.setRootCategory(gsKeepaProduct.rootCategory)
                        val imageList = gsKeepaProduct.imageCsv
                        // Comma-separated image names go into a LinkedHashSet, which keeps the
                        // first-seen order and drops repeats: "a.jpg,b.jpg,a.jpg" becomes a.jpg,
                        // b.jpg. An empty string sets no list.
                        if(imageList != null && !TextUtils.isEmpty(imageList)) {
                            val imageListSet = LinkedHashSet<String>()
                            val imgUrls = imageList.split(Regex(",")).toTypedArray()
                            for(img in imgUrls) {
                                imageListSet.add(img)
                            }
                            productData.setImageListList(imageListSet)
                        }
                        productData.setPackageHeight(gsKeepaProduct.packageHeight)
                        productData.setPackageLength(gsKeepaProduct.packageLength)
                        productData.setPackageWeight(gsKeepaProduct.packageWeight)
                        productData.setPackageWidth(gsKeepaProduct.packageWidth)
                        //All offers & stats
                        if(includeAllOffers) {
                            // Offers are built only when the product has an offers list. Without
                            // one, the historical fallback below does not run either.
                            val offers = gsKeepaProduct.offers
                            if(offers != null) {
                                // Offers whose lastSeen is not after this date are left out.
                                val twoWeeksBack = generateReferenceDateTwoWeeksBack()

                                var firstTimeDataAnalyzed: Boolean = false

                                // liveOffersOrder holds positions in the offers list. Offers are
                                // added in that order, and indices at or past the end of the list
                                // are skipped.
                                val liveOrders = gsKeepaProduct.liveOffersOrder
                                if(liveOrders != null && liveOrders.size > 0) {
                                    //Go through the offers in the liveSortOrder to get them in the correct place
                                    for(index in liveOrders) {
                                        if(offers.size > index) {
                                            val offer = offers.get(index)
                                            val lastSeen = offer.lastSeen
                                            val currentOffer = GsOffer()
                                            val offerCsv = offer.offerCsv
                                            // The offer csv's last two entries are read as price
                                            // and shipping. An entry below 0 becomes -1; any other
                                            // entry is divided by 100, so 1999 and 0 give 19.99
                                            // and 0.0.
                                            if(offerCsv.size >= 3) {
                                                val price: Float = if(offerCsv.get(offerCsv.size - 2) > -1) offerCsv.get(offerCsv.size - 2).toFloat() / 100f else -1f
                                                val shipping: Float = if(offerCsv.get(offerCsv.size - 1) > -1) offerCsv.get(offerCsv.size - 1).toFloat() / 100f else -1f
                                                if(generateDateFromKeepaDate(lastSeen).after(twoWeeksBack)) {
                                                    currentOffer.keepaTimestap = lastSeen
                                                    currentOffer.price = price
                                                    currentOffer.shippingCost = shipping
                                                    currentOffer.isAmazon = offer.isAmazon
                                                    // isFba comes from the offer's isPrime flag, and the
                                                    // FBA and FBM split further down relies on it.
                                                    currentOffer.isFba = offer.isPrime
                                                    currentOffer.condition = offer.condition
                                                    productData.addToOfferSet(currentOffer)
                                                }
                                            }
                                        }
                                    }
                                    // Set whenever the order list is non-empty, even if no offer
                                    // passed the filters, so the pass below is skipped in that
                                    // case.
                                    firstTimeDataAnalyzed = true
                                }

                                // Runs only when liveOffersOrder is null or empty. Every offer is
                                // then tried in list order, with the same size, price and two-week
                                // checks.
                                if(!firstTimeDataAnalyzed) {
                                    //Backup if the live order didn't exist: just add all the offers
                                    for(offer in offers) {
                                        val lastSeen = offer.lastSeen
                                        val currentOffer = GsOffer()
                                        val offerCsv = offer.offerCsv
                                        if(offerCsv.size >= 3) {
                                            val price: Float = if(offerCsv.get(offerCsv.size - 2) > -1) offerCsv.get(offerCsv.size - 2).toFloat() / 100f else -1f
                                            val shipping: Float = if(offerCsv.get(offerCsv.size - 1) > -1) offerCsv.get(offerCsv.size - 1).toFloat() / 100f else -1f
                                            if(generateDateFromKeepaDate(lastSeen).after(twoWeeksBack)) {
                                                currentOffer.keepaTimestap = lastSeen
                                                currentOffer.price = price
                                                currentOffer.shippingCost = shipping
                                                currentOffer.isAmazon = offer.isAmazon
                                                currentOffer.isFba = offer.isPrime
                                                currentOffer.condition = offer.condition
                                                productData.addToOfferSet(currentOffer)
                                            }
                                        }
                                    }
                                }

                                //Final backup code in case there was absolutely NO offer data; adds data from history
                                val offerSet = productData.offerSet
                                // An empty offer set counts the same as a null one, because the
                                // set is compared by equality with an empty set.
                                if(offerSet == null || offerSet == emptySet<GsOffer>()) {
                                    //Adds offers from the history data, if there are no current offers
                                    addNewFbaOffersFromHistoricalDataForProductData(productData)
                                    addNewFbmOffersFromHistoricalDataForProductData(productData)
                                } else {
                                    //Adds historical data for whichever kind of offer (FBA or FBM) is missing
                                    var fbmOfferPresent = false
                                    var fbaOfferPresent = false

                                    // Every offer with isFba false counts as FBM here, including
                                    // offers marked isAmazon.
                                    for(offer in offerSet) {
                                        if(offer.isFba) {
                                            fbaOfferPresent = true
                                        } else {
                                            fbmOfferPresent = true
                                        }
                                    }

                                    if(!fbaOfferPresent) {
                                        addNewFbaOffersFromHistoricalDataForProductData(productData)
                                    }
                                    if(!fbmOfferPresent) {
                                        addNewFbmOffersFromHistoricalDataForProductData(productData)
                                    }
                                }
                            }
                        }

                        // Every product is added, even one with no usable series data.
                        dataList.add(productData)
                    }

                    dataObject.setProductDataList(dataList)

                    return dataObject
                }

                /**
                 * Runs on the main thread and reads the keepaProductsCallback field at this point,
                 * so a listener set by a newer launch receives this result. With no listener, the
                 * result is dropped.
                 */
                override fun onPostExecute(result: GsDataObject?) {
                    super.onPostExecute(result)

                    if(keepaProductsCallback != null) {
                        if(result != null) {
                            keepaProductsCallback!!.onKeepaProductServiceDone(result)
                        } else {
                            keepaProductsCallback!!.onKeepaProductServiceError(null)
                        }
                    }
                }
            }.execute()
        }
    }

    /**
     * Adds new FBA offers to productData from its one-month FBA landed-price history: one offer
     * per history entry. If that map is null or empty, it adds a single offer from the lowest FBA
     * landed price, but only when that price is positive. Each offer has shipping 0, isAmazon
     * false, isFba true and condition 1. E.g. a history with two timestamps at 18.99 and 19.49
     * adds two offers, while an empty history with a lowest price of -1 adds none.
     */
    fun addNewFbaOffersFromHistoricalDataForProductData(productData: GsProductData) {
        val newFbaLandedPriceHistory = productData.newFbaLandedPriceHistoryMap
        if (newFbaLandedPriceHistory != null && newFbaLandedPriceHistory != emptyMap<Long, Float>()) {
            for (date in newFbaLandedPriceHistory.keys) {
                val offer = GsOffer()
                offer.keepaTimestap = (date!!)
                offer.price = (newFbaLandedPriceHistory[date]!!)
                offer.shippingCost = (0f)
                offer.isAmazon = (false)
                offer.isFba = (true)
                offer.condition = (1)

                productData.addToOfferSet(offer)
            }
        } else {
            if (productData.lowestNewFbaLandedPrice > 0f) {
                val offer = GsOffer()
                offer.keepaTimestap = (productData.lowestNewFbaKeepaTimestamp)
                offer.price = (productData.lowestNewFbaLandedPrice)
                offer.shippingCost = (0f)
                offer.isAmazon = (false)
                offer.isFba = (true)
                offer.condition = (1)

                productData.addToOfferSet(offer)
            }
        }
    }

    /**
     * Works like the FBA method but uses the FBM landed-price history and the lowest FBM price,
     * with isFba false. The lowest FBM price can be zero or negative when its last group had no
     * positive price; in that case no offer is added.
     */
    fun addNewFbmOffersFromHistoricalDataForProductData(productData: GsProductData) {
        val newFbmLandedPriceHistory = productData.newFbmLandedPriceHistoryMap
        if (newFbmLandedPriceHistory != null && newFbmLandedPriceHistory != emptyMap<Long, Float>()) {
            for (date in newFbmLandedPriceHistory.keys) {
                val offer = GsOffer()
                offer.keepaTimestap = (date!!)
                offer.price = (newFbmLandedPriceHistory[date]!!)
                offer.shippingCost = (0f)
                offer.isAmazon = (false)
                offer.isFba = (false)
                offer.condition = (1)

                productData.addToOfferSet(offer)
            }
        } else {
            if (productData.lowestNewFbmLandedPrice > 0f) {
                val offer = GsOffer()
                offer.keepaTimestap = (productData.lowestNewFbmKeepaTimestamp)
                offer.price = (productData.lowestNewFbmLandedPrice)
                offer.shippingCost = (0f)
                offer.isAmazon = (false)
                offer.isFba = (false)
                offer.condition = (1)

                productData.addToOfferSet(offer)
            }
        }
    }
}
