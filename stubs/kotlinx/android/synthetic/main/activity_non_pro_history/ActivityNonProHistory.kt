// Stand-in for the Kotlin Android Extensions properties of layout activity_non_pro_history (the
// compiler plugin can't run under Maven): each view found by its id.
package kotlinx.android.synthetic.main.activity_non_pro_history

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.syratec.profitbandit.sellonamazon.R

val Activity.non_pro_history_main_layout: CoordinatorLayout get() = findViewById(R.id.non_pro_history_main_layout)
val Activity.history_items_recycler_view: RecyclerView get() = findViewById(R.id.history_items_recycler_view)
val Activity.no_history_items_text_view: TextView get() = findViewById(R.id.no_history_items_text_view)
val Activity.indeterminate_progress_bar: ProgressBar get() = findViewById(R.id.indeterminate_progress_bar)
