/*
 * Sends Firebase Analytics events with an Email string parameter, doing nothing at all when the
 * analytics instance or another required argument is null.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser

fun logMwsAustraliaEvent(analytics: FirebaseAnalytics?, email: String) {
    analytics ?: return
    val bundle = Bundle().apply {
        putString("Email", email)
    }
    analytics.logEvent("mws_australia_completed", bundle)
}

fun logFirebaseEvent(
    analytics: FirebaseAnalytics?,
    user: PBUser?,
    eventToLog: String?,
    params: List<Pair<String, String>>?
) {
    analytics ?: return
    user ?: return
    eventToLog ?: return
    val bundle = Bundle()
    params?.let {
        // Pairs are put in list order, so a repeated key keeps its last value, and any Email pair
        // is overwritten by the user's email below.
        it.filter { item -> item.first != null && item.second != null }
            .forEach { item -> bundle.putString(item.first, item.second) }
    }
    bundle.putString("Email", user.email)
    analytics.logEvent(eventToLog, bundle)
}
