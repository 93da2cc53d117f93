// Stand-in for the Kotlin Android Extensions properties of layout fragment_upsell (the compiler
// plugin can't run under Maven): each view found by its id.
package kotlinx.android.synthetic.main.fragment_upsell

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.syratec.profitbandit.sellonamazon.R

val Activity.subscription_subtitle_text_view: TextView get() = findViewById(R.id.subscription_subtitle_text_view)
val Activity.monthly_purchase: Button get() = findViewById(R.id.monthly_purchase)
val Activity.monthly_restore: Button get() = findViewById(R.id.monthly_restore)
