/*
 * Connects GsOffersOrChartFragment's view fields to the views of its inflated layout by id, and
 * routes clicks on the graph image to onKeepaGraphTap. The constructor does all binding at once
 * and must run on the UI thread. unbind nulls every field, removes the click listener, and may be
 * called only once per binding.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.github.mikephil.charting.charts.LineChart;
import com.syratec.profitbandit.sellonamazon.R;

public class GsOffersOrChartFragment_ViewBinding implements Unbinder {
  public GsOffersOrChartFragment target;

  /**
   * The image view is kept here so that unbind can detach its click listener after the target's
   * field has been cleared.
   */
  public View keepaGraphImageViewSource;

  @UiThread
  public GsOffersOrChartFragment_ViewBinding(final GsOffersOrChartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.offersRecyclerView = Utils.findRequiredViewAsType(source, R.id.offers_recycler_view, "field 'offersRecyclerView'", RecyclerView.class);
    target.fbaNewOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_new_offer_text_view, "field 'fbaNewOfferTextView'", TextView.class);
    target.fbaUsedOfferTextView = Utils.findRequiredViewAsType(source, R.id.fba_used_offer_text_view, "field 'fbaUsedOfferTextView'", TextView.class);
    target.fbmNewOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_new_offer_text_view, "field 'fbmNewOfferTextView'", TextView.class);
    target.fbmUsedOfferTextView = Utils.findRequiredViewAsType(source, R.id.fbm_used_offer_text_view, "field 'fbmUsedOfferTextView'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    // Found and then cast in two steps because the same view both fills a field and receives the
    // click handler, and the error text names both.
    view = Utils.findRequiredView(source, R.id.keepa_graph_image_view, "field 'keepaGraphImageView' and method 'onKeepaGraphTap'");
    target.keepaGraphImageView = Utils.castView(view, R.id.keepa_graph_image_view, "field 'keepaGraphImageView'", PhotoView.class);
    keepaGraphImageViewSource = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens
    // only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaGraphTap();
      }
    });
    target.lowestOffersAndChartsWrapper = Utils.findRequiredViewAsType(source, R.id.lowest_offer_and_chart_wrapper, "field 'lowestOffersAndChartsWrapper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GsOffersOrChartFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails fast instead of touching a
    // released fragment.
    this.target = null;

    target.offersRecyclerView = null;
    target.fbaNewOfferTextView = null;
    target.fbaUsedOfferTextView = null;
    target.fbmNewOfferTextView = null;
    target.fbmUsedOfferTextView = null;
    target.lineChart = null;
    target.keepaGraphImageView = null;
    target.lowestOffersAndChartsWrapper = null;

    // Removing the listener stops the image view from holding a reference to the fragment through
    // the click handler.
    keepaGraphImageViewSource.setOnClickListener(null);
    keepaGraphImageViewSource = null;
  }
}
