/*
 * Shows one product found by a scanned barcode or typed search, together with its offers and a
 * profit estimate. A first request returns matching products without offers: a single match is
 * requested again with offers, which consumes a scan, while several matches open a product list.
 * Drawing the product starts a category lookup; when it finishes, the product is saved to history
 * and a profit calculation service is started. Results return through local broadcasts that are
 * registered in onResume and removed in onPause. The in-progress flags stop requests and
 * calculations from overlapping.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.greatScout.GsOffersOrChartPagerAdapter;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsCategoryLookupRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.fragments.BaseGsFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaCategoryLookupCallback;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductsCallback;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseGsActivity;
import com.syratec.profitbandit.sellonamazon.main.BaseKtActivity;
import com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity;
import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffersHolder;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.NavigationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;
import com.syratec.profitbandit.sellonamazon.views.CustomViewPager;
import com.squareup.picasso.Picasso;
import com.visionsmarts.pic2shop.client.Utils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Pair;

/**
 * Lifecycle order matters here. onCreate reads the arguments, onCreateView binds the views, and
 * onActivityCreated injects the services before any logic runs. onDestroyView unbinds the views
 * and marks them as gone.
 */
public class GsProductFragment extends BaseGsFragment implements OnLoginToAmazonActionListener {

    /**
     * These four values are loaded by initAndGetUpToDatePreferences and read by most of the logic
     * below. They are null until that method first runs.
     */
    public String profitOrRoiPrefsValue;
    public boolean restrictedItemAlertsOn;
    public String sellPriceEqualToPrefsValue;
    public String scannerAppPrefsValue;

    /**
     * The injected fields are null until BaseActivity.inject(this) runs in onActivityCreated.
     * Nothing that touches them may run earlier.
     */
    @Inject public GsProductRequestServiceInstance gsProductRequestServiceInstance;
    @Inject public GsCategoryLookupRequestServiceInstance gsCategoryLookupRequestServiceInstance;
    @Inject public Picasso picasso;
    @Inject public ProductPrefsInstance productPrefsInstance;
    @Inject public GsProductsInstance productsInstance;
    @Inject public RestrictionsInstance restrictionsInstance;
    @Inject public SellPriceInstance sellPriceInstance;
    @Inject public OldDataInstance oldDataInstance;
    @Inject public NavigationInstance navigationInstance;
    @Inject public ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;
    @Inject public UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;

    /**
     * Created once and reused for later products, which only notify it of changed data.
     */
    public GsOffersOrChartPagerAdapter offersOrChartPagerAdapter;
    public ProfitCalculationResult profitCalculationResult;
    /**
     * Starts as the "extra_asin" argument and is replaced by the ASIN of each product drawn. A
     * non-empty value makes displayStartScreenUiIfNoProductWasPreviouslyLoaded show the product
     * UI.
     */
    public String asinOrBarcode;
    public NumberFormat numberFormat;
    public Unbinder unbinder;
    /**
     * True from the launch in startProfitCalculationService until a result broadcast arrives or
     * onPause resets it. While it is true, new launches are ignored.
     */
    public boolean isProfitCalculationInProgress;
    /**
     * True while a product request is outstanding. launchKeepaProductsRequest returns at once
     * while it is set, and every callback path clears it.
     */
    public boolean isKeepaRequestInProgress = false;
    /**
     * Set in onDestroyView and reset in onCreateView. Late callbacks check it so they do not draw
     * into unbound views.
     */
    public boolean isViewDestroyed = false;
    /**
     * Kept so the previous listener can be removed before a new one is added for the next product.
     */
    public ViewPager.OnPageChangeListener offersPageChangeListener;

    /**
     * These views are bound by ButterKnife in onCreateView and released by unbinder in
     * onDestroyView.
     */
    @BindView(R.id.sellPriceEditText) public EditText sellPriceEditText;
    @BindView(R.id.sell_price_currency_textview) public TextView sellPriceCurrencyTextViewTextView;
    @BindView(R.id.buyCostEditText) public EditText buyCostEditText;
    @BindView(R.id.buy_cost_currency_textview) public TextView buyCostCurrencyTextViewTextView;
    @BindView(R.id.keepaProductTitle) public TextView keepaProductTitleTextView;
    @BindView(R.id.keepaProductCategory) public TextView keepaProductCategoryTextView;
    @BindView(R.id.keepaProductImage) public ImageView keepaProductImageImageView;
    @BindView(R.id.keepaProductWeight) public TextView keepaProductWeightTextView;
    @BindView(R.id.keepa_product_sales_rank) public TextView keepaProductSalesRankTextView;
    @BindView(R.id.keepaProductAmazonPrice) public TextView keepaProductAmazonPriceTextView;
    @BindView(R.id.offers_pager) public CustomViewPager offersChartViewPager;
    @BindView(R.id.fba_offer_header) public TextView fbaOfferHeaderTextView;
    @BindView(R.id.new_offer_header) public TextView newOfferHeaderTextView;
    @BindView(R.id.used_offer_header) public TextView usedOfferHeaderTextView;
    @BindView(R.id.offers_header_layout) public LinearLayout layoutOffersHeaderRow;
    @BindView(R.id.offers_pager_wrapper) public FrameLayout offersWrapper;
    @BindView(R.id.profit_button) public Button profitButton;
    @BindView(R.id.non_pro_progress_bar) public ProgressBar nonProProgressBar;
    @BindView(R.id.indicator_first) public ImageView pagerIndicatorFirstImageView;
    @BindView(R.id.indicator_second) public ImageView pagerIndicatorSecondImageView;
    @BindView(R.id.indicator_third) public ImageView pagerIndicatorThirdImageView;
    @BindView(R.id.layout_first_product_launch_wrapper) public LinearLayout firstLaunchWrapper;
    @BindView(R.id.restricted_item_banner_wrapper) public RelativeLayout restrictedItemBannerWrapper;
    @BindView(R.id.restricted_item_banner) public LinearLayout restrictedItemBanner;
    @BindView(R.id.camera_image_button) public ImageButton cameraImageButton;

    // Displays the calculated profit or ROI once the profit calculation service is done
    public BroadcastReceiver profitCalculatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a different action, or with no extras, are ignored.
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            if (action != null && action.equals("intent_profit_calculation_intent_service") && extras != null) {
                // Preferences, number format and currency are reloaded first, because the settings
                // can change between the launch and the result.
                initAndGetUpToDatePreferences();
                numberFormat = Utilities.initNumberFormatForLocaleStringForGs(App.Companion.getPrefs().getNonProCountrySharedPreferences());
                setCurrencyValues();

                // A missing result makes getProfitToBeDisplayed return -1, which shows as a
                // negative profit.
                profitCalculationResult = (ProfitCalculationResult) extras.getSerializable("extra_profit_calculation_result");
                float profit = getProfitToBeDisplayed();

                if (profitOrRoiPrefsValue.equalsIgnoreCase("Profit")) {
                    profitButton.setText(numberFormat.format(profit));
                } else {
                    // ROI divides by the stored buy cost, not by a value taken from the result.
                    // For example, profit 5 with buy cost 20 gives 5 / 20 * 100 = 25, shown as
                    // "ROI: 25%". A result of 33.333 is cut to "33.33" by the pattern "#.##".
                    float buyCost = App.Companion.getPrefs().getNonProBuyCostSharedPreferences();
                    if (Float.compare(buyCost, 0f) != 0) {
                        profitButton.setText(String.format("ROI: %s%%",
                                new DecimalFormat("#.##").format(profit / buyCost * 100f)));
                    } else {
                        // A zero buy cost would divide by zero, so the locale's infinity symbol is
                        // shown instead of a number.
                        profitButton.setText(String.format("ROI: %s%%",
                                DecimalFormatSymbols.getInstance().getInfinity()));
                    }
                }

                // Zero counts as a profit. For example, profit 0 gives the green background and
                // -0.01 gives the red one.
                if (Float.compare(profit, 0f) >= 0) {
                    profitButton.setBackgroundResource(R.drawable.profit_button_green_resource);
                } else {
                    profitButton.setBackgroundResource(R.drawable.profit_button_red_resource);
                }

                // Clearing the flag lets the next edit of sell price or buy cost start a new
                // calculation.
                isProfitCalculationInProgress = false;
            }
        }
    };

    // Shows the restricted item banner once the restriction check is done
    public BroadcastReceiver restrictionsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Acts only while isFullRestrictionCallDone() is true, that is, while no restriction
            // check started by launchRestrictedItemsLogic is still pending.
            if (getActivity() != null && action != null
                    && action.equals("intent_restrictions_done") && isFullRestrictionCallDone()) {
                getActivity().runOnUiThread(() -> {
                    int restrictionType = restrictionsInstance.getRestrictionType();
                    String restrictedData = restrictionsInstance.getRestrictedData();
                    RelativeLayout bannerWrapper = null;
                    LinearLayout banner = null;

                    // A banner is picked only for restriction type 2000 with alerts enabled. For
                    // any other type, or with alerts off, both views stay null and nothing is
                    // shown.
                    if (restrictionType == 2000 && restrictedItemAlertsOn) {
                        bannerWrapper = restrictedItemBannerWrapper;
                        banner = restrictedItemBanner;
                    }

                    if (bannerWrapper != null && banner != null) {
                        showRestrictedItemBanner(bannerWrapper, banner, restrictedData);
                    }
                });
            }
        }
    };

    /**
     * Reloads the last product when a broadcast with action "intent_reload_data" carries
     * "extra_reload_data" set to true. If the extra is absent or false, nothing happens.
     */
    public BroadcastReceiver reloadDataBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("intent_reload_data")) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.getBoolean("extra_reload_data", false)) {
                    reloadLastProductIfAvailable();
                }
            }
        }
    };

    /**
     * Creating the fragment this way is required, because onCreate reads "extra_asin" from the
     * arguments Bundle.
     */
    public static GsProductFragment newInstance(String asin) {
        GsProductFragment gsProductFragment = new GsProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_asin", asin);
        gsProductFragment.setArguments(bundle);
        return gsProductFragment;
    }

    public GsProductFragment() {
        // Required empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // getArguments() returns null when no arguments were set, so this line needs the Bundle
        // that newInstance attaches.
        this.asinOrBarcode = getArguments().getString("extra_asin");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_gs_product, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // Reset here because the same fragment instance can get a new view after an earlier
        // onDestroyView.
        isViewDestroyed = false;

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The injection on the next line must precede every step below, since updateUi and the
        // preference helpers use the injected instances.
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).inject(this);
        // Starts with no restriction check pending, so the first drawn product can launch one.
        setFullRestrictionCallDone(true);

        // Loads preferences before updateUi, which may draw a product using these values.
        initAndGetUpToDatePreferences();

        // Initialize currency labels if values exist
        setCurrencyValues();

        // Add sellPriceEditText and buyCostEditText listeners
        addSellPriceBuyCostListeners();

        // Update UI
        updateUi();

        // Enable settings menu item in GsActivity
        WeakReference<GreatScoutActivity> weakReferenceGsActivity = new WeakReference<>((GreatScoutActivity) getActivity());
        enableSettingsMenuItem(weakReferenceGsActivity);

        // The first-run message is shown until the prompt flag is stored. The flag is set only in
        // the dismiss callback, so a message that is never dismissed appears again on the next
        // launch.
        if (!App.Companion.getPrefs().getNonProPromptSharedPreferences()) {
            // display the prompt
            displaySimpleTextDialogFragment(getString(R.string.non_pro_initial_message), () -> {
                App.Companion.getPrefs().setNonProPromptSharedPreferences(true);
                hideTheKeyboardDelayed();
            });
        }

        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        } else if (cameraImageButton != null) {
            cameraImageButton.requestFocus();
        }
        // After 100 ms the keyboard is closed through both helpers. The Handler posts to the
        // looper of the thread that created it.
        new Handler().postDelayed(() -> {
            closeKeyboard();
            Util.hideKeyboard(getActivity(), this);
        }, 100);
    }

    /**
     * Returns without doing anything if there is no activity, the input is null, or a request is
     * already in flight. fetchOffers false is the first phase, which only finds products; true
     * loads offers for a known product.
     */
    public final void launchKeepaProductsRequest(final String barcodeOrAsin, final boolean fetchOffers) {
        if (getActivity() == null || barcodeOrAsin == null || isKeepaRequestInProgress) {
            return;
        }

        // Without a network connection, a dialog is shown and no request is made.
        if (!Util.isInternetConnectionAvailable(getActivity())) {
            isKeepaRequestInProgress = false;
            displaySimpleAlertInfoDialogFragment("", getString(R.string.no_internet_connection), true, null);
            return;
        }

        // Marked busy before the async call, so a second tap or scan made meanwhile is dropped.
        isKeepaRequestInProgress = true;
        displayOrHideProgressBar(true);

        // Fetch selected country id and launch fetching of product data from Keepa api
        int locale = Utilities.getCountryIdForLocaleStringForGs(App.Companion.getPrefs().getNonProCountrySharedPreferences());

        gsProductRequestServiceInstance.launchProductRequestService(getActivity(), barcodeOrAsin, locale, oldDataInstance, fetchOffers, new GsKeepaProductsCallback() {
            @Override
            public void onKeepaProductServiceDone(GsDataObject gsDataObject) {
                if (fetchOffers) {
                    // On successful receipt of offers (not just products), consume one scan count
                    UserUtil.consumeOneScan();
                }
                // The flag is cleared only after the response is handled, which also covers
                // responses that re-launch the request from inside the handler.
                handleKeepaProductObjectsResponse(gsDataObject, barcodeOrAsin, fetchOffers);
                isKeepaRequestInProgress = false;
            }

            @Override
            public void onKeepaProductServiceError(String errorString) {
                displayOrHideProgressBar(false);

                // A null error becomes the generic unknown-error text. A message containing the
                // phrase "you used invalid parameter for this api call", compared after
                // lower-casing, is shown as "no products found" instead.
                String errorMessage = errorString;
                if (errorMessage == null) {
                    errorMessage = getString(R.string.error_unknown);
                }

                if (errorMessage.toLowerCase().contains("you used invalid parameter for this api call")) {
                    errorMessage = getString(R.string.no_products_found);
                }

                displaySimpleAlertInfoDialogFragment(getString(R.string.error), errorMessage, true, null);
                isKeepaRequestInProgress = false;
                displayStartScreenUiIfNoProductWasPreviouslyLoaded();
            }

            @Override
            public void onKeepaProductServiceManualSearchDetected() {
                // This callback gives up on the product view and opens a manual search for the raw
                // input instead.
                if (getActivity() == null) {
                    return;
                }

                isKeepaRequestInProgress = false;

                displayOrHideProgressBar(false);

                String url = null;

                try {
                    // The input is URL-encoded before it goes into the search URL resource. For
                    // example, "abc 123" becomes "abc+123".
                    String searchQuery = URLEncoder.encode(barcodeOrAsin, "UTF-8");
                    url = getString(R.string.amazon_manual_search_url, searchQuery);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                removeKeepaProductListFragment();

                // The product details fragment is swapped for the manual search fragment only when
                // a URL could be built. If encoding failed, only the product list fragment is
                // removed.
                if (url != null) {
                    ((BaseGsActivity) getActivity()).removeProductDetailsFragment();
                    ((BaseGsActivity) getActivity()).displayManualSearchFragment(url);
                }
            }
        });
    }

    /**
     * Processes a product response. A null object or an empty filtered list shows "no products
     * found". One product either starts the offers phase or is drawn, and several products open
     * the product list.
     */
    public final void handleKeepaProductObjectsResponse(GsDataObject gsDataObject, final String barcode,
                                                   final boolean fetchOffers) {
        if (gsDataObject == null) {
            isKeepaRequestInProgress = false;
            displayOrHideProgressBar(false);
            displaySimpleAlertInfoDialogFragment(getString(R.string.error), getString(R.string.no_products_found),
                    true, null);
            displayStartScreenUiIfNoProductWasPreviouslyLoaded();
            return;
        }

        // The stale-activity check comes after the null branch, so the "no products found" dialog
        // is still attempted when the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The filter drops digital products and passes the remaining list to this callback. The
        // previous product and offers are cleared only once a non-empty list has arrived.
        Util.filterOutDigitalGsProducts(gsDataObject.getProductDataList(),
                (removedItems, cleanedList) -> {
                    // A null list, or one equal to the empty list, takes the "no products found"
                    // branch below.
                    if (cleanedList != null && !cleanedList.equals(Collections.emptyList())) {
                        productsInstance.clearAllData();
                        productsInstance.setOffersHolder(null);

                        // Check if the cleaned list is of size 1
                        if (cleanedList.size() == 1) {
                            // In the first phase a single match is requested again with offers.
                            // The flag must be cleared first, otherwise launchKeepaProductsRequest
                            // would return at once because a request is marked in progress.
                            if (!fetchOffers) {
                                isKeepaRequestInProgress = false;
                                launchKeepaProductsRequest(barcode, true);
                            } else {
                                // The list is of size 1
                                final GsProductData gsProductData = cleanedList.get(0);
                                if (gsProductData != null) {
                                    productsInstance.setCurrentProductData(gsProductData);
                                    productsInstance.setProductDataList(null);
                                    // The ASIN saved to preferences is later compared with new
                                    // scans in doOnBarcodeCapturedLogic and reloaded by
                                    // reloadLastProductIfAvailable.
                                    productPrefsInstance.saveAsinOrBarcodeToPrefs(gsProductData.getAsin());
                                    asinOrBarcode = gsProductData.getAsin();
                                    updateUiWithKeepaData(gsProductData);
                                }
                            }
                        } // If more than one gsProductData item is returned, display the product list fragment
                        else {
                            // With several matches the current product is cleared and the list
                            // fragment takes over. Choosing an item there comes back through
                            // onKeepaProductClicked.
                            productsInstance.setCurrentProductData(null);
                            productsInstance.setProductDataList(cleanedList);
                            displayKeepaProductListFragment();
                            displayOrHideProgressBar(false);
                        }

                        // Runs after either branch, so the screen toggles back to the start screen
                        // when no product has been drawn yet.
                        displayStartScreenUiIfNoProductWasPreviouslyLoaded();
                    } else {
                        isKeepaRequestInProgress = false;
                        displayOrHideProgressBar(false);
                        displaySimpleAlertInfoDialogFragment(getString(R.string.error), getString(R.string.no_products_found), true, null);
                        displayStartScreenUiIfNoProductWasPreviouslyLoaded();
                    }
                }
        );
    }

    /**
     * Draws a product in full. Offers are split into the three tabs and the preferences and price
     * fields are refreshed. Restriction handling restarts, and a category lookup is launched whose
     * callback saves history and starts the profit calculation.
     */
    public final void updateUiWithKeepaData(GsProductData gsProductData) {
        // Returns before touching any view when the activity is gone or the views were unbound in
        // onDestroyView.
        if (getActivity() == null || getActivity().isFinishing() || isViewDestroyed) {
            return;
        }

        // A null argument redraws the product already held by productsInstance, which is how
        // updateUi and reloadLastProductIfAvailable restore a product.
        if (gsProductData == null) {
            gsProductData = productsInstance.getCurrentProductData();
        }

        if (gsProductData != null) {
            final String title = gsProductData.getTitle();
            final String productGroup = GsProductUtil.getProductDataProductGroup(gsProductData);
            String category = GsProductUtil.getProductDataCorrectCategory(gsProductData);
            // When no category is found, the product group is shown. If both are null, the
            // "unknown" text is used.
            if (category == null) {
                category = productGroup;
            }
            final int packageWeight = gsProductData.getPackageWeight();

            keepaProductTitleTextView.setText(title != null ? title : getString(R.string.unknown));
            keepaProductCategoryTextView.setText(category != null ? category : getString(R.string.unknown));

            final String localeStr = App.Companion.getPrefs().getNonProCountrySharedPreferences();
            numberFormat = Utilities.initNumberFormatForLocaleStringForGs(localeStr);

            final String imageUrl = GsProductUtil.getProductDataImageUrl(gsProductData);
            if (imageUrl != null) {
                // The image id is put into the product image URL resource, with the placeholder
                // shown while it loads. Without an id, only the placeholder is loaded.
                picasso.load(getString(R.string.amazon_product_image_url_formatted, imageUrl))
                        .placeholder(R.drawable.placeholder)
                        .into(keepaProductImageImageView);
            } else {
                picasso.load(R.drawable.placeholder).into(keepaProductImageImageView);
            }

            // The package weight is taken as grams and shown in pounds. A weight of 0 or below
            // shows the "weight unknown" text.
            keepaProductWeightTextView.setText(packageWeight > 0
                    ? getString(R.string.weight_in_pounds_formatted, Util.gramsToPounds(packageWeight))
                    : getString(R.string.weight_unknown));

            int ksr = GsProductUtil.getMostRecentKeepaSalesRank(gsProductData);
            // Any value above -1 is shown as the sales rank. For example, 0 is shown, and -1 shows
            // "sales rank unknown".
            keepaProductSalesRankTextView.setText((Float.compare(ksr, -1f) > 0)
                    ? getString(R.string.sales_rank_formatted, ksr)
                    : getString(R.string.sales_rank_unknown));

            float lowestOfferPrice = GsProductUtil.getLowestOfferPriceIncludingShipping(gsProductData.getOfferSet(), true);

            // A lowest price of -1 or below is treated as missing.
            if (Float.compare(lowestOfferPrice, -1f) > 0) {
                keepaProductAmazonPriceTextView.setText(getString(R.string.amazon_price_formatted,
                        numberFormat.format(lowestOfferPrice)));
            } else {
                keepaProductAmazonPriceTextView.setText(getString(R.string.amazon_price_unknown));
            }

            // Update all offers tabs
            Set<GsOffer> fbaOffersSet = new LinkedHashSet<>();
            // LinkedHashSet keeps the iteration order of the offer set inside each tab.
            Set<GsOffer> newOffersSet = new LinkedHashSet<>();
            Set<GsOffer> usedOffersSet = new LinkedHashSet<>();

            // Iterate over gsProductData offerSet to separate into FBA, NEW and USED categories
            Set<GsOffer> offerSet = gsProductData.getOfferSet();

            if (offerSet != null) {
                // An FBA offer always goes to the FBA tab, whatever its condition. Other offers go
                // to the new tab for condition 1 and to the used tab for conditions 2 to 5. Offers
                // with any other condition are left out of all three tabs.
                for (GsOffer gsOffer : offerSet) {
                    // If offer FBA, place it in FBA offers Set<>,
                    // otherwise it's either in new or used
                    if (gsOffer.isFba()) {
                        fbaOffersSet.add(gsOffer);
                    } else if (gsOffer.getCondition() == 1) {
                        newOffersSet.add(gsOffer);
                    } else if (gsOffer.getCondition() == 2 || gsOffer.getCondition() == 3
                            || gsOffer.getCondition() == 4 || gsOffer.getCondition() == 5) {
                        usedOffersSet.add(gsOffer);
                    }
                }
            }

            // The adapter is detached first, so re-attaching it below makes the pager drop its
            // current pages and build them again for the new product.
            offersChartViewPager.setAdapter(null);

            // Store the separated offers for the offer tabs
            GsOffersHolder gsOffersHolder = new GsOffersHolder(fbaOffersSet, newOffersSet, usedOffersSet);
            // The new offers holder is stored before the adapter is attached again.
            productsInstance.setOffersHolder(gsOffersHolder);

            if (offersOrChartPagerAdapter == null) {
                offersOrChartPagerAdapter = new GsOffersOrChartPagerAdapter(getChildFragmentManager());
            } else {
                offersOrChartPagerAdapter.notifyDataSetChanged();
            }

            offersChartViewPager.setAdapter(offersOrChartPagerAdapter);
            // The previous product's listener is removed, so indicators and analytics do not fire
            // once per product ever drawn.
            if (offersPageChangeListener != null) {
                offersChartViewPager.removeOnPageChangeListener(offersPageChangeListener);
            }
            offersPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 lights the first indicator, 1 the second, and any other position
                    // the third.
                    if (position == 0) {
                        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                    } else if (position == 1) {
                        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                    } else {
                        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                    }

                    // Analytics
                    if (getActivity() != null) {
                        // Logs a "Swipe" event with the page position and, under the key "Non
                        // Pro", the current user's email.
                        Pair<String, String> swipeEvent = new Pair<>("Swipe position", Integer.toString(position));
                        Pair<String, String> pbUserEmail = new Pair<>("Non Pro", PBUser.Companion.getCurrentUser().getEmail());
                        List<Pair<String, String>> paramsList = new ArrayList<>();
                        paramsList.add(swipeEvent);
                        paramsList.add(pbUserEmail);
                        BaseKtActivity activity = (BaseKtActivity) getActivity();
                        FirebaseAnalyticsUtilKt.logFirebaseEvent(activity.firebaseAnalytics(),
                                PBUser.Companion.getCurrentUser(), "Swipe", paramsList);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing
                }
            };
            offersChartViewPager.addOnPageChangeListener(offersPageChangeListener);

            // The indicators are reset to the first page, matching the freshly attached adapter.
            pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
            pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
            pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);

            int numberOfNewOffers = GsProductUtil.getNumberOfNewOffers(gsProductData);
            int numberOfUsedOffers = GsProductUtil.getNumberOfUsedOffers(gsProductData);

            // A count of 0 or below from the product data falls back to the number of offers
            // collected above. For example, -1 with three new offers gives the header "3".
            if (numberOfNewOffers <= 0) {
                numberOfNewOffers = newOffersSet.size();
            }
            if (numberOfUsedOffers <= 0) {
                numberOfUsedOffers = usedOffersSet.size();
            }
            if (numberOfNewOffers <= -1) {
                numberOfNewOffers = 0;
            }
            if (numberOfUsedOffers <= -1) {
                numberOfUsedOffers = 0;
            }

            newOfferHeaderTextView.setText(getString(R.string.new_count_formatted, numberOfNewOffers));
            usedOfferHeaderTextView.setText(getString(R.string.used_count_formatted, numberOfUsedOffers));

            // Preferences are re-read before the edit texts are filled, because the default sell
            // price depends on the "sell_price_equal_to" preference.
            initAndGetUpToDatePreferences();
            setSellPriceEditTextValue();
            setBuyCostEditTextValue();
            // The banner from the previous product is hidden before a new restriction check can
            // start.
            hideRestrictedBannerAndLaunchRestrictionLogic();

            final int locale = Utilities.getCountryIdForLocaleStringForGs(App.Companion.getPrefs().getNonProCountrySharedPreferences());
            gsCategoryLookupRequestServiceInstance.launchCategoryLookupRequestService(getActivity(), gsProductData.getRootCategory(), locale,
                    new GsKeepaCategoryLookupCallback() {
                        @Override
                        public void onKeepaCategoryLookupServiceDoneWithCategory(String categoryName) {
                            // The current product is re-read from productsInstance rather than
                            // captured from the outer call, so the category is stored on whatever
                            // product is current when the lookup returns. With no product, nothing
                            // happens.
                            GsProductData gsProductData = productsInstance.getCurrentProductData();
                            if (gsProductData == null) {
                                return;
                            }
                            gsProductData.setCategory(categoryName);
                            productsInstance.setCurrentProductData(gsProductData);

                            // The category label is replaced only by a non-empty name, and only
                            // while the activity and view still exist.
                            if (categoryName != null && !TextUtils.isEmpty(categoryName)
                                    && getActivity() != null && keepaProductCategoryTextView != null) {
                                keepaProductCategoryTextView.setText(categoryName);
                            }

                            // History is saved only on a successful lookup. The error path below
                            // starts the profit calculation without saving history.
                            addProductToHistory(GsProductUtil.getProductDataAsin(gsProductData), title, imageUrl, categoryName);

                            // Start profit calculation service
                            startProfitCalculationService();
                        }

                        @Override
                        public void onKeepaCategoryLookupServiceError() {
                            startProfitCalculationService();
                        }
                    });
        }

        if (getActivity() != null) {
            ((GreatScoutActivity) getActivity()).setSearchViewQuery(GsProductUtil.getProductDataAsin(gsProductData), true);
        }
        // These run even when no product was available, so the progress bar started by the request
        // is always hidden.
        hideTheKeyboardDelayed();
        displayOrHideProgressBar(false);
    }

    /**
     * If the comes-from-history flag is set, the flag is consumed and nothing is saved. The next
     * product drawn is then saved normally.
     */
    public final void addProductToHistory(String asin, String title, String imageUrl, String category) {
        if (App.Companion.getPrefs() != null &&
                App.Companion.getPrefs().getComesFromHistorySharedPreferences() != null &&
                App.Companion.getPrefs().getComesFromHistorySharedPreferences()) {
            App.Companion.getPrefs().setComesFromHistorySharedPreferences(false);
            return;
        } else if (getActivity() != null) {
            BaseKtActivity activity = (BaseKtActivity) getActivity();
            // The completion callback ignores its argument and returns null.
            activity.saveNpHistoryToDatabase(asin, productsInstance.getScanCodeOrSearchQuery(), title, imageUrl, category, b -> null);
        }
    }

    /**
     * Sends sell price, buy cost, condition and country to ProfitCalculationIntentService. The
     * result comes back to profitCalculatedReceiver. Launches are skipped while a calculation is
     * in progress.
     */
    public final void startProfitCalculationService() {
        if (getActivity() == null || isProfitCalculationInProgress) {
            return;
        }

        // Launch ProfitCalculationIntentService
        float sellPrice = App.Companion.getPrefs().getNonProSellPriceSharedPreferences();
        // If no user inserted sell price exists (Prefs stores 0 for none), create the best possible sell price manually
        if (Float.compare(sellPrice, 0f) <= 0) {
            sellPrice = calculateBestSellPrice();
        }

        // Determine selected buy cost
        float buyCost = App.Companion.getPrefs().getNonProBuyCostSharedPreferences();

        String condition;
        // NEW is sent only for the two "lowest new" sell price preferences. Every other preference
        // value, including an unknown one, sends USED.
        if (sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString())) {
            condition = ProductUtil.ProductConditionType.NEW.toString();
        } else {
            condition = ProductUtil.ProductConditionType.USED.toString();
        }

        // The flag is set before the service starts and is cleared by profitCalculatedReceiver or
        // onPause.
        isProfitCalculationInProgress = true;

        Intent profitCalculationIntent = new Intent(getActivity(), ProfitCalculationIntentService.class);
        profitCalculationIntent.putExtra("extra_sell_price", sellPrice);
        profitCalculationIntent.putExtra("extra_buy_cost", buyCost);
        profitCalculationIntent.putExtra("extra_condition", condition);
        // This uses getCountryIdForLocaleString, not the ForGs variant used for product requests.
        profitCalculationIntent.putExtra("extra_locale", Utilities.getCountryIdForLocaleString(App.Companion.getPrefs().getNonProCountrySharedPreferences()));
        getActivity().startService(profitCalculationIntent);
    }

    /**
     * The scanner is marked inactive even when no barcode was captured.
     */
    public void doOnBarcodeCapturedLogic(final String barcodeValue) {
        ((GreatScoutActivity) getActivity()).setScannerActive(false);
        if (barcodeValue != null) {
            // Launch barcode product request
            launchKeepaProductsRequest(barcodeValue, false);

            // Save barcodeValue to be used for later
            productsInstance.setScanCodeOrSearchQuery(barcodeValue);

            String oldBarcodeValue = productPrefsInstance.getAsinOrBarcodeFromPrefs();

            // A stored value that differs from the new scan clears the stored sell price, so the
            // next product gets a calculated sell price. For example, a stored value of "X1" and a
            // scan of "X2" reset it, while "x1" matches "X1" because the comparison ignores case.
            if (oldBarcodeValue != null && !oldBarcodeValue.equalsIgnoreCase(barcodeValue)) {
                // If old saved barcode didn't match with the new one, reset the entered sell price
                App.Companion.getPrefs().setNonProSellPriceSharedPreferences(null);
            }
        }
    }

    /**
     * Posts to the UI thread, so the method can be called from request callbacks. The null check
     * covers views released in onDestroyView.
     */
    public final void displayOrHideProgressBar(final boolean display) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (nonProProgressBar == null) {
                    return;
                }
                if (display) {
                    nonProProgressBar.setVisibility(View.VISIBLE);
                } else {
                    nonProProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * A count of 0 or below restores the plain FBA header text.
     */
    public void updateFbaOffersHeaderWithFbaOfferCount(final int fbaOffersCount) {
        if (fbaOffersCount > 0) {
            // Some FBA offers exist, update FBA tab text to include the number of FBA offers
            fbaOfferHeaderTextView.setText(getString(R.string.fba_count_formatted, fbaOffersCount));
        } else {
            // No FBA offers, default FBA tab text
            fbaOfferHeaderTextView.setText(getString(R.string.fba_header));
        }
    }

    /**
     * Decides what to show when the screen is (re)created. After settings, a plan switch restarts
     * the app and a kept product is redrawn. Otherwise the product from the arguments is
     * requested, or the start screen stays.
     */
    public void updateUi() {
        if (comesFromSettingsPrefsUtil.getComesFromSettingsPrefs()) {
            // User has come back from settings screen
            if (userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs()) {
                // User has switched between plans in settings screen, so reset app by clearing
                // all previously opened activities from the stack and return to start of app
                userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(false);
                // If the activity is already finishing, the code falls through to the product
                // checks below instead of returning.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((GreatScoutActivity) getActivity()).clearAllActivities();
                    return;
                }
            }

            // If old gsProductData list value exists from before settings screen was launched, display it
            if (productsInstance.getCurrentProductData() != null) {
                updateUiWithKeepaData(productsInstance.getCurrentProductData());
                // The settings flag is cleared only on this path, so it stays set when there was
                // no product to restore.
                comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(false);
                return;
            }
        }

        // Show the start screen until a product is loaded
        displayStartScreenUiAndHideProductUi();

        productPrefsInstance.getAsinOrBarcodeFromPrefs();

        if (navigationInstance.isBackPressedFromProductList()) {
            oldDataInstance.getOldBarcodeSearchQuery();
            navigationInstance.setBackPressedFromProductList(false);
        }

        String asinOrBarcode = this.asinOrBarcode;

        // The product UI is shown as soon as the request starts. If it fails,
        // displayStartScreenUiIfNoProductWasPreviouslyLoaded switches back.
        if (asinOrBarcode != null) {
            launchKeepaProductsRequest(asinOrBarcode, false);
            displayProductUiAndHideStartScreenUi();
        } else {
            displayStartScreenUiAndHideProductUi();
        }

        // Enable settings menu item in GsActivity
        WeakReference<GreatScoutActivity> weakReferenceGsActivity = new WeakReference<>((GreatScoutActivity) getActivity());
        enableSettingsMenuItem(weakReferenceGsActivity);

        hideTheKeyboardDelayed();
    }

    /**
     * Waits 400 ms before hiding the keyboard, using both hideKeyboard helpers. Nothing is
     * scheduled when there is no activity.
     */
    public final void hideTheKeyboardDelayed() {
        if (getActivity() != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Util.hideKeyboard(getActivity(), GsProductFragment.this);
                    Util.hideKeyboard(getActivity());
                }
            }, 400);
        }
    }

    /**
     * Redraws the kept product only when returning from settings with a product in memory.
     * Otherwise it requests the last saved ASIN again from the first phase. With nothing saved,
     * nothing happens.
     */
    public void reloadLastProductIfAvailable() {
        if (comesFromSettingsPrefsUtil.getComesFromSettingsPrefs() && productsInstance.getCurrentProductData() != null) {
            updateUiWithKeepaData(productsInstance.getCurrentProductData());
            comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(false);
        } else {
            String asinOrBarcode = productPrefsInstance.getAsinOrBarcodeFromPrefs();
            if (asinOrBarcode != null) {
                launchKeepaProductsRequest(asinOrBarcode, false);
            }
        }
    }

    /**
     * Reloads the four preference fields from the default SharedPreferences on every call.
     * Defaults apply when a key is absent: "Lowest New FBA price", alerts on, "Profit" and "Native
     * scanner".
     */
    public final void initAndGetUpToDatePreferences() {
        // Init SharedPreferences
        if (sharedPreferences == null) {
            // The preferences and the editor are created once and kept.
            // onLoginToAmazonNegativeAction relies on the editor existing, so this method must
            // have run before it.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPreferencesEditor = sharedPreferences.edit();
        }

        // Get sell price preference
        sellPriceEqualToPrefsValue = sharedPreferences.getString("sell_price_equal_to", "Lowest New FBA price");

        // Get restricted item alerts preference
        restrictedItemAlertsOn = sharedPreferences.getBoolean("restricted_item_alerts", true);

        // Get profit or ROI preference
        profitOrRoiPrefsValue = sharedPreferences.getString("profitOrRoi", "Profit");

        // Get preferred barcode scanning app
        scannerAppPrefsValue = sharedPreferences.getString("scanner_app", "Native scanner");
    }

    /**
     * Precedence is the user's stored value, then the calculated best price, then 0.00. Example:
     * stored 0 (none) and calculated 12.49 shows "12.49". String.format uses the default locale's
     * decimal separator.
     */
    public final void setSellPriceEditTextValue() {
        // Set sell price edit text value
        float prevSellPrice = App.Companion.getPrefs().getNonProSellPriceSharedPreferences();
        // The calculated price is computed even when a stored value is shown, because it is needed
        // for the fallback branch.
        float newSellPrice = calculateBestSellPrice();

        if (Float.compare(prevSellPrice, 0f) > 0) {
            // User has inserted a sell price value previously
            sellPriceEditText.setText(String.format("%.2f", prevSellPrice));
        } else if (Float.compare(newSellPrice, -1f) > 0) {
            // The user hasn't inserted a sell price previously, but a default has been calculated
            sellPriceEditText.setText(String.format("%.2f", newSellPrice));
        } else {
            // The user hasn't inserted a sell price previously and a value couldn't be calculated
            sellPriceEditText.setText(String.format("%.2f", 0.00f));
        }
    }

    /**
     * Any stored buy cost above -1 is shown, including 0, which appears as "0.00". String.format
     * uses the default locale's decimal separator.
     */
    public final void setBuyCostEditTextValue() {
        // Set buy cost edit text value
        float prevBuyCost = App.Companion.getPrefs().getNonProBuyCostSharedPreferences();

        if (Float.compare(prevBuyCost, -1f) > 0) {
            // User has inserted a buy cost value previously
            buyCostEditText.setText(String.format("%.2f", prevBuyCost));
        } else {
            // The user hasn't inserted a buy cost previously
            buyCostEditText.setText(String.format("%.2f", 0.00f));
        }
    }

    /**
     * A null currency leaves both labels as they were.
     */
    public final void setCurrencyValues() {
        String currency = App.Companion.getPrefs().getNonProCurrencySharedPreferences();
        if (currency == null) {
            return;
        }
        sellPriceCurrencyTextViewTextView.setText(currency);
        buyCostCurrencyTextViewTextView.setText(currency);
    }

    /**
     * Sets up the two price fields. Selection menus and long press are turned off, a tap clears
     * the field, and an editor action stores the typed value and recalculates profit.
     */
    public final void addSellPriceBuyCostListeners() {
        sellPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }
        });

        buyCostEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Do nothing
            }
        });

        // Returning false from onCreateActionMode stops the text selection action mode, so no copy
        // or paste bar appears.
        sellPriceEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Do nothing
            }
        });

        buyCostEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
                // Do nothing
            }
        });

        // Together with the callbacks above, this keeps the fields from entering text selection.
        sellPriceEditText.setLongClickable(false);
        sellPriceEditText.setTextIsSelectable(false);
        buyCostEditText.setLongClickable(false);
        buyCostEditText.setTextIsSelectable(false);

        // A tap empties the field, so the user types a new value instead of editing the formatted
        // one.
        sellPriceEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) v).setText("");
            }
        });

        buyCostEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) v).setText("");
            }
        });

        // The flag tells the shared listener class which field, and which preference, the value
        // belongs to.
        OnCustomEditorActionListener onSellPriceEditorActionListener = new OnCustomEditorActionListener(true);
        OnCustomEditorActionListener onBuyCostEditorActionListener = new OnCustomEditorActionListener(false);

        // On 'return' click in sell price or buy cost fields
        sellPriceEditText.setOnEditorActionListener(onSellPriceEditorActionListener);
        buyCostEditText.setOnEditorActionListener(onBuyCostEditorActionListener);
    }

    /**
     * The null checks cover views that are not bound, for example after onDestroyView.
     */
    public final void displayStartScreenUiAndHideProductUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (layoutOffersHeaderRow != null) {
            layoutOffersHeaderRow.setVisibility(View.GONE);
        }
        if (offersWrapper != null) {
            offersWrapper.setVisibility(View.GONE);
        }
        if (firstLaunchWrapper != null) {
            firstLaunchWrapper.setVisibility(View.VISIBLE);
        }
    }

    public final void displayProductUiAndHideStartScreenUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (layoutOffersHeaderRow != null) {
            layoutOffersHeaderRow.setVisibility(View.VISIBLE);
        }
        if (offersWrapper != null) {
            offersWrapper.setVisibility(View.VISIBLE);
        }
        if (firstLaunchWrapper != null) {
            firstLaunchWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty asinOrBarcode means a product was requested or drawn, so the product UI stays. A
     * null or empty value shows the start screen.
     */
    public final void displayStartScreenUiIfNoProductWasPreviouslyLoaded() {
        String ail = asinOrBarcode;
        if (ail != null && !TextUtils.isEmpty(ail)) {
            displayProductUiAndHideStartScreenUi();
        } else {
            displayStartScreenUiAndHideProductUi();
        }
    }

    /**
     * The login URL is built from the country stored in preferences. A null country is inserted as
     * an empty string.
     */
    @Override
    public void onLoginToAmazonPositiveAction() {
        // User has agreed to login to Amazon
        removeKeepaProductListFragment();
        String baseUrl = App.Companion.getPrefs().getNonProCountrySharedPreferences();
        String url = getString(R.string.amazon_login_url, baseUrl != null ? baseUrl : "");

        displayWebViewFragment(url, true, false);
    }

    /**
     * Turns restricted item alerts off in preferences and reloads the preferences, so
     * restrictedItemAlertsOn is false for later checks.
     */
    @Override
    public void onLoginToAmazonNegativeAction() {
        sharedPreferencesEditor.putBoolean("restricted_item_alerts", false);
        sharedPreferencesEditor.apply();
        initAndGetUpToDatePreferences();
    }

    /**
     * Reads the typed text and passes it through the ten-digit reduction helper. The value is
     * shown again with two decimals and stored, then profit is recalculated.
     */
    public final void handleUserInsertedSellPriceOrBuyCost(final boolean isSellPrice) {
        // Get user inserted sell price or buy cost
        String userValue;
        if (isSellPrice) {
            userValue = sellPriceEditText.getText().toString();
        } else {
            userValue = buyCostEditText.getText().toString();
        }

        float userRealValue = Util.reduceUnrealSellPriceBuyCostValuesToTenDigitsForStringValue(userValue);

        if (isSellPrice) {
            // For example, a reduced value of 12.5 is shown as "12.50". String.format uses the
            // default locale's decimal separator.
            sellPriceEditText.setText(String.format("%.2f", userRealValue));
            App.Companion.getPrefs().setNonProSellPriceSharedPreferences(userRealValue);
        } else {
            buyCostEditText.setText(String.format("%.2f", userRealValue));
            App.Companion.getPrefs().setNonProBuyCostSharedPreferences(userRealValue);
        }

        // Recalculates on every accepted entry, but the launch is skipped while a previous
        // calculation is still in progress.
        startProfitCalculationService();
    }

    /**
     * Takes the price chosen by the sell price preference and lowers it by one cent when it is
     * above 1. For example, 12.50 becomes 12.49, while 1.00 and -1 are returned unchanged.
     */
    public final float calculateBestSellPrice() {
        float sellPrice = GsProductUtil.getBestSellPriceToSetBasedOnUserPreferences(productsInstance.getCurrentProductData(), sellPriceEqualToPrefsValue, sellPriceInstance);

        if (Float.compare(sellPrice, 1f) > 0) {
            sellPrice -= 0.01f;
        }

        return sellPrice;
    }

    /**
     * Picks the FBA profit for the two FBA sell price preferences and the MFN profit for all
     * others. Without a result it returns -1.
     */
    public final float getProfitToBeDisplayed() {
        if (profitCalculationResult != null) {
            float fbaProfit = profitCalculationResult.getProfit();
            float fbmProfit = profitCalculationResult.getProfitMfn();

            if (sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                    || sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString())) {
                return fbaProfit;
            } else {
                return fbmProfit;
            }
        } else {
            return -1f;
        }
    }

    /**
     * Only one restriction check runs at a time. The done flag is cleared before the check and put
     * back at once when there is no product or activity to check.
     */
    public final void launchRestrictedItemsLogic() {
        if (!isFullRestrictionCallDone()) {
            return;
        }

        setFullRestrictionCallDone(false);

        final GsProductData gsProductData = productsInstance.getCurrentProductData();

        if (gsProductData != null && getActivity() != null) {
            ((BaseKtActivity) getActivity()).checkIfItemIsRestricted(gsProductData.getAsin(), restrictedItemAlertsOn, this);
        } else {
            setFullRestrictionCallDone(true);
        }
    }

    /**
     * Offer type 0, 1 or 2, from the FBA, new and used headers, becomes a URL. A null URL opens
     * nothing.
     */
    public final void displayAmazonWebViewForOfferConditionType(final int conditionType) {
        String url = getUrlForAmazonOfferType(conditionType);
        if (url == null) {
            return;
        }

        displayWebViewFragment(url, false, false);
    }

    /**
     * Shows the full product title, which may be cut off in the title view.
     */
    @OnClick(R.id.keepaProductTitle)
    public void onKeepaProductTitleTap() {
        GsProductData gsProductData = productsInstance.getCurrentProductData();
        if (gsProductData != null) {
            String productTitle = gsProductData.getTitle();
            displaySimpleAlertInfoDialogFragment("", productTitle, false, null);
        }
    }

    @OnClick(R.id.fba_offer_header)
    public void onFbaOfferHeaderTextViewTap() {
        displayAmazonWebViewForOfferConditionType(0);
    }

    @OnClick(R.id.new_offer_header)
    public void onNewOfferHeaderTextViewTap() {
        displayAmazonWebViewForOfferConditionType(1);
    }

    @OnClick(R.id.used_offer_header)
    public void onUsedOfferHeaderTextView() {
        displayAmazonWebViewForOfferConditionType(2);
    }

    @OnClick(R.id.restricted_item_banner_wrapper)
    public void onRestrictedItemWrapperClick() {
        hideRestrictedItemBanner(false, false);
    }

    @OnClick(R.id.camera_image_button)
    public void onCameraButtonClicked() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Returns when there is no connection. The helper is expected to have informed the user
        // already.
        if (!ensureInternetConnectionIsAvailableAndInformIfNot()) {
            return;
        }

        // Check if a scan is allowed before launching the scanner
        ((GreatScoutActivity) getActivity()).ensureScanIsAllowed(() -> {
            if (getActivity() == null) {
                return;
            }

            ((GreatScoutActivity) getActivity()).setScannerActive(true);

            // Unknown preference values launch nothing. "Native scanner" matches the default that
            // initAndGetUpToDatePreferences uses.
            switch (scannerAppPrefsValue) {
                case "Native scanner":
                    launchCameraXForBarcodeScanning();
                    break;
                case "ZXing":
                    ((BaseActivity) getActivity()).launchZXingScanner();
                    break;
                case "Pic2Shop":
                    // If the Pic2Shop app is missing, the market page to install it opens instead
                    // of a scanner.
                    if (Utils.isFreeScannerAppInstalled(getActivity())) {
                        ((BaseActivity) getActivity()).launchPic2SopScanner();
                    } else {
                        Utils.launchMarketToInstallFreeScannerApp(getActivity());
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Opens the profit details only after a result has arrived. The FBA flag uses the same
     * preference test as getProfitToBeDisplayed.
     */
    @OnClick(R.id.profit_button)
    public void onProfitButtonClicked() {
        if (getActivity() == null || profitCalculationResult == null) {
            return;
        }

        final boolean isSellPriceFba = sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || sellPriceEqualToPrefsValue.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString());

        FragmentHelper.Companion.displayProfitDetailsDialogFragment(new WeakReference<>((BaseGsActivity) getActivity()), isSellPriceFba);
    }

    /**
     * Receivers are registered here and unregistered in onPause, so results are handled only while
     * the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Notify data changed
        if (offersOrChartPagerAdapter != null) {
            offersOrChartPagerAdapter.notifyDataSetChanged();
        }

        // Enable settings menu item in main activity
        WeakReference<GreatScoutActivity> activity = new WeakReference<>((GreatScoutActivity) getActivity());
        enableSettingsMenuItem(activity);

        // Register profitCalculatedReceiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profitCalculatedReceiver,
                new IntentFilter("intent_profit_calculation_intent_service"));

        // Register restrictionsBroadcastReceiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(restrictionsBroadcastReceiver,
                new IntentFilter("intent_restrictions_done"));

        // Register reloadDataBroadcastReceiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reloadDataBroadcastReceiver,
                new IntentFilter("intent_reload_data"));

        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        } else if (cameraImageButton != null) {
            cameraImageButton.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The flag is cleared because profitCalculatedReceiver is removed below. Without this, a
        // result that arrives while paused would leave the flag stuck and block every later
        // calculation.
        isProfitCalculationInProgress = false;

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profitCalculatedReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(restrictionsBroadcastReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reloadDataBroadcastReceiver);
        }
    }

    // Loads the selected product together with its offers
    public void onKeepaProductClicked(GsProductData gsProductData) {
        if (gsProductData != null) {
            // Goes straight to the offers phase with fetchOffers true, skipping the product
            // search.
            launchKeepaProductsRequest(gsProductData.getAsin(), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null. isViewDestroyed tells late callbacks not to
        // draw.
        unbinder.unbind();
        isViewDestroyed = true;
    }

    @Override
    public void onUpdateUi() {
        // Shows the drawer's settings entry again, which the GS settings page hides.
        super.onUpdateUi();
        // The null check on the title view covers calls made after onDestroyView.
        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, the screen returns to the start screen when no product was
        // loaded.
        displayStartScreenUiIfNoProductWasPreviouslyLoaded();
        if (keepaProductTitleTextView != null) {
            keepaProductAmazonPriceTextView.requestFocus();
        }
    }

    /**
     * Any visible banner is hidden first. A new check starts only when alerts are enabled.
     */
    public final void hideRestrictedBannerAndLaunchRestrictionLogic() {
        hideRestrictedItemBanner(false, false);
        if (restrictedItemAlertsOn) {
            launchRestrictedItemsLogic();
        }
    }

    /**
     * enableFields true makes both fields editable as decimal numbers no matter what. Otherwise
     * the fields are disabled and unfocusable while a Bluetooth keyboard is connected, and
     * editable when it is not.
     */
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(
            boolean enableFields, final boolean isBluetoothKeyboardConnected) {
        if (enableFields) {
            // Fields should be made editable at all times
            sellPriceEditText.setEnabled(true);
            buyCostEditText.setEnabled(true);
            sellPriceEditText.setFocusable(true);
            buyCostEditText.setFocusable(true);
            sellPriceEditText.setFocusableInTouchMode(true);
            buyCostEditText.setFocusableInTouchMode(true);
            sellPriceEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            buyCostEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            sellPriceEditText.setEnabled(!isBluetoothKeyboardConnected);
            buyCostEditText.setEnabled(!isBluetoothKeyboardConnected);
            // Input type 0 is InputType.TYPE_NULL, so no soft keyboard text input is offered.
            sellPriceEditText.setInputType(isBluetoothKeyboardConnected ? 0 :
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            buyCostEditText.setInputType(isBluetoothKeyboardConnected ? 0 :
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            if (isBluetoothKeyboardConnected) {
                sellPriceEditText.setFocusable(false);
                buyCostEditText.setFocusable(false);
                sellPriceEditText.setFocusableInTouchMode(false);
                buyCostEditText.setFocusableInTouchMode(false);
            } else {
                sellPriceEditText.setFocusable(true);
                buyCostEditText.setFocusable(true);
                sellPriceEditText.setFocusableInTouchMode(true);
                buyCostEditText.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Runs on the UI thread. The banner slides up only when both views exist, restrictedData is
     * null and alerts are enabled.
     */
    public final void showRestrictedItemBanner(final View buttonWrapper, final View button, final String restrictedData) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (buttonWrapper == null || button == null) {
                    return;
                }

                boolean mustNotRun = (restrictedData != null) || (!restrictedItemAlertsOn);
                if (mustNotRun) {
                    return;
                }

                animateRestrictedBannerUp(buttonWrapper, button);
            });
        }
    }

    /**
     * Slides the banner down only for restriction type 2000 with alerts on. In every other case
     * nothing is animated.
     */
    public final void hideRestrictedItemBanner(final boolean instant, final boolean restrictedButtonWasClicked) {
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            LinearLayout banner = null;
            RelativeLayout bannerWrapper = null;

            final int restrictionType = restrictionsInstance.getRestrictionType();
            final boolean isItemRestricted = (restrictionType) == 2000;
            if (isItemRestricted && (restrictedItemAlertsOn) && (isItemRestricted && (restrictedItemAlertsOn))) {
                banner = restrictedItemBanner;
                bannerWrapper = restrictedItemBannerWrapper;
            }

            if (bannerWrapper == null || banner == null) {
                return;
            }

            // For GS, just animate the restricted banner down
            animateRestrictedBannerDown(bannerWrapper, banner, restrictionType, instant, restrictedButtonWasClicked, () -> {
            });
        });
    }

    /**
     * Editor action listener shared by both price fields. The isSellPrice flag decides which field
     * is read and which preference is written.
     */
    public class OnCustomEditorActionListener implements TextView.OnEditorActionListener {

        public boolean isSellPrice;

        public OnCustomEditorActionListener(final boolean isSellPrice) {
            super();

            this.isSellPrice = isSellPrice;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The search, done, go and send actions are accepted, as is a key event that is a
            // key-down or carries the Enter key code.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && (event.getAction() == KeyEvent.ACTION_DOWN ||
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                closeKeyboard();

                // The keyboard is closed before the value is stored and the profit calculation
                // starts. Returning true consumes the action.
                handleUserInsertedSellPriceOrBuyCost(isSellPrice);

                return true;
            }

            return false;
        }
    }
}
