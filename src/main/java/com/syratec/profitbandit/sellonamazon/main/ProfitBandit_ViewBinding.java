/*
 * Looks up the views of the ProfitBandit screen in the given root, stores them in the activity's
 * fields and wires seven views to its click handlers; unbind undoes all of it. Required lookups
 * throw when an id is missing or the view has the wrong type, so the layout and the activity must
 * change together. The binding keeps its own reference to every clickable view, because three of
 * them have no field in the activity and unbind needs them to detach the listeners. unbind may run
 * only once.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.views.CustomViewPager;

/**
 * Binds the views and click handlers of ProfitBandit to activity_profit_bandit. The three pager
 * indicators are optional; every other view must be in the layout.
 */
public class ProfitBandit_ViewBinding implements Unbinder {
  /**
   * unbind clears this field and uses it to detect a second call.
   */
  public ProfitBandit target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the activity's
   * bluetoothButton field.
   */
  public View viewBluetoothButton;

  public View viewHistoryButton;

  public View viewAmazonButton;

  /**
   * This view has no field in the activity, so this is the only handle unbind has on it.
   */
  public View viewRestrictedItemWrapper;

  public View viewRestrictedItemConditionsWrapper;

  public View viewListPriceTextView;

  public View viewKeepaButton;

  /**
   * Must run once source holds the inflated layout. The assignments run in order, so the first
   * missing or mistyped view throws and leaves the activity's earlier fields already set.
   */
  public ProfitBandit_ViewBinding(final ProfitBandit target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler, so one lookup serves both.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is of
    // another class; the description string goes into that message.
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.sellPriceBuyCostEditText = Utils.findRequiredViewAsType(source, R.id.sellPriceBuyCostEditText, "field 'sellPriceBuyCostEditText'", EditText.class);
    target.sellPriceBuyCostSpinner = Utils.findRequiredViewAsType(source, R.id.sellPriceBuyCostSpinner, "field 'sellPriceBuyCostSpinner'", Spinner.class);
    target.conditionSpinner = Utils.findRequiredViewAsType(source, R.id.conditionSpinner, "field 'conditionSpinner'", Spinner.class);
    target.profitButton = Utils.findRequiredViewAsType(source, R.id.profitButton, "field 'profitButton'", Button.class);
    // The description names both the field and the method, so the error message shows every
    // binding that needs this id.
    view = Utils.findRequiredView(source, R.id.bluetooth_button, "field 'bluetoothButton' and method 'onBluetoothButtonClicked'");
    // castView checks the type on its own step, because the view was first found untyped so it
    // could also take the listener.
    target.bluetoothButton = Utils.castView(view, R.id.bluetooth_button, "field 'bluetoothButton'", ImageButton.class);
    viewBluetoothButton = view;
    // A click disables every DebouncingOnClickListener until the main thread runs the re-enable it
    // posts. A double tap, or taps on two of these views at the same moment, therefore reach the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the constructor's target, not this.target, so it keeps
        // calling the activity until unbind removes it.
        target.onBluetoothButtonClicked();
      }
    });
    // Same steps as the Bluetooth button: one lookup, a typed field, a saved view for unbind and a
    // debounced handler.
    view = Utils.findRequiredView(source, R.id.amazon_button, "field 'amazonButton' and method 'onAmazonButtonClicked'");
    target.amazonButton = Utils.castView(view, R.id.amazon_button, "field 'amazonButton'", ImageButton.class);
    viewAmazonButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmazonButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_button, "field 'historyButton' and method 'onHistoryButtonClicked'");
    target.historyButton = Utils.castView(view, R.id.history_button, "field 'historyButton'", ImageButton.class);
    viewHistoryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryButtonClicked();
      }
    });
    // Views with a field but no handler are not stored in the binding; unbind only nulls them on
    // the activity.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.currencySymbolTextView, "field 'currencySymbolTextView'", TextView.class);
    target.profitLossMarginTextView = Utils.findRequiredViewAsType(source, R.id.profitLossMarginTextView, "field 'profitLossMarginTextView'", TextView.class);
    // The list price text is clickable too, so it follows the button steps rather than the plain
    // lookup.
    view = Utils.findRequiredView(source, R.id.list_price_text_view, "field 'listPriceTextView' and method 'onListPriceTextViewClicked'");
    target.listPriceTextView = Utils.castView(view, R.id.list_price_text_view, "field 'listPriceTextView'", TextView.class);
    viewListPriceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListPriceTextViewClicked();
      }
    });
    target.listPriceLabelTextView = Utils.findRequiredViewAsType(source, R.id.listPriceLabelTextView, "field 'listPriceLabelTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, R.id.weightTextView, "field 'weightTextView'", TextView.class);
    target.salesRankTextView = Utils.findRequiredViewAsType(source, R.id.salesRankTextView, "field 'salesRankTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    // The three pager indicators use the optional lookup, which yields null when the id is absent,
    // so ProfitBandit must check these fields before using them.
    target.pagerIndicatorFirstImageView = Utils.findOptionalViewAsType(source, R.id.PagerIndicatorFirstImageView, "field 'pagerIndicatorFirstImageView'", ImageView.class);
    target.pagerIndicatorSecondImageView = Utils.findOptionalViewAsType(source, R.id.PagerIndicatorSecondImageView, "field 'pagerIndicatorSecondImageView'", ImageView.class);
    target.pagerIndicatorThirdImageView = Utils.findOptionalViewAsType(source, R.id.PagerIndicatorThirdImageView, "field 'pagerIndicatorThirdImageView'", ImageView.class);
    target.fbaRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.restricted_fba_image_view, "field 'fbaRestrictedImageView'", ImageView.class);
    target.newRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.restricted_new_image_view, "field 'newRestrictedImageView'", ImageView.class);
    target.slowMovingRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.slow_moving_image_view, "field 'slowMovingRestrictedImageView'", ImageView.class);
    target.usedRestrictedImageView = Utils.findRequiredViewAsType(source, R.id.restricted_used_image_view, "field 'usedRestrictedImageView'", ImageView.class);
    // The layout must declare this view as CustomViewPager or a subclass of it, or the type check
    // throws.
    target.offersChartViewPager = Utils.findRequiredViewAsType(source, R.id.ProOffersOrChartViewPager, "field 'offersChartViewPager'", CustomViewPager.class);
    target.logInToAmazonWebView = Utils.findRequiredViewAsType(source, R.id.logInToAmazonWebView, "field 'logInToAmazonWebView'", WebView.class);
    target.researchWebView1 = Utils.findRequiredViewAsType(source, R.id.researchWebView1, "field 'researchWebView1'", WebView.class);
    target.researchWebView2 = Utils.findRequiredViewAsType(source, R.id.researchWebView2, "field 'researchWebView2'", WebView.class);
    target.researchWebView3 = Utils.findRequiredViewAsType(source, R.id.researchWebView3, "field 'researchWebView3'", WebView.class);
    target.researchWebView4 = Utils.findRequiredViewAsType(source, R.id.researchWebView4, "field 'researchWebView4'", WebView.class);
    target.proProgressBar = Utils.findRequiredViewAsType(source, R.id.proProgressBar, "field 'proProgressBar'", ProgressBar.class);
    target.restrictedItemBanner = Utils.findRequiredViewAsType(source, R.id.restricted_wrapper_view, "field 'restrictedItemBanner'", LinearLayout.class);
    target.restrictedItemBannerConditions = Utils.findRequiredViewAsType(source, R.id.restricted_wrapper_conditions_view, "field 'restrictedItemBannerConditions'", LinearLayout.class);
    target.restrictedItemBannerWrapper = Utils.findRequiredViewAsType(source, R.id.restricted_wrapper_view_holder, "field 'restrictedItemBannerWrapper'", RelativeLayout.class);
    target.restrictedItemBannerConditionsWrapper = Utils.findRequiredViewAsType(source, R.id.restricted_wrapper_conditions_view_holder, "field 'restrictedItemBannerConditionsWrapper'", RelativeLayout.class);
    target.restrictedTextView = Utils.findRequiredViewAsType(source, R.id.restrictedTextView, "field 'restrictedTextView'", TextView.class);
    target.productCategoryTextView = Utils.findRequiredViewAsType(source, R.id.productCategoryTextView, "field 'productCategoryTextView'", TextView.class);
    // Kept as a plain View, so the layout may use any view class for this id.
    target.dummyFocusableView = Utils.findRequiredView(source, R.id.dummy_focusable_view, "field 'dummyFocusableView'");
    // Found only for its handler: no activity field is set for this wrapper.
    view = Utils.findRequiredView(source, R.id.restricted_item_wrapper, "method 'onRestrictedItemWrapperClick'");
    viewRestrictedItemWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemWrapperClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restricted_item_conditions_wrapper, "method 'onRestrictedItemConditionsWrapperClick'");
    viewRestrictedItemConditionsWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemConditionsWrapperClick();
      }
    });
    // The Keepa button likewise gets a handler without a field.
    view = Utils.findRequiredView(source, R.id.keepa_button, "method 'onKeepaButtonTapped'");
    viewKeepaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeepaButtonTapped();
      }
    });
  }

  /**
   * Clears what the constructor set: the activity's view fields and the seven click listeners.
   */
  @Override
  public void unbind() {
    // Read into a local before clearing, so the activity's fields can still be nulled through it.
    ProfitBandit target = this.target;
    // A second call finds this.target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; the activity must not use these fields after
    // unbind.
    target.viewFlipper = null;
    target.sellPriceBuyCostEditText = null;
    target.sellPriceBuyCostSpinner = null;
    target.conditionSpinner = null;
    target.profitButton = null;
    target.bluetoothButton = null;
    target.amazonButton = null;
    target.historyButton = null;
    target.titleTextView = null;
    target.currencySymbolTextView = null;
    target.profitLossMarginTextView = null;
    target.listPriceTextView = null;
    target.listPriceLabelTextView = null;
    target.weightTextView = null;
    target.salesRankTextView = null;
    target.productImageView = null;
    // The optional indicators are nulled the same way whether or not they were found.
    target.pagerIndicatorFirstImageView = null;
    target.pagerIndicatorSecondImageView = null;
    target.pagerIndicatorThirdImageView = null;
    target.fbaRestrictedImageView = null;
    target.newRestrictedImageView = null;
    target.slowMovingRestrictedImageView = null;
    target.usedRestrictedImageView = null;
    target.offersChartViewPager = null;
    target.logInToAmazonWebView = null;
    target.researchWebView1 = null;
    target.researchWebView2 = null;
    target.researchWebView3 = null;
    target.researchWebView4 = null;
    target.proProgressBar = null;
    target.restrictedItemBanner = null;
    target.restrictedItemBannerConditions = null;
    target.restrictedItemBannerWrapper = null;
    target.restrictedItemBannerConditionsWrapper = null;
    target.restrictedTextView = null;
    target.productCategoryTextView = null;
    target.dummyFocusableView = null;

    // Each listener holds the activity, so removing them stops a view from calling a handler after
    // unbind.
    viewBluetoothButton.setOnClickListener(null);
    viewBluetoothButton = null;
    viewHistoryButton.setOnClickListener(null);
    viewHistoryButton = null;
    viewAmazonButton.setOnClickListener(null);
    viewAmazonButton = null;
    viewRestrictedItemWrapper.setOnClickListener(null);
    viewRestrictedItemWrapper = null;
    viewRestrictedItemConditionsWrapper.setOnClickListener(null);
    viewRestrictedItemConditionsWrapper = null;
    viewListPriceTextView.setOnClickListener(null);
    viewListPriceTextView = null;
    // The saved views are cleared last, once their listeners are gone.
    viewKeepaButton.setOnClickListener(null);
    viewKeepaButton = null;
  }
}
