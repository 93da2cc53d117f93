/*
 * Serves as the abstract base for the app's activities, bundling the flows they share: a delayed
 * five-star review prompt, CameraX barcode scanning, Keepa sales-rank charting, restricted-item
 * checks, NP history saving, RevenueCat calls and dialog wrappers. The four injected fields are
 * assigned directly by the members-injection adapter and must be set before any of these flows
 * run. In the review flow, displayAppReviewDialogIfApplicable waits for more than five days since
 * the stored first-open time and a subscribed customer, then posts displayAppReviewDialog three
 * minutes later. Scanning starts the CameraX screen through resultLauncher and hands the result to
 * the subclass's handleBarcodeFromCameraX. Restriction results are stored in restrictionsInstance
 * before an "intent_restrictions_done" local broadcast.
 */
package com.syratec.profitbandit.sellonamazon.main

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.parse.ParseException
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.extensions.displaySpeechRecognizer
import com.syratec.profitbandit.sellonamazon.extensions.vibratePhoneOnceLong
import com.syratec.profitbandit.sellonamazon.extensions.vibratePhoneOnceShort
import com.syratec.profitbandit.sellonamazon.extensions.vibratePhoneThreeTimes
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment
import com.syratec.profitbandit.sellonamazon.listeners.CustomerInfoCallback
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener
import com.syratec.profitbandit.sellonamazon.listeners.RestrictedItemDetectorCallback
import com.syratec.profitbandit.sellonamazon.models.AmazonCookie
import com.syratec.profitbandit.sellonamazon.models.NPHistoryEntity
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil
import com.syratec.profitbandit.sellonamazon.util.KeepaUtils
import com.syratec.profitbandit.sellonamazon.util.RestrictedItemDetector
import com.syratec.profitbandit.sellonamazon.util.Util
import com.syratec.profitbandit.sellonamazon.util.generateCookieMapFromCookieString
import com.syratec.profitbandit.sellonamazon.util.generateNPHistoryItemUuid
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance
import com.syratec.profitbandit.sellonamazon.views.AppReviewDialog
import com.syratec.profitbandit.sellonamazon.vision.CameraXLivePreviewActivity
import com.syratec.profitbandit.sellonamazon.charts.CustomValueFormatter
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.email
import org.jetbrains.anko.uiThread

/**
 * Subclasses must implement handleBarcodeFromCameraX. Reading any lateinit field before injection
 * or before onCreate throws UninitializedPropertyAccessException.
 */
abstract class BaseKtActivity : BaseInjectorActivity() {

    /**
     * Chooses between VISIBLE and GONE in setViewVisibility; there is no INVISIBLE option.
     */
    enum class ViewVisibility { ViewVisible, ViewGone }

    /**
     * The adapter writes these four as plain fields; Kotlin exposes a lateinit backing field with
     * the setter's public visibility, which makes that possible.
     */
    @Inject lateinit var firstAppOpenPrefsUtil: FirstAppOpenPrefsUtil
    @Inject lateinit var userReviewedTheAppPrefsUtil: UserReviewedTheAppPrefsUtil
    @Inject lateinit var restrictionsInstance: RestrictionsInstance
    @Inject lateinit var productsInstance: ProductsInstance


    @JvmField
    var isUserRequiredToLoginForRestrictedItemDetector = false
    @JvmField
    var isFlippedToWebViewScreen = false

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Set to true by every outcome of checkIfItemIsRestricted and never reset in this class.
     */
    @JvmField
    var isFullRestrictionCallDone: Boolean = false

    /**
     * Records whether the layout listener in setListenerToRootView last judged the soft keyboard
     * open, so that first_launch_wrapper is hidden only on a closed-to-open change.
     */
    @JvmField
    var isOpened = false

    /**
     * Created on first need in displayAppReviewDialogIfApplicable and kept, so that onDestroy can
     * cancel the pending review post.
     */
    private var reviewDialogHandler: Handler? = null

    /**
     * Because this is a SupervisorJob, a failing coroutine launched in uiScope does not cancel the
     * other coroutines in the scope. uiScope runs its work on the main thread.
     */
    @JvmField
    val job: CompletableJob = SupervisorJob()
    @JvmField
    val uiScope = CoroutineScope(Dispatchers.Main + job)


    companion object {
        // Lives in the companion, so it is shared by every activity instance. It is checked when
        // the delayed review runnable fires, not when the runnable is posted.
        @JvmField
        var isScannerActive = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before firebaseAnalytics() is called; the lateinit field is empty until then.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        // A null token removes every pending callback on this handler, including the 180000 ms
        // review runnable.
        reviewDialogHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun displayUpsellActivity(isUserPro: Boolean) {
        val intent = Intent(this, UpsellActivity::class.java)
        intent.putExtra("extra_is_user_pro", isUserPro)
        startActivity(intent)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity is started. The callback fires only for RESULT_OK. The barcode passed on is
     * null when the result has no data or no "barcode_value" extra.
     */
    @JvmField
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val data: Intent? = result.data
            handleBarcodeFromCameraX(data?.getStringExtra("barcode_value"))
        }
    }

    /**
     * The scanned value comes back through the resultLauncher callback, not from this method.
     */
    fun launchCameraXForBarcodeScanning() {
        val intent = Intent(this, CameraXLivePreviewActivity::class.java)
        resultLauncher.launch(intent)
    }

    /* Displays dialog with 5 stars for review. Star 4 and star 5 will launch user to the market to review.
    * Star 1, Star 2, and Star 3 will launch user an email with the title "Profit Bandit Review".
    * */
    fun displayAppReviewDialog() {
        // Skips the dialog if the activity is finishing or destroyed, for example when the
        // three-minute delayed call fires after the user has left.
        if (!isFinishing && !isDestroyed) {
            // The lazy delegate builds the dialog on the first .value access and returns that same
            // instance afterwards, so every listener below acts on one dialog. The dialog is
            // attached to the first child of the content view. If the content view has no child,
            // value is null and each ?. setup step is skipped.
            val appReviewDialogDelegate = lazy {
                val viewGroup = this@BaseKtActivity.findViewById<View>(android.R.id.content) as? ViewGroup
                viewGroup?.getChildAt(0)?.let {
                    AppReviewDialog(AnkoContext.Companion.create(this@BaseKtActivity, it))
                }
            }
            appReviewDialogDelegate.value?.image1?.setOnClickListener {
                // Tapping star N toggles its own flag. When on, it fills stars 1 to N; either way
                // it clears the images and flags of the stars above N.
                appReviewDialogDelegate.value!!.star1On = !appReviewDialogDelegate.value!!.star1On
                // Example: with star 3 on, tapping star 1 turns star1On on, clears the flags for
                // stars 2 to 5, checks image 1 and unchecks images 2 to 5.
                appReviewDialogDelegate.value!!.apply { star2On = false; star3On = false; star4On = false; star5On = false }
                if (appReviewDialogDelegate.value!!.star1On) {
                    (it as ImageView).setImageResource(R.drawable.star_icon_checked)
                } else {
                    (it as ImageView).setImageResource(R.drawable.star_icon)
                }

                appReviewDialogDelegate.value!!.image2.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image3.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image4.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image5.setImageResource(R.drawable.star_icon)
            }
            // Example: tapping star 2 while it is off sets star2On, checks images 1 and 2, and
            // clears stars 3 to 5. star1On itself is left as it was; only its image changes.
            appReviewDialogDelegate.value?.image2?.setOnClickListener {
                appReviewDialogDelegate.value!!.star2On = !appReviewDialogDelegate.value!!.star2On
                appReviewDialogDelegate.value!!.apply { star3On = false; star4On = false; star5On = false }
                if (appReviewDialogDelegate.value!!.star2On) {
                    (it as ImageView).setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image1.setImageResource(R.drawable.star_icon_checked)
                } else {
                    (it as ImageView).setImageResource(R.drawable.star_icon)
                }

                appReviewDialogDelegate.value!!.image3.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image4.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image5.setImageResource(R.drawable.star_icon)
            }
            appReviewDialogDelegate.value?.image3?.setOnClickListener {
                appReviewDialogDelegate.value!!.star3On = !appReviewDialogDelegate.value!!.star3On
                appReviewDialogDelegate.value!!.apply { star4On = false; star5On = false }
                if (appReviewDialogDelegate.value!!.star3On) {
                    (it as ImageView).setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image1.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image2.setImageResource(R.drawable.star_icon_checked)
                } else {
                    (it as ImageView).setImageResource(R.drawable.star_icon)
                }

                appReviewDialogDelegate.value!!.image4.setImageResource(R.drawable.star_icon)
                appReviewDialogDelegate.value!!.image5.setImageResource(R.drawable.star_icon)
            }
            // Turning star 4 on sets star4On, one of the two flags that route the OK button to the
            // market.
            appReviewDialogDelegate.value?.image4?.setOnClickListener {
                appReviewDialogDelegate.value!!.star4On = !appReviewDialogDelegate.value!!.star4On
                appReviewDialogDelegate.value!!.star5On = false
                if (appReviewDialogDelegate.value!!.star4On) {
                    (it as ImageView).setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image1.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image2.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image3.setImageResource(R.drawable.star_icon_checked)
                } else {
                    (it as ImageView).setImageResource(R.drawable.star_icon)
                }

                appReviewDialogDelegate.value!!.image5.setImageResource(R.drawable.star_icon)
            }
            // Star 5 has no stars above it, so nothing is cleared. Turning it off unchecks only
            // image 5, and images 1 to 4 stay checked.
            appReviewDialogDelegate.value?.image5?.setOnClickListener {
                appReviewDialogDelegate.value!!.star5On = !appReviewDialogDelegate.value!!.star5On
                if (appReviewDialogDelegate.value!!.star5On) {
                    (it as ImageView).setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image1.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image2.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image3.setImageResource(R.drawable.star_icon_checked)
                    appReviewDialogDelegate.value!!.image4.setImageResource(R.drawable.star_icon_checked)
                } else {
                    (it as ImageView).setImageResource(R.drawable.star_icon)
                }
            }

            /* 'No thanks' btn. Dismiss dialog and set time in milliseconds to delay showing the dialog. */
            appReviewDialogDelegate.value?.cancelButton?.setOnClickListener {
                appReviewDialogDelegate.value!!.dialog.dismiss()
                // Writes the current time as the first-open time, which restarts the
                // more-than-five-day wait in displayAppReviewDialogIfApplicable.
                firstAppOpenPrefsUtil.firstAppOpenPrefs = System.currentTimeMillis()
                Util.hideKeyboard(this@BaseKtActivity)
            }

            // Open market for 4 or 5 stars or email for less than 4 stars
            appReviewDialogDelegate.value?.okButton?.setOnClickListener {
                appReviewDialogDelegate.value!!.dialog.dismiss()
                // Save we already reviewed the app (true).
                userReviewedTheAppPrefsUtil.setUserReviewedTheAppPrefs(true)
                // Only star4On or star5On picks the market. Example: star 3 on with 4 and 5 off
                // sends the email; star 5 on goes to the market.
                if (appReviewDialogDelegate.value!!.star4On || appReviewDialogDelegate.value!!.star5On) {
                    launchMarket()
                } else {
                    email("feedback@app-support.example", "Profit Bandit Review")
                }
            }
        }
    }

    fun launchMarket() {
        val uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles the market scheme; the user sees a toast
            // instead of a crash.
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Decides whether to queue the review dialog, based on the stored first-open time and the
     * user's subscription.
     */
    open fun displayAppReviewDialogIfApplicable() {
        val current = Calendar.getInstance()
        val firstAppOpenDate = Calendar.getInstance()
        // A stored value of zero or less leaves firstAppOpenDate at the current time, so the
        // difference is about 0 days and nothing is shown.
        if(firstAppOpenPrefsUtil.firstAppOpenPrefs > 0) {
            firstAppOpenDate.timeInMillis = firstAppOpenPrefsUtil.firstAppOpenPrefs
        }
        val difference: Long = current.getTimeInMillis() - firstAppOpenDate.timeInMillis
        // toDays truncates. Example: 5 days and 23 hours gives 5, which fails the > 5 test; 6 days
        // gives 6 and passes.
        val days = TimeUnit.MILLISECONDS.toDays(difference)
        // After 5 days this method will let app user review the App.
        if (days > 5) {
            if(!isFinishing) {
                // Only display Review me dialog once a user is subscribed It can annoy your users if you ask for reviews too much.
                PBUser.getCurrentUser()?.retrieveCustomerInfo(Gson(), false,
                    object : CustomerInfoCallback {
                        override fun onCustomerInfoDone(customer: Customer?, isPro: Boolean) {
                            customer?.let {
                                // A null customer, a non-customer or an unsubscribed customer gets
                                // no dialog.
                                if (customer.isCustomer && customer.isSubscribed) {
                                    // Reuses one handler across calls, so onDestroy can remove
                                    // every post made through it.
                                    val handler = reviewDialogHandler ?: Handler().also { reviewDialogHandler = it }
                                    handler.postDelayed({
                                        // 180000 ms is three minutes. If a scan is active when the
                                        // delay ends, this prompt is dropped rather than
                                        // rescheduled.
                                        if(!isScannerActive) {
                                            displayAppReviewDialog()
                                        }
                                    }, 180000)
                                }
                            }
                        }

                        // On an error nothing is scheduled, so the prompt waits for the next call.
                        override fun onCustomerInfoError(e: ParseException?) {
                            // Do nothing
                        }
                    })
            }
        }
    }

    // Parses the Keepa response and passes the result to block on the UI scope
    fun handleKeepaResponse(
        keepaResponse: GsKeepaResponse,
        block: suspend (GsDataObject?) -> Unit
    ): Job = uiScope.launch {
        // The parse and the block both run in a coroutine on Dispatchers.Main. The returned Job
        // lets the caller cancel that coroutine.
        block(KeepaUtils.parseKeepaResponse(keepaResponse))
    }

    fun displaySimpleAlert(message: String) {
        (alert(message) {
            positiveButton(android.R.string.ok) {

            }
        }.show() as AlertDialog).setCancelable(false)
    }

    fun displayPurchaseError(error: PurchasesError) {
        displaySimpleAlert(error.message!!)
    }

    /**
     * Runs on a background thread through doAsync and touches the chart only inside uiThread. If
     * data is null, it falls back to the first product of the cached Keepa object. If both are
     * null, or the chosen history map is empty, the chart is left alone and completion is never
     * called.
     */
    fun plotKeepaDataOnChart(data: GsProductData?, lineChart: LineChart, isProMode: Boolean, completion: () -> Unit) {
        doAsync {
            val keepaDataObject = productsInstance.getKeepaDataObject()
            (data ?: keepaDataObject?.let { it.productDataList[0] })?.let { productData ->

                val entries = ArrayList<Entry>()
                // Pro mode plots the full sales-rank history; otherwise only the three-month map
                // is plotted.
                val salesRanks =
                    if (isProMode) productData.salesRankHistoryMap else productData.salesRankThreeMonthsHistoryMap


                // Each map entry becomes one point: the key becomes x and the value becomes y,
                // both converted to Float.
                for (salesRank in salesRanks.entries) {
                    entries.add(Entry(salesRank.key.toFloat(), salesRank.value.toFloat()))
                }
                // An empty entry list produces no data set, so the styling calls below are all
                // skipped through ?.
                val set1 = if (entries.isNotEmpty()) LineDataSet(entries, "Sales rank history") else null
                set1?.setValueTextColors(mutableListOf(0xFFFFFF))
                set1?.enableDashedLine(10f, 5f, 0f)
                set1?.color = ContextCompat.getColor(this@BaseKtActivity, R.color.pb_red)
                set1?.setCircleColor(ContextCompat.getColor(this@BaseKtActivity, R.color.pb_red))
                set1?.lineWidth = 1f
                set1?.circleRadius = 1f
                set1?.setDrawCircleHole(false)
                set1?.formLineWidth = 1f
                set1?.formSize = 15f
                set1?.valueTextSize = 9f
                set1?.enableDashedHighlightLine(10f, 5f, 0f)
                set1?.setDrawFilled(true)

                val dataSets = ArrayList<ILineDataSet>()
                if (set1 != null) {
                    dataSets.add(set1)
                }

                uiThread {
                    // Checked again here because dataSets is empty when there were no entries. In
                    // that case neither the chart data nor completion is touched.
                    if(dataSets.isNotEmpty()) {
                        val temp = LineData(dataSets)
                        lineChart.data = temp
                        lineChart.legend.isEnabled = false
                        lineChart.axisLeft.isEnabled = false
                        val xAxis = lineChart.xAxis
                        xAxis.valueFormatter = CustomValueFormatter()

                        completion()
                    }
                }
            }
        }
    }

    fun firebaseAnalytics(): FirebaseAnalytics {
        return firebaseAnalytics
    }

    /**
     * Receives the value from the CameraX result callback, which may be null.
     */
    abstract fun handleBarcodeFromCameraX(barcode: String?)


    /**
     * Has three outcomes. A login-needed result shows the login dialog and sends no broadcast. The
     * other two write restrictionsInstance and then broadcast "intent_restrictions_done". Each
     * outcome sets isFullRestrictionCallDone.
     */
    fun checkIfItemIsRestricted(asin: String, isDetailedViewActive: Boolean, onLoginToAmazonActionListener: OnLoginToAmazonActionListener?) {
        val restrictedItemDetector = RestrictedItemDetector.getInstance(this)
        restrictedItemDetector.checkIfItemIsRestricted(this, asin, isDetailedViewActive, object : RestrictedItemDetectorCallback {
            // Leaves restrictionsInstance as it was, so the values from the previous item stay in
            // place.
            override fun onUserNeedsToLoginToAmazon() {
                isFullRestrictionCallDone = true
                // Display login dialog
                displayLogInToAmazonDialog(onLoginToAmazonActionListener)
            }

            override fun onItemIsRestricted(restrictionType: Int, restrictedData: String?) {
                isFullRestrictionCallDone = true
                // The data and type are stored before the broadcast, so a receiver reading
                // restrictionsInstance when the broadcast arrives sees this item's values.
                restrictionsInstance.setRestrictedData(restrictedData)
                restrictionsInstance.setRestrictionType(restrictionType)

                isFullRestrictionCallDone = true
                LocalBroadcastManager.getInstance(this@BaseKtActivity).sendBroadcast(Intent("intent_restrictions_done"))
            }

            override fun onItemIsNotRestricted() {
                isFullRestrictionCallDone = true
                // A null data value and a type of -1 are what this class stores for an item that
                // is not restricted.
                restrictionsInstance.setRestrictedData(null)
                restrictionsInstance.setRestrictionType(-1)

                isFullRestrictionCallDone = true
                LocalBroadcastManager.getInstance(this@BaseKtActivity).sendBroadcast(Intent("intent_restrictions_done"))
            }
        })
    }

    /**
     * Converts a cookie header string to a map, wraps a HashMap copy in AmazonCookie and stores it
     * as Gson JSON through App.prefs.
     */
    fun saveCookiesToPrefs(cookiesString: String?) {
        // Save cookies
        val cookies = generateCookieMapFromCookieString(cookiesString)
        // A null map from the parser means nothing is saved. A null App.prefs also skips the
        // write.
        cookies?.let {
            val amazonCookie = AmazonCookie(HashMap(cookies))
            App.prefs?.setAmazonCookiesSharedPreferences(Gson().toJson(amazonCookie))
        }
    }


    fun displayLogInToAmazonDialog(listener: OnLoginToAmazonActionListener?) {
        // Shows the yes/no dialog only when neither suppression flag is set. The title is empty,
        // and each button forwards to the optional listener.
        if(!isUserRequiredToLoginForRestrictedItemDetector && !isFlippedToWebViewScreen) {
            val message = getString(R.string.log_in_for_restricted_item_detector)
            val positiveButtonTitle = getString(android.R.string.yes)
            val negativeButton = getString(android.R.string.no)
            (this)?.displayPositiveNegativeDialogFragment("", message, positiveButtonTitle, negativeButton,
                object : PositiveNegativeDialogListener {
                    override fun onPositiveButtonClick() {
                        listener?.onLoginToAmazonPositiveAction()
                    }

                    override fun onNegativeButtonClick() {
                        listener?.onLoginToAmazonNegativeAction()
                    }
                })
        }
    }

    fun displayPositiveNegativeDialogFragment(
        title: String,
        message: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String,
        positiveNegativeDialogListener: PositiveNegativeDialogListener
    ) {
        displayPositiveNegativeBaseDialogFragment(
            title,
            message,
            positiveButtonTitle,
            negativeButtonTitle,
            -1,
            positiveNegativeDialogListener,
            false
        )
    }

    fun displayPositiveNegativeDialogFragment(
        title: String,
        message: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String, code: Int,
        positiveNegativeDialogListener: PositiveNegativeDialogListener
    ) {
        displayPositiveNegativeBaseDialogFragment(
            title,
            message,
            positiveButtonTitle,
            negativeButtonTitle,
            code,
            positiveNegativeDialogListener,
            false
        )
    }

    fun displayPositiveNegativeSpecialCaseDialogFragment(
        title: String,
        message: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String,
        positiveNegativeDialogListener: PositiveNegativeDialogListener
    ) {
        displayPositiveNegativeBaseDialogFragment(
            title,
            message,
            positiveButtonTitle,
            negativeButtonTitle,
            -1,
            positiveNegativeDialogListener,
            true
        )
    }

    /**
     * The title, message, button titles, code and listener are forwarded to FragmentHelper, which
     * gets a WeakReference to this activity rather than a strong one. The three wrappers above
     * feed this method, with -1 as the default code.
     */
    fun displayPositiveNegativeBaseDialogFragment(
        title: String,
        message: String,
        positiveButtonTitle: String,
        negativeButtonTitle: String, code: Int,
        positiveNegativeDialogListener: PositiveNegativeDialogListener,
        isSpecialCase: Boolean
    ) {
        // isFinishing is tested before the runnable is queued, not when it runs.
        if ( !this.isFinishing) {
            runOnUiThread {
                val weakActivity = WeakReference<AppCompatActivity>(this)
                FragmentHelper.displayPositiveNegativeDialogFragment(
                    weakActivity, title, message,
                    positiveButtonTitle, negativeButtonTitle, code, positiveNegativeDialogListener
                )
            }
        }
    }

    // True when a hardware keyboard is attached
    open fun isBluetoothKeyboardConnected(): Boolean {
        // Any keyboard type other than KEYBOARD_NOKEYS counts, including KEYBOARD_UNDEFINED and
        // built-in hardware keys.
        return resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS
    }

    // Vibrate ways from extensions Util class

    fun vibratePhoneNowThreeTimes() {
        vibratePhoneThreeTimes()
    }

    fun vibratePhoneOnceShortNow() {
        vibratePhoneOnceShort()
    }

    fun vibratePhoneOnceLongNow() {
        vibratePhoneOnceLong()
    }

    /**
     * Calls completion(false) when there is no current user, when the barcode or price is null, or
     * when App.appDatabase is null. Otherwise the entity is inserted in GlobalScope, outside this
     * activity's lifecycle, and completion(true) runs on that coroutine's thread after the insert.
     * A null note or buy-box value is stored as an empty string.
     */
    fun saveNpHistoryToDatabase(
        barcode: String?,
        bestAmazonPrice: String?,
        title: String,
        note: String?,
        scoutBuyBoxUsed: String?, completion: ((savedToDatabase: Boolean) -> Unit)) {
        // Save scan results to the NP history database.
        PBUser.getCurrentUser()?.let { pbUser ->
            if (barcode != null && bestAmazonPrice != null) {
                // The UUID is derived from the user id, barcode and title, so the same user
                // scanning the same barcode under the same title gets the same UUID.
                val userId = pbUser.objectId
                val uuid = generateNPHistoryItemUuid(userId, barcode, title)
                val npHistoryEntity =
                    NPHistoryEntity(0, title, userId, uuid, System.currentTimeMillis(), barcode,
                        bestAmazonPrice, note ?: "", scoutBuyBoxUsed ?: "")
                // The elvis operator applies only when the database is null. launch returns a
                // non-null Job, so a successful launch never reaches completion(false).
                App.appDatabase?.let { database ->
                    GlobalScope.launch {
                        database.npHistoryDao().insertAll(npHistoryEntity)
                        completion(true)
                    }
                } ?: completion(false)
            } else {
                completion(false)
            }
        } ?: completion(false)
    }

    /**
     * Subclass layouts must contain R.id.fragment_container. The fragment is added with the tag
     * "fragment_gs_product_details".
     */
    open fun displayProductDetailsFragment(scannedBarcode: String?) {
        val gsProductFragment = GsProductFragment.newInstance(scannedBarcode)
        FragmentHelper.addFragment(
            WeakReference(this), gsProductFragment,
            R.id.fragment_container, "fragment_gs_product_details")
    }

    /**
     * A null view is ignored in both branches.
     */
    fun setViewVisibility(view: View?, viewVisibility: ViewVisibility) {
        when (viewVisibility) {
            ViewVisibility.ViewVisible -> {
                view?.visibility = View.VISIBLE
            }
            ViewVisibility.ViewGone -> {
                view?.visibility = View.GONE
            }
        }
    }

    /**
     * Any purchaser info counts as success; the info itself is discarded, and the completion
     * receives only a Boolean.
     */
    fun revenueCatIdentifyUser(userId: String, completion: ((completed: Boolean) -> Unit)
    ) {
        Purchases.sharedInstance.identify(userId, object : ReceivePurchaserInfoListener {
            override fun onReceived(purchaserInfo: PurchaserInfo) {
                completion(true)
            }

            override fun onError(error: PurchasesError) {
                completion(false)
            }
        })
    }

    fun revenueCatSetUserEmail(email: String) {
        Purchases.sharedInstance.setEmail(email)
    }

    /* Attaches the user id to the subscriber as an extra attribute. */
    fun revenueCatSetUserId(userId: String) {
        // Sets a single attribute, with the key "UserId".
        Purchases.sharedInstance.setAttributes(
            mapOf("UserId" to userId)
        )
    }

    fun displaySpeechRecognizerNow() {
        displaySpeechRecognizer()
    }

    /**
     * Waits 1000 ms, then adds a global layout listener to the content view. The keyboard is taken
     * as open when the root view is more than 100 pixels taller than the content view. The
     * threshold is raw pixels, not dp.
     */
    open fun setListenerToRootView() {
        Handler().postDelayed(
            {
                val activityRootView = this@BaseKtActivity.window.decorView.findViewById<View>(android.R.id.content)
                activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
                    // Example: a root height of 2000 and a content height of 1200 give 800, which
                    // counts as open; a difference of 60 counts as closed.
                    val heightDiff = activityRootView.rootView.height - activityRootView.height
                    if (heightDiff > 100) { // If more than 100 pixels, its probably a keyboard...
                        // first_launch_wrapper is hidden only on a closed-to-open change. If it is
                        // absent from the layout, the ?. call does nothing.
                        if (!isOpened) {
                            val firstLaunchConstraintLayout = findViewById<LinearLayout>(R.id.first_launch_wrapper)
                            firstLaunchConstraintLayout?.visibility = View.GONE
                        }
                        isOpened = true
                    } else if (isOpened) {
                        isOpened = false
                    }
                }
            },
            1000
        )
    }
}
