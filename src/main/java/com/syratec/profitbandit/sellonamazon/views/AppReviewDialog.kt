/*
 * Shows a rating prompt as soon as it is constructed: a dialog that cannot be cancelled, with two
 * centred messages, a row of five star images and two text buttons. The views are built with
 * Anko's layout DSL and stored in lateinit fields, so callers can attach behaviour after
 * construction.
 */
package com.syratec.profitbandit.sellonamazon.views

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syratec.profitbandit.sellonamazon.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.alert
import org.jetbrains.anko.customView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * With a null context nothing is built or shown, and reading any lateinit field then throws
 * UninitializedPropertyAccessException.
 */
class AppReviewDialog(context: AnkoContext<out View>?) {
    lateinit var image1: ImageView
    lateinit var image2: ImageView
    lateinit var image3: ImageView
    lateinit var image4: ImageView
    lateinit var image5: ImageView
    lateinit var cancelButton: TextView
    lateinit var okButton: TextView

    /**
     * Star flags all start false.
     */
    var star1On = false
    var star2On = false
    var star3On = false
    var star4On = false
    var star5On = false

    /**
     * Set to the DialogInterface that show() returns, so callers can dismiss the dialog.
     */
    lateinit var dialog: DialogInterface

    init {
        if(context != null) {
            dialog = context.ctx.alert {
                // Back presses and touches outside the dialog do not close it.
                isCancelable = false
                customView {
                    linearLayout {
                        orientation = LinearLayout.VERTICAL
                        padding = dip(16)
                        textView {
                            textSize = 18f
                            gravity = Gravity.CENTER
                            setText(R.string.app_review_message_1)
                        }
                        textView {
                            textSize = 18f
                            gravity = Gravity.CENTER
                            setText(R.string.app_review_message_2)
                        }.lparams(width = wrapContent, height = wrapContent) {
                            bottomMargin = dip(16)
                            gravity = Gravity.CENTER
                        }
                        // The stars sit side by side in a horizontal row that is centred by its
                        // gravity.
                        linearLayout {
                            gravity = Gravity.CENTER
                            image1 = imageView {
                                setImageResource(R.drawable.star_icon)
                            }
                            image2 = imageView {
                                setImageResource(R.drawable.star_icon) }
                            image3 = imageView { setImageResource(R.drawable.star_icon) }
                            image4 = imageView {
                                setImageResource(R.drawable.star_icon)
                            }
                            image5 = imageView {
                                setImageResource(R.drawable.star_icon)
                            }
                        }
                        // The horizontal orientation places the two buttons next to each other,
                        // with top padding above them.
                        linearLayout {
                            topPadding = dip(24)
                            orientation = LinearLayout.HORIZONTAL
                            cancelButton = textView {
                                textSize = 18f
                                // ContextCompat resolves the accent colour in a way that works on
                                // all API levels.
                                textColor = ContextCompat.getColor(this.context, R.color.colorAccent)
                                setText(R.string.remind_me_later)
                            }.lparams(width = wrapContent, height = wrapContent) {
                                // The two weights of 0.5 split the row's spare width equally
                                // between the buttons.
                                weight = 0.5f
                            }
                            okButton = textView {
                                textSize = 18f
                                textColor = ContextCompat.getColor(this.context, R.color.colorAccent)
                                // End gravity aligns the submit label to the right edge of its
                                // half of the row.
                                gravity = Gravity.END
                                setText(R.string.submit)
                            }.lparams(width = wrapContent, height = wrapContent) {
                                weight = 0.5f
                                // The end margin keeps the submit label from touching the dialog's
                                // edge.
                                marginEnd = dip(18)
                            }
                        }
                    }
                }
            }.show()
        }
    }
}
