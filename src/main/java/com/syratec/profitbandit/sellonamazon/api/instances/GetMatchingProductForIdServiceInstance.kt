/*
 * Looks up catalogue products by a scanned code or query for the user's current country and
 * reports the outcome through a MatchingProductsServicesCallback. The request parameters are
 * assembled, signed, turned into a URL string and then split back into a query map that all three
 * request stages share. The first stage asks for the list form of the result and parses it on an
 * AsyncTask; when that parse finds neither products nor an error, a second stage sends the same
 * parameters through the single-result request and parses that on an AsyncTask too. If the second
 * response is null, a third identical single-result request runs and is handled inline on the main
 * thread. Every outcome ends in either MatchingProductsServicesUtil.handleMatchingProducts or
 * onMatchingProductsServicesError, and the shared disposable field always refers to the stage that
 * is currently in flight.
 */
package com.syratec.profitbandit.sellonamazon.api.instances

import android.os.AsyncTask
import android.util.Log

import com.syratec.profitbandit.sellonamazon.api.interfaces.GetMatchingProductForIdRequest
import com.syratec.profitbandit.sellonamazon.api.interfaces.GetMatchingProductForIdSimpleRequest
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError
import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonErrorResponse
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.matchingProductForId.GetMatchingProductForIdResult
import com.syratec.profitbandit.sellonamazon.util.Constants.AmazonIdType
import com.syratec.profitbandit.sellonamazon.util.Constants.RequestDataListType
import com.syratec.profitbandit.sellonamazon.util.UserUtil
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.Utilities
import com.syratec.profitbandit.sellonamazon.util.instances.MatchingProductsServicesUtil
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.TreeMap

import org.simpleframework.xml.core.Persister

import retrofit2.HttpException

/**
 * Takes apiUtil for the base parameters and URL pieces and signatureUtil for signing and
 * query-string building; the same two instances serve every call to the launch method.
 */
class GetMatchingProductForIdServiceInstance(
    val apiUtil: ApiUtil,
    val signatureUtil: SignatureUtil
) {

    /**
     * Holds the subscription of the latest request stage. The first request sets it, and each
     * retry overwrites it, so disposing it cancels only the stage that is running at that moment.
     */
    var disposable: Disposable? = null

    /**
     * Starts the lookup and returns at once; the result comes back later on the main thread.
     * scanCodeOrSearchQuery, amazonIdType and isFreshScan are handed back unchanged in every
     * callback, and productInstance only reaches handleMatchingProducts. A null
     * scanCodeOrSearchQuery still sends a request, just without any ID parameters.
     */
    fun launchGetMatchingProductForIdService(
        scanCodeOrSearchQuery: String?,
        amazonIdType: AmazonIdType,
        productInstance: ProductsInstance?,
        isFreshScan: Boolean,
        callback: MatchingProductsServicesCallback?
    ) {
        // Results will relate to the current user country ID
        val currentUserCountryId = UserUtil.getCurrentUserCountryId()

        // Used to sign the request
        val merchantId = UserUtil.getUserMerchantId()

        // Base params
        val paramsMapSync =
            apiUtil.generateBaseParamsMap(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                merchantId,
                Utilities.getAccessIdForCountryId(currentUserCountryId),
                Utilities.getMarketplaceIdForCountryId(currentUserCountryId),
                true)

        // Version and Action go into the map before the signature is generated, so the signature
        // covers them. The version here matches the path segment used in the request URLs further
        // down.
        paramsMapSync["Version"] = "2011-10-01"
        paramsMapSync["Action"] = "GetMatchingProductForId"

        // With a null query no ID list is added. The remaining parameters are still signed and
        // sent.
        if (scanCodeOrSearchQuery != null) {
            // The list always has exactly one element, so each call looks up a single code. Util
            // turns that list into ID_LIST parameters, which are merged into the map that gets
            // signed.
            val idList = ArrayList<String>()
            idList.add(scanCodeOrSearchQuery)
            val individualIds =
                Util.generateRequestDataListParamsMap(idList, RequestDataListType.ID_LIST)
            paramsMapSync.putAll(individualIds)
        }

        // Uses the enum constant's toString() as the IdType value. It is set before signing, so it
        // is part of the signed parameters.
        paramsMapSync["IdType"] = amazonIdType.toString()

        // Signature
        val generateSignature =
            signatureUtil.generateRequestSignature(
                Utilities.getEndpointForCountryId(currentUserCountryId),
                Utilities.getSecretKey(currentUserCountryId),
                paramsMapSync,
                apiUtil
            )
        // The signature is computed over the map as it stands, and only then added to it, so it
        // never covers itself. If generation returns null, the request goes out with no Signature
        // parameter.
        if (generateSignature != null) {
            paramsMapSync["Signature"] = generateSignature
        }

        var urlString = apiUtil.generateRequestPrefix(
            Utilities.getEndpointForCountryId(
                currentUserCountryId))

        if (!urlString.endsWith("/")) {
            urlString += "/"
        }

        // Produces "partialUrl?query". The query string is built from a TreeMap copy, so the
        // parameters come out sorted by key; for example, Action, IdType and Version appear in
        // that order. This whole string is later split back into key/value pairs.
        urlString =
            String.format(
                "%s?%s",
                apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMapSync)
                    .let { partialRequestUrl ->
                        if (partialRequestUrl.startsWith("/")) {
                            // Repeats the same generatePartialRequestUrl call and drops its
                            // leading slash, so the formatted string does not start with "/".
                            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMapSync).substring(1)
                        } else {
                            apiUtil.generatePartialRequestUrl(Utilities.getEndpointForCountryId(currentUserCountryId), paramsMapSync)
                        }
                    },
                signatureUtil.paramsMapToQueryString(TreeMap(paramsMapSync))
            )


        // Request
        val requestManager =
            GetMatchingProductForIdRequest.create(Utilities.getLocaleStringFromCountryId(currentUserCountryId))

        // Separate request for single product results
        val requestManagerMatchingProductForId = GetMatchingProductForIdSimpleRequest
            .create(Utilities.getLocaleStringFromCountryId(currentUserCountryId))


        // Split request URL into endpoint and query params
        val urlParams = urlString.split("&")
        // Splits the built URL on "&" and each piece on "=". The first piece carries the path
        // before "?", and the replace strips "Products/2011-10-01?" from that key; this only works
        // when the partial URL is exactly that text. For example,
        // "Products/2011-10-01?AWSAccessKeyId=k&Action=GetMatchingProductForId" yields
        // AWSAccessKeyId=k and Action=GetMatchingProductForId.
        val queryParams = mutableMapOf<String, String>()
        urlParams.forEach {
            // The value is the text between the first and second "=" of a piece. The key is the
            // text before the first "=".
            queryParams[it.split("=")[0].replace("Products/2011-10-01?", "")] =
                it.split("=")[1]
        }

        // Subscribes on the IO scheduler and observes on the main thread. The base URL is rebuilt
        // from the locale string, not taken from urlString, so only queryParams carries the signed
        // parameters. The same URL and map are reused by both retries.
        disposable =
            requestManager.getRequest(
                "https://mws.amazonservices.${Utilities.getLocaleStringFromCountryId(currentUserCountryId)}/Products/2011-10-01",
                queryParams
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Parses the list response off the main thread. The returned map holds at most
                    // one entry: either null to an AmazonError, or a product list to null. A null
                    // result means "nothing usable" and triggers the single-product retry in
                    // onPostExecute.
                    object : AsyncTask<Void, Void, Map<List<Product>?, AmazonError?>?>() {
                        override fun doInBackground(
                            vararg params: Void?
                        ): Map<List<Product>?, AmazonError?>? {
                            // Key = matching products, Value = Amazon error
                            val productsListAmazonErrorPair =
                                hashMapOf<List<Product>?, AmazonError?>()

                            // A null response or a null results list skips straight to the final
                            // return null. Only the first result's error is checked, so errors
                            // carried by later results are not reported.
                            it?.let { getMatchingProductForIdResponse ->
                                getMatchingProductForIdResponse.matchingProductForIdResults
                                    ?.let { matchingProductForIdResults ->
                                        // Handle error
                                        matchingProductForIdResults.firstOrNull()?.amazonError?.let { amazonError ->
                                            productsListAmazonErrorPair[null] = amazonError

                                            // Returns from doInBackground itself, not just from
                                            // the lambda, because let is inline. The error
                                            // therefore short-circuits the product collection
                                            // below.
                                            return productsListAmazonErrorPair
                                        }

                                        // Handle data
                                        ArrayList<Product>().let { productsArray ->
                                            matchingProductForIdResults
                                                .takeIf { it != emptyList<GetMatchingProductForIdResult>() }
                                                ?.forEach { matchingProductForIdResult ->
                                                    matchingProductForIdResult.productsList
                                                        ?.takeIf { products ->
                                                            products != emptyList<Product>()
                                                        }?.let { products ->
                                                            productsArray.addAll(products)
                                                        }
                                                }

                                            // Handle success
                                            productsArray.takeIf { it != emptyList<Product>() }
                                                ?.let {
                                                    // The merged list becomes the key, with no error.
                                                    // For example, two results with 2 and 1 products
                                                    // give a single key holding 3 products.
                                                    productsListAmazonErrorPair[productsArray] =
                                                        null

                                                    return productsListAmazonErrorPair
                                                }
                                        }
                                    }
                            }

                            // Reached when the response is null, the results list is null or
                            // empty, or no result had any products. All of these lead to the
                            // retry.
                            return null
                        }

                        /**
                         * Runs on the main thread with doInBackground's return value. A non-null
                         * map is reported to the client; a null map starts the single-result
                         * request.
                         */
                        override fun onPostExecute(
                            productListAmazonErrorMap: Map<List<Product>?, AmazonError?>?
                        ) {
                            productListAmazonErrorMap?.let {
                                // Reads the map's single entry. If the map were empty, both locals
                                // would stay null and the no-result error branch below would run.
                                val entry = it.entries.iterator()
                                var productsList: List<Product>? = null
                                var amazonError: AmazonError? = null
                                if (entry.hasNext()) {
                                    val productsListAmazonErrorPair = entry.next()
                                    productsList = productsListAmazonErrorPair.key
                                    amazonError = productsListAmazonErrorPair.value
                                }

                                // An error takes precedence and is reported with its code and
                                // message. Products are only handed on when no error is present.
                                amazonError?.let { error ->
                                    callback?.onMatchingProductsServicesError(
                                        error.code,
                                        error.message,
                                        scanCodeOrSearchQuery,
                                        amazonIdType,
                                        isFreshScan
                                    )
                                } ?: run {
                                    // Passes the merged product list, together with the original
                                    // arguments, to MatchingProductsServicesUtil, which is
                                    // responsible for reaching the callback.
                                    productsList?.let { products ->
                                        // Return matching products to client
                                        MatchingProductsServicesUtil.handleMatchingProducts(
                                            scanCodeOrSearchQuery,
                                            products,
                                            productInstance,
                                            isFreshScan,
                                            amazonIdType,
                                            callback
                                        )
                                    } ?: run {
                                        // Reports a failure with null code and message when the
                                        // entry holds neither products nor an error.
                                        callback?.onMatchingProductsServicesError(
                                            null,
                                            null,
                                            scanCodeOrSearchQuery,
                                            amazonIdType,
                                            isFreshScan
                                        )
                                    }
                                }
                            } ?: run {
                                // Single Product Try


                                // Retry with a single product in mind if the request was successful
                                // but no result was found
                                disposable =
                                    requestManagerMatchingProductForId.getRequest(
                                        "https://mws.amazonservices.${Utilities.getLocaleStringFromCountryId(currentUserCountryId)}/Products/2011-10-01",
                                        queryParams
                                    ).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe({ singleproductForIdResponse ->
                                            object : AsyncTask<Void, Void, Map<List<Product>?, AmazonError?>?>() {
                                                // Parses the single-result response off the main
                                                // thread. Unlike the first stage, a non-null
                                                // response that has no result, or has no products,
                                                // yields the entry null to null, which onPostExecute
                                                // reports as a null error. Only a null response
                                                // returns null here, and that triggers the third
                                                // attempt.
                                                override fun doInBackground(
                                                    vararg params: Void?
                                                ): Map<List<Product>?, AmazonError?>? {
                                                    // Key = matching products, Value = Amazon error
                                                    val productsListAmazonErrorPair =
                                                        hashMapOf<List<Product>?, AmazonError?>()

                                                    // The single-result response carries one result
                                                    // object rather than a list, so there is nothing to
                                                    // merge across results.
                                                    singleproductForIdResponse?.let { getMatchingProductForIdSimpleResponse ->
                                                        getMatchingProductForIdSimpleResponse.matchingProductForIdResult
                                                            ?.let { matchingProductForIdResult ->
                                                                // Handle error
                                                                matchingProductForIdResult.amazonError?.let { amazonError ->
                                                                    productsListAmazonErrorPair[null] =
                                                                        amazonError

                                                                    // A non-local return: the error entry is returned
                                                                    // before any products are read.
                                                                    return productsListAmazonErrorPair
                                                                }

                                                                // Handle data
                                                                matchingProductForIdResult.productsList
                                                                    ?.takeIf { products ->
                                                                        products != emptyList<Product>()
                                                                    }?.let { products ->
                                                                        ArrayList<Product>().let { productsArray ->
                                                                            productsArray.addAll(
                                                                                products
                                                                            )

                                                                            // Handle success
                                                                            productsArray.takeIf { it != emptyList<Product>() }
                                                                                ?.let {
                                                                                    // The products are copied into a new list that
                                                                                    // becomes the map key with a null error.
                                                                                    productsListAmazonErrorPair[productsArray] =
                                                                                        null

                                                                                    // Leaves doInBackground, so the "no products" entry
                                                                                    // below is not added.
                                                                                    return productsListAmazonErrorPair
                                                                                }
                                                                        }
                                                                    }
                                                            }

                                                        // No products found
                                                        productsListAmazonErrorPair[null] = null

                                                        // Marks a response that arrived but yielded nothing.
                                                        // The map has one entry, so onPostExecute reports it
                                                        // instead of retrying.
                                                        return productsListAmazonErrorPair
                                                    }
                                                    // Only a null response reaches this line. The null
                                                    // map makes onPostExecute send the third request.
                                                    return null
                                                }

                                                // Mirrors the first stage's onPostExecute on the
                                                // main thread, with the same precedence order: error
                                                // first, then products, then a null error.
                                                override fun onPostExecute(
                                                    productListAmazonErrorMap: Map<List<Product>?, AmazonError?>?
                                                ) {
                                                    productListAmazonErrorMap?.let {
                                                        // The map holds one entry at most. Its key is the
                                                        // product list and its value is the error.
                                                        val entry = it.entries.iterator()
                                                        var productsList: List<Product>? = null
                                                        var amazonError: AmazonError? = null
                                                        if (entry.hasNext()) {
                                                            val productsListAmazonErrorPair =
                                                                entry.next()
                                                            productsList =
                                                                productsListAmazonErrorPair.key
                                                            amazonError =
                                                                productsListAmazonErrorPair.value
                                                        }

                                                        // Reports the error from the single-result response
                                                        // with its code and message.
                                                        amazonError?.let { error ->
                                                            callback?.onMatchingProductsServicesError(
                                                                error.code,
                                                                error.message,
                                                                scanCodeOrSearchQuery,
                                                                amazonIdType,
                                                                isFreshScan
                                                            )
                                                        } ?: run {
                                                            // Hands the non-empty product list on to
                                                            // MatchingProductsServicesUtil.
                                                            productsList?.let { products ->
                                                                // Return matching products to client
                                                                MatchingProductsServicesUtil.handleMatchingProducts(
                                                                    scanCodeOrSearchQuery,
                                                                    products,
                                                                    productInstance,
                                                                    isFreshScan,
                                                                    amazonIdType,
                                                                    callback
                                                                )
                                                            } ?: run {
                                                                // The null-to-null entry from doInBackground lands
                                                                // here and is reported as an error with null code
                                                                // and message.
                                                                callback?.onMatchingProductsServicesError(
                                                                    null,
                                                                    null,
                                                                    scanCodeOrSearchQuery,
                                                                    amazonIdType,
                                                                    isFreshScan
                                                                )
                                                            }
                                                        }
                                                    } ?: run {
                                                        // Repeat the single product request
                                                        disposable =
                                                            requestManagerMatchingProductForId.getRequest(
                                                                "https://mws.amazonservices.${Utilities.getLocaleStringFromCountryId(currentUserCountryId)}/Products/2011-10-01",
                                                                queryParams
                                                            ).subscribeOn(Schedulers.io())
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .subscribe({ thirdResponse ->
                                                                    val thirdResult = thirdResponse?.matchingProductForIdResult
                                                                    // The third attempt is handled directly in the
                                                                    // subscriber on the main thread, with no AsyncTask,
                                                                    // using the same precedence as the earlier stages.
                                                                    val thirdError = thirdResult?.amazonError
                                                                    // An empty product list is turned into null, so it
                                                                    // falls through to the no-result branch.
                                                                    val thirdProducts = thirdResult?.productsList
                                                                        ?.takeIf { products -> products.isNotEmpty() }
                                                                    // An error in the result is reported even if
                                                                    // products are also present.
                                                                    if (thirdError != null) {
                                                                        callback?.onMatchingProductsServicesError(
                                                                            thirdError.code,
                                                                            thirdError.message,
                                                                            scanCodeOrSearchQuery,
                                                                            amazonIdType,
                                                                            isFreshScan
                                                                        )
                                                                    } else if (thirdProducts != null) {
                                                                        // Passes the products from the third response to
                                                                        // MatchingProductsServicesUtil.
                                                                        MatchingProductsServicesUtil.handleMatchingProducts(
                                                                            scanCodeOrSearchQuery,
                                                                            thirdProducts,
                                                                            productInstance,
                                                                            isFreshScan,
                                                                            amazonIdType,
                                                                            callback
                                                                        )
                                                                    } else {
                                                                        // Covers a null response, a missing result, and a
                                                                        // missing or empty product list alike.
                                                                        callback?.onMatchingProductsServicesError(
                                                                            null,
                                                                            null,
                                                                            scanCodeOrSearchQuery,
                                                                            amazonIdType,
                                                                            isFreshScan
                                                                        )
                                                                    }
                                                                }, {
                                                                    // A failure of the third attempt is reported
                                                                    // with null code and message.
                                                                    callback?.onMatchingProductsServicesError(
                                                                        null,
                                                                        null,
                                                                        scanCodeOrSearchQuery,
                                                                        amazonIdType,
                                                                        isFreshScan
                                                                    )
                                                                })
                                                    }
                                                }
                                            }.execute()
                                        }, {
                                            // A failed second request is reported at once with
                                            // null code and message. The third attempt is made
                                            // only for a null parse result, never after a request
                                            // failure.
                                            callback?.onMatchingProductsServicesError(
                                                null,
                                                null,
                                                scanCodeOrSearchQuery,
                                                amazonIdType,
                                                isFreshScan
                                            )
                                        })
                            }
                        }
                    }.execute()
                }, {
                    // Handles a failure of the first request. Both values stay null unless an HTTP
                    // error body parses as an AmazonErrorResponse.
                    var amazonErrorCode: String? = null
                    var amazonErrorMessage: String? = null
                    // Only HTTP status failures carry a body to inspect. Other failures, such as
                    // I/O errors, go straight to the callback with null code and message.
                    if (it is HttpException) {
                        // The Retrofit response or its error body may be absent, in which case
                        // nothing is parsed.
                        val responseBody = it.response()?.errorBody()

                        // string() consumes the body, so the logged text is the only copy and is
                        // the same string that gets parsed.
                        responseBody?.string()?.let { bodyString ->
                            Log.d("[Flow_related]", "[Errors_related] Body string: $bodyString")

                            // Any parse exception becomes null, leaving the code and message null
                            // instead of letting the failure escape.
                            try {
                                // The false argument turns off Simple XML's strict mode, so
                                // elements the model does not declare are ignored.
                                Persister().read(AmazonErrorResponse::class.java, bodyString, false)
                            } catch (e: Exception) {
                                // A null result here skips the assignments below, so the callback
                                // receives null values.
                                null
                            }?.let { amazonErrorResponse ->
                                    // Amazon error returned in the response body
                                    amazonErrorCode = amazonErrorResponse.amazonError?.code
                                    // The message comes from the same parsed error as the code,
                                    // and either may be null if that element is missing.
                                    amazonErrorMessage =
                                        amazonErrorResponse.amazonError?.message
                                }
                        }
                    }

                    // Reports the failure of the first request. It is always called once, whether
                    // or not the body could be parsed.
                    callback?.onMatchingProductsServicesError(
                        amazonErrorCode,
                        amazonErrorMessage,
                        scanCodeOrSearchQuery,
                        amazonIdType,
                        isFreshScan
                    )
                })
    }

}
