package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.CreateInboundShipmentPlanServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetInboundGuidanceServiceInstance;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.GetInboundGuidanceServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.listeners.ShakeEventListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.util.Constants;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.WebViewUtils;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.squareup.picasso.Picasso;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Main product screen. It shows the looked-up product's details, price and restrictions, runs the
 * profit calculation, and persists the screen's settings.
 */
@SuppressWarnings("deprecation")
public class ProfitBandit extends BasePbActivity implements
        TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener, AddToBuyListListener, MenuListener, SelleryTokenAndUrlListener,
        SelleryCheckTokenListener, MatchingProductsServicesCallback, ProductsListListener, MyFeesEstimateServiceCallback,
        RestrictionsSelectListener, OnLoginToAmazonActionListener {
    public static String format;

    //region Views
    @BindView(R.id.listPriceTextView) public TextView listPriceTextView;
    @BindView(R.id.listPriceLabelTextView) public TextView listPriceLabelTextView;
    @BindView(R.id.titleTextView) public TextView titleTextView;
    @BindView(R.id.salesRankTextView) public TextView salesRankTextView;
    @BindView(R.id.weightTextView) public TextView weightTextView;
    @BindView(R.id.productCategoryTextView) public TextView productCategoryTextView;

    @BindView(R.id.sellPriceBuyCostSpinner) public Spinner sellPriceBuyCostSpinner;

    @BindView(R.id.productImageView) public ImageView productImageView;
    @BindView(R.id.proProgressBar) public ProgressBar proProgressBar;
    @BindView(R.id.sellPriceBuyCostEditText) public EditText sellPriceBuyCostEditText;

    @BindView(R.id.researchWebView1) public WebView researchWebView1;
    @BindView(R.id.researchWebView2) public WebView researchWebView2;
    //endregion

    //region Injected Instances
    @Inject public OffersTableInstance offersTableInstance;
    @Inject public ProductsInstance productsInstance;
    @Inject public ResearchScreensInstance researchScreensInstance;
    @Inject public ActionBarInstance actionBarInstance;
    @Inject public RestrictionsInstance restrictionsInstance;
    @Inject public HistoryInstance historyInstance;
    @Inject public Picasso picasso;
    @Inject public GetInboundGuidanceServiceInstance getInboundGuidanceServiceInstance;
    @Inject public CreateInboundShipmentPlanServiceInstance createInboundShipmentPlanServiceInstance;
    //endregion

    //region InstanceVars
    //Preferences
    public String domain;
    public String profitOrMargin = "";
    public String sellButtonAction;
    public String vat;
    public String currency;
    public String postalRate;
    public String upsRate;
    public String salesTax;
    public String condition;
    public String alertThreshold;
    public String salesRankAlertThreshold;
    public int locale;
    /**
     * Applies to one product only. startProcessingProduct resets it after skipping the history
     * entry.
     */
    public boolean loadFromHistory = false;
    public boolean findLowestFBA;
    public boolean mwsAuthorized = false;
    public boolean shippingCredit = true;
    public boolean loadQuantityForAllSellers;
    public boolean calculateInboundShippingCost;
    public boolean calculateVCF;
    public boolean calculateFBAStorageFee;

    public NumberFormat nf;

    /**
     * While this is true, edits to the sell price or buy cost do not trigger a recalculation.
     * startProcessingProduct resets it to false once the product has been shown.
     */
    public boolean isProductLookupInProgress = false;
    public boolean canAddToHistory = false;

    //region Research Screens Vars
    public boolean preloadResearchScreens;
    public String researchScreen1;
    public String researchScreen2;
    //endregion

    //region Shake-To-Scan Vars
    public ShakeEventListener mSensorListener;
    public SensorManager mSensorManager;
    public boolean shakeToScan;
    //endregion
    //endregion

    //region Task Results Handler Methods
    public final void handleUserInsertedSellPriceOrBuyCost() {
        // An empty field leaves both the preferences and the profit untouched.
        if (sellPriceBuyCostEditText.getText().toString().length() > 0) {

            saveSellPriceBuyCostEditTextValueToPrefs();

            int indexInSpinner = sellPriceBuyCostSpinner.getSelectedItemPosition();

            // While a lookup or fee estimate is running, the typed value is still saved but no
            // profit is calculated. The leftover profit-calculation state is cleared first, so
            // values from an earlier offer click or condition change cannot leak into this run.
            if (!isProductLookupInProgress && !isMyFeesEstimateServiceRunning) {
                //Clear global vars in case they still have values left
                this.lowestPricedOfferForProfitCalculation = null;
                this.lowestOfferListingForProfitCalculation = null;
                this.comesFromOfferClickForProfitCalculation = false;
                this.comesFromConditionChangeForProfitCalculation = false;
                this.isFbaForProfitCalculation = false;
                this.justProcessedProductForProfitCalculation = false;

                // Spinner position 1 sends the current product through
                // launchProfitCalculationLogic. Every other position calls calculateProfit
                // directly with no offer.
                if (indexInSpinner == 1) {
                    launchProfitCalculationLogic(getCurrentProduct(), null, this);
                } else {
                    calculateProfit(null, null, null, false, false, false, false);
                }
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    public final void enableShakeToScan() {
        // ShakeEventListener
        mSensorListener = new ShakeEventListener();

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // Accelerometer updates are delivered at the SENSOR_DELAY_UI rate to the shake listener.
        mSensorManager.registerListener(mSensorListener, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);

        mSensorListener.setOnShakeListener(() -> {
            // currentlyScanning is set before startScan, so more shakes during a scan do not start
            // a second one.
            if (!currentlyScanning && shakeToScan) {
                currentlyScanning = true;
                startScan();
            }
        });
    }

    public final void launchRestrictedItemsLogic() {

        Product currentProduct = getCurrentProduct();

        // Without a current product no call is launched, and the done flags keep their previous
        // values.
        if (currentProduct != null) {
            //Mark each restriction call as pending if it has to run, or as done if it is disabled
            if (fullRestrictions || conditionSpecificRestrictions) {
                isFullRestrictionCallDone = false;
                checkIfItemIsRestricted(ProductUtil.getProductAsin
                        (currentProduct), fullRestrictions, this);
            } else {
                isFullRestrictionCallDone = true;
            }
            if (fbaSpecificRestrictions) {
                isFbaRestrictionCallDone = false;
                launchCreateInboundShipmentPlanService();
            } else {
                isFbaRestrictionCallDone = true;
            }
            if (slowMovingAsinSpecificRestrictions) {
                isSlowMovingRestrictionCallDone = false;
                launchGetInboundGuidanceService();
            } else {
                isSlowMovingRestrictionCallDone = true;
            }
        }
    }

    public void startProcessingProduct() {
        //Start restriction logic
        launchRestrictedItemsLogic();

        //Remove other sellers from list
        offersTableInstance.clearOffersMap();

        updateProductInfoOnUI();
        updateAmazonPriceOnUI();
        updateSellersPanel();

        //Hide ProgressBar
        proProgressBar.setVisibility(View.GONE);

        //Load the research screens if necessary
        loadResearchScreens();

        // Products opened from the history screen are not added to history again. The flag only
        // covers one product and is reset right away.
        if (!loadFromHistory) {
            Product product = getCurrentProduct();

            //If we did not come from history screen, add entry to the history table
            if (product != null && canAddToHistory) {
                String asin = ProductUtil.getProductAsin(product);
                String ean = product.getScanCodeSearchQuery();
                String productTitle = ProductUtil.getProductTitle(product);
                // With no title the history row shows the unknown-title string in brackets, so the
                // entry is never left blank.
                if (productTitle == null) {
                    productTitle = String.format("[%s]", getString(R.string.unknown_title));
                }
                String productCategory = ProductUtil.getProductBaseCategory(product, null);
                // The profit is not known yet at this point, so the history entry is stored with
                // an empty profit.
                String profitForList = "";

                historyInstance.addToHistoryList(this, new PbHistory(asin, ean, productTitle,
                        productCategory, profitForList));
                // Cleared after one entry, so processing the same product again does not add a
                // duplicate row.
                canAddToHistory = false;
            }
        } else {
            loadFromHistory = false;
        }

        // The lookup is marked finished before calculateProfit, so user edits can trigger
        // recalculation again from here on.
        isProductLookupInProgress = false;

        //Disable the EditText while no profit calculation is in progress
        if (!isProfitCalculationInProgress) {
            sellPriceBuyCostEditText.setEnabled(false);
        }

        //Calculate profit for the processed product
        calculateProfit(null, null, null, false, false, true, true);

        //Reset RestrictionData
        restrictionsInstance.resetRestrictionData();

        // Search focus is given back once after processing, and only if the search field had it
        // before.
        if (searchEditTextHasFocus) {
            actionBarInstance.requestSearchEditTextFocus(isBluetoothKeyboardConnected());
            searchEditTextHasFocus = false;
        }

        //Save the product to the app level
        productsInstance.setFinalCurrentProduct(getCurrentProduct());
    }

    public final void launchCreateInboundShipmentPlanService() {
        Product currentProduct = getCurrentProduct();
        if (currentProduct != null) {
            createInboundShipmentPlanServiceInstance
                    .launchCreateInboundShipmentPlanService(ProductUtil.getProductAsin
                            (currentProduct), (asinPlan, error) -> {
                        // The product counts as FBA restricted only when the error text contains
                        // one of the three message types. A null error, or any other error, is
                        // stored as not restricted.
                        boolean isRestrictedFromInbounds = (error != null &&
                                (error.contains(Constants.FbaRestrictedMessageTypes.RESTRICTED_FROM_INBOUND_SHIPMENTS.toString()) || error.contains(Constants.FbaRestrictedMessageTypes.HAZMAT.toString()) || error.contains(Constants.FbaRestrictedMessageTypes.NOT_IN_PRODUCT_CATALOG.toString())));
                        restrictionsInstance.setProductFbaRestricted(isRestrictedFromInbounds);
                        // The done flag is set before the broadcast, so a receiver that checks all
                        // three flags already sees this call as finished.
                        isFbaRestrictionCallDone = true;
                        LocalBroadcastManager.getInstance(ProfitBandit.this).sendBroadcast(new Intent("intent_restrictions_done"));
                    });
        }
    }

    public final void launchGetInboundGuidanceService() {
        Product currentProduct = getCurrentProduct();
        if (currentProduct != null) {
            getInboundGuidanceServiceInstance.launchGetInboundGuidanceService(ProductUtil
                    .getProductAsin(currentProduct), new GetInboundGuidanceServiceCallback() {
                @Override
                public void onAsinSlowMovingOrNot(String asin, boolean isSlowMoving) {
                    restrictionsInstance.setProductSlowMoving(isSlowMoving);
                    // As with the FBA call, the flag is set before broadcasting so the receiver
                    // sees this check as done.
                    isSlowMovingRestrictionCallDone = true;
                    LocalBroadcastManager.getInstance(ProfitBandit.this).sendBroadcast(new Intent("intent_restrictions_done"));
                }
            });
        }
    }

    public final void loadResearchScreens() {
        // The URLs are built off the UI thread. The WebViews are only touched in onPostExecute,
        // which runs on the UI thread.
        new AsyncTask<Void, Void, Map<String, WebView>>() {
            @Override
            public Map<String, WebView> doInBackground(Void... params) {
                Product currentProduct = productsInstance.getCurrentProduct();
                // Returns null when preloading is off or there is no product, and onPostExecute
                // then loads nothing.
                if (preloadResearchScreens && currentProduct != null) {

                    return WebViewUtils.getUrlForWebView(currentProduct, researchScreen1,
                            researchScreen2, condition, domain, researchWebView1, researchWebView2, researchScreensInstance);

                } else {
                    return null;
                }
            }

            @Override
            public void onPostExecute(Map<String, WebView> productUrl) {
                //Load up web view...
                if (productUrl != null && !productUrl.equals(Collections.emptyMap())) {
                    for (Map.Entry<String, WebView> entry : productUrl.entrySet()) {
                        String researchScreenUrl = entry.getKey();
                        WebView webView = entry.getValue();
                        if (researchScreenUrl != null && webView != null) {
                            // The cache, including files on disk, is cleared first so the new URL
                            // is not shown from stale cached content.
                            webView.clearCache(true);
                            webView.loadUrl(researchScreenUrl);
                        }
                    }
                }
            }
        }.execute();
    }
    //endregion

    //region Preferences Handling Methods
    public void setLocale(int localeIndex) {
        // The index is saved before the switch. An index outside 1–8 is still saved, but domain,
        // currency and nf keep their previous values. For example, index 2 gives ".co.uk", the
        // pound symbol and UK number formatting.
        this.locale = localeIndex;
        App.Companion.getPrefs().setLocaleSharedPreferences(this.locale);
        switch (this.locale) {
            case 1:
                this.domain = ".com";
                this.currency = getString(R.string.currency_symbol_dollar);
                this.nf = NumberFormat.getCurrencyInstance(Locale.US);
                break;
            case 2:
                this.domain = ".co.uk";
                this.currency = getString(R.string.currency_symbol_pound);
                this.nf = NumberFormat.getCurrencyInstance(Locale.UK);

                break;
            case 3:
                this.domain = ".fr";
                this.currency = getString(R.string.currency_symbol_euro);
                this.nf = NumberFormat.getCurrencyInstance(Locale.FRANCE);
                break;
            case 4:
                this.domain = ".de";
                this.currency = getString(R.string.currency_symbol_euro);
                this.nf = NumberFormat.getCurrencyInstance(Locale.GERMANY);
                break;
            case 5:
                this.domain = ".ca";
                this.currency = getString(R.string.currency_symbol_dollar);
                this.nf = NumberFormat.getCurrencyInstance(Locale.CANADA);
                break;
            case 6:
                this.domain = ".it";
                this.currency = getString(R.string.currency_symbol_euro);
                this.nf = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;
            case 7:
                this.domain = ".es";
                this.currency = getString(R.string.currency_symbol_euro);
                this.nf = NumberFormat.getCurrencyInstance(Locale.ITALY);
                break;
            case 8:
                this.domain = ".com.au";
                this.currency = getString(R.string.currency_symbol_australian_dollar);
                this.nf = NumberFormat.getCurrencyInstance(Locale.US);
                break;
        }
        // The currency and currency code are saved even when the index matched no case.
        App.Companion.getPrefs().setCurrencySharedPreferences(this.currency);
        App.Companion.getPrefs().setCurrencyCodeSharedPreferences(Utilities
                .getCurrencyCodeForLocaleIndex(this.locale));
    }

    public void savePreferences() {
        try {
            this.editor.putString("salesTax", this.salesTax);
            this.editor.putString("vat", this.vat);
            this.editor.putString("upsRate", this.upsRate);
            this.editor.putString("postalRate", this.postalRate);
            this.editor.putBoolean("restrictedItemAlerts", this.fullRestrictions);
            this.editor.putBoolean("conditionSpecificRestrictions", this.conditionSpecificRestrictions);
            //If full restrictions is off, then make sure condition specific
            //restrictions is also off (nullifying)
            if (!this.fullRestrictions) {
                this.conditionSpecificRestrictions = false;
                this.editor.putBoolean("conditionSpecificRestrictions", false);
            }
            this.editor.putBoolean("fbaSpecificRestrictions", this.fbaSpecificRestrictions);
            this.editor.putBoolean("slowMovingAsinSpecificRestrictions", this.slowMovingAsinSpecificRestrictions);

            this.editor.putString("alertThreshold", this.alertThreshold);
            this.editor.putString("salesRankAlertThreshold", this.salesRankAlertThreshold);
            this.editor.putString("scanner_app", this.scannerApp);
            this.editor.putString("sellButtonAction", this.sellButtonAction);
            this.editor.putString("profitOrMargin", this.profitOrMargin);

            this.editor.putBoolean("fba", this.isUserFba);
            this.editor.putBoolean("pro", this.pro);

            this.editor.putBoolean("compareToLowestFBA", this.compareToLowestFBA);
            this.editor.putBoolean("findLowestFBA", this.findLowestFBA);

            this.editor.putBoolean("fbaOnTop", this.fbaOnTop);
            this.editor.putBoolean("fbaScraping", this.fbaScraping);

            this.editor.putBoolean("shakeToScan", this.shakeToScan);

            this.editor.putBoolean("speakProfit", this.speakProfit);
            this.editor.putBoolean("multiple_items_found_alert", this.multipleItemsFoundAlertState);
            this.editor.putBoolean("speakSalesRank", this.speakSalesRank);
            this.editor.putBoolean("speakSellers", this.speakSellers);
            this.editor.putBoolean("useMediaMail", this.useMediaMail);
            this.editor.putBoolean("useNumericKeyboard", this.useNumericKeyboard);
            this.editor.putBoolean("continuousScan", this.continuousScan);
            this.editor.putBoolean("showMoreSellers", this.showMoreSellers);
            this.editor.putBoolean("loadQuantityForAllSellers", this.loadQuantityForAllSellers);
            this.editor.putBoolean("calculateInboundShippingCost", this.calculateInboundShippingCost);
            this.editor.putBoolean("calculateVCF", this.calculateVCF);
            this.editor.putBoolean("calculateFBAStorageFee", this.calculateFBAStorageFee);
            this.editor.putBoolean("mwsAuthorized", this.mwsAuthorized);
            this.editor.putBoolean("shippingCredit", this.shippingCredit);
            this.editor.putBoolean("scanButtonOnRight", this.scanButtonOnRight);

            this.editor.putBoolean("preloadResearchScreens", this.preloadResearchScreens);
            this.editor.putString("researchScreen1", this.researchScreen1);
            this.editor.putString("researchScreen2", this.researchScreen2);

            this.editor.commit();
        } catch (NullPointerException np) {
            np.printStackTrace();
        }
    }
    //endregion

    //region UI Updater Methods

    public void loadProductImage() {
        String productSmallImageUrl = ProductUtil.getProductSmallImageUrl(this.productsInstance);
        // With no image URL nothing is loaded, so the view keeps whatever image it had before.
        if (productSmallImageUrl != null) {
            picasso.load(productSmallImageUrl)
                    .placeholder(R.drawable.icon_no_image)
                    .into(productImageView);
        }
    }

    public void updateProductInfoOnUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Restriction banners are hidden before the null check, so they are cleared even
                // when there is no product.
                hideAllRestrictedBanners();

                Product currentProduct = productsInstance.getCurrentProduct();

                if (currentProduct == null) {
                    return;
                }

                String title = ProductUtil.getProductTitle(currentProduct);
                if (title != null && !TextUtils.isEmpty(title)) {
                    titleTextView.setText(title);
                } else {
                    titleTextView.setText(getString(R.string.unavailable));
                }

                loadProductImage();

                salesRankTextView.setText(String.format("%s: - ", getString(R.string.detail_sr)));
                long salesRank = ProductUtil.getProductSalesRank(currentProduct);
                // A sales rank of 0 means the rank is unknown.
                if (salesRank != 0L) {
                    String rank = Long.toString(salesRank);
                    // Commas are only inserted when the rank text has none yet.
                    salesRankTextView.setText(String.format("%s: %s", getString(R.string.detail_sr), !rank.contains(",") ? Util.insertCommas(rank) : rank));
                } else {
                    salesRankTextView.setText(String.format("%s: %s", getString(R.string.detail_sr), getString(R.string.rank_unknown)));
                }
                float weight = ProductUtil.getProductWeightIncludingPackage(currentProduct, null);
                String finalWeightSpan = "";
                float gramNumber;
                //Don't show weight if unknown
                if (Float.compare(weight, 0) != 0) {
                    // Locales 1 and 2 show pounds. All others show grams at 453 g per pound, so
                    // 2.0 lbs shows as "906.0g".
                    switch (locale) {
                        case 1:
                        case 2:
                            finalWeightSpan = weight + " lbs." + (ProductUtil.isProductOversize(currentProduct, null, App.Companion.getPrefs().getLocaleSharedPreferences()) ? " -- OVERSIZE --" : "");
                            break;
                        default:
                            gramNumber = weight * 453.0f;
                            finalWeightSpan = gramNumber + "g" + (ProductUtil.isProductOversize(currentProduct, null, App.Companion.getPrefs().getLocaleSharedPreferences()) ? " -- OVERSIZE --" : "");
                            break;
                    }
                } else {
                    String noWeightText = getString(R.string.no_weight);
                    finalWeightSpan = noWeightText;
                }

                float tradeInValue = ProductUtil.getProductTradeInValue(currentProduct);

                // The trade-in value is only appended when it is above zero, formatted in the
                // current locale's currency.
                if (Float.compare(tradeInValue, 0) > 0) {
                    String prefix = finalWeightSpan.isEmpty() ? "Trade-in:" : "/ Trade-in";
                    weightTextView.setText(String.format("%s %s %s", finalWeightSpan, prefix, nf.format(tradeInValue)));
                } else {
                    weightTextView.setText(finalWeightSpan);
                }

                String category = ProductUtil.getProductBaseCategory(currentProduct, null);
                productCategoryTextView.setText(String.format("%s: %s", getString(R.string.category), category));
            }
        });
    }

    public void updateAmazonPriceOnUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                float listPrice = ProductUtil.getProductListPrice(productsInstance);
                // A list price of 0 or less shows "N/A", and the label switches to the Amazon
                // price text.
                if (Float.compare(listPrice, 0) > 0) {
                    listPriceTextView.setText(nf.format(listPrice));
                    listPriceLabelTextView.setText(getString(R.string.list_price));
                } else {
                    listPriceTextView.setText("N/A");
                    listPriceLabelTextView.setText(getString(R.string.amazon_price));
                }
            }
        });
    }

    //endregion

}
