/*
 * Shows a web page named in the intent extras inside a WebView, and handles each finished page in
 * one of two ways. When opened from the restricted item detector, it reads the page's cookies,
 * merges them into a JSON map kept in shared preferences and hides the progress bar. Otherwise it
 * fetches the page again with Jsoup using the WebView's cookies and scans the text for a
 * seller-account problem banner. On the first hit, it loads the US url in the same WebView.
 * onCreate sets up the WebView client before loadData starts loading, and onDestroy cancels
 * pending coroutines before destroying the view.
 */
package com.syratec.profitbandit.sellonamazon.main

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity.ViewVisibility.ViewGone
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity.ViewVisibility.ViewVisible
import com.syratec.profitbandit.sellonamazon.util.instances.JSoupInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Connection
import java.lang.reflect.Type
import java.util.Locale

class WebViewActivityKt : BasePbActivity() {

    /**
     * Page loaded first by loadData. Null or empty leaves the WebView blank.
     */
    var url: String? = null
    /**
     * Second page, loaded only after the banner is found on a page. When null, no second page is
     * loaded.
     */
    var usUrl: String? = null
    /**
     * Picks the branch in onPageFinished: cookie capture when true, Jsoup banner check when false.
     */
    var isFromRestrictedItemDetector = false
    var isSellItUs = false
    private val mainScope = MainScope()
    /**
     * Set once the US url has been loaded, so later banner hits only hide the progress bar.
     */
    private var usUrlLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Read before initWebView because the user-agent override there depends on it. The second
        // read from the bundle below comes after the settings are applied, so it cannot change the
        // user agent.
        isSellItUs = intent.extras?.getBoolean("extra_is_sell_it_us", false) ?: false
        initWebView()

        // From Lollipop on, third-party cookies are allowed for this WebView. On older versions
        // only the global cookie switch is turned on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) CookieManager.getInstance()
            .setAcceptThirdPartyCookies(findViewById(R.id.web_view), true)
        else CookieManager.getInstance().setAcceptCookie(true)

        //Get data from bundle passed on intent
        intent.extras?.let { bundle ->
            usUrl = bundle.getString("extra_us_url")
            url = bundle.getString("extra_url")
            isFromRestrictedItemDetector =
                bundle.getBoolean("extra_from_restricted_item_detector", false)
            isSellItUs = bundle.getBoolean("extra_is_sell_it_us", false)
            // Runs after initWebView, so the client is in place before the first page starts.
            loadData()
        }
    }

    override fun handleBarcodeFromCameraX(barcode: String?) {
        // not used
    }

    fun loadData() {
        // The page loads only when isActivityActive() returns true and url is non-empty.
        if (isActivityActive())
            url?.let {
                if (it.isNotEmpty()) findViewById<WebView>(R.id.web_view)?.loadUrl(it)
            }
    }

    fun initWebView() {
        // If the layout has no web_view, none of the settings or callbacks below are set.
        if (findViewById<WebView>(R.id.web_view) != null) {

            applyWebViewDefaultSettings(findViewById(R.id.web_view))

            // Set after applyWebViewDefaultSettings, so DOM storage and JavaScript are on whatever
            // those defaults were.
            findViewById<WebView>(R.id.web_view)?.settings?.domStorageEnabled = true

            findViewById<WebView>(R.id.web_view)?.settings?.javaScriptEnabled = true

            // Except in the sell-it-us flow, a fixed desktop Firefox user agent replaces the
            // default one.
            if (!isSellItUs) findViewById<WebView>(R.id.web_view)?.settings?.userAgentString =
                "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"

            findViewById<WebView>(R.id.web_view)!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView,
                    url: String
                ) {
                    super.onPageFinished(view, url)

                    // Cookies come from the cookie store for the finished url. When there are
                    // none, the capture branch saves nothing but still hides the progress bar.
                    val urlCookies = CookieManager.getInstance().getCookie(url)

                    if (isFromRestrictedItemDetector) {
                        //If restricted items cookies found save them on sharedPreferences
                        urlCookies?.let {
                            // The cookie header looks like "a=1; b=2". Splitting on ";" gives
                            // "a=1" and " b=2", so each key is trimmed of its leading
                            // space.
                            val splitCookies = urlCookies.split(";")
                            // String.split always returns at least one piece, so a map is built
                            // whenever cookies exist. The map may still be empty if no piece has
                            // "=".
                            val map: HashMap<String, String>? = if (splitCookies.isNotEmpty()) {
                                val tempMap: HashMap<String, String>? = hashMapOf()
                                for (splitCookie in splitCookies) {
                                    val splitCookieValue = splitCookie.split("=", limit = 2)
                                    // Pieces without "=" are dropped. For "k=x=y" the value is
                                    // "x=y", because the split cuts only at the first "=".
                                    if (splitCookieValue.size > 1) {
                                        tempMap?.put(splitCookieValue[0].trim(), splitCookieValue[1])
                                    }
                                }
                                tempMap
                            } else null
                            if (map != null) {
                                // When nothing is stored yet, or Gson yields null, no merge
                                // happens and only the cookies just read are saved.
                                App.prefs?.getRestrictedItemsCookiesSharedPreferences()?.let { jsonMap ->
                                    val hashMapType: Type = object :
                                        TypeToken<Map<String, String>>() {}.type
                                    val sharedPreferencesMap =
                                        Gson().fromJson<Map<String, String>>(jsonMap, hashMapType)
                                    // Stored cookies are added only for keys not just read, so on a
                                    // matching key the value just read wins over the stored one.
                                    if (sharedPreferencesMap != null) for ((key, value) in sharedPreferencesMap) if (!map.containsKey(key)) map[key] = value
                                }
                                // Example: stored {"a":"1","c":"3"} and cookies "a=9; b=2" give
                                // {"a":"9","b":"2","c":"3"}, which replaces the stored JSON.
                                val jsonObject = JSONObject(map as Map<*, *>)
                                App.prefs?.setRestrictedItemsCookiesSharedPreferences(
                                    jsonObject.toString())
                            }
                        }
                        setViewVisibility(
                            findViewById<ProgressBar>(R.id.progress_bar),
                            ViewGone
                        )
                    } else {
                        // Clears the WebView cache, including disk files, each time a page
                        // finishes outside the detector flow.
                        view.clearCache(true)
                        // mainScope runs on the main thread, so the view calls in the coroutine
                        // are made there. Jobs still pending are cancelled in onDestroy.
                        mainScope.launch {
                            getJsoupDocumentAndParseData(url, urlCookies, view)
                        }
                    }
                }

                override fun onPageStarted(
                    view: WebView,
                    url: String,
                    favicon: Bitmap?
                ) {
                    super.onPageStarted(view, url, favicon)
                    // Shown on every page start, including the US url load, and hidden by the
                    // finish or error paths.
                    setViewVisibility(
                        findViewById<ProgressBar>(R.id.progress_bar),
                        ViewVisible
                    )
                }

                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // Hides the progress bar so it does not stay visible after a failed load.
                    setViewVisibility(
                        findViewById<ProgressBar>(R.id.progress_bar),
                        ViewGone
                    )
                }
            }
        }
    }

    suspend fun getJsoupDocumentAndParseData(
        url: String?,
        cookies: String?,
        view: WebView
    ) {
        val connectionResponse = JSoupInstance.launchJsoup(url, cookies)
        connectionResponse?.let {
            // Loads usUrl only when the banner was found, usUrl has not been loaded yet and usUrl
            // is non-null. In that case the progress bar stays visible for the new page. Any other
            // outcome hides it.
            if (parseJsoupConnectionResponse(it) && !usUrlLoaded && usUrl != null) {
                // usUrl is loaded once. That fires onPageFinished again, so the same Jsoup banner
                // check also runs on that page.
                usUrlLoaded = true
                usUrl?.let { usUrl -> view.loadUrl(usUrl) }
            } else {
                setViewVisibility(
                    findViewById<ProgressBar>(R.id.progress_bar),
                    ViewGone
                )
            }
        }
        // A null response skips the block above, so the progress bar is hidden here instead.
        if (connectionResponse == null) setViewVisibility(
            findViewById<ProgressBar>(R.id.progress_bar),
            ViewGone
        )
    }

    suspend fun parseJsoupConnectionResponse(responseData: Connection.Response): Boolean {
        // Parsing runs on the IO dispatcher, and the Boolean is returned to the calling
        // main-thread coroutine.
        return withContext(Dispatchers.IO) {
            val parsedDocument = responseData.parse()
            var hasProblemWithYourSellerAccountBanner = false
            parsedDocument?.let {
                val docAsString = JSoupInstance.stripJavascriptFomDocument(it)
                // Both sides are lowercase, so the phrase matches whatever its case on the page. A
                // null document or string leaves the result false.
                if (docAsString?.lowercase(Locale.getDefault())?.contains("problem with your seller account") == true)
                    hasProblemWithYourSellerAccountBanner = true
            }
            hasProblemWithYourSellerAccountBanner
        }
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on to the WebView along with the activity.
        findViewById<WebView>(R.id.web_view)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        //Change action bar as needed
        actionBarInstance.showBackButton()
        actionBarInstance.showTitle()
        actionBarInstance.showHideMenuButton(false)
        actionBarInstance.showHideMicrophoneButton(false)
        actionBarInstance.setTitle("")
        findViewById<WebView>(R.id.web_view)?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled before the WebView is destroyed, so a pending banner check cannot call loadUrl
        // or change the progress bar afterwards.
        mainScope.cancel()
        findViewById<WebView>(R.id.web_view)?.clearCache(true)
        findViewById<WebView>(R.id.web_view)?.destroy()
    }
}
