@file:JvmName("ExtensionsKt")

package com.syratec.profitbandit.sellonamazon.extensions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.RecognizerIntent
import android.view.View

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar

fun AppCompatActivity.vibratePhoneOnceShort() {
    // Timings alternate off/on starting with off: no delay, then a 500 ms buzz.
    val CHOICE_SOUND = longArrayOf(0, 500)
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // version >= oreo API 26
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        v.vibrate(
                if (v.hasAmplitudeControl()) {
                    // Each amplitude pairs with the timing at the same index: 0 for the initial
                    // wait, 255 for full strength. The third argument is the repeat index, and
                    // DEFAULT_AMPLITUDE is -1, so the pattern plays once.
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            intArrayOf(0, 255),
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                } else {
                    // Without amplitude control only timings are given; the -1 repeat index plays
                    // the pattern once.
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                }
        )
    } else {
        // On devices before API 26 the pattern overload is used; a repeat index of -1 means no
        // looping.
        v.vibrate(CHOICE_SOUND, -1)
    }
}

fun AppCompatActivity.vibratePhoneOnceLong() {
    // No delay, then a single 1000 ms buzz.
    val CHOICE_SOUND = longArrayOf(0, 1000)
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // version >= oreo API 26
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        v.vibrate(
                if (v.hasAmplitudeControl()) {
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            intArrayOf(0, 255),
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                } else {
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                }
        )
    } else {
        v.vibrate(CHOICE_SOUND, -1)
    }
}

fun AppCompatActivity.vibratePhoneThreeTimes() {
    // No delay, then three 500 ms buzzes separated by 250 ms pauses, 2000 ms in total.
    val CHOICE_SOUND = longArrayOf(0, 500, 250, 500, 250, 500)
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // version >= oreo API 26
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        v.vibrate(
                if (v.hasAmplitudeControl()) {
                    // The amplitude array must be the same length as CHOICE_SOUND or
                    // createWaveform throws IllegalArgumentException, so edit both together.
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            intArrayOf(0, 255, 0, 255, 0, 255),
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                } else {
                    VibrationEffect.createWaveform(
                            CHOICE_SOUND,
                            VibrationEffect.DEFAULT_AMPLITUDE
                    )
                }
        )
    } else {
        v.vibrate(CHOICE_SOUND, -1)
    }
}

/**
 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
fun AppCompatActivity.checkSelfPermissionCompat(permission: String) =
        ContextCompat.checkSelfPermission(this, permission)

fun AppCompatActivity.shouldShowRequestPermissionRationaleCompat(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun AppCompatActivity.requestPermissionsCompat(
        permissionsArray: Array<String>,
        requestCode: Int
) {
    ActivityCompat.requestPermissions(this, permissionsArray, requestCode)
}

// this starts a speech recognizer dialog for voice support
fun AppCompatActivity.displaySpeechRecognizer() {
    // Results arrive in onActivityResult with request code 99, so any handler must match that
    // value.
    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    // Display an appropriate message while the user speaks
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say a product name or 'Search for ...'")
    // Start the activity, the intent will be populated with the speech text
    startActivityForResult(intent, 99)
}

/**
 * Show Snackbar without action.
 *
 * @receiver The view to find a parent from.
 * @param msgId  The string resource representing the snackbar message to display.
 * @param length The duration to show the message. [Snackbar.LENGTH_LONG] or [Snackbar.LENGTH_SHORT]
 */
fun View.showSnackbar(
        @StringRes msgId: Int,
        length: Int
) {
    val msg = context.getString(msgId)
    showSnackbar(msg, length)
}

/**
 * Show Snackbar without action.
 *
 * @receiver The view to find a parent from.
 * @param msg      The String representing the snackbar message to display.
 * @param length   The duration to show the message. [Snackbar.LENGTH_LONG] or [Snackbar.LENGTH_SHORT]
 */
fun View.showSnackbar(
        msg: String,
        length: Int
) {
    // Null action text means no button, so the empty lambda never runs.
    showSnackbar(
            msg,
            length,
            null
    ) {}
}

/**
 * Show Snackbar with action
 *
 * @receiver The view to find a parent from.
 * @param msgId          The string resource representing the snackbar message to display.
 * @param length         The duration to show the message. [Snackbar.LENGTH_LONG] or [Snackbar.LENGTH_SHORT]
 * @param actionTextId   The string resource representing action to display.
 * @param action         OnClickListener to detect if the action is clicked.
 */
fun View.showSnackbar(
        @StringRes msgId: Int,
        length: Int,
        @StringRes actionTextId: Int,
        action: (View) -> Unit
) {
    val msg = context.getString(msgId)
    showSnackbar(
            msg,
            length,
            context.getString(actionTextId),
            action
    )
}

/**
 * Show Snackbar with action
 *
 * @receiver The view to find a parent from.
 * @param msg            The String representing the snackbar message to display.
 * @param length         The duration to show the message. [Snackbar.LENGTH_LONG] or [Snackbar.LENGTH_SHORT]
 * @param actionText     The String representing action text to display.
 * @param action         OnClickListener to detect if the action is clicked.
 */
fun View.showSnackbar(
        msg: String,
        length: Int,
        actionText: CharSequence?,
        action: (View) -> Unit
) {
    val snackbar = Snackbar.make(this, msg, length)
    // With a null actionText no action button is added, so the action lambda is never invoked.
    if (actionText != null) {
        snackbar.setAction(actionText) { action(this) }
    }
    snackbar.show()
}
