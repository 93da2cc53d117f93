/*
 * Checks whether the current seller may list an item by fetching a seller listing page with the
 * WebView's cookies plus cookies saved in preferences, then reading the returned HTML. Control
 * runs checkIfItemIsRestricted → launchRestrictedItemRequest → launchJsoup on an IO coroutine →
 * parseHtml → userShouldLogIn and generateItemRestrictionsMap → doOnDocumentParsed, which reports
 * through the callback. A result that is not restricted triggers one more fetch before it is
 * reported. Page text is first sent to a translation service so that English regular expressions
 * can match it. The shared singleton keeps one isInProgress flag, which drops new checks while one
 * runs and is cleared at the end of doOnDocumentParsed or on the app-updated early exit.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.content.Context
import android.webkit.CookieManager
import com.google.gson.Gson
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil
import com.syratec.profitbandit.sellonamazon.api.services.GoogleTranslateService
import com.syratec.profitbandit.sellonamazon.listeners.RestrictedItemDetectorCallback
import com.syratec.profitbandit.sellonamazon.main.App
import com.syratec.profitbandit.sellonamazon.models.AmazonCookie
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.util.instances.JSoupInstance
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

/**
 * Passed as the first argument to every translate request made by this class.
 */
private const val GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY"

/**
 * The constructor is private, so instances come only through the companion, and callers share one
 * in-progress flag, coroutine scope and condition list.
 */
class RestrictedItemDetector private constructor(context: Context) {

    /**
     * Supplies the class's accessor by handing the private constructor reference to
     * SingletonHolder.
     */
    companion object : SingletonHolder<RestrictedItemDetector, Context>(::RestrictedItemDetector)

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the other fetches and
     * parses launched in IOscope.
     */
    private val job = SupervisorJob()
    private val IOscope = CoroutineScope(Dispatchers.IO + job)

    /**
     * While true, checkIfItemIsRestricted returns at once, so a call made during a running check
     * is dropped rather than queued.
     */
    private var isInProgress: Boolean = false

    /**
     * The ten listing conditions the detector knows about. checkAgainstRestrictedOrNotPatters
     * subtracts the conditions a page offers from this list to find the missing ones, so entries
     * must match the page's option text exactly.
     */
    private val conditionList: ArrayList<String> = ArrayList()

    private var googleTranslateService: GoogleTranslateService? = null
    private var disposable: Disposable? = null


    /**
     * Sets the fixed contents of conditionList. The names are compared by string equality in
     * HashSets, so spelling and the " - " separators matter.
     */
    init {
        conditionList.add("New")
        conditionList.add("Used - Like New")
        conditionList.add("Used - Very Good")
        conditionList.add("Used - Good")
        conditionList.add("Used - Acceptable")
        conditionList.add("Collectible - Like New")
        conditionList.add("Collectible - Very Good")
        conditionList.add("Collectible - Good")
        conditionList.add("Collectible - Acceptable")
        conditionList.add("Refurbished")
    }


    /**
     * Carries one parse result. Login needed is (true, false, null), restricted is (false, true,
     * condition text or null), and not restricted is (false, false, null). A null object instead
     * means the page could not be fetched or read.
     */
    inner class RestrictionObject(
        val isUserShouldLogin: Boolean?,
        val isRestricted: Boolean?,
        val restrictedData: String?
    )


    /**
     * Public entry point. It returns at once, and the result arrives later through the callback.
     * With a null callback the fetches still run, but nothing is reported.
     */
    fun checkIfItemIsRestricted(
        context: Context,
        asin: String,
        bFullRestrictions: Boolean,
        restrictedItemDetectorCallback: RestrictedItemDetectorCallback?
    ) {

        val user = PBUser.getCurrentUser()

        val userActiveCountryId = user?.activeCountryId

        /**
         * A second request while one is running is ignored silently, and its callback is never
         * invoked.
         */
        if (isInProgress) {
            return
        }

        /**
         * Set before the fetch starts so that calls arriving during the network work hit the guard
         * above.
         */
        isInProgress = true
        launchRestrictedItemRequest(
            context,
            asin,
            bFullRestrictions,
            restrictedItemDetectorCallback
        )
    }


    /**
     * Builds both lookup URLs from string resources, using the active locale string and the item
     * identifier as format arguments, then fetches and parses the page and hands the outcome to
     * doOnDocumentParsed with bAlreadyParsedDocument false.
     */
    private fun launchRestrictedItemRequest(
        context: Context, itemIdentifier: String,
        bFullRestrictions: Boolean,
        restrictedItemDetectorCallback: RestrictedItemDetectorCallback?
    ) {

        // When the app-updated preference is true, the flag is cleared and the user is sent to log
        // in without any fetch. A null preference store or value skips this step.
        val appWasUpdated = App.prefs?.getAppWasUpdatedSharedPreferences()
        if (appWasUpdated != null) {
            if (appWasUpdated) {
                isInProgress = false
                App.prefs?.setAppWasUpdatedSharedPreferences(false)
                restrictedItemDetectorCallback?.onUserNeedsToLoginToAmazon()
                return
            }
        }

        val user = PBUser.getCurrentUser()

        // Requires a current user with an active locale string. If either is null, an exception is
        // thrown here.
        val domainCountry: String = user!!.activeLocaleString!!

        val urlString: String = context.getString(
            R.string.restricted_item_lookup_url_old,
            domainCountry,
            itemIdentifier
        )

        val urlStringSimple = context.getString(
            R.string.restricted_item_lookup_url_simple,
            domainCountry,
            itemIdentifier
        )

        var url: URI? = null

        try {
            url = URI(urlString)
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        val sCookieManager: CookieManager = CookieManager.getInstance()
        val cookieStringOld = sCookieManager.getCookie(if (url != null) url.scheme + "://" + url.host else "")

        // The first fetch uses the simple URL. A null document means the fetch failed, and it is
        // retried once with the same URL and cookies.
        launchJsoup(
            urlString = urlStringSimple,
            userActiveLocaleString = domainCountry,
            cookieStringOld = cookieStringOld ?: "",
            completion = { document ->
                if (document == null) {
                    // If this retry also fails, parseHtml completes with null, and
                    // doOnDocumentParsed then starts the second-pass fetch.
                    launchJsoup(urlStringSimple, domainCountry, cookieStringOld ?: "", { docSimple ->
                        parseHtml(docSimple, bFullRestrictions, { restrictionObject ->
                            doOnDocumentParsed(
                                urlStringSimple,
                                domainCountry,
                                cookieStringOld,
                                restrictedItemDetectorCallback,
                                restrictionObject,
                                bFullRestrictions,
                                false
                            )
                        })
                    })
                } else {
                    // Both branches end in doOnDocumentParsed with false, so the result still gets
                    // the second pass if it is not restricted.
                    parseHtml(document, bFullRestrictions, { restrictionObject ->
                        doOnDocumentParsed(
                            urlStringSimple,
                            domainCountry,
                            cookieStringOld,
                            restrictedItemDetectorCallback,
                            restrictionObject,
                            bFullRestrictions,
                            false
                        )
                    })
                }
            })
    }


    /**
     * Runs on IOscope and returns its Job. The completion runs on the IO thread with the parsed
     * document, or with null when an IOException is thrown. Other exception types are not caught
     * here.
     */
    private fun launchJsoup(
        urlString: String, userActiveLocaleString: String?,
        cookieStringOld: String?,
        completion: suspend (document: Document?) -> Unit
    ) = IOscope.launch {

        val c = Calendar.getInstance()

        c.add(Calendar.MONTH, 1)

        val formatter = SimpleDateFormat("EEE, dd-LLL-yyyy HH:mm:ss 'GMT'").apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

        try {
            val cookieManager = CookieManager.getInstance()

            // A cookie stored for this exact URL is preferred over cookieStringOld, which was
            // looked up for the host root of the old URL.
            val cookie: String? = cookieManager.getCookie(urlString)

            // The Host header is built from the locale string, so "com" gives
            // "sellercentral.amazon.com". An identity Accept-Encoding asks for an uncompressed
            // body, and the !! throws if the locale string is null.
            val connection: Connection = Jsoup.connect(ApiUtil.standIn(urlString))
                .header(
                    "Accept",
                    "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8"
                )
                .header("Accept-Encoding", "identity")
                .header(
                    "Accept-Language",
                    "en-US,en;q=0.8,ro;q=0.6,de;q=0.4,ru;q=0.2,it;q=0.2,es;q=0.2"
                )
                .header("Cache-Control", "max-age=0")
                .header("Connection", "close")
                .header("Host", String.format("sellercentral.amazon.%s", userActiveLocaleString!!))
                .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36")
                .referrer("http://www.google.com")

            // At most one Cookie header is set. Callers pass "" rather than null for
            // cookieStringOld, so an empty header is sent when neither lookup found cookies.
            if (cookie != null) {
                connection.header("Cookie", cookie)
            } else if (cookieStringOld != null) {
                connection.header("Cookie", cookieStringOld)
            }

            // Cookies from the JSON saved in preferences are added on top of the header through
            // connection.cookie. Gson returns null for empty input, hence the null check.
            val amazonCookiesJson = App.prefs?.getAmazonCookiesSharedPreferences()
            if (amazonCookiesJson != null) {
                val amazonCookie = Gson().fromJson(
                    amazonCookiesJson,
                    AmazonCookie::class.java
                )

                if (amazonCookie != null) {
                    val cookieMap = amazonCookie.cookieMap
                    if (cookieMap != null) {
                        for (entry in cookieMap.entries) {
                            connection.cookie(entry.key, entry.value)
                        }
                    }
                }
            }

            // ignoreContentType stops Jsoup from rejecting non-HTML responses. HTTP error statuses
            // throw HttpStatusException, a subclass of IOException, so they end up as a null
            // document.
            val response = connection.ignoreContentType(true).execute()

            val document = response.parse()

            completion(document)

        } catch (e: IOException) {
            e.printStackTrace()

            completion(null)
        }
    }


    /**
     * Checks the document for a logged-out page first and only then for restrictions. A null
     * document completes with null at once. Both completions are posted to the main thread, and
     * the login state is written to preferences as a side effect.
     */
    private fun parseHtml(
        document: Document?, bFullRestrictions: Boolean,
        completion: suspend (jsonObject: RestrictionObject?) -> Unit
    ) = IOscope.launch {

        if (document == null) {

            completion(null)
            return@launch
        }

        // The login verdict arrives on the main thread, because userShouldLogIn observes the
        // translation result there.
        userShouldLogIn(document, { shouldLogIn ->

            CoroutineScope(Dispatchers.Main).launch {

                if (shouldLogIn) {

                    // A logged-out page is recorded in preferences before being reported as a
                    // login-needed object.
                    App.prefs?.setUserLoggedInToAmazonSharedPreferences(false)

                    val restrictionObject = RestrictionObject(true, false, null)

                    completion(restrictionObject)
                } else {

                    // Reaching the restriction check means the page looked logged in, and
                    // preferences are updated to say so.
                    App.prefs?.setUserLoggedInToAmazonSharedPreferences(true)

                    generateItemRestrictionsMap(
                            document,
                            bFullRestrictions,
                            { restrictionDataMap ->

                                CoroutineScope(Dispatchers.Main).launch {
                                    // checkAgainstRestrictedOrNotPatters stores one key: true
                                    // with null data or a comma-separated condition list when
                                    // restricted, false when not.
                                    for (key in restrictionDataMap!!.keys) {

                                        val restrictionData = restrictionDataMap[key]

                                        // true means at least one condition is restricted.
                                        // restrictionData is the condition list, or null when the
                                        // full-restrictions phrase check matched.
                                        if (key) {
                                            val restrictionObject =
                                                RestrictionObject(false, true, restrictionData)

                                            completion(restrictionObject)

                                        } else {
                                            completion(RestrictionObject(false, false, null))
                                        }
                                    }

                                }

                            }
                        )

                }
            }

        })


    }


    /**
     * Turns a parse result into exactly one callback, or into a second fetch and parse when the
     * first pass was not restricted. bAlreadyParsedDocument marks that second pass.
     */
    private fun doOnDocumentParsed(
        urlString: String, userActiveLocaleString: String,
        cookieStringOld: String?,
        restrictedItemDetectorCallback: RestrictedItemDetectorCallback?,
        restrictionObject: RestrictionObject?,
        bFullRestrictions: Boolean,
        bAlreadyParsedDocument: Boolean
    ) {

        if (restrictedItemDetectorCallback != null) {

            // A login-needed result wins over every other field.
            if (restrictionObject?.isUserShouldLogin == true) {
                restrictedItemDetectorCallback.onUserNeedsToLoginToAmazon()
            } else {
                val isRestricted = restrictionObject?.isRestricted
                val restrictedData = restrictionObject?.restrictedData

                // Code 1000 goes with a non-empty condition list, and 2000 with a restriction that
                // has no condition text. The 2000 case arises from the full-restrictions path,
                // which stores null data.
                if (isRestricted == true) {
                    // noinspection WrongConstant
                    restrictedItemDetectorCallback.onItemIsRestricted(
                        if (restrictedData != null && restrictedData.isNotEmpty()) 1000 else 2000,
                        restrictedData
                    )
                } else {

                    // The second pass passes true here, so a result that is not restricted
                    // triggers at most one extra fetch and parse before onItemIsNotRestricted.
                    // A page that still could not be fetched or read is taken as a logged-out one.
                    if (bAlreadyParsedDocument && restrictionObject == null) {
                        restrictedItemDetectorCallback.onUserNeedsToLoginToAmazon()
                    } else if (bAlreadyParsedDocument) {
                        restrictedItemDetectorCallback.onItemIsNotRestricted()
                    } else {
                        // The second pass re-fetches the same URL with the same cookies and
                        // re-enters this method with true, so the recursion stops after one extra
                        // round.
                        launchJsoup(
                            urlString,
                            userActiveLocaleString,
                            cookieStringOld ?: "",
                            { document ->
                                parseHtml(
                                    document,
                                    bFullRestrictions,
                                    { restrictionObjectPred ->

                                        doOnDocumentParsed(
                                            urlString, userActiveLocaleString,
                                            cookieStringOld, restrictedItemDetectorCallback,
                                            restrictionObjectPred, bFullRestrictions, true
                                        )

                                    })
                            })
                    }
                }
            }
        }

        // Runs at the end of every call, whichever branch was taken, so the next
        // checkIfItemIsRestricted can start.
        isInProgress = false
    }


    /**
     * If JSoupInstance yields no text, the page is treated as logged out. Otherwise the decision
     * comes from checkAgainstLoggedInOrNotPattern on translated or original text, and the
     * completion runs on the main thread.
     */
    private fun userShouldLogIn(document: Document, completion: (userShouldLogIn: Boolean) -> Unit) {

        val bodyContentPlainText = JSoupInstance.stripJavascriptFomDocument(document)

        if (bodyContentPlainText == null) {
            completion(true)
            return
        }

        // The page text is translated to English so the English patterns can be matched;
        // the untranslated text is used whenever no translation is available.
        googleTranslateService = GoogleTranslateService.create()
        // Each call replaces the shared service and disposable fields. A failed request falls back
        // to the untranslated text, just as a response without text does.
        disposable = googleTranslateService!!.translate(
                GOOGLE_API_KEY,
                bodyContentPlainText,
                "en"
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { googleTranslateResponse ->

                    if (googleTranslateResponse != null &&
                        googleTranslateResponse.data != null &&
                        googleTranslateResponse.data!!.translations != null &&
                        googleTranslateResponse.data!!.translations!!.isNotEmpty()
                    ) {

                        // Only the first translation in the response is used.
                        val translatedText =
                            googleTranslateResponse.data!!.translations!![0].translatedText

                        if (translatedText != null) {
                            completion(checkAgainstLoggedInOrNotPattern(translatedText))
                        } else {
                            completion(checkAgainstLoggedInOrNotPattern(bodyContentPlainText))
                        }

                    } else {
                        completion(checkAgainstLoggedInOrNotPattern(bodyContentPlainText))
                    }

                },
                {
                    completion(checkAgainstLoggedInOrNotPattern(bodyContentPlainText))
                })

    }


    /**
     * Uses the same translate-then-match flow as userShouldLogIn, but completes with the
     * restriction map from checkAgainstRestrictedOrNotPatters. It completes with null when
     * JSoupInstance yields no text.
     */
    private fun generateItemRestrictionsMap(
        document: Document,
        bFullRestrictions: Boolean,
        completion: (restrictionDataHashMap: HashMap<Boolean, String?>?) -> Unit
    ) {

        val stripHtml = JSoupInstance.stripJavascriptFomDocument(document)

        if (stripHtml == null) {
            completion(null)
            return
        }

        googleTranslateService = GoogleTranslateService.create()
        disposable = googleTranslateService!!.translate(
                GOOGLE_API_KEY,
                stripHtml,
                "en"
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { googleTranslateResponse ->

                    if (googleTranslateResponse != null &&
                        googleTranslateResponse.data != null &&
                        googleTranslateResponse.data!!.translations != null &&
                        googleTranslateResponse.data!!.translations!!.isNotEmpty()
                    ) {

                        val translatedText =
                            googleTranslateResponse.data!!.translations!![0].translatedText

                        if (translatedText != null) {
                            completion(checkAgainstRestrictedOrNotPatters(document, translatedText, bFullRestrictions))
                        } else {
                            completion(checkAgainstRestrictedOrNotPatters(document, stripHtml, bFullRestrictions))
                        }

                    } else {
                        completion(checkAgainstRestrictedOrNotPatters(document, stripHtml, bFullRestrictions))
                    }

                },
                {
                    completion(checkAgainstRestrictedOrNotPatters(document, stripHtml, bFullRestrictions))
                })
    }


    /**
     * Returns true only when a sign-in marker is found and no sign-out marker is. Text containing
     * both "Sign in" and "Sign out" gives false, so a logged-in page with a sign-in link elsewhere
     * is not mistaken for logged out.
     */
    private fun checkAgainstLoggedInOrNotPattern(bodyContentPlainText: String): Boolean {

        val pattern = Pattern.compile(
            "(<body onload=\"submitMe\\(\\);\">\\s*<div id=\"please-wait-content\">|At this time, only registered sellers who are logged in to their Amazon account can list an item for sale" +
                    "|signInSubmit|sign-in|Sign in|sign in|Enter your email address or mobile phone number|Login)", Pattern.CASE_INSENSITIVE
        )

        val signedOutMatcher = pattern.matcher(bodyContentPlainText)

        val signedInPattern = Pattern.compile("Sign Out|sign out|Sign out|signout|logout", Pattern.CASE_INSENSITIVE)

        val signedInMatcher = signedInPattern.matcher(bodyContentPlainText)

        val signedOutPresent = signedOutMatcher.find()
        val signedInPresent = signedInMatcher.find()

        return signedOutPresent && !signedInPresent
    }


    /**
     * Builds a one-entry map from the key "is restricted" to the restricted condition text. The
     * result combines the restriction phrases, the fee phrases, the page's condition options and
     * its list items.
     */
    private fun checkAgainstRestrictedOrNotPatters(
        document: Document?,
        bodyContentPlainText: String,
        bFullRestrictions: Boolean
    ): HashMap<Boolean, String?>? {


        if (document == null) {
            return null
        }

        // Any of these phrases, or "accessdenied", counts as a restriction message. Matching
        // ignores case.
        val pattern = Pattern.compile(
            "(Sorry, the ability to create a listing for this item is restricted.|Sorry, this product is ineligible for Amazon Marketplace selling at this time." +
                    "|You need approval to list|You are not approved to list in this product category|you cannot list this ASIN" +
                    "|You cannot list the product|You are not approved to list this product)" +
                    "|accessdenied", Pattern.CASE_INSENSITIVE
        )

        // These phrases, or an element whose id contains "calculatefees", mean the listing form is
        // shown. They cancel a restriction-phrase match below.
        val patternFees = Pattern.compile("(I want to ship this item myself|I want Amazon to ship and provide customer service|Calculate fees)", Pattern.CASE_INSENSITIVE)
        val feeMatcher = patternFees.matcher(bodyContentPlainText)

        val conditionList: ArrayList<String>?
        val conditionListElements: Elements? = document.getElementsByAttributeValue("name", "condition_type")

        if (conditionListElements != null) {

            conditionList = ArrayList()
            for (conditionListItem in conditionListElements) {
                val children = conditionListItem.children()
                if (children != null) {
                    for (conditionListChild in children) {
                        val conditionTitle = conditionListChild.text()
                        conditionList.add(conditionTitle)
                    }
                }
            }
        } else {
            conditionList = null
        }

        val calculateFeesElements: Elements? = document.getElementsByAttributeValueContaining("id", "calculatefees")
        val bFoundCalculateFees = (calculateFeesElements != null && calculateFeesElements.size > 0)

        var conditionListFinal: HashSet<String>? = null

        // Conditions known to the app but not offered by the page
        if (conditionList != null && conditionList != emptyList<String>()) {
            // If the page offers only "New" and "Used - Good", the other eight known conditions
            // remain as missing.
            conditionListFinal = HashSet(this.conditionList)
            val conditionListActualSet = HashSet(conditionList)
            conditionListFinal.removeAll(conditionListActualSet)
        }

        // The first pass only checks whether any list item says a condition or brand cannot be
        // listed. Only then does the second pass collect words from every item.
        var ineligibleItemListElements: Elements? = document.getElementsByClass("a-list-item")

        var currentElement: Element?

        var bRestrictTxt = ""
        var bFoundNotRestrict = false

        if (ineligibleItemListElements != null) {
            for (ineligibleItemListItem in ineligibleItemListElements) {

                currentElement = ineligibleItemListItem

                if (currentElement.text().lowercase(Locale.getDefault()).contains("you cannot list the product in this condition") ||
                    currentElement.text().lowercase(Locale.getDefault()).contains("you are not approved to list this brand")) {
                    bFoundNotRestrict = true
                }
            }

            if (bFoundNotRestrict) {
                // One item can add several words, and repeated items add repeats. "Used - Like
                // New" contains both "new" and "used", so it alone yields "New, Used".
                for (ineligibleItemListItem in ineligibleItemListElements) {

                    currentElement = ineligibleItemListItem

                    if (currentElement.text().lowercase(Locale.getDefault()).contains("new")) {
                        bRestrictTxt += if (bRestrictTxt.isEmpty()) "New" else ", New"
                    }
                    if (currentElement.text().lowercase(Locale.getDefault()).contains("used")) {
                        bRestrictTxt += if (bRestrictTxt.isEmpty()) "Used" else ", Used"
                    }
                    if (currentElement.text().lowercase(Locale.getDefault()).contains("collectible")) {
                        bRestrictTxt += if (bRestrictTxt.isEmpty()) "Collectible" else ", Collectible"
                    }
                }
            }
        }

        val matcher: Matcher = pattern.matcher(bodyContentPlainText)

        val matchFound = matcher.find()
        val matchFeeFound = feeMatcher.find()


        // A restriction phrase counts only when neither a fee phrase nor a calculatefees element
        // is present.
        val bRestrictedExtra = matchFound && !matchFeeFound && !bFoundCalculateFees


        val restrictionDataHashMap: HashMap<Boolean, String?> = HashMap()

        // With full restrictions and a phrase match, true maps to null, which later gives code
        // 2000. Without full restrictions, bRestrictedExtra is ignored and only the condition
        // analysis below decides.
        if (bFullRestrictions && bRestrictedExtra) {

            restrictionDataHashMap[bRestrictedExtra] = null

        } else {

            if (conditionListFinal != null && conditionListFinal != emptySet<String>()) {

                // All four Used grades missing collapse to "Used". This is appended to any text
                // gathered from the list items, as the Collectible branch below also appends.
                if (conditionListFinal.contains("Used - Like New") && conditionListFinal.contains("Used - Very Good") &&
                    conditionListFinal.contains("Used - Good") && conditionListFinal.contains("Used - Acceptable")
                ) {

                    conditionListFinal.remove("Used - Like New")
                    conditionListFinal.remove("Used - Very Good")
                    conditionListFinal.remove("Used - Good")
                    conditionListFinal.remove("Used - Acceptable")

                    bRestrictTxt += if (bRestrictTxt.isEmpty()) "Used" else ", Used"
                }
                if (conditionListFinal.contains("Collectible - Like New") && conditionListFinal.contains(
                        "Collectible - Very Good"
                    ) &&
                    conditionListFinal.contains("Collectible - Good") && conditionListFinal.contains(
                        "Collectible - Acceptable"
                    )
                ) {

                    bRestrictTxt += if (bRestrictTxt.isEmpty()) "Collectible" else ", Collectible"

                    conditionListFinal.remove("Collectible - Like New")
                    conditionListFinal.remove("Collectible - Very Good")
                    conditionListFinal.remove("Collectible - Good")
                    conditionListFinal.remove("Collectible - Acceptable")
                }

                // Leftover individual conditions are appended in HashSet iteration order. For
                // example, if "New" and "Used - Good" are offered, the text becomes "Collectible"
                // followed by the three other Used grades and "Refurbished" in no fixed order.
                if (conditionListFinal != emptySet<String>()) {
                    for (restrictedItem in conditionListFinal) {

                        bRestrictTxt += String.format(
                            if (bRestrictTxt.isNotEmpty()) ", %s" else "%s",
                            restrictedItem
                        )

                    }

                }

            }

            // HACK: conditions missing from the page's display labels count as restricted
            if (!bodyContentPlainText.contains("\"displayLabel\":\"New", true)) {
                bRestrictTxt += if (bRestrictTxt.isNotEmpty()) ", New" else "New"
            }
            // Only Used is skipped when it is already in the text as a whole entry, checked by
            // splitting on ", ". The label checks ignore case.
            if (!bodyContentPlainText.contains("\"displayLabel\":\"Used", true) &&
                !bRestrictTxt.split(", ").contains("Used")) {
                bRestrictTxt += if (bRestrictTxt.isNotEmpty()) ", Used" else "Used"
            }
            if (!bodyContentPlainText.contains("\"displayLabel\":\"Collectible", true)) {
                bRestrictTxt += if (bRestrictTxt.isNotEmpty()) ", Collectible" else "Collectible"
            }

            // Stored under true when some condition is restricted, otherwise under false.
            restrictionDataHashMap[bRestrictTxt.isNotEmpty()] = bRestrictTxt
        }

        // Every path past the null-document check returns a map with exactly one entry.
        return restrictionDataHashMap
    }
}
