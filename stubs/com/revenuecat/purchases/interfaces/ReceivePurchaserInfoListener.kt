// Stand-in for the RevenueCat Purchases SDK (not served by any registry here): the listener its
// purchaser-info calls answer through. See ../Purchases.kt.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.PurchasesError

interface ReceivePurchaserInfoListener {
    fun onReceived(purchaserInfo: PurchaserInfo)

    fun onError(error: PurchasesError)
}
