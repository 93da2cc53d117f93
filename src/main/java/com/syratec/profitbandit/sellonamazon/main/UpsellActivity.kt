/*
 * Shows the monthly subscription offer from RevenueCat and handles buying or restoring it.
 * onResume fetches the offerings, and showScreen fills in the price and wires the buy and restore
 * buttons. Both the purchase and restore callbacks go to the same handlers. An active
 * "monthly_entitlement" or an already-purchased error sets the current PBUser plan to GOOGLE,
 * shows an alert, and then routes onward using isUserPro. Any other error shows the error and sets
 * the plan to NONE.
 */
package com.syratec.profitbandit.sellonamazon.main

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.revenuecat.purchases.purchasePackageWith
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser
import kotlinx.android.synthetic.main.fragment_upsell.*
import org.jetbrains.anko.alert

class UpsellActivity : BaseActivity() {

    /**
     * Set once in onCreate from "extra_is_user_pro". It defaults to false when there are no
     * extras, which sends the user to GreatScoutActivity after subscribing.
     */
    var isUserPro = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_upsell)

        intent.extras?.apply {
            isUserPro = getBoolean("extra_is_user_pro", false)
            getBoolean("extra_comes_from_sign_up", false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so prices and click listeners are rebuilt after returning. A
        // failed fetch goes to displayPurchaseError and a successful one to showScreen.
        Purchases.sharedInstance.getOfferingsWith(this::displayPurchaseError, this::showScreen)
    }

    fun showScreen(offering: Offerings?) {
        // With no offerings the buy button is disabled and shows the loading string.
        if (offering == null) {
            monthly_purchase.text = getString(R.string.loading)
            monthly_purchase.isEnabled = false
        } else {
            // When there is no current offering, an alert is shown and neither button gets a
            // listener.
            offering.current?.let {
                setupMonthlyText(it.monthly)
                setupMonthlyOfferingButton(it.monthly)

                // Restore Purchase
                monthly_restore.setOnClickListener {
                    restorePurchase()
                }

            } ?: displaySimpleAlert("Error finding monthly offering")
        }
    }

    fun setupMonthlyText(monthlyOffering: Package?) {
        monthlyOffering?.product?.let {
            subscription_subtitle_text_view.text = getString(R.string.subscription_subtitle_text, it.price)
        } ?: displaySimpleAlert("Error finding monthly active product")
    }

    fun setupMonthlyOfferingButton(monthlyOffering: Package?) {
        monthlyOffering?.product?.let {
            // The label must be stored in the tag before showLoading(false) reads it back. The tag
            // is cast to String, so a tag that was never set would fail the cast.
            monthly_purchase.setLoadedText("Buy Monthly - ${it.price}")
            monthly_purchase.showLoading(false)

            monthly_purchase.setOnClickListener {
                makePurchase(monthlyOffering, monthly_purchase)
            }

        } ?: displaySimpleAlert("Error finding monthly active product")
    }

    fun makePurchase(monthlyOffering: Package, sourceButton: Button) {
        // Disables the button and shows "Loading..." while the store purchase flow runs.
        sourceButton.showLoading(true)
        Purchases.sharedInstance.purchasePackageWith(this, monthlyOffering, { error, userCancelled ->
            if (error.code == PurchasesErrorCode.ProductAlreadyPurchasedError) {
                doLogicForUserAlreadySubscribed()
            } else {
                displayPurchaseError(error)
                // Every other error code, whatever userCancelled says, shows the error and resets
                // the plan to NONE.
                PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.NONE.typeName)
            }
        }, { _, purchaserInfo ->
            purchaserInfo.entitlements["monthly_entitlement"]?.let {
                if (it.isActive) {
                    doLogicOnSuccessfulSubscribeOrRestore()
                }
            }
        })
    }

    fun restorePurchase() {
        Purchases.sharedInstance.restorePurchases(
            object : ReceivePurchaserInfoListener {
                override fun onReceived(purchaserInfo: PurchaserInfo) {
                    // Uses the same entitlement check as the purchase path, so a restore without
                    // an active monthly entitlement is silent.
                    purchaserInfo.entitlements["monthly_entitlement"]?.let {
                        if (it.isActive) {
                            doLogicOnSuccessfulSubscribeOrRestore()
                        }
                    }
                }

                override fun onError(error: PurchasesError) {
                    if (error.code == PurchasesErrorCode.ProductAlreadyPurchasedError) {
                        doLogicForUserAlreadySubscribed()
                    } else {
                        displayPurchaseError(error)
                        PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.NONE.typeName)
                    }
                }
            }
        )
    }

    fun doLogicOnSuccessfulSubscribeOrRestore() {
        // The plan is written before the alert, so it is recorded even if the dialog is never
        // confirmed.
        PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.GOOGLE.typeName)
        alert {
            message = getString(R.string.subscribe_successful_message)
            positiveButton(getString(R.string.continue_text)) {
                launchTheAppropriateActivity()
            }
        }.show()
    }

    fun doLogicForUserAlreadySubscribed() {
        PBUser.getCurrentUser()?.setUserGoogleSubscriptionPlan(PBUser.GoogleSubscriptionType.GOOGLE.typeName)
        alert {
            message = getString(R.string.already_subscribed_message)
            positiveButton(getString(android.R.string.ok)) {
                launchTheAppropriateActivity()
            }
        }.show()
    }

    fun launchTheAppropriateActivity() {
        // Pro users are routed by LoginRouter. Others start GreatScoutActivity in a cleared task
        // as its new root.
        if (isUserPro) {
            LoginRouter.transitionToNextActivity(this)
        } else {
            val intent = Intent(this, GreatScoutActivity::class.java)
            intent.flags = intent.flags or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
        // Runs on both branches, so this screen closes once the user moves on.
        finish()
    }

    /**
     * Restores the label kept by setLoadedText when loading ends, and keeps the button disabled
     * while loading.
     */
    fun Button.showLoading(shouldShowLoading: Boolean) {
        text = if (shouldShowLoading) {
            "Loading..."
        } else {
            getLoadedText()
        }
        isEnabled = !shouldShowLoading
    }

    // BaseActivity function overrides no need for implementation
    override fun enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(isEnabled: Boolean, hasInitializedEditTextFields: Boolean) {}
    override fun handleBarcodeFromCameraX(source: String?) {}
}
