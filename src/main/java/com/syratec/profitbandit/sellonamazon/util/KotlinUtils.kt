/*
 * Shared helpers: Anko alert dialogs, cookie-string parsing, a device-based id, reference dates
 * counted back from the current clock, Keepa time conversion, timestamp formatting and keyboard
 * hiding. Most take nullable input and fall back to doing nothing or returning an empty string
 * instead of throwing. Every reference-date function routes through
 * generateSpecificReferenceDateBack, which subtracts an amount of a Calendar field in the default
 * time zone; KeepaUtils uses the three-month cutoff together with generateDateFromKeepaDate to
 * filter history points.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.alert

fun displayAlert(context: Context?, alertMessage: String) {
    // A null context skips the dialog, and the OK button only dismisses it.
    context?.alert {
        message = alertMessage
        positiveButton(context.getString(android.R.string.ok)) {}
    }?.show()
}

fun displayAlert(context: Context?,
                 alertMessage: String,
                 positiveButtonTitle : String,
                 negativeButtonTitle : String,
                 positiveButtonAction: () -> Unit,
                 negativeButtonAction: () -> Unit
) {
    context?.alert {
        message = alertMessage
        positiveButton(positiveButtonTitle) { positiveButtonAction() }
        negativeButton(negativeButtonTitle) { negativeButtonAction() }
    }?.show()
}

fun generateCookieMapFromCookieString(cookieString: String?): Map<String, String>? {

    // split always returns at least one element, so any non-null input, even an empty string,
    // gives a map rather than null.
    val passedInCookies = cookieString?.split(";") ?: return null

    var myMap: MutableMap<String, String>? = null
    if (passedInCookies.isNotEmpty()) {
        myMap = LinkedHashMap()
        for (cookie in passedInCookies) {
            // Parts are not trimmed, and anything after a second = is dropped, so "a=1; b=x=y"
            // gives {a=1, " b"=x}. Parts without = are skipped, and a repeated name keeps its last
            // value.
            val pairs = cookie.split("=")
            if (pairs.size > 1) {
                myMap!![pairs[0] ?: ""] = pairs[1] ?: ""
            }
        }
    }
    return myMap
}

/**
 * @param context Used to access Settings ANDROID_ID
 */
fun generateUniqueId(context: Context?): String {
    context ?: return ""
    // A null context gives an empty string rather than a prefixed id.
    return "android-" + Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
}

fun generateReferenceDateTwoWeeksBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    return generateSpecificReferenceDateBack(currentDate, Calendar.WEEK_OF_YEAR, 2)
}

fun generateReferenceDateOneMonthBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    return generateSpecificReferenceDateBack(currentDate, Calendar.MONTH, 1)
}

fun generateReferenceDateThreeMonthsBack(): Date {
    val currentDate = Date(System.currentTimeMillis())
    return generateSpecificReferenceDateBack(currentDate, Calendar.MONTH, 3)
}

fun generateDateFromKeepaDate(keepaDate: Long): Date {
    val date = Date()
    date.time = Util.convertKeepaTimestapToTimestamp(keepaDate)
    return date
}

private fun generateSpecificReferenceDateBack(currentDate: Date, calendarIncrement: Int, amount: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = currentDate
    cal.add(calendarIncrement, -amount)
    return cal.time
}

/**
 * Converts a timestamp in milliseconds to a formatted string
 */
fun formatTimestamp(timeStampInMilli: Long?): String {
    var formatedTimeDate = ""
    try {
        if (timeStampInMilli != null) {
            // Uses the default locale, so month abbreviations follow the device language; any
            // formatting error is swallowed and leaves an empty string.
            val formatter = SimpleDateFormat("MMM dd")
            formatedTimeDate = formatter.format(Date(timeStampInMilli))
        }
    } 
    catch (ignored: Exception) {}

    return formatedTimeDate
}

fun formatTimestampComplexV2(timeStampInMilli: Long?): String {
    timeStampInMilli ?: return ""
    // LLLL is the stand-alone full month name; if that pattern is rejected, MMMM falls back to the
    // format-context full month name.
    val sdf =  try {
        SimpleDateFormat("EEE LLLL dd", Locale.US)
    } catch (e : IllegalArgumentException) {
        SimpleDateFormat("EEE MMMM dd", Locale.US)
    }
    return sdf.format(Date(timeStampInMilli))
    //Fri January 06
}

fun generateNPHistoryItemUuid(userId: String, barcode: String, title: String): String {
    return "$userId-$barcode-$title"
}

fun hideKeyboard(activity: Activity?) {
    activity ?: return

    // Uses the root content view's window token, and the call is skipped when that view is absent.
    val view: View = activity.findViewById(android.R.id.content) ?: return

    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
