// Stand-in for the Kotlin Android Extensions properties of layout layout_item_non_pro_history on a
// view that holds it (the compiler plugin can't run under Maven): each view found by its id.
package kotlinx.android.synthetic.main.layout_item_non_pro_history.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syratec.profitbandit.sellonamazon.R

val View.history_item_image_image_view: ImageView get() = findViewById(R.id.history_item_image_image_view)
val View.history_item_title_text_view: TextView get() = findViewById(R.id.history_item_title_text_view)
val View.history_item_asin_text_view: TextView get() = findViewById(R.id.history_item_asin_text_view)
val View.history_item_timestamp_text_view: TextView get() = findViewById(R.id.history_item_timestamp_text_view)
