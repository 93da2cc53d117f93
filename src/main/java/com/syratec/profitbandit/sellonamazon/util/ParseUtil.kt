/*
 * Decides whether the signed-in user may run a scan and reports the outcome through a
 * ParseUserStatusCallback, and applies plan switches after subscribe calls. ensureScanIsAllowed
 * fetches the user's customer record and allows a scan when the user has scan credit or an active
 * or subscribed customer record. Otherwise it hands off to
 * checkIfUserIsSubscribedToGoogleThroughRevenueCat, which checks RevenueCat entitlements and
 * restores purchases when none are active. Pro users also need a stored mwsAuthToken. The plan
 * helpers set the shared non-pro flag in UserUtil and then either show an alert or restart at the
 * initial intent.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.gson.Gson
import com.parse.ParseException
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getPurchaserInfoWith
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.listeners.OnParseUserSubscribeCallback
import com.syratec.profitbandit.sellonamazon.listeners.ParseUserStatusCallback
import com.syratec.profitbandit.sellonamazon.main.App
import com.syratec.profitbandit.sellonamazon.main.LoginRouter
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ParseUtil {

    /**
     * Skips the network fetch when needsSubscriptionCheck() returns false and allows the scan at
     * once.
     */
    fun ensureScanIsAllowed(isUserNonPro: Boolean, gson: Gson, callback: ParseUserStatusCallback?) {
        // The callers show dialogs and start scans from the callback, so it runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            val pbUser = PBUser.getCurrentUser()
            if (pbUser?.needsSubscriptionCheck() == true || pbUser?.needsSubscriptionCheck() == null) {
                // Customer fields default to false when the record is missing, so a null customer
                // with no error is handled as a non-customer.
                pbUser?.retrieveCustomerInfo(gson) { customer: Customer?, e: ParseException? ->
                    val isActive = customer?.isActive ?: false
                    val isCustomer = customer?.isCustomer ?: false
                    val isSubscribed = customer?.isSubscribed ?: false
                    if (e != null) {
                        // A message containing "i/o failure" is read as lost connectivity; any
                        // other error, including one with a null message, goes to unknownError.
                        if (e.message != null && e.message!!.contains("i/o failure")) {
                            callback?.internetConnectionNotAvailable()
                        } else {
                            callback?.unknownError()
                        }
                    } else {
                        if (isCustomer) {
                            // Scan credit wins over subscription state: with scansRemaining 3 the
                            // scan is allowed even if the subscription has lapsed.
                            if (pbUser.scansRemaining > 0) {
                                callback?.userCanScan()
                            } else {
                                if (isActive || isSubscribed) {
                                    // In this file only this branch and the RevenueCat entitlement
                                    // branch record a refresh time; passes that rely on scan
                                    // credit do not.
                                    App.prefs?.setLastSubscriptionRefreshSharedPreferences(System.currentTimeMillis())
                                    if (isUserNonPro) {
                                        callback?.userCanScan()
                                    } else {
                                        // Pro users must also have a non-empty token before
                                        // scanning; non-pro users skip this step.
                                        if (checkIfMwsAuthTokenExists()) {
                                            callback?.userCanScan()
                                        } else {
                                            callback?.userNeedsToAuthorize()
                                        }
                                    }
                                } else {
                                    // A customer with no credit and no active subscription may
                                    // still hold a store subscription, so the decision moves to
                                    // the RevenueCat check.
                                    checkIfUserIsSubscribedToGoogleThroughRevenueCat(callback)
                                }
                            }
                        } else {
                            if (pbUser.scansRemaining > 0) {
                                callback?.userCanScan()
                            } else {
                                // Non-customers with no credit left get the same store check.
                                checkIfUserIsSubscribedToGoogleThroughRevenueCat(callback)
                            }
                        }
                    }
                }
            } else {
                callback?.userCanScan()
            }
        }
    }

    /**
     * Allows scans only when the "monthly_entitlement" entitlement is active, either in the
     * current purchaser info or in the info returned after restoring purchases.
     */
    fun checkIfUserIsSubscribedToGoogleThroughRevenueCat(callback: ParseUserStatusCallback?) {
        CoroutineScope(Dispatchers.Default).launch {
            Purchases.sharedInstance.getPurchaserInfoWith { purchaserInfo ->
                val entitlements = purchaserInfo.entitlements
                val activeEntitlements: Map<String, EntitlementInfo> = entitlements.active
                val activeSubscriptions = purchaserInfo.activeSubscriptions
                // If either the active entitlement map or the active subscription set is empty,
                // purchases are restored and the returned info decides the outcome.
                if (activeEntitlements.isEmpty() || activeSubscriptions.isEmpty()) {
                    Purchases.sharedInstance.restorePurchases(object : ReceivePurchaserInfoListener {
                        override fun onReceived(purchaserInfo: PurchaserInfo) {
                            // After the restore, the entitlement must be present and isActive. An
                            // error during the restore is treated as not subscribed.
                            val entitlementInfo = purchaserInfo.entitlements["monthly_entitlement"]
                            if (entitlementInfo != null && entitlementInfo.isActive) {
                                callback?.userCanScan()
                            } else {
                                callback?.userNeedsToSubscribeToGoogle()
                            }
                        }

                        override fun onError(purchasesError: PurchasesError) {
                            callback?.userNeedsToSubscribeToGoogle()
                        }
                    })
                } else if (activeEntitlements.isNotEmpty() && activeEntitlements.containsKey("monthly_entitlement")) {
                    App.prefs?.setLastSubscriptionRefreshSharedPreferences(System.currentTimeMillis())
                    callback?.userCanScan()
                } else {
                    callback?.userNeedsToSubscribeToGoogle()
                }
            }
        }
    }

    /**
     * If there is no current user, this counts as having no token.
     */
    fun checkIfMwsAuthTokenExists(): Boolean {
        // this will only pass true if the amazon auth token field is filled out.
        val pbUser = PBUser.getCurrentUser() ?: return false
        val amazonAuthToken = pbUser.mwsAuthToken
        return amazonAuthToken != null && !TextUtils.isEmpty(amazonAuthToken)
    }

    /**
     * Maps the customer's plan to the non-pro flag. "npm" in any letter case sets it true and any
     * other value sets it false. The matching mode name goes into the alert.
     */
    fun onSwitchPlansCustomerInfoDone(context: Context?, customer: Customer?) {
        if (context == null || customer == null) {
            return
        }
        val planType: String
        if (customer.getPlan().equals("npm", ignoreCase = true)) {
            UserUtil.setUserIsNotProOrProMerchant(true)
            planType = context.getString(R.string.non_pro_merchant_mode)
        } else {
            UserUtil.setUserIsNotProOrProMerchant(false)
            planType = context.getString(R.string.pro_merchant_mode)
        }
        val alert = context.getString(R.string.you_switched_to_plan_message, planType)
        displayAlert(context, alert)
    }

    /**
     * Does nothing when the activity is gone or e is null. If the message contains "not a
     * customer" (in any case), no error is shown and the mode is switched as on success. Other
     * errors are shown as alerts, with a fallback text when the message is null.
     */
    fun onSubscribeError(
        reference: WeakReference<Activity>?, stripePlanType: StripePlanType,
        e: ParseException?, launchInitialActivity: Boolean, onParseUserSubscribeCallback: OnParseUserSubscribeCallback
    ) {
        if (reference == null || reference.get() == null) {
            return
        }
        val activity = reference.get()!!
        if (e != null) {
            val errorMessage = e.message ?: activity.getString(R.string.error_unknown)
            if (errorMessage.lowercase(Locale.getDefault()).contains("not a customer")) {
                switchModeAndLaunchTheAppropriateActivity(WeakReference(activity), stripePlanType, launchInitialActivity,
                        onParseUserSubscribeCallback)
            } else {
                displayAlert(activity, errorMessage)
            }
        }
    }

    /**
     * Sets the non-pro flag from the plan type and notifies the callback before any navigation.
     * When asked, it then restarts at LoginRouter's initial intent and finishes the current
     * activity.
     */
    fun switchModeAndLaunchTheAppropriateActivity(
        reference: WeakReference<Activity>?,
        stripePlanType: StripePlanType,
        launchInitialActivity: Boolean,
        callback: OnParseUserSubscribeCallback?
    ) {
        if (reference == null || reference.get() == null) {
            return
        }
        val activity = reference.get()!!
        if (stripePlanType == StripePlanType.PRO) {
            UserUtil.setUserIsNotProOrProMerchant(false)
        } else if (stripePlanType == StripePlanType.NON_PRO) {
            UserUtil.setUserIsNotProOrProMerchant(true)
        }
        callback?.onParseUserSubscribeDone()
        if (launchInitialActivity) {
            val initialIntent = LoginRouter.getInitialIntent(activity)
            // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target,
            // so old screens are not kept on the back stack.
            initialIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(initialIntent)
            activity.finish()
        }
    }

    /**
     * toString returns the display string, so PRO prints "Pro" and NON_PRO prints "NonPro".
     */
    enum class StripePlanType(@JvmField val string: String) {
        PRO("Pro"),
        NON_PRO("NonPro");

        override fun toString(): String {
            return string
        }
    }
}
