/*
 * Connects the layout's views to ProOffersOrChartFragment. The constructor looks up each required
 * view by id, casts it and stores it in the fragment's field. It also gives the Keepa graph view a
 * debounced click listener that calls onKeepaGraphTap. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.syratec.profitbandit.sellonamazon.R;

public class ProOffersOrChartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  public ProOffersOrChartFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  public View keepaGraphImageViewClickView;

  @UiThread
  public ProOffersOrChartFragment_ViewBinding(final ProOffersOrChartFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // its message names the field.
    target.offersChartWrapper = Utils.findRequiredViewAsType(source, R.id.offersChartWrapper, "field 'offersChartWrapper'", FrameLayout.class);
    target.offersTable = Utils.findRequiredViewAsType(source, R.id.offersTable, "field 'offersTable'", TableLayout.class);
    target.lineChartWrapper = Utils.findRequiredViewAsType(source, R.id.lineChartWrapper, "field 'lineChartWrapper'", LinearLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // The view is found and cast in two steps because the uncast view is also needed for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.keepaGraphImageView, "field 'keepaGraphImageView' and method 'onKeepaGraphTap'");
    target.keepaGraphImageView = Utils.castView(view, R.id.keepaGraphImageView, "field 'keepaGraphImageView'", PhotoView.class);
    keepaGraphImageViewClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the
    // full-screen graph dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaGraphTap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProOffersOrChartFragment target = this.target;
    // Clearing target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offersChartWrapper = null;
    target.offersTable = null;
    target.lineChartWrapper = null;
    target.lineChart = null;
    target.keepaGraphImageView = null;

    // Removing the listener stops the view from keeping the fragment reachable after the bindings
    // are cleared.
    keepaGraphImageViewClickView.setOnClickListener(null);
    keepaGraphImageViewClickView = null;
  }
}
