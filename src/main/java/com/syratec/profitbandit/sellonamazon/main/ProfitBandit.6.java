package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinSalesRankingsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.CompetitivePricingForAsinSalesRankingsCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.Constants;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.HistoryInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.Pair;

public class ProfitBandit extends BasePbActivity
    implements
    TextToSpeech.OnInitListener,
    TextToSpeech.OnUtteranceCompletedListener,
    AddToBuyListListener,
    MenuListener,
    SelleryTokenAndUrlListener,
    SelleryCheckTokenListener,
    MatchingProductsServicesCallback,
    ProductsListListener,
    MyFeesEstimateServiceCallback, RestrictionsSelectListener, OnLoginToAmazonActionListener {

    public TextToSpeech mTts;
    public String speakText = "";
    public String domain;
    /**
     * Static, so the last scan's id type is shared by every instance of this activity.
     */
    public static String format;
    public boolean isProductLookupInProgress = false;
    public boolean historyScan = false;
    public boolean isProductLoadedFromBuyList = false;
    public boolean loadFromHistory = false;
    public boolean isVoiceSearch = false;
    public boolean canAddToHistory = false;

    @Inject
    public ActionBarInstance actionBarInstance;

    @BindView(R.id.pro_pb)
    public ProgressBar proProgressBar;

    @BindView(R.id.tab3)
    public WebView researchWebView3;

    @BindView(R.id.tab4)
    public WebView researchWebView4;

    @BindView(R.id.sell_buy_spin)
    public Spinner sellPriceBuyCostSpinner;

    @Inject
    public ProductsInstance productsInstance;

    @Inject
    public HistoryInstance historyInstance;

    @Inject
    public OffersTableInstance offersTableInstance;

    @Inject
    public GetMatchingProductForIdServiceInstance getMatchingProductForIdServiceInstance;

    @Inject
    public CompetitivePricingInstance competitivePricingInstance;

    @Inject
    public GetCompetitivePricingForAsinSalesRankingsServiceInstance getCompetitivePricingForAsinSalesRankingsServiceInstance;

    @Inject
    public MwsSignUpInstance mwsSignUpInstance;

    @Inject
    public UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;

    @Inject
    public SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;

    @Inject
    public ProductPrefsInstance productPrefsInstance;

    @Inject
    public ListMatchingProductsServiceInstance listMatchingProductsServiceInstance;

    @Override
    public void onMyFeesEstimateServiceSuccess(
            List<Product> noFeesEstimatesList,
            BuyListObject buyListObject,
            boolean isForFbaRequest,
            boolean isForProfitCalculation) {
        // The FBA pass always chains into a second fee request for the current product. Only the
        // other pass reaches the branch that finishes the run and clears
        // isMyFeesEstimateServiceRunning.
        if (isForFbaRequest) {
            launchMyFeesEstimateService(
                    getCurrentProduct(),
                    null,
                    false,
                    isForProfitCalculation,
                    this);
        }
        else {
            if (isForProfitCalculation) {
                calculateProfit(
                        lowestPricedOfferForProfitCalculation,
                        lowestOfferListingForProfitCalculation,
                        null,
                        comesFromOfferClickForProfitCalculation,
                        comesFromConditionChangeForProfitCalculation,
                        justProcessedProductForProfitCalculation,
                        false);
            } else {
                updateUi();
            }
            isMyFeesEstimateServiceRunning = false;
        }
    }

    @Override
    public void onMyFeesEstimateServiceError(String errorType,
                                             String errorMessage,
                                             List<Product> noFeesEstimatesList,
                                             BuyListObject buyListObject,
                                             boolean isForFbaRequest,
                                             boolean isForProfitCalculation) {
        // Errors follow the same path as success, so a failed FBA estimate still chains into the
        // second request and the run still ends.
        if (isForFbaRequest) {
            launchMyFeesEstimateService(
                    getCurrentProduct(),
                    null,
                    false,
                    isForProfitCalculation,
                    this);
        }
        else {
            if (isForProfitCalculation) {
                calculateProfit(
                        lowestPricedOfferForProfitCalculation,
                        lowestOfferListingForProfitCalculation,
                        null,
                        comesFromOfferClickForProfitCalculation,
                        comesFromConditionChangeForProfitCalculation,
                        justProcessedProductForProfitCalculation,
                        false);
            } else {
                updateUi();
            }
            isMyFeesEstimateServiceRunning = false;
        }
    }

    public final void updateUi() {
        List<Product> productList = productsInstance.getCurrentProductsList();
        // List.equals compares contents, so any empty list matches here. Null and empty both end
        // the lookup and hide the progress bar.
        if (productList == null || productList.equals(Collections.emptyList())) {
            isProductLookupInProgress = false;
            proProgressBar.setVisibility(View.GONE);
        } else {
            Product product = productList.get(0);
            if (product != null) {
                // A scan is consumed only when the first product is non-null, before its
                // processing starts.
                UserUtil.consumeOneScan();
                startProcessingProduct();
                // The preload preference defaults to true when it has never been set.
                if (prefs.getBoolean("preloadCCCAndAllFBA", true)) {
                    // Preload CCC.
                    researchWebView3.loadUrl(getUrlForAmazonOfferType(0));

                    // Preload Tab4.
                    researchWebView4.loadUrl(ProductUtil.getProductAsin(product));
                }
            } else {
                isProductLookupInProgress = false;
                proProgressBar.setVisibility(View.GONE);
            }
        }
    }

    public final void displaySimpleMessage(String message) {
        // A null message is shown as an empty string. Dismissing the dialog triggers nothing.
        String messageVal = "";
        if (message != null) {
            messageVal = message;
        }
        displaySimpleAlertInfoWithIconDialogFragment(
                getString(R.string.message),
                messageVal,
                R.mipmap.app_icon,
                () -> {

                });
    }

    public final void startScanningProcess(final String scanCodeOrSearchQuery, boolean isFreshScan) {
        // Runs on the UI thread, so service callbacks can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null query, or a call made while a lookup is running, is dropped without
                // feedback. The flag set below is cleared by updateUi only when no product was
                // found.
                if (scanCodeOrSearchQuery != null && !isProductLookupInProgress) {
                    String outputScanCode;
                    actionBarInstance.setSearchEditTextQuery(scanCodeOrSearchQuery);
                    isProductLookupInProgress = true;

                    String lastSearchQueryOrScannedBarcode = App.Companion.getPrefs().getSearchQueryBarcodeSharedPreferences();
                    String lastSearchQueryOrScannedBarcodeFromProductsFile = productPrefsInstance.getAsinOrBarcodeFromPrefs();

                    // A non-empty value from the products file wins over the stored search query.
                    // If neither is set, the comparison uses "".
                    if (lastSearchQueryOrScannedBarcodeFromProductsFile != null && !TextUtils.isEmpty(lastSearchQueryOrScannedBarcodeFromProductsFile)) {
                        outputScanCode = lastSearchQueryOrScannedBarcodeFromProductsFile;
                    } else if (lastSearchQueryOrScannedBarcode != null && !TextUtils.isEmpty(lastSearchQueryOrScannedBarcode)) {
                        outputScanCode = lastSearchQueryOrScannedBarcode;
                    } else {
                        outputScanCode = "";
                    }
                    // Only a query that differs from the stored one, ignoring case, replaces the
                    // stored query and clears the sell price. A product loaded from the buy list
                    // keeps the prices that request 10 saved just before this scan.
                    if (!outputScanCode.equalsIgnoreCase(scanCodeOrSearchQuery)) {
                        App.Companion.getPrefs().setSearchQueryBarcodeSharedPreferences(scanCodeOrSearchQuery);
                        if (!isProductLoadedFromBuyList) {
                            App.Companion.getPrefs().setSellPriceSharedPreferences(null);
                        }
                    }

                    if (isProductLoadedFromBuyList) {
                        // Position 0 reloads the buy cost and 1 the sell price. Any other position
                        // leaves both values unchanged.
                        int spinnerIndex = sellPriceBuyCostSpinner.getSelectedItemPosition();
                        switch (spinnerIndex) {
                            case 0: // buy cost
                                setCurrencyAndBuyCostSellPriceValues(App.Companion.getPrefs().getBuyCostSharedPreferences());
                                break;
                            case 1: // sell price
                                setCurrencyAndBuyCostSellPriceValues(App.Companion.getPrefs().getSellPriceSharedPreferences());
                                break;
                        }
                    }

                    proProgressBar.setVisibility(View.VISIBLE);
                    if (historyScan) {
                        historyScan = false;
                    }

                    closeKeyboard();
                    // outputScanCode is rebuilt from the incoming query here, so the stored value
                    // read above only feeds the comparison.
                    outputScanCode = Util.appendXToBarcodeIfNecessary(scanCodeOrSearchQuery);

                    Constants.AmazonIdType idType = Util.getScanOrSearchType(outputScanCode);
                    format = idType.toString();
                    // Free-form text goes to the list-matching search. Every other id type goes to
                    // the single-id lookup, with ASINs uppercased.
                    if (idType == Constants.AmazonIdType.FREEFORM) {
                        listMatchingProductsServiceInstance.launchListMatchingProductsService(
                                outputScanCode,
                                idType,
                                productsInstance,
                                isFreshScan,
                                ProfitBandit.this);
                    } else {
                        getMatchingProductForIdServiceInstance.launchGetMatchingProductForIdService(
                                idType == Constants.AmazonIdType.ASIN
                                        ? outputScanCode.toUpperCase()
                                        : outputScanCode,
                                idType,
                                productsInstance,
                                isFreshScan,
                                ProfitBandit.this);
                    }
                }

            }
        });
    }

    public final void launchCompetitiveForSalesRankingsService(
            Product product,
            List<Product> outsideListWithNoMwsDataList,
            CompetitivePricingForAsinSalesRankingsCallback competitivePricingForAsinSalesRankingsCallback) {
        getCompetitivePricingForAsinSalesRankingsServiceInstance.launchCompetitivePricingForAsinSalesRankingsService(
                product,
                productsInstance,
                competitivePricingInstance,
                outsideListWithNoMwsDataList,
                competitivePricingForAsinSalesRankingsCallback);
    }

    /**
     * The progress bar is hidden whether or not a product was found. A null or empty list does
     * nothing else.
     */
    public final void launchLowestPricedOffersOrDisplayMultipleProductsList() {
        List<Product> productList = productsInstance.getCurrentProductsList();
        proProgressBar.setVisibility(View.GONE);
        if (productList != null && !productList.equals(Collections.emptyList())) {
            if (productList.size() == 1) {
                offersTableInstance.clearOffersMap();
                // The single result's ASIN is saved before the offers lookup, so
                // reloadExistingProductData can repeat it after returning from settings.
                productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(productList.get(0)));
                launchLowestPricedOffersServiceFirstRequest(productList.get(0));
            } else {
                displayProductsListFragment();
            }
        }
    }


    public void authorizeSellerId() {
        // The flag is set before the dialog is shown, so it stays set even if the user cancels.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);
        displayPositiveNegativeDialogFragment(
                getString(R.string.mws_authorization_title),
                getString(R.string.mws_authorization_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                R.drawable.amazon,
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Without a domain, OK does nothing.
                        if (domain != null) {
                            selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService(domain, ProfitBandit.this);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() { }
                });
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        isFromActivityResult = true;
        // The action bar is rebuilt for every returning request except voice input.
        if (request != 99) {
            initActionBar(this);
        }
        if (request == 99) {
            if (result == RESULT_OK) {
                isVoiceSearch = true;
                // A RESULT_OK return is taken to carry a non-empty result list.
                ArrayList<String> data2 = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // The top result is lowercased so the prefix checks below match regardless of
                // recognizer casing.
                data2.set(0, data2.get(0).toLowerCase());
                // The prefix removals run in this order so "search for " is removed before the
                // shorter "search "; the other order would turn "search for lamp" into "for lamp"
                // instead of "lamp". String.replace removes every occurrence, not only the leading
                // one, so "search for search lights" becomes "lights".
                actionBarInstance.setSearchEditTextQuery(
                        Util.alterSearchQueryIfUpc(
                                data2.get(0).startsWith("search for ") || data2.get(0).startsWith("search 4 ")
                                        || data2.get(0).startsWith("search ")
                                        || data2.get(0).startsWith("i'm looking 4 ")
                                        || data2.get(0).startsWith("i'm looking for ")
                                        ? data2.get(0)
                                        .replace("search for ", "")
                                        .replace("search 4 ", "")
                                        .replace("search ", "")
                                        .replace("i'm looking 4 ", "")
                                        .replace("i'm looking for ", "")
                                        : data2.get(0)));
                actionBarInstance.requestSearchEditTextFocus(
                        isBluetoothKeyboardConnected());
            }

        } else if (request == 5) {
            // Returning from settings reloads preferences and then replays the last product
            // lookup.
            isFromSettings = true;
            canAddToHistory = false;
            refreshUserPreferences();
            if (userSwitchedPlansPrefsUtil.getUserSwitchedPlansPrefs()) {
                userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(false);
                Intent intent = LoginRouter.getInitialIntent(this);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish() does not end this method, so reloadExistingProductData below still runs
                // after the login screen is started.
                finish();
            }
            reloadExistingProductData();
        } else if (request == 9) {
            // Product state and the offers map are cleared before the history item's ASIN is
            // searched, so no data from the previous product carries over.
            if (data != null) {
                String asin = data.getStringExtra("extra_asin");
                if (asin != null) {
                    currentlyScanning = false;
                    historyScan = true;
                    productsInstance.clearDataCurrentProductsList();
                    productsInstance.clearFinalCurrentProduct();
                    offersTableInstance.clearOffersMap();
                    canAddToHistory = false;
                    handleSearchQuery(asin, true);
                }
            }
        } else if (request == 10 && result == RESULT_OK) {
            canAddToHistory = false;
            Bundle bundle = data.getExtras();
            loadFromHistory = true;
            String asin = data.getStringExtra("asin");
            float sellPrice = bundle.getFloat("sellprice");
            float buyCost = bundle.getFloat("buycost");
            App.Companion.getPrefs().setSellPriceSharedPreferences(sellPrice);
            App.Companion.getPrefs().setBuyCostSharedPreferences(buyCost);
            isProductLoadedFromBuyList = true;
            ensureScanIsAllowed(() -> {
                startScanningProcess(asin, true);
            });
        } else if (request == 1405) {
            isScannerActive = false;
            currentlyScanning = false;
            if (result == RESULT_OK) {
                String upc = data.getStringExtra("BARCODE");
                if (upc != null) {
                    canAddToHistory = true;
                    if (!continuousScan) {
                        startScanningProcess(upc, true);
                    } else {
                        doLogicForContinuousScan(upc);
                    }
                    Pair pair = new Pair<String, String>("Scan Data", upc);
                    List<Pair<String, String>> list = new ArrayList<>();
                    list.add(pair);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Device camera scan - Pic2Shop", list);
                }
            }
        } else {
            isScannerActive = false;
            currentlyScanning = false;
            // Any request code not handled above, including 4 from goPlugins, goes to the ZXing
            // parser. It returns null for results that are not its own, which then reach super a
            // second time.
            IntentResult result2 = IntentIntegrator.parseActivityResult(request, result, data);
            if (result2 != null) {
                String upc = result2.getContents();
                if (upc != null) {
                    canAddToHistory = true;
                    if (!continuousScan) {
                        startScanningProcess(upc, true);
                    } else {
                        doLogicForContinuousScan(upc);
                    }
                    Pair pair = new Pair<String, String>("Scan Data", upc);
                    List<Pair<String, String>> list = new ArrayList<>();
                    list.add(pair);
                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Device camera scan - ZXing", list);
                }
            } else {
                super.onActivityResult(request, result, data);
            }
        }
    }

    public final void reloadExistingProductData() {
        String lastSearchedProductId = productPrefsInstance.getAsinOrBarcodeFromPrefs();
        if (lastSearchedProductId != null) {
            productsInstance.clearDataCurrentProductsList();
            productsInstance.clearFinalCurrentProduct();
            offersTableInstance.clearOffersMap();
            canAddToHistory = false;
            // Unlike the history pick, this replay passes false as the second argument.
            handleSearchQuery(lastSearchedProductId, false);
        }
    }

    /**
     * Continuous mode records the barcode in history with the current product's query, or "" when
     * there is none, and does not look it up. canAddToHistory is cleared afterwards so the same
     * scan is not added again.
     */
    public final void doLogicForContinuousScan(String upc) {
        String searchUrl = "";
        Product product = getCurrentProduct();
        if (product != null && product.getScanCodeSearchQuery() != null) {
            searchUrl = product.getScanCodeSearchQuery();
        }
        PbHistory pbHistory = new PbHistory(
                upc,
                searchUrl,
                getString(R.string.barcode_formatted, upc),
                "",
                "");
        historyInstance.addToHistoryList(ProfitBandit.this, pbHistory);
        canAddToHistory = false;
        displayPositiveNegativeSpecialCaseDialogFragment(
                getString(R.string.continuous_scan_mode),
                getString(R.string.barcode_added_to_history),
                getString(R.string.scan_again),
                getString(R.string.im_done),
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // "Scan again" restarts the scanner, and its result returns through
                        // onActivityResult.
                        startAllowedScan();
                    }

                    @Override
                    public void onNegativeButtonClick() { }
                });
    }

    public void getVoiceInput() {
        if (isActivityActive()) {
            displaySpeechRecognizerNow();
        }
    }

    /**
     * One REGISTER broadcast is sent for each receiving class name, so scans can reach either one.
     */
    public final void sendProcessBarcodeBroadcast() {
        // register to receive barcodes
        Intent i = new Intent("com.restock.serialmagic.gears.action.REGISTER");
        i.putExtra("class", "com.ProfitBandit.ProcessBarcode");
        sendBroadcast(i);
        Intent i2 = new Intent("com.restock.serialmagic.gears.action.REGISTER");
        i2.putExtra("class", "com.BookBandit.ProcessBarcode");
        sendBroadcast(i2);
    }

    public final void registerScanReceiver() {
        // register for broadcasts
        IntentFilter filter = new IntentFilter("com.restock.serialmagic.gears.action.SCAN");
        filter.addAction("com.restock.serialmagic.gears.action.STATEREPLY");
        filter.addAction("com.restock.mobilelist.action.STATEREPLY");
        filter.addAction("com.restock.mobilelist.action.STATEQUERY");
        filter.addAction("com.restock.serialmagic.gears.action.FOCUS");
        filter.addAction("com.restock.serialmagic.gears.action.CONNECTION");
        registerReceiver(this.scanReceiver, filter);
    }

    public void goPlugins() {
        editor.putBoolean("openedPlugins", true);
        editor.commit();
        Intent i = new Intent(this, PluginsActivity.class);
        // Request codes 4, 5 and 9 are matched in onActivityResult. Code 4 has no branch of its
        // own.
        startActivityForResult(i, 4);
    }

    public void goSettings(View view) {
        Intent i = new Intent(this, SettingsActivity.class);
        startActivityForResult(i, 5);
    }

    public void goHistory() {
        Intent i = new Intent(this, HistoryActivity.class);
        startActivityForResult(i, 9);
    }

    public void toggleAmazon() {
        String url = String.format("http://amazon%s/o/ASIN/%s", domain, ProductUtil.getProductAsin(productsInstance));
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    public void speak(String text) {
        // The text is stored first because onInit, which runs only after the asynchronous engine
        // start, reads speakText.
        speakText = text;
        // Initialize text-to-speech. This is an asynchronous operation.
        // The OnInitListener (second argument) is called after initialization
        // completes.
        mTts = new TextToSpeech(this, this);
    }


    @Override
    public void onInit(int status) {
        HashMap<String, String> params2 = new HashMap<>();
        // An utterance id is set so that onUtteranceCompleted is called for this text.
        params2.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "boo");
        if (mTts == null) {
            mTts = new TextToSpeech(this, this);
        }
        mTts.setLanguage(Locale.US);
        mTts.setOnUtteranceCompletedListener(this);
        // Queue mode 0 is QUEUE_FLUSH, so any pending speech is dropped in favour of this text.
        mTts.speak(speakText, 0, params2);
    }

    @Override
    public void onUtteranceCompleted(String uttId) {
        // The engine is shut down after each utterance, and the next speak call builds a new one.
        mTts.stop();
        mTts.shutdown();
    }

    public final void setLocaleBasedOnCurrentCountryId() {
        PBUser user = PBUser.Companion.getCurrentUser();
        int activeCountryId;
        if (user != null) {
            activeCountryId = user.getActiveCountryId();
        } else {
            activeCountryId = -1;
        }
        // With no user, or an active country id of -1, country id 1 is used.
        setLocale(activeCountryId == -1 ? 1 : activeCountryId);
    }
}
