/*
 * Abstract fragment base that hands most UI actions to its host activity, cast to BaseActivity or,
 * for barcode scanning, BaseKtActivity. Each helper that forwards to the host first checks that
 * activity is non-null and otherwise does nothing, while the two that return a value also check
 * isFinishing and fall back to false or null. On attach the keyboard is hidden, and once the
 * activity is created the fragment is injected through the host and portrait is forced. The
 * restriction-call flag lives on the host, so every fragment in one activity shares it.
 */
package com.syratec.profitbandit.sellonamazon.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar

import com.syratec.profitbandit.sellonamazon.listeners.ActionBarListener
import com.syratec.profitbandit.sellonamazon.listeners.OnRestrictedBannerDismissedListener
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener
import com.syratec.profitbandit.sellonamazon.main.BaseActivity
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity
import com.syratec.profitbandit.sellonamazon.util.Util

abstract class BaseFragment : BaseKtFragment(), ActionBarListener {

    /**
     * Null until a subclass assigns it; while null, showHideProgressBar does nothing.
     */
    var progressBar: ProgressBar? = null

    /**
     * The null check runs first, so requireActivity cannot throw here; the cast needs a
     * BaseActivity host.
     */
    val isActivityActive: Boolean
        get() = activity != null && !requireActivity().isFinishing && isAdded && (activity as BaseActivity).isActivityActive

    /**
     * With no activity attached, the getter reports true and the setter drops the value.
     */
    var isFullRestrictionCallDone: Boolean
        get() = if (activity != null) (activity as BaseActivity).isFullRestrictionCallDone else true
        set(fullRestrictionCallDone) {
            if (activity != null) {
                (activity as BaseActivity).isFullRestrictionCallDone = fullRestrictionCallDone
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Uses the passed context, because the activity property is read only after attachment
        // completes.
        Util.hideKeyboard(context)
    }

    abstract fun onUpdateUi()

    /**
     * Injection waits until the host activity exists, and the host must be a BaseActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity).inject(this)
        // Sets the orientation on the host activity, so it stays portrait after this fragment is
        // removed unless something else changes it.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button pops the fragment back stack and consumes the event; other
            // items fall through to super.
            android.R.id.home -> {
                autoRemoveFragment()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Subclasses return true to mark a back press as handled; the default false handles nothing.
     */
    open fun checkBackPressed(): Boolean {
        return false
    }

    open fun onBackPressed() {}

    override fun onScanClicked() {}

    override fun onMicrophoneClicked() {
    }

    override fun onSearchTriggered(searchQuery: String) {

    }

    override fun onMenuClicked() {

    }

    override fun onBackClicked() {

    }

    fun initProgressBar(containerView: View) {
    }

    fun showHideProgressBar(show: Boolean) {
        if (progressBar != null) {
            progressBar!!.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    fun autoRemoveFragment() {
        // When detached or finishing, nothing is popped; popBackStack only queues the pop for the
        // fragment manager to run later.
        if (isActivityActive) {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * Needs a BaseKtActivity host, unlike the other helpers, which cast to BaseActivity.
     */
    fun launchCameraXForBarcodeScanning() {
        if (activity != null) {
            (activity as BaseKtActivity).launchCameraXForBarcodeScanning()
        }
    }

    fun displaySimpleAlertInfoDialogFragment(title: String, message: String, isCancelable: Boolean, listener: SimpleAlertInfoDialogListener?) {
        if (activity != null) {
            (activity as BaseActivity).displaySimpleAlertInfoDialogFragment(title, message, isCancelable, listener)
        }
    }

    fun displaySimpleTextDialogFragment(text: String, listener: SimpleAlertInfoDialogListener?) {
        if (activity != null) {
            (activity as BaseActivity).displaySimpleTextDialogFragment(text, listener)
        }
    }

    fun displayWebViewFragment(url: String, forFullScreenMode: Boolean, addToBackStack: Boolean) {
        if (activity != null) {
            (activity as BaseActivity).displayWebViewFragment(url, forFullScreenMode, addToBackStack)
        }
    }

    fun closeKeyboard() {
        if (activity != null) {
            (activity as BaseActivity).closeKeyboard()
        }
    }

    fun applyWebViewDefaultSettings(webView: WebView) {
        if (activity != null) {
            (activity as BaseActivity).applyWebViewDefaultSettings(webView)
        }
    }

    fun animateRestrictedBannerUp(restrictedWrapper: View, restrictedBanner: View) {
        if (activity != null) {
            (activity as BaseActivity).animateRestrictedBannerUp(restrictedWrapper, restrictedBanner)
        }
    }

    fun animateRestrictedBannerDown(restrictedWrapper: View, restrictedBanner: View, endMarginInPx: Int, isRestricted: Boolean, hideWrapper: Boolean, listener: OnRestrictedBannerDismissedListener?) {
        if (activity != null) {
            (activity as BaseActivity).animateRestrictedBannerDown(restrictedWrapper, restrictedBanner, endMarginInPx, isRestricted, hideWrapper, listener)
        }
    }

    /**
     * Also false when the host is finishing, so callers cannot tell a finishing host from a
     * missing connection.
     */
    fun ensureInternetConnectionIsAvailableAndInformIfNot(): Boolean {
        return if (activity != null && !requireActivity().isFinishing) {
            (activity as BaseActivity).ensureInternetConnectionIsAvailableAndInformIfNot()
        } else {
            false
        }
    }

    /**
     * Null both when the host is gone or finishing and when the host itself returns null for this
     * offer type.
     */
    fun getUrlForAmazonOfferType(offerType: Int): String? {
        return if (activity != null && !requireActivity().isFinishing) {
            (activity as BaseActivity).getUrlForAmazonOfferType(offerType)
        } else {
            null
        }
    }
}
