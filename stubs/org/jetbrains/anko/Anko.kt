// Stand-in for Anko (org.jetbrains.anko, not served by any registry here): a small working
// replacement of the calls the app makes - alert dialogs, a custom dialog view built with a
// LinearLayout/TextView/ImageView DSL, dip and padding helpers, doAsync/uiThread and the email
// intent.
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** A context together with the view that owns the views built in it. */
class AnkoContext<out T>(val ctx: Context, val owner: T) {
    companion object {
        fun <T> create(ctx: Context, owner: T): AnkoContext<T> = AnkoContext(ctx, owner)
    }
}

/** Collects the settings of an android.app.AlertDialog; show() builds and shows it. */
class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    var isCancelable: Boolean = true
        set(value) {
            field = value
            builder.setCancelable(value)
        }

    fun useView(view: View) {
        builder.setView(view)
    }

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        positiveButton(ctx.getString(buttonTextResource), onClicked)
    }

    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): DialogInterface = builder.show()
}

fun Context.alert(message: CharSequence, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
    AlertBuilder(this).apply {
        this.message = message
        init?.invoke(this)
    }

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

/** Where the dialog's own view is built: the view added to it becomes the dialog's view. */
private class DialogViewRoot(val ctx: Context, val alertBuilder: AlertBuilder) : ViewManager {
    override fun addView(view: View, params: ViewGroup.LayoutParams?) {
        alertBuilder.useView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams?) {}

    override fun removeView(view: View) {}
}

fun AlertBuilder.customView(init: ViewManager.() -> Unit) {
    DialogViewRoot(ctx, this).init()
}

/** A LinearLayout whose children can set their LinearLayout.LayoutParams in place. */
class DslLinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: LinearLayout.LayoutParams.() -> Unit = {}): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

private fun <T : View> ViewManager.dslView(create: (Context) -> T, init: T.() -> Unit): T {
    val view = create(if (this is ViewGroup) context else (this as DialogViewRoot).ctx)
    view.init()
    if (this is ViewGroup) addView(view) else addView(view, null)
    return view
}

fun ViewManager.linearLayout(init: DslLinearLayout.() -> Unit): LinearLayout = dslView(::DslLinearLayout, init)

fun ViewManager.textView(init: TextView.() -> Unit): TextView = dslView(::TextView, init)

fun ViewManager.imageView(init: ImageView.() -> Unit): ImageView = dslView(::ImageView, init)

val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** Density-independent pixels to pixels. */
fun View.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

var View.padding: Int
    get() = paddingLeft
    set(value) = setPadding(value, value, value, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Holds its receiver weakly, so a task doesn't keep an activity alive. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor = Executors.newCachedThreadPool()

/** Runs the task on a background thread. */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> { context.task() }
}

/**
 * Runs f on the main thread with the receiver of doAsync, unless it is gone or is an activity that
 * is finishing; false then.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (receiver is Activity && receiver.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        Handler(Looper.getMainLooper()).post { f(receiver) }
    }
    return true
}

/** Opens the user's mail app on a new message; false when there is none. */
fun Context.email(email: String, subject: String = "", text: String = ""): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, text)
    if (intent.resolveActivity(packageManager) == null) return false
    startActivity(intent)
    return true
}
