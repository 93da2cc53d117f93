package com.syratec.profitbandit.sellonamazon.main;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.OfferObject;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.KotlinUtilsKt;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import javax.inject.Inject;

public class ProfitBandit extends BasePbActivity
        implements TextToSpeech.OnInitListener,  TextToSpeech.OnUtteranceCompletedListener,
        AddToBuyListListener, MenuListener, SelleryTokenAndUrlListener, SelleryCheckTokenListener,
        MatchingProductsServicesCallback, ProductsListListener, MyFeesEstimateServiceCallback,RestrictionsSelectListener,
        OnLoginToAmazonActionListener {


    @BindView(R.id.sellPriceBuyCostEditText)
    public EditText sellPriceBuyCostEditText;

    @BindView(R.id.sellPriceBuyCostSpinner)
    public Spinner sellPriceBuyCostSpinner;

    @BindView(R.id.currencySymbolTextView)
    public TextView currencySymbolTextView;

    @BindView(R.id.researchWebView1)
    public WebView researchWebView1;

    @BindView(R.id.researchWebView2)
    public WebView researchWebView2;

    @BindView(R.id.researchWebView3)
    public WebView researchWebView3;

    @BindView(R.id.researchWebView4)
    public WebView researchWebView4;

    @BindView(R.id.logInToAmazonWebView)
    public WebView logInToAmazonWebView;

    @BindView(R.id.conditionSpinner)
    public Spinner conditionSpinner;

    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;

    @Inject
    public ProductsInstance productsInstance;

    @Inject
    public OffersTableInstance offersTableInstance;

    @Inject
    public ActionBarInstance actionBarInstance;


    public static String format;
    public String condition;
    public boolean shakeToScan, findLowestFBA, loadQuantityForAllSellers;
    public boolean preloadResearchScreens;
    public boolean calculateFBAStorageFee, calculateVCF, calculateInboundShippingCost;
    public String   upsRate,  postalRate, salesRankAlertThreshold, currency, salesTax, vat, alertThreshold, sellButtonAction, researchScreen1, researchScreen2;
    public String profitOrMargin = "";
    public String userSellerId = "";

    public boolean historyScan = false;


    public boolean mwsAuthorized = false;
    public boolean shippingCredit = true;



    public boolean isProductLookupInProgress = false;

    public String lastSearchQuery;

    public boolean canAddToHistory = false;



    public Animation inFromRight;
    public Animation outToLeft;
    public Animation inFromLeft;
    public Animation outToRight;
    public ArrayAdapter<CharSequence> buyCostSellPriceArrayAdapter;
    public ArrayAdapter<CharSequence> conditionArrayAdapter;
    public float globalSellPrice;

    public Animation animation;



    //handle search intent
    public final void handleSearchIntent(Intent intent) {
        // Figure out what to do based on the intent type
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Handle explicit (text entered by user) search
            String query = intent.getStringExtra(SearchManager.QUERY);
            // History is allowed here because the query was typed by the user; the flag is set
            // before the lookup starts.
            canAddToHistory = true;

            handleSearchQuery(query, true);

        }
    }

    /**
     * A null or blank query runs no lookup and shows the products list. The text commands are
     * matched against the raw query: "sync!" only as an exact match, "reset!" and "asin!" anywhere
     * in it. They are checked in that order, so a query containing both "reset!" and "asin!" only
     * resets.
     */
    public final void handleSearchQuery(final String query, final boolean isFreshScan) {
        if (query != null && !(TextUtils.isEmpty(query.trim()))){
            //Reset flag to allow lookup again
            isProductLookupInProgress = false;

            removeProductsListFragment();

            //remove focus from search edittext
            actionBarInstance.clearSearchEditTextFocus();

            //alter user query if upc requested
            String processedQuery = Util.alterSearchQueryIfUpc(query);
            // The search bar shows the processed query, not the raw text the user typed.
            lastSearchQuery = processedQuery;

            actionBarInstance.setSearchEditTextQuery(lastSearchQuery);

            App.Companion.getPrefs().getSearchQueryBarcodeSharedPreferences();

            if (query.equals("sync!")) {
                // nothing to do for this command
            } else if (query.contains("reset!")) {
                // Clears the stored order-check state. commit() writes synchronously before the
                // branch ends.
                editor.putString("ordersLastChecked", "");
                editor.putString("notifiedOrders", "");
                editor.commit();
            } else if (query.contains("asin!")) {
                displaySimpleMessage(ProductUtil.getProductAsin(productsInstance));
            } else {
                // Set before the permission check, so it stays true even if the scan is not
                // allowed.
                historyScan = true;

                ensureScanIsAllowed(() -> {
                    if (!continuousScan) {
                        // Single scans pass the UPC-adjusted query. Continuous scan passes the raw
                        // query unchanged.
                        startScanningProcess(Util.alterSearchQueryIfUpc(query), isFreshScan);
                    } else {
                        doLogicForContinuousScan(query);
                    }
                });
            }
        }
        else{

            displayProductsListFragment();

        }
    }

    public final void createAnimationObject() {

        // Fades from opaque to transparent in 1000 ms, then back in reverse, repeating forever.
        // One full blink takes 2 s. The listener callbacks are empty.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
            }

        });
    }


    public String getCondition() {
        return condition;
    }

    public boolean showMoreSellers() {
        return showMoreSellers;
    }

    public boolean isUserFba() {
        return isUserFba;
    }



    /**
     * Copies saved preferences into fields. The defaults apply when a key is missing, e.g.
     * alertThreshold "9999" and researchScreen1 "Nothing". Must run before loadUI, which calls
     * condition.equals on the loaded value.
     */
    public final void getPreferences() {

        condition = App.Companion.getPrefs().getConditionSharedPreferences();


    try {
            prefs.getString("AWSAccounts", "");
            prefs.getString("MWSAccounts", "");

    } catch (Exception e) {
        e.printStackTrace();
    }

        //Restrictions
        fullRestrictions = prefs.getBoolean("restrictedItemAlerts", true);
        conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);
        // Condition-specific restrictions depend on full restrictions. When full ones are off, the
        // flag is forced off and written back to the editor.
        if (!fullRestrictions) {
            conditionSpecificRestrictions = false;
            editor.putBoolean("conditionSpecificRestrictions", false);
        }
        fbaSpecificRestrictions = prefs.getBoolean("fbaSpecificRestrictions", false);
        slowMovingAsinSpecificRestrictions = prefs.getBoolean("slowMovingAsinSpecificRestrictions", true);

        upsRate = prefs.getString("upsRate", "30");
        postalRate = prefs.getString("postalRate", "1");
        scannerApp = prefs.getString("scanner_app", "Native scanner");
        salesTax = prefs.getString("salesTax", "0");
        vat = prefs.getString("vat", "0");
        alertThreshold = prefs.getString("alertThreshold", "9999");
        salesRankAlertThreshold = prefs.getString("salesRankAlertThreshold", "0");
        sellButtonAction = prefs.getString("sellButtonAction", "List with SellerCentral manually");

        prefs.getString("productXML", "");

        profitOrMargin = prefs.getString("profitOrMargin", "Profit");

        PBUser pbUser = PBUser.Companion.getCurrentUser();
        // After this block userSellerId is never null. It is "" when there is no current user or
        // no active merchant id.
        userSellerId = pbUser != null ? pbUser.getActiveMerchantId() : null;
        if(userSellerId == null) {
            userSellerId = "";
        }

        preloadResearchScreens = prefs.getBoolean("preloadResearchScreens", false);
        researchScreen1 = prefs.getString("researchScreen1", "Nothing");
        researchScreen2 = prefs.getString("researchScreen2", "Nothing");

        getResources().getColor(R.color.pb_red);
        getResources().getColor(R.color.pb_blue);
        getResources().getColor(R.color.blue_grey_400);
        getResources().getColor(R.color.amber_900);
        getResources().getColor(R.color.pb_red);


        shakeToScan = prefs.getBoolean("shakeToScan", true);
        speakProfit = prefs.getBoolean("speakProfit", false);

        handleMultipleItemsFoundAlertState();
        speakSalesRank = prefs.getBoolean("speakSalesRank", false);
        speakSellers = prefs.getBoolean("speakSellers", false);
        useMediaMail = prefs.getBoolean("useMediaMail", true);
        useNumericKeyboard = prefs.getBoolean("useNumericKeyboard", false);
        continuousScan = prefs.getBoolean("continuousScan", false);
        isUserFba = prefs.getBoolean("fba", false);
        pro = prefs.getBoolean("pro", true);
        compareToLowestFBA = prefs.getBoolean("compareToLowestFBA",false);
        findLowestFBA = prefs.getBoolean("findLowestFBA",false);
        fbaOnTop = prefs.getBoolean("fbaOnTop",false);
        fbaScraping = prefs.getBoolean("fbaScraping",false);
        showMoreSellers = prefs.getBoolean("showMoreSellers",true);
        loadQuantityForAllSellers = prefs.getBoolean("loadQuantityForAllSellers",true);
        scanButtonOnRight = prefs.getBoolean("scanButtonOnRight",false);


        //always calculate by default
        calculateInboundShippingCost = true;
        calculateVCF = true;
        calculateFBAStorageFee = true;


        prefs.getBoolean("openedPlugins", false);

        mwsAuthorized = prefs.getBoolean("mwsAuthorized",false);

        // Always true after loading, whatever was stored before.
        shippingCredit = true;

        // Runs last, so it sees every field assigned above.
        refreshUserPreferences();



    }

    /**
     * Does nothing if either view is not bound yet. With currency "$" and value 12.5, the views
     * show ":$" and "12.50". A null currency shows ":".
     */
    public final void setCurrencyAndBuyCostSellPriceValues(float value) {
        if (currencySymbolTextView != null && sellPriceBuyCostEditText != null) {
            currencySymbolTextView.setText(String.format(":%s", currency != null ? currency : ""));
            sellPriceBuyCostEditText.setText(String.format("%.2f", value));
        }
    }

    /**
     * Empty text saves nothing. Text that Float.parseFloat rejects is saved as 0. Spinner position
     * 0 saves it as buy cost and 1 as sell price; any other position saves nothing.
     */
    public final void saveSellPriceBuyCostEditTextValueToPrefs() {
        String saveInput1 = sellPriceBuyCostEditText.getText().toString();
        if (!TextUtils.isEmpty(saveInput1)) {

            float saveKeepValue1;
            try {
                saveKeepValue1 = Float.parseFloat(saveInput1);
            } catch (NumberFormatException e) {
                saveKeepValue1 = 0;
            }

            int selection = sellPriceBuyCostSpinner.getSelectedItemPosition();
            switch(selection) {
                case 0:
                    //put keepvalue1 into BuyCost in prefs
                    App.Companion.getPrefs().setBuyCostSharedPreferences(saveKeepValue1);
                    break;
                case 1:
                    //put keepvalue1 into sell price in prefs
                    App.Companion.getPrefs().setSellPriceSharedPreferences(saveKeepValue1);
                    break;
            }

        }
    }

    /**
     * Needs the bound views and a non-null condition. The final condition.equals calls throw on
     * null.
     */
    public final void loadUI() {

        applyWebViewDefaultSettings(logInToAmazonWebView);
        // A scale of 0 leaves the initial zoom to the WebView default.
        logInToAmazonWebView.setInitialScale(0);

        //research webview
        researchWebView1.setInitialScale(0);
        researchWebView2.setInitialScale(0);
        researchWebView3.setInitialScale(0);
        researchWebView4.setInitialScale(0);

        //enable zoom
        researchWebView1.getSettings().setBuiltInZoomControls(true);
        researchWebView2.getSettings().setBuiltInZoomControls(true);
        researchWebView3.getSettings().setBuiltInZoomControls(true);
        researchWebView4.getSettings().setBuiltInZoomControls(true);
        researchWebView1.getSettings().setLoadWithOverviewMode(true);
        researchWebView2.getSettings().setLoadWithOverviewMode(true);
        researchWebView3.getSettings().setLoadWithOverviewMode(true);
        researchWebView4.getSettings().setLoadWithOverviewMode(true);
        researchWebView1.getSettings().setUseWideViewPort(true);
        researchWebView2.getSettings().setUseWideViewPort(true);
        researchWebView3.getSettings().setUseWideViewPort(true);
        researchWebView4.getSettings().setUseWideViewPort(true);

        //Hardware layer for the largest webview on API 19 and up
        if(Build.VERSION.SDK_INT >= 19) {
            researchWebView4.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            //Software layer on older versions
            researchWebView4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }



        //Show the second child of the flipper by default
        viewFlipper.setDisplayedChild(1);

        //Initialize animations for viewflipper
        outToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new AccelerateDecelerateInterpolator());
        outToLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToLeft.setDuration(500);
        outToLeft.setInterpolator(new AccelerateDecelerateInterpolator());
        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateDecelerateInterpolator());
        inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateDecelerateInterpolator());


        // Create an anonymous implementation of WebViewClient
        WebView[] webViews = {researchWebView1, researchWebView2, researchWebView3, researchWebView4, logInToAmazonWebView};
        for (WebView webView : webViews) {
            webView.getSettings().setBuiltInZoomControls(true);
            // Returning false lets each WebView load followed links itself instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Do not override URL loading
                    return false;
                }
            });
            webView.requestFocus(View.FOCUS_DOWN);
            // Taking focus on press and release lets the page receive keyboard input. Returning
            // false leaves scrolling and zooming to the WebView.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                    }
                    return false;
                }
            });
        }


        currencySymbolTextView.setText(String.format(":%s", currency != null ? currency : ""));
        sellPriceBuyCostEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        sellPriceBuyCostEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {



            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of the listed IME actions commits the value. When a key event is present,
                // any ACTION_DOWN or any Enter event also commits.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEND || (event != null && (event.getAction() == KeyEvent.ACTION_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {


                    // Focus and the keyboard are dropped before the typed value is handled.
                    v.clearFocus();
                    closeKeyboard();

                    handleUserInsertedSellPriceOrBuyCost();
                    KotlinUtilsKt.hideKeyboard(ProfitBandit.this);

                    // True consumes the action, so the IME does not also run its default for it.
                    return true;
                }
                return false;
            }
        });

        // Clear the field when it is tapped
        sellPriceBuyCostEditText.setOnClickListener(v -> ((EditText) v).setText(""));

        // Block the text selection menu (copy/paste)
        sellPriceBuyCostEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            // Returning false here stops the copy/paste action mode from starting. Together with
            // the two lines below, the text cannot be selected.
            public boolean onCreateActionMode(ActionMode mode,
                                              Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode,
                                               Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        sellPriceBuyCostEditText.setLongClickable(false);
        sellPriceBuyCostEditText.setTextIsSelectable(false);


        buyCostSellPriceArrayAdapter = ArrayAdapter.createFromResource(this, R.array.buy_cost_sell_price_array,
                R.layout.layout_spinner_item);
        // Specify the layout to use when the list of choices appears
        buyCostSellPriceArrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        // Apply the adapter to the spinner

        sellPriceBuyCostSpinner.setAdapter(buyCostSellPriceArrayAdapter);

        sellPriceBuyCostSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 shows the saved buy cost. Position 1 shows the saved sell price only
                // if it is above 0, and otherwise shows globalSellPrice.
                switch(position) {
                    case 0:
                        float keepvalue1 = App.Companion.getPrefs().getBuyCostSharedPreferences();
                        setCurrencyAndBuyCostSellPriceValues(keepvalue1);
                        break;
                    case 1:
                        float keepvalue2 = App.Companion.getPrefs().getSellPriceSharedPreferences();
                        if (Float.compare(keepvalue2, 0)>0) {
                            //set value in edittext
                            setCurrencyAndBuyCostSellPriceValues(keepvalue2);

                        } else {
                            //load global sell price in
                            setCurrencyAndBuyCostSellPriceValues(globalSellPrice);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });



        // Create an ArrayAdapter using the string array and a default spinner layout
        conditionArrayAdapter = new ArrayAdapter<>(this,R.layout.layout_spinner_item,getResources().getStringArray(R.array.condition_array));
        // Specify the layout to use when the list of choices appears
        conditionArrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        // Apply the adapter to the spinner
        conditionSpinner.setAdapter(conditionArrayAdapter);

        conditionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Any position past 2 leaves newCondition empty and the offer count at 0, so it
                // ends in the revert branch below.
                String newCondition="";
                int summaryNumberOfOffersForCondition=0;
                switch (position) {
                    case 0:
                        summaryNumberOfOffersForCondition = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance,ProductUtil.ProductConditionType.NEW);
                        newCondition = "New";
                        break;
                    case 1:
                        summaryNumberOfOffersForCondition = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance,ProductUtil.ProductConditionType.USED);
                        newCondition = "Used";
                        break;
                    case 2:
                        summaryNumberOfOffersForCondition = ProductUtil.getSummaryNumberOfProductOffersForCondition(productsInstance,ProductUtil.ProductConditionType.COLLECTIBLE);
                        newCondition = "Collectible";
                        break;
                }
                String currentCondition = condition;
                // Picking the current condition does nothing. This also ends the extra callback
                // fired when the revert below calls setSelection with the old position.
                if(newCondition.equals(currentCondition)) {
                    return;
                }

                // The saved sell price is cleared before the offer check, so it is cleared even
                // when the change is rejected below.
                App.Companion.getPrefs().setSellPriceSharedPreferences(null);

                // With no offers for the new condition, the spinner goes back to the previous
                // condition, and condition and its preference stay unchanged. Switching on a
                // String throws if currentCondition is null.
                if(summaryNumberOfOffersForCondition == 0) {
                    //re-set spinner to original position
                    switch (currentCondition) {
                        case "New":
                            conditionSpinner.setSelection(0);
                            break;
                        case "Used":
                            conditionSpinner.setSelection(1);
                            break;
                        case "Collectible":
                            conditionSpinner.setSelection(2);
                            break;
                    }


                    return;
                }
                condition = newCondition;

                App.Companion.getPrefs().setConditionSharedPreferences(condition);

                // Without a current product, only the condition and its preference change.
                if(productsInstance.getCurrentProduct() != null) {
                    //Switch the input back to buy cost
                    sellPriceBuyCostSpinner.setSelection(0);

                    //clear offer to prep for changing
                    offersTableInstance.clearOffersMap();
                    updateProductInfoOnUI();
                    updateAmazonPriceOnUI();

                    updateSellersPanel();
                    // While the fee service runs, no recalculation starts. Otherwise the flags
                    // reset the earlier offer choice and mark this as a condition change.
                    if (!isMyFeesEstimateServiceRunning)
                    {
                        lowestPricedOfferForProfitCalculation = null;
                        lowestOfferListingForProfitCalculation = null;
                        comesFromOfferClickForProfitCalculation = false;
                        comesFromConditionChangeForProfitCalculation = true;
                        isFbaForProfitCalculation = false;
                        justProcessedProductForProfitCalculation = false;

                        launchProfitCalculationLogic(getCurrentProduct(), null, ProfitBandit.this);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Restores the spinner from the saved condition. "New" or any other value keeps the
        // default first position. The listener then finds no change and returns.
        if(condition.equals("Used")) {
            conditionSpinner.setSelection(1);
        } else if(condition.equals("Collectible")) {
            conditionSpinner.setSelection(2);
        }


    }


    /**
     * Taps are ignored while the fee service is running. Otherwise the tapped offer and its FBA
     * flag drive a new profit calculation marked as coming from an offer click.
     */
    public void doOnOfferTap(OfferObject offerObject) {

        //Only do this if calculations not being done
        if(!isMyFeesEstimateServiceRunning) {
            lowestPricedOfferForProfitCalculation = offerObject.getLowestPricedOffer();
            lowestOfferListingForProfitCalculation = offerObject.getLowestOfferListing();
            comesFromOfferClickForProfitCalculation = true;
            comesFromConditionChangeForProfitCalculation = false;

            isFbaForProfitCalculation = offerObject.isFba();

            justProcessedProductForProfitCalculation = false;

            Log.v("[Flow_related]","[Offers_related] Lowest stuff tapped: "+lowestPricedOfferForProfitCalculation+
                    " and "+lowestOfferListingForProfitCalculation);


            updateSellersPanel();

            launchProfitCalculationLogic(getCurrentProduct(),null, ProfitBandit.this);
        }




    }


}
