package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.database.DBAdapter;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.fragments.base.ProductsListFragment;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.CompetitivePricingForAsinSalesRankingsCallback;
import com.syratec.profitbandit.sellonamazon.listeners.FilterOutDigitalProductsListener;
import com.syratec.profitbandit.sellonamazon.listeners.GetCompetitivePricingForAsinCallback;
import com.syratec.profitbandit.sellonamazon.listeners.LowestOfferListingsCallback;
import com.syratec.profitbandit.sellonamazon.listeners.LowestPricedOffersCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.PrivacyPolicyTermsOfServiceListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.listeners.SyncMwsAuthTokenCallback;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.KeepaUtils;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.WebViewUtils;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

@SuppressWarnings("deprecation")
public class ProfitBandit extends BasePbActivity
        implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener,
        AddToBuyListListener, MenuListener, SelleryTokenAndUrlListener, SelleryCheckTokenListener,
        MatchingProductsServicesCallback, ProductsListListener, MyFeesEstimateServiceCallback,
        RestrictionsSelectListener, OnLoginToAmazonActionListener {

    @BindView(R.id.profitbandit_viewflipper)
    public ViewFlipper viewFlipper;

    @BindView(R.id.list_price_text_view)
    public TextView listPriceTextView;
    @BindView(R.id.sell_price_buy_cost_edit_text)
    public EditText sellPriceBuyCostEditText;

    @BindView(R.id.research_webview_1)
    public WebView researchWebView1;
    @BindView(R.id.research_webview_2)
    public WebView researchWebView2;
    @BindView(R.id.login_to_amazon_webview)
    public WebView logInToAmazonWebView;

    public String researchScreen1;
    public String researchScreen2;

    public String condition;
    public String domain;

    public Animation inFromLeft;
    public Animation outToLeft;
    public Animation inFromRight;
    public Animation outToRight;

    public int version = 0;

   @Inject
   public HistoryInstance historyInstance;
   @Inject
   public BuyListInstance buyListInstance;
   @Inject
   public OffersTableInstance offersTableInstance;
   @Inject
   public ActionBarInstance actionBarInstance;
   @Inject
   public ProductsInstance productsInstance;
   @Inject
   public ProductConditionRequestInstance productConditionRequestInstance;
   @Inject
   public ProductPrefsInstance productPrefsInstance;
   @Inject
   public ResearchScreensInstance researchScreensInstance;

    @BindView(R.id.pro_progress_bar)
    public ProgressBar proProgressBar;

    /**
     * Marks a product lookup as running. It is reset when competitive pricing returns no products.
     */
    public boolean isProductLookupInProgress = false;

    public boolean bluetoothKeyboardConnected = false;

    public LowestPricedOffersCallback lowestPricedOffersCallback = new LowestPricedOffersCallback() {

        @Override
        public void onLowestPricedOffersSuccess(Product product) {
            // Requests run one condition type at a time. While the instance reports more types
            // left, the next request is chosen. Otherwise the list is cleared so the next lookup
            // starts empty, and the fees estimate follows.
            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {
                decideOnNextLowestPricedOfferRequest(product);
            } else {
                productConditionRequestInstance.clearProductConditionTypeList();

                launchMyFeesEstimateService(product, null, true, false, ProfitBandit.this);
            }
        }

        @Override
        public void onLowestPricedOffersError(String errorCode, String errorMessage, Product product) {
            // On throttling or service unavailable, drop the lowest priced offers and fall back to the lowest offer listings
            if (errorCode != null && errorMessage != null) {

                // Fallback happens only when both the code and the message match: a quota error
                // whose message mentions "exceeded", or a 503 whose message mentions "service
                // unavailable". Case is ignored on both sides.
                if ((errorCode.toLowerCase().equalsIgnoreCase("quotaexceeded") &&
                        errorMessage.toLowerCase().contains("exceeded")) || (errorCode.toLowerCase().equalsIgnoreCase("503") &&
                        errorMessage.toLowerCase().contains("service unavailable"))) {

                    productConditionRequestInstance.clearProductConditionTypeList();

                    List<Product> productList = productsInstance.getCurrentProductsList();
                    // List.equals compares contents, so this test is true for any empty list, not
                    // only Collections.emptyList() itself.
                    if (productList != null && !productList.equals(Collections.emptyList())) {
                        List<Product> updatedProductList = new ArrayList<>();
                        Product newProduct;

                        // The list holds the same Product instances, so clearing each lowest
                        // priced offer list changes the objects shared with any other holder of
                        // them, not copies.
                        for (Product p : productList) {
                            // Clear the Lowest Offers List because this part has failed...
                            p.setLowestPricedOfferList(null);
                            newProduct = p;
                            updatedProductList.add(newProduct);
                        }

                        productsInstance.setCurrentProductsList(updatedProductList);

                        // Only the product whose request failed restarts on the lowest offer
                        // listings service; the condition type list was cleared above, so that
                        // chain starts fresh.
                        launchLowestOffersListingServiceFirstRequest(product);
                    }
                    // Returning here keeps the fees estimate from starting now; the lowest offer
                    // listings callback starts it once that chain ends.
                    return;
                }

            } else if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {
                decideOnNextLowestPricedOfferRequest(product);
            } else {
                productConditionRequestInstance.clearProductConditionTypeList();

                launchMyFeesEstimateService(product, null, true, false, ProfitBandit.this);
            }
        }

    };

    /**
     * Errors are handled like success: the next condition type is tried, or the fees estimate
     * starts, so one failed listing does not stop the lookup.
     */
    public LowestOfferListingsCallback lowestOfferListingsCallback = new LowestOfferListingsCallback() {
        @Override
        public void onLowestOfferListingsSuccess(Product product) {
            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {
                decideOnNextLowestOfferingRequest(product);
            } else {
                productConditionRequestInstance.clearProductConditionTypeList();

                launchMyFeesEstimateService(product, null, true, false, ProfitBandit.this);
            }
        }

        @Override
        public void onLowestOfferListingsError(Product product) {
            if (productConditionRequestInstance.shouldLaunchTheNextLowestPricedOfferRequest()) {
                decideOnNextLowestOfferingRequest(product);
            } else {
                productConditionRequestInstance.clearProductConditionTypeList();

                launchMyFeesEstimateService(product, null, true, false, ProfitBandit.this);
            }
        }
    };

    public GetCompetitivePricingForAsinCallback getCompetitivePricingForAsinCallback = new GetCompetitivePricingForAsinCallback() {
        @Override
        public void onGetCompetitivePricingForAsinSuccess() {
            List<Product> productList = productsInstance.getCurrentProductsList();
            if (productList != null && !productList.equals(Collections.emptyList())) {

                // The scan for products with a sales rank of 0 runs off the UI thread. It returns
                // null, not an empty list, when every product has a rank.
                new AsyncTask<Void, Void, List<Product>>() {

                    @Override
                    protected List<Product> doInBackground(Void... voids) {
                        List<Product> productsNoSalesRanksList = null;
                        for (Product product : productList) {
                            if (ProductUtil.getProductSalesRank(product) == 0L) {
                                if (productsNoSalesRanksList == null) {
                                    productsNoSalesRanksList = new ArrayList<>();
                                }
                                productsNoSalesRanksList.add(product);
                            }
                        }
                        return productsNoSalesRanksList;
                    }

                    @Override
                    protected void onPostExecute(
                            final List<Product> productsNoSalesRanksList) {

                        if (productsNoSalesRanksList != null && !productsNoSalesRanksList.equals(Collections.emptyList())) {
                            Product product = productsNoSalesRanksList.get(0);
                            // remove(Object) drops the first element equal to the one just taken.
                            // The rest is passed on, so each callback handles one product until
                            // the list is empty.
                            productsNoSalesRanksList.remove(product);
                            launchCompetitiveForSalesRankingsService(product, productsNoSalesRanksList, competitivePricingForAsinSalesRankingsCallback);
                        } else {
                            proProgressBar.setVisibility(View.GONE);

                            // A single match skips the products list and goes straight to offers.
                            // The offers map is cleared first so offers from the last product are
                            // not mixed in, and the ASIN is saved for later lookups.
                            if (productList.size() == 1) {
                                offersTableInstance.clearOffersMap();
                                String asinOrBarcode = ProductUtil.getProductAsin(productList.get(0));
                                productPrefsInstance.saveAsinOrBarcodeToPrefs(asinOrBarcode);
                                launchLowestPricedOffersServiceFirstRequest(productList.get(0));
                            } else {
                                // Launch Products List Fragment here...
                                displayProductsListFragment();
                            }
                        }
                    }
                }.execute();
            } else {
                // The lookup flag is reset here so a new lookup can start after an empty result.
                isProductLookupInProgress = false;
                displaySimpleErrorDialogFragment(getString(R.string.error_unknown_error), () -> {
                });
            }
        }

        @Override
        public void onGetCompetitivePricingForAsinError() {
            // Unlike the empty list case, this path leaves isProductLookupInProgress unchanged.
            displaySimpleErrorDialogFragment(getString(R.string.error_unknown_error), () -> {

            });
        }
    };

    public CompetitivePricingForAsinSalesRankingsCallback competitivePricingForAsinSalesRankingsCallback = new CompetitivePricingForAsinSalesRankingsCallback() {

        @Override
        public void onCompetitivePricingForAsinSalesRankingsSuccess(List<Product> productsNoSalesRanksList) {
            // Success and error both move on to the next product, so one failed sales rank request
            // does not stop the rest. An empty or null remainder ends the chain.
            if (productsNoSalesRanksList != null && !productsNoSalesRanksList.equals(Collections.emptyList())) {
                Product product = productsNoSalesRanksList.get(0);
                productsNoSalesRanksList.remove(product);
                launchCompetitiveForSalesRankingsService(product, productsNoSalesRanksList, competitivePricingForAsinSalesRankingsCallback);
            } else {
                launchLowestPricedOffersOrDisplayMultipleProductsList();

            }
        }

        @Override
        public void onCompetitivePricingForAsinSalesRankingsError(List<Product> productsNoSalesRanksList) {
            if (productsNoSalesRanksList != null && !productsNoSalesRanksList.equals(Collections.emptyList())) {
                Product product = productsNoSalesRanksList.get(0);
                productsNoSalesRanksList.remove(product);
                launchCompetitiveForSalesRankingsService(product, productsNoSalesRanksList, competitivePricingForAsinSalesRankingsCallback);
            } else {
                launchLowestPricedOffersOrDisplayMultipleProductsList();

            }
        }
    };

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isDefinitelyBlueTheToothConnected, boolean updateEditTextInputType) {

        // Views are touched only while the activity is running and the field is bound.
        if (!isDestroyed() && !isPaused && !isStopped && sellPriceBuyCostEditText != null) {

            boolean bluetoothIgnoreExtraCheckPrefs = ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs();
            if (!bluetoothIgnoreExtraCheckPrefs) {
                // Unless the user chose to ignore the extra check, the caller's flag is ORed with
                // this activity's own keyboard detection. A connection either side reports counts
                // as connected.
                isDefinitelyBlueTheToothConnected = isBluetoothKeyboardConnected() || isDefinitelyBlueTheToothConnected;
            }

            bluetoothKeyboardConnected = isDefinitelyBlueTheToothConnected;
            // Numeric input that accepts a decimal point, e.g. 12.50.
            int defaultSellPriceBuyCostInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

            // With the extra check ignored, the price field and the search soft keyboard stay
            // enabled whatever the keyboard state.
            if (bluetoothIgnoreExtraCheckPrefs) {
                sellPriceBuyCostEditText.setEnabled(true);
                sellPriceBuyCostEditText.setFocusable(true);
                sellPriceBuyCostEditText.setFocusableInTouchMode(true);
                sellPriceBuyCostEditText.setInputType(defaultSellPriceBuyCostInputType);

                actionBarInstance.enableDisableSearchEditTextKeyboard(true, useNumericKeyboard);
            } else {
                sellPriceBuyCostEditText.setEnabled(!isDefinitelyBlueTheToothConnected);
                // TYPE_NULL keeps the soft keyboard from opening for this field while a hardware
                // keyboard is attached.
                sellPriceBuyCostEditText.setInputType(bluetoothKeyboardConnected ? InputType.TYPE_NULL : defaultSellPriceBuyCostInputType);

                if (bluetoothKeyboardConnected) {
                    // Focus moves to the action bar search field so keyboard or scanner input
                    // lands in the search.
                    actionBarInstance.requestSearchEditTextFocus(isBluetoothKeyboardConnected());

                    sellPriceBuyCostEditText.setFocusable(false);
                    sellPriceBuyCostEditText.setFocusableInTouchMode(false);

                    actionBarInstance.enableDisableSearchEditTextKeyboard(false, useNumericKeyboard);
                } else {
                    sellPriceBuyCostEditText.setFocusable(true);
                    sellPriceBuyCostEditText.setFocusableInTouchMode(true);

                    actionBarInstance.enableDisableSearchEditTextKeyboard(true, useNumericKeyboard);
                }
            }
        }
    }

    public void previousView(View view) {
        viewFlipper.setOutAnimation(outToRight);
        viewFlipper.setInAnimation(inFromLeft);
        viewFlipper.showPrevious();
    }

    public void nextView(View view) {
        viewFlipper.setOutAnimation(outToLeft);
        viewFlipper.setInAnimation(inFromRight);
        viewFlipper.showNext();
    }

    public void flipToMainScreen(View view) {
        flipToScreen(1, null);
        // After a login needed by the restricted item detector, the product data is reloaded once
        // on return to the main screen, and the flag is cleared.
        if (isUserRequiredToLoginForRestrictedItemDetector) {
            isUserRequiredToLoginForRestrictedItemDetector = false;
            reloadExistingProductData();
        }
    }

    // Screens: 0 = research 1, 1 = main, 2 = research 2, 5 = log in to Amazon
    public void flipToScreen(int index, String restrictionLink) {
        // Flipping to the screen already shown does nothing, including no URL load. Indexes
        // outside 0 to 5 are ignored.
        if (viewFlipper.getDisplayedChild() != index) {
            if (index >= 0 && index <= 5) {

                if (index > 1) {
                    isFlippedToWebViewScreen = true;
                } else {
                    isFlippedToWebViewScreen = false;
                }

                // The slide direction follows the index: a higher index slides in from the right,
                // a lower one from the left.
                if (viewFlipper.getDisplayedChild() < index) {
                    viewFlipper.setOutAnimation(outToLeft);
                    viewFlipper.setInAnimation(inFromRight);

                } else {
                    viewFlipper.setOutAnimation(outToRight);
                    viewFlipper.setInAnimation(inFromLeft);

                }
                viewFlipper.setDisplayedChild(index);

                if (index == 1) {
                    showHideActionBar(true);
                } else {
                    showHideActionBar(false);
                    // WebView.loadUrl must run on the UI thread. runOnUiThread runs at once when
                    // already on it.
                    runOnUiThread(() -> {

                        String url = restrictionLink;

                        // A null restriction link means the research URL is built for the current
                        // product. If none is available, an empty string is loaded.
                        if (url == null) {
                            WebViewUtils.getUrlForWebView(getCurrentProduct(), researchScreen1, researchScreen2, condition, domain, researchWebView1, researchWebView2, researchScreensInstance);
                            url = "";

                            if (index == 0) {
                                if (researchScreensInstance.getResearch1Url() != null) {
                                    url = researchScreensInstance.getResearch1Url();
                                }
                            } else if (index == 2) {
                                if (researchScreensInstance.getResearch2Url() != null) {
                                    url = researchScreensInstance.getResearch2Url();
                                }
                            }
                        }

                        if (index == 0) {
                            researchWebView1.loadUrl(url);
                        } else if (index == 2) {
                            researchWebView2.loadUrl(url);
                        } else if (index == 5) {
                            logInToAmazonWebView.loadUrl(url);
                        }
                    });
                }
            }
        }
    }

    public final Product getCurrentProduct() {
        return productsInstance.getCurrentProduct();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_bandit);
        ButterKnife.bind(this);

        // The first-open time is stored once, only while the saved value is zero or negative.
        if (Long.compare(firstAppOpenPrefsUtil.getFirstAppOpenPrefs(), 0L) <= 0) {
            firstAppOpenPrefsUtil.setFirstAppOpenPrefs(System.currentTimeMillis());
        }

        if (!userReviewedTheAppPrefsUtil.getUserReviewedTheAppPrefs()) {
            displayAppReviewDialogIfApplicable();
        }

        // RevenueCat email and user id are sent once. The flag is set even when no user is logged
        // in, so a later login does not send them from here.
        if (App.Companion.getPrefs() != null && !App.Companion.getPrefs().getRevCatEmailAndUserIdSetSharedPreferences()) {
            PBUser pbUser = PBUser.Companion.getCurrentUser();
            if (pbUser != null) {
                revenueCatSetUserEmail(pbUser.getEmail());
                revenueCatSetUserId(pbUser.getObjectId());
            }

            App.Companion.getPrefs().setRevCatEmailAndUserIdSetSharedPreferences(true);
        }

        openDatabase();

        System.currentTimeMillis();

        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if (supportFragmentManager != null) {
            supportFragmentManager.addOnBackStackChangedListener(initBackStackChangedListener(supportFragmentManager));
        }

        // The action string must match the one the profit calculation service broadcasts, or
        // results never reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(profitCalculatedReceiver, new IntentFilter("intent_profit_calculation_intent_service"));

        createAnimationObject();

        getPreferences();

        loadUI();

        version = Util.getAppVersionCode(ProfitBandit.this);

        enableShakeToScan();

        // Token sync, device registration and the free scan check run only in the else branch.
        // Accepting the dialog on this launch only dismisses it.
        if (!UserUtil.didUserAcceptPrivacyPolicy()) {
            FragmentHelper.Companion.displayPrivacyPolicyDialogFragment(new WeakReference<>(this), new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    FragmentHelper.Companion.dismissPrivacyPolicyDialogFragment(new WeakReference<>(ProfitBandit.this));
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    doOnPrivacyPolicyDeclinedLogic(ProfitBandit.this);
                }
            });
        } else {
            if (!ParseUtil.INSTANCE.checkIfMwsAuthTokenExists()) {
                // Device registration waits until the MWS auth token sync finishes, so it runs
                // after the token exists.
                syncMwsAuthToken(new SyncMwsAuthTokenCallback() {
                    @Override
                    public void onSyncMwsAuthTokenDone() {
                        registerDeviceId();
                    }
                });
            } else {
                registerDeviceId();
            }

            // Check how many free scans I have...
            checkFreeScansAndDisplayDialogIfApplicable();
        }
    }

    public final void openDatabase() {
        DBAdapter dbAdapter = new DBAdapter(this, historyInstance, buyListInstance);
        dbAdapter.open();
    }

    public final void displayProductsListFragment() {
        // Filter out digital products, then show the products list...
        productsInstance.filterOutDigitalProducts(new FilterOutDigitalProductsListener() {
            @Override
            public void onFilterOutDigitalProductsDone(List<Product> filteredProductList, List<GsProductData> gsProductDataList) {
                List<Product> productList = productsInstance.getInitialProductsList();

                // The callback may arrive after the activity has gone, so the fragment is added
                // only while it is active. The list checked is the initial one, not the filtered
                // list passed in.
                if (isActivityActive() && productList != null && !productList.equals(Collections.emptyList())) {
                    // This tag must match the one used in removeProductsListFragment.
                    FragmentHelper.Companion.addFragment(new WeakReference<>(ProfitBandit.this), ProductsListFragment.newInstance(), R.id.fragment_container, "fragment_products_list");
                }
            }
        });
    }

    public final void removeProductsListFragment() {
        if (isActivityActive()) {
            FragmentHelper.Companion.removeFragment(new WeakReference<>(ProfitBandit.this), "fragment_products_list");
        }
    }

    @OnClick(R.id.bluetooth_button)
    public void onBluetoothButtonClicked() {
        goPlugins();
    }

    @OnClick(R.id.history_button)
    public void onHistoryButtonClicked() {
        goHistory();
    }


    @OnClick(R.id.amazon_button)
    public void onAmazonButtonClicked() {
        toggleAmazon();
    }

    @OnClick(R.id.restricted_item_wrapper)
    public void onRestrictedItemWrapperClick() {
        hideRestrictedItemBanner(false, false);
    }

    @OnClick(R.id.restricted_item_conditions_wrapper)
    public void onRestrictedItemConditionsWrapperClick() {
        // The second argument is true only while partial restrictions have not yet been shown.
        hideRestrictedItemBanner(false, !App.Companion.getPrefs().getPartialRestrictionsDisplayedSharedPreferences());
    }

    @OnClick(R.id.list_price_text_view)
    public void onListPriceTextViewClicked() {
        try {
            // substring(1) drops the leading character, e.g. "$12.50" gives 12.5. If parsing
            // fails, clickedListPrice keeps its previous value.
            clickedListPrice = Float.parseFloat(listPriceTextView.getText().toString().substring(1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // These flags tell the profit calculation the value came from an offer click, not a
        // condition change or a fresh product.
        comesFromOfferClickForProfitCalculation = true;
        comesFromConditionChangeForProfitCalculation = false;
        justProcessedProductForProfitCalculation = false;

        launchProfitCalculationLogic(getCurrentProduct(), null, ProfitBandit.this);
    }

    @OnClick(R.id.keepa_button)
    public void onKeepaButtonTapped() {
        Product product = getCurrentProduct();
        // With no current product the tap does nothing. Otherwise the Keepa page opens in an
        // external app through ACTION_VIEW.
        if (product != null) {
            String asin = ProductUtil.getProductAsin(product);

            String keepaUrlToOpen = KeepaUtils.Companion.generateKeepaMainScreenUrl(asin);

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(keepaUrlToOpen)));
        }
    }
}
