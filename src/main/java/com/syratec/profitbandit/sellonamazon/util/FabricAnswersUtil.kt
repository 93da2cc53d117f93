/*
 * Reports completion of the Australia MWS step to Fabric Answers as a custom event tagged with the
 * given email.
 */
package com.syratec.profitbandit.sellonamazon.util

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

fun logMwsAustraliaEventWithFabric(email: String) {
    Answers.getInstance().logCustom(CustomEvent("mws_australia_completed").putCustomAttribute("Email", email))
}
