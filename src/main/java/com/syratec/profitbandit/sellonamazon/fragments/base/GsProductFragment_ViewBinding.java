/*
 * Connects GsProductFragment to its inflated layout. The constructor looks up 25 views by id,
 * assigns them to the fragment's fields and puts click handlers on seven of them that call the
 * fragment's methods; unbind undoes both. Each clickable view is also kept in a Source field here,
 * because unbind needs it to remove the listener after the fragment's fields are nulled. The
 * constructor runs on the UI thread with the layout root as source, and unbind may follow at most
 * once, since a second call throws IllegalStateException.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.views.CustomViewPager;
import com.syratec.profitbandit.sellonamazon.R;

/**
 * ButterKnife binding for the fragment's views. Each required lookup throws if the id is absent or
 * the view is of the wrong type.
 */
public class GsProductFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind treats null here as its
   * already-cleared marker.
   */
  public GsProductFragment target;

  /**
   * The Source fields hold the seven views given click listeners, apart from the fragment's typed
   * fields, so that unbind can still reach them to remove the listeners.
   */
  public View keepaProductTitleTextViewSource;

  public View fbaOfferHeaderTextViewSource;

  public View newOfferHeaderTextViewSource;

  public View usedOfferHeaderTextViewSource;

  public View restrictedItemBannerWrapperSource;

  public View cameraImageButtonSource;

  public View profitButtonSource;

  @UiThread
  public GsProductFragment_ViewBinding(final GsProductFragment target, View source) {
    this.target = target;

    // view is a scratch variable for the clickable views. Each is found untyped once, cast into
    // the fragment's field, stored in its Source field and given a listener, all on the same
    // instance.
    View view;
    target.sellPriceEditText = Utils.findRequiredViewAsType(source, R.id.sellPriceEditText, "field 'sellPriceEditText'", EditText.class);
    target.sellPriceCurrencyTextViewTextView = Utils.findRequiredViewAsType(source, R.id.sell_price_currency_textview, "field 'sellPriceCurrencyTextViewTextView'", TextView.class);
    target.buyCostEditText = Utils.findRequiredViewAsType(source, R.id.buyCostEditText, "field 'buyCostEditText'", EditText.class);
    target.buyCostCurrencyTextViewTextView = Utils.findRequiredViewAsType(source, R.id.buy_cost_currency_textview, "field 'buyCostCurrencyTextViewTextView'", TextView.class);
    // The description names both the field and the handler method, so a failed lookup's message
    // points at either one.
    view = Utils.findRequiredView(source, R.id.keepaProductTitle, "field 'keepaProductTitleTextView' and method 'onKeepaProductTitleTap'");
    target.keepaProductTitleTextView = Utils.castView(view, R.id.keepaProductTitle, "field 'keepaProductTitleTextView'", TextView.class);
    keepaProductTitleTextViewSource = view;
    // ButterKnife's debouncing listener ignores a click that comes before the main thread has run
    // the re-enable it posted after the previous click. That flag is shared by all such listeners,
    // so two fast taps on different views fire only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler calls through the captured constructor argument rather than this.target, so
        // it does not depend on the binding's field; unbind stops it by removing the listener.
        target.onKeepaProductTitleTap();
      }
    });
    target.keepaProductCategoryTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductCategory, "field 'keepaProductCategoryTextView'", TextView.class);
    target.keepaProductImageImageView = Utils.findRequiredViewAsType(source, R.id.keepaProductImage, "field 'keepaProductImageImageView'", ImageView.class);
    target.keepaProductWeightTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductWeight, "field 'keepaProductWeightTextView'", TextView.class);
    target.keepaProductSalesRankTextView = Utils.findRequiredViewAsType(source, R.id.keepa_product_sales_rank, "field 'keepaProductSalesRankTextView'", TextView.class);
    target.keepaProductAmazonPriceTextView = Utils.findRequiredViewAsType(source, R.id.keepaProductAmazonPrice, "field 'keepaProductAmazonPriceTextView'", TextView.class);
    // The view with this id must be a CustomViewPager or a subclass of it for the typed lookup to
    // succeed.
    target.offersChartViewPager = Utils.findRequiredViewAsType(source, R.id.offers_pager, "field 'offersChartViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.fba_offer_header, "field 'fbaOfferHeaderTextView' and method 'onFbaOfferHeaderTextViewTap'");
    target.fbaOfferHeaderTextView = Utils.castView(view, R.id.fba_offer_header, "field 'fbaOfferHeaderTextView'", TextView.class);
    fbaOfferHeaderTextViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbaOfferHeaderTextViewTap();
      }
    });
    view = Utils.findRequiredView(source, R.id.new_offer_header, "field 'newOfferHeaderTextView' and method 'onNewOfferHeaderTextViewTap'");
    target.newOfferHeaderTextView = Utils.castView(view, R.id.new_offer_header, "field 'newOfferHeaderTextView'", TextView.class);
    newOfferHeaderTextViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewOfferHeaderTextViewTap();
      }
    });
    // This follows the same pattern as the two headers above, with onUsedOfferHeaderTextView as
    // the handler.
    view = Utils.findRequiredView(source, R.id.used_offer_header, "field 'usedOfferHeaderTextView' and method 'onUsedOfferHeaderTextView'");
    target.usedOfferHeaderTextView = Utils.castView(view, R.id.used_offer_header, "field 'usedOfferHeaderTextView'", TextView.class);
    usedOfferHeaderTextViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUsedOfferHeaderTextView();
      }
    });
    target.layoutOffersHeaderRow = Utils.findRequiredViewAsType(source, R.id.offers_header_layout, "field 'layoutOffersHeaderRow'", LinearLayout.class);
    target.offersWrapper = Utils.findRequiredViewAsType(source, R.id.offers_pager_wrapper, "field 'offersWrapper'", FrameLayout.class);
    // profitButtonSource is declared last among the Source fields but is assigned here. unbind
    // clears the listeners in declaration order, which makes no difference because each one is
    // independent.
    view = Utils.findRequiredView(source, R.id.profit_button, "field 'profitButton' and method 'onProfitButtonClicked'");
    target.profitButton = Utils.castView(view, R.id.profit_button, "field 'profitButton'", Button.class);
    profitButtonSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfitButtonClicked();
      }
    });
    target.nonProProgressBar = Utils.findRequiredViewAsType(source, R.id.non_pro_progress_bar, "field 'nonProProgressBar'", ProgressBar.class);
    target.pagerIndicatorFirstImageView = Utils.findRequiredViewAsType(source, R.id.indicator_first, "field 'pagerIndicatorFirstImageView'", ImageView.class);
    target.pagerIndicatorSecondImageView = Utils.findRequiredViewAsType(source, R.id.indicator_second, "field 'pagerIndicatorSecondImageView'", ImageView.class);
    target.pagerIndicatorThirdImageView = Utils.findRequiredViewAsType(source, R.id.indicator_third, "field 'pagerIndicatorThirdImageView'", ImageView.class);
    target.firstLaunchWrapper = Utils.findRequiredViewAsType(source, R.id.layout_first_product_launch_wrapper, "field 'firstLaunchWrapper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.restricted_item_banner_wrapper, "field 'restrictedItemBannerWrapper' and method 'onRestrictedItemWrapperClick'");
    // The wrapper takes the click, while restrictedItemBanner, bound next, gets no listener.
    target.restrictedItemBannerWrapper = Utils.castView(view, R.id.restricted_item_banner_wrapper, "field 'restrictedItemBannerWrapper'", RelativeLayout.class);
    restrictedItemBannerWrapperSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestrictedItemWrapperClick();
      }
    });
    target.restrictedItemBanner = Utils.findRequiredViewAsType(source, R.id.restricted_item_banner, "field 'restrictedItemBanner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.camera_image_button, "field 'cameraImageButton' and method 'onCameraButtonClicked'");
    target.cameraImageButton = Utils.castView(view, R.id.camera_image_button, "field 'cameraImageButton'", ImageButton.class);
    cameraImageButtonSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and checking target before anything else makes a second unbind fail at once, before
    // it reaches the Source fields that the first call already set to null.
    GsProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines null the same 25 fields the constructor filled, so the fragment keeps no
    // references to the bound views.
    target.sellPriceEditText = null;
    target.sellPriceCurrencyTextViewTextView = null;
    target.buyCostEditText = null;
    target.buyCostCurrencyTextViewTextView = null;
    target.keepaProductTitleTextView = null;
    target.keepaProductCategoryTextView = null;
    target.keepaProductImageImageView = null;
    target.keepaProductWeightTextView = null;
    target.keepaProductSalesRankTextView = null;
    target.keepaProductAmazonPriceTextView = null;
    target.offersChartViewPager = null;
    target.fbaOfferHeaderTextView = null;
    target.newOfferHeaderTextView = null;
    target.usedOfferHeaderTextView = null;
    target.layoutOffersHeaderRow = null;
    target.offersWrapper = null;
    target.profitButton = null;
    target.nonProProgressBar = null;
    target.pagerIndicatorFirstImageView = null;
    target.pagerIndicatorSecondImageView = null;
    target.pagerIndicatorThirdImageView = null;
    target.firstLaunchWrapper = null;
    target.restrictedItemBannerWrapper = null;
    target.restrictedItemBanner = null;
    target.cameraImageButton = null;

    // Removing each listener drops the anonymous class that holds target, so a view that outlives
    // the binding does not keep the fragment reachable through it. The Source field is then
    // cleared as well.
    keepaProductTitleTextViewSource.setOnClickListener(null);
    keepaProductTitleTextViewSource = null;
    fbaOfferHeaderTextViewSource.setOnClickListener(null);
    fbaOfferHeaderTextViewSource = null;
    newOfferHeaderTextViewSource.setOnClickListener(null);
    newOfferHeaderTextViewSource = null;
    usedOfferHeaderTextViewSource.setOnClickListener(null);
    usedOfferHeaderTextViewSource = null;
    restrictedItemBannerWrapperSource.setOnClickListener(null);
    restrictedItemBannerWrapperSource = null;
    cameraImageButtonSource.setOnClickListener(null);
    cameraImageButtonSource = null;
    profitButtonSource.setOnClickListener(null);
    // After this line the binding keeps no references to the fragment or to any of its views.
    profitButtonSource = null;
  }
}
