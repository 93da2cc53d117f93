// Stand-in for the RevenueCat Purchases SDK (billing; not served by any registry here). A plain
// stand-in with only the members the app calls: there is no store behind it, so it answers unpaid.
// The purchaser info it answers is the one handed to it; configure() hands it one with no
// entitlement, a purchase never completes and a restore finds nothing. Answers arrive on the main
// thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener

class Purchases(
    var appUserID: String?,
    private val purchaserInfo: PurchaserInfo,
    private val offerings: Offerings
) {
    private val attributes = mutableMapOf<String, String>()

    fun identify(newAppUserID: String, listener: ReceivePurchaserInfoListener) {
        appUserID = newAppUserID
        onMainThread { listener.onReceived(purchaserInfo) }
    }

    fun setEmail(email: String?) {
        if (email != null) attributes["\$email"] = email
    }

    fun setAttributes(attributes: Map<String, String>) {
        this.attributes.putAll(attributes)
    }

    /** Nothing was bought here before, so the purchaser info comes back as it is. */
    fun restorePurchases(listener: ReceivePurchaserInfoListener) {
        onMainThread { listener.onReceived(purchaserInfo) }
    }

    fun getPurchaserInfo(onSuccess: (PurchaserInfo) -> Unit) {
        onMainThread { onSuccess(purchaserInfo) }
    }

    fun getOfferings(onSuccess: (Offerings) -> Unit) {
        onMainThread { onSuccess(offerings) }
    }

    /** There is no store to pay in, so the purchase ends in a store error. */
    fun purchasePackage(activity: Activity, packageToPurchase: Package, onError: (PurchasesError, Boolean) -> Unit) {
        Log.d(TAG, "purchase of ${packageToPurchase.identifier} by $appUserID: no store")
        onMainThread { onError(PurchasesError(PurchasesErrorCode.StoreProblemError, "There is no store to buy from."), false) }
    }

    private fun onMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private const val TAG = "Purchases"

        var debugLogsEnabled = false

        lateinit var sharedInstance: Purchases

        fun configure(context: Context, apiKey: String, appUserID: String? = null): Purchases {
            if (debugLogsEnabled) Log.d(TAG, "configured for $appUserID")
            val monthly = Package("\$rc_monthly", StoreProduct("\$9.99"))
            sharedInstance = Purchases(appUserID, PurchaserInfo(EntitlementInfos(emptyMap()), emptySet()),
                Offerings(Offering(monthly)))
            return sharedInstance
        }
    }
}

class PurchaserInfo(val entitlements: EntitlementInfos, val activeSubscriptions: Set<String>)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class Offerings(val current: Offering?)

class Offering(val monthly: Package?)

class Package(val identifier: String, val product: StoreProduct)

class StoreProduct(val price: String)

class PurchasesError(val code: PurchasesErrorCode, val message: String)

enum class PurchasesErrorCode {
    StoreProblemError,
    ProductAlreadyPurchasedError
}

fun Purchases.getPurchaserInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (PurchaserInfo) -> Unit
) {
    getPurchaserInfo(onSuccess)
}

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) {
    getOfferings(onSuccess)
}

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (Package, PurchaserInfo) -> Unit
) {
    purchasePackage(activity, packageToPurchase, onError)
}
