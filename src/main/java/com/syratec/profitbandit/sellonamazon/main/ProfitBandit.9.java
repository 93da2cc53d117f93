package com.syratec.profitbandit.sellonamazon.main;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.GetMatchingProductForIdServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMatchingProductsServiceInstance;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.OnUserCanScanCallback;
import com.syratec.profitbandit.sellonamazon.listeners.ParseUserStatusCallback;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RegisterDeviceIdCallback;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.Constants;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.WebViewUtils;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ResearchScreensInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import javax.inject.Inject;

public class ProfitBandit extends BasePbActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, AddToBuyListListener, MenuListener,
        SelleryTokenAndUrlListener, SelleryCheckTokenListener, MatchingProductsServicesCallback,
        ProductsListListener, MyFeesEstimateServiceCallback, RestrictionsSelectListener, OnLoginToAmazonActionListener {

    @BindView(R.id.research_web_view_1)
    public WebView researchWebView1;
    
    @BindView(R.id.research_web_view_2)
    public WebView researchWebView2;

    @BindView(R.id.login_to_amazon_web_view)
    public WebView logInToAmazonWebView;

    @Inject
    public GetMatchingProductForIdServiceInstance getMatchingProductForIdServiceInstance;

    @Inject
    public ActionBarInstance actionBarInstance;

    @Inject
    public ListMatchingProductsServiceInstance listMatchingProductsServiceInstance;

    @Inject
    public ProductsInstance productsInstance;

    @Inject
    public OffersTableInstance offersTableInstance;

    @Inject
    public ProductPrefsInstance productPrefsInstance;

    @Inject
    public ResearchScreensInstance researchScreensInstance;

    @Inject
    public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;

    @BindView(R.id.progress_bar)
    public ProgressBar proProgressBar;
    
    @BindView(R.id.dummy_focusable_view)
    public View dummyFocusableView;

    public static String format;
    public String lastSearchQuery;
    public String profitOrMargin = "", domain;
    public boolean mwsAuthorized = false, shippingCredit = true;
    public String upsRate;
    public String postalRate;
    public String salesTax;
    public String vat;
    public String sellButtonAction;
    public String alertThreshold;
    public String salesRankAlertThreshold;
    public boolean preloadResearchScreens;
    public boolean loadQuantityForAllSellers;
    public boolean calculateVCF, calculateInboundShippingCost, calculateFBAStorageFee;
    public boolean shakeToScan;
    
    public String researchScreen1;
    public String researchScreen2;
    public String condition;
    public boolean findLowestFBA;

    public boolean isProductLookupInProgress = false;
    public boolean canAddToHistory = false;
    public int numberOfMwsAuthTokenRequests = 0;


    @Override
    public void onMatchingProductsServicesError(String error, String fault, String searchTerm,
                                                Constants.AmazonIdType amazonIdType, boolean freshScan) {

        boolean showNoItemsFoundAlert = false;

        // The in-progress flag and spinner are cleared before any branch, so every return path
        // below leaves them off, including the retry paths.
        isProductLookupInProgress = false;
        proProgressBar.setVisibility(View.GONE);

        if (error != null && fault != null) {
            // An ASIN lookup rejected as an invalid identifier is retried as a list search with
            // the same term. No error is shown for it.
            if (error.equalsIgnoreCase("invalidParameterValue")
                    && fault.toLowerCase().contains("invalid asin identifier")) {
                // launch listMatchingProducts service
                listMatchingProductsServiceInstance.launchListMatchingProductsService(searchTerm,
                        amazonIdType, productsInstance, freshScan, this);
                return;
            }

            // An auth fault with a known error code always triggers a token refresh. This path
            // does not touch numberOfMwsAuthTokenRequests.
            if ((error.equalsIgnoreCase("accessDenied")
                    && fault.toLowerCase().contains("authtoken is not valid"))
                    || fault.toLowerCase().contains("unauthorized")) {
                // Get MWS AuthToken from Sellery for current user
                retrieveMwsAuthTokenFromSelleryAndContinueWithMatchingProductsLogic(searchTerm, amazonIdType, freshScan);
                return;
            }
        }

        // Retry fetching the MWS AuthToken at most twice in a row
        if (fault != null
                && (fault.toLowerCase().contains("authtoken is not valid")
                    || fault.toLowerCase().contains("unauthorized"))
        ) {
            // Only the unlabelled auth faults reach this point, because an "accessDenied" auth
            // fault was already sent for a token refresh above without being counted. Two
            // refreshes are tried. On the third such fault the counter goes back to 0 and the
            // fault falls through to the mapping below, where "unauthorized" leads to seller
            // authorization.
            if (numberOfMwsAuthTokenRequests < 2) {
                numberOfMwsAuthTokenRequests++;
                retrieveMwsAuthTokenFromSelleryAndContinueWithMatchingProductsLogic(searchTerm, amazonIdType, freshScan);
                return;
            } else numberOfMwsAuthTokenRequests = 0;
        }

        String title = getString(R.string.error);

        // With no fault text, the message names lastSearchQuery, and the mapping below still runs
        // on that message.
        if (fault == null) {
            fault = getString(R.string.no_matches_found_for_the_query, lastSearchQuery);
        }

        // handle for Fault Error Messages
        if (fault.toLowerCase().contains("not accessible")) {
            fault = getString(R.string.error1);
        } else if (fault.toLowerCase().contains("itemid")) {
            fault = getString(R.string.error2);
        } else if (fault.toLowerCase().contains("not find any matches") || fault.contains("Required parameter ASINList not found") || fault.toLowerCase().contains("invalid upc")) {
            showNoItemsFoundAlert = true;
            fault = getString(R.string.no_matches_found);
        } else if (fault.toLowerCase().contains("access to products.listmatchingproducts is denied")
                || fault.toLowerCase().contains("access to products.getmatchingproductforid is denied")
                || fault.toLowerCase().contains("unauthorized")) {
            authorizeSellerId();
            return;
        } else if (fault.contains("Invalid seller id")) {
            // The toast is shown before seller authorization starts.
            Toast.makeText(getApplicationContext(), "Invalid Seller Id", Toast.LENGTH_LONG).show();
            authorizeSellerId();
            return;
        } else if (fault.contains("is not registered") || fault.contains("requests per hour") || fault.contains("throttled")) {
            // Throttling shows only a toast and no dialog. The lookup flag is already cleared, so
            // the user can scan again.
            Toast.makeText(getApplicationContext(), getString(R.string.throttled_message), Toast.LENGTH_LONG).show();
            return;
        } else if (fault.toLowerCase().contains("authtoken is not valid")) {
            // Get MWS AuthToken from Sellery for current user
            retrieveMwsAuthTokenFromSelleryAndContinueWithMatchingProductsLogic(searchTerm, amazonIdType, freshScan);
            // This is reached only right after the retry counter was reset to 0. The refresh here
            // is not counted, so a later failure starts a new run of two counted retries.
            return;
        }

        // Show Alert of the error
        if (showNoItemsFoundAlert) {
            // Display the PositiveNegativeDialogFragment for the edge case of "No Matches Found"
            displayPositiveNegativeDialogFragment(title, fault, getString(android.R.string.ok),
                    getString(R.string.search_google), new PositiveNegativeDialogListener() {
                        // Leave the Positive button click event empty
                        @Override
                        public void onPositiveButtonClick() {

                        }

                        // Search Google for the lastSearchQuery
                        @Override
                        public void onNegativeButtonClick() {

                            // With no stored query, the Google button does nothing. URLEncoder
                            // turns spaces into '+', so "harry potter" becomes q=harry+potter.
                            // UTF-8 is a charset every JVM must support, so the catch is not
                            // expected to run.
                            if (lastSearchQuery != null) {
                                try {
                                    String encodedQueryTerm = URLEncoder.encode(lastSearchQuery, "UTF-8");
                                    String url = String.format("http://www.google.com/search?ie=UTF-8&q=%s", encodedQueryTerm);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);

                                } catch (UnsupportedEncodingException exc) {
                                    exc.printStackTrace();
                                }
                            }

                        }
                    });

        } else displaySimpleAlertInfoDialogFragment(title, fault, true, () -> {
            // A Bluetooth scanner types into the focused field, so the search box takes focus
            // again. The soft keyboard is then hidden after 1000 ms.
            if (isBluetoothKeyboardConnected()) {

                actionBarInstance.requestSearchEditTextFocus(isBluetoothKeyboardConnected());

                // Close the keyboard after a delay (while Bluetooth Keyboard is connected)
                new Handler().postDelayed(() -> closeKeyboard(), 1000);
            }
        });
    }
    
    /**
     * Fetches a fresh token for the user's merchant and marketplace, then resumes the lookup that
     * failed. The lookup resumes whether or not the fetch succeeded.
     */
    public final void retrieveMwsAuthTokenFromSelleryAndContinueWithMatchingProductsLogic(
            final String searchTerm, final Constants.AmazonIdType amazonIdType,
            final boolean freshScan) {
        
        String merchantId = UserUtil.getUserMerchantId(), marketplaceId = UserUtil.getUserMarketplaceId();
        mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(
                merchantId, marketplaceId, mwsAuthTokenMarketplacePrefsInstance, new MwsAuthTokenCallback() {
                    @Override
                    public void doOnMwsAuthTokenDone(boolean success) {

                        // After retrieving the AuthToken,
                        // continue with intended MWS API method requests (List Matching Products or Get Matching Products).

                        if (amazonIdType == Constants.AmazonIdType.FREEFORM) {
                            // Free-form text can only go through the list search. Every other id
                            // type is looked up by id.
                            listMatchingProductsServiceInstance.launchListMatchingProductsService(searchTerm,
                                    amazonIdType, productsInstance, freshScan, ProfitBandit.this);
                        } else {

                            // ASINs are looked up in upper case
                            String searchFor;
                            if (amazonIdType == Constants.AmazonIdType.ASIN) {
                                searchFor = searchTerm.toUpperCase();
                            } else searchFor = searchTerm;

                            getMatchingProductForIdServiceInstance.launchGetMatchingProductForIdService(
                                    searchFor, amazonIdType, productsInstance, freshScan, ProfitBandit.this);

                        }
                    }
                });
    }

    /**
     * With a null callback, an allowed scan does nothing, and searchEditTextHasBeenCleared is left
     * as it was.
     */
    public final void ensureScanIsAllowed(final OnUserCanScanCallback onUserCanScanCallback) {
        ParseUtil.INSTANCE.ensureScanIsAllowed(false, gson, new ParseUserStatusCallback() {
            @Override
            public void userCanScan() {

                if (onUserCanScanCallback != null) {
                    // The flag is reset before the callback runs, so the callback sees the cleared
                    // state.
                    searchEditTextHasBeenCleared = false;

                    onUserCanScanCallback.onUserCanScan();
                }

            }

            @Override
            public void userNeedsToAuthorize() {
                authorizeSellerId();
            }

            @Override
            public void userNeedsToSubscribeToGoogle() {
                displaySimpleAlertInfoDialogFragment("", getString(R.string.you_must_subscribe), true,
                        () -> displayUpsellActivity(true));
            }

            @Override
            public void internetConnectionNotAvailable() {
                displaySimpleAlertInfoDialogFragment(getString(R.string.error),
                        getString(R.string.no_internet_connection), true, () -> {
                        });
            }

            @Override
            public void unknownError() {
                displaySimpleAlertInfoDialogFragment(getString(R.string.error),
                        getString(R.string.error_unknown), true, () -> {
                        });
            }
        });
    }
    
    public void setIsProductLookupInProgress(boolean isProductLookupInProgress) {
        this.isProductLookupInProgress = isProductLookupInProgress;
    }

    public final void setIsProfitCalculationInProgress(boolean isProfitCalculationInProgress) {
        this.isProfitCalculationInProgress = isProfitCalculationInProgress;
    }

    /**
     * Focus moves to a placeholder view so the search field no longer holds it once the keyboard
     * closes.
     */
    @Override
    public void closeKeyboard() {
        super.closeKeyboard();

        if (dummyFocusableView != null) {
            dummyFocusableView.requestFocus();
        }
    }

    /*
    Register the device ID, then continue with the usual logic
     */
    public final void registerDeviceId() {
        registerTheDeviceAndContinueWithUsualLogic(new RegisterDeviceIdCallback() {
            @Override
            public void onRegisterDeviceIdDone() {
                // The broadcast goes out first, then any saved ASIN or barcode is searched, and
                // the launch intent is processed last.
                sendProcessBarcodeBroadcast();

                // Look up any ASIN or barcode saved in the preferences
                String asinOrBarcode = productPrefsInstance.getAsinOrBarcodeFromPrefs();
                if (asinOrBarcode != null) {
                    // Products and offers are cleared first so results from an earlier product do
                    // not mix with this lookup.
                    productsInstance.clearDataCurrentProductsList();
                    productsInstance.clearFinalCurrentProduct();

                    offersTableInstance.clearOffersMap();

                    // A lookup restored from preferences is flagged as not addable to history.
                    canAddToHistory = false;
                    handleSearchQuery(asinOrBarcode, false);
                }

                processIntent(getIntent());
            }
        }, null, true);
    }
    
    /*
    RestrictionsSelectListener
     */
    @Override
    public void onRestrictionsSelected(Set<Integer> selectedRestrictedItemsToFilter) {

        if (selectedRestrictedItemsToFilter != null) {

            // Selection indexes map as 0 to condition, 1 to FBA and 2 to slow-moving. sparingFba
            // starts false because it is only ever set to true.
            boolean contaminated, steep, sparingFba = false;

            if (selectedRestrictedItemsToFilter.contains(0))
                contaminated = true;
            else contaminated = false;
            if (selectedRestrictedItemsToFilter.contains(2))
                steep = true;
            else steep = false;
            if (selectedRestrictedItemsToFilter.contains(1))
                sparingFba = true;

            editor.putBoolean("conditionSpecificRestrictions", contaminated);
            editor.putBoolean("fbaSpecificRestrictions", sparingFba);
            editor.putBoolean("slowMovingAsinSpecificRestrictions", steep);

            editor.commit();

            // This reads back the value just committed.
            conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);

            // Condition-specific restrictions cannot be on while full restrictions are off. The
            // second commit persists that override.
            if (!fullRestrictions) {
                conditionSpecificRestrictions = false;
                
                editor.putBoolean("conditionSpecificRestrictions", conditionSpecificRestrictions);
            }

            editor.commit();
        }

        // Runs even for a null selection, so fields are reloaded from whatever is stored.
        getPreferences();

        App.Companion.getPrefs().setPartialRestrictionsDisplayedSharedPreferences(true);
    }
    
    @Override
    public void onLoginToAmazonPositiveAction() {
        // Remove Products List Fragment
        removeProductsListFragment();

        isUserRequiredToLoginForRestrictedItemDetector = true;
        
        // Load the Amazon login page
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        // With no signed-in user, an empty locale string is substituted into the login URL.
        String url = getString(R.string.amazon_login_url,
                currentUser != null ? currentUser.getActiveLocaleString() : "");
        
        researchScreensInstance.setLoginToAmazonUrl(url);
        
        logInToAmazonWebView.loadUrl(url);
        // The client is set after loadUrl. onPageFinished runs for every page this view finishes,
        // including redirects, and each time it refocuses the email field and stores the cookies
        // for that URL.
        logInToAmazonWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                logInToAmazonWebView.loadUrl("javascript:document.getElementsByName('email')[0].focus();");

                // getCookie returns null when the URL has no cookies.
                String cookies = CookieManager.getInstance().getCookie(url);
                saveCookiesToPrefs(cookies);
            }
        });

        // Login to Amazon screen is at index 5
        flipToScreen(5, url);
    }

    @Override
    public void onLoginToAmazonNegativeAction() {
        // Turn the restricted items feature off
        editor.putBoolean("restrictedItemAlerts", false);
        editor.putBoolean("conditionSpecificRestrictions", false);
        // apply updates the in-memory values at once and writes to disk later, so getPreferences
        // below already sees false.
        editor.apply();

        // Refresh the variables in Main Activity...
        getPreferences();
        
        // Relaunch the restricted items logic after a short delay
        new Handler().postDelayed(this::launchRestrictedItemsLogic, 200);
    }

    /**
     * Reloads every setting from preferences, using the defaults shown when a key is absent.
     * Rates, tax and thresholds stay as strings, for example upsRate "30" and alertThreshold
     * "9999".
     */
    public final void refreshUserPreferences() {

        fullRestrictions = prefs.getBoolean("restrictedItemAlerts", true);
        conditionSpecificRestrictions = prefs.getBoolean("conditionSpecificRestrictions", true);

        // This is the same rule as in onRestrictionsSelected. Here the override is only put to the
        // editor.
        if (!fullRestrictions) {
            conditionSpecificRestrictions = false;
            editor.putBoolean("conditionSpecificRestrictions", conditionSpecificRestrictions);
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
        profitOrMargin = prefs.getString("profitOrMargin", "Profit");
        isUserFba = prefs.getBoolean("fba", false);
        pro = prefs.getBoolean("pro", true);
        compareToLowestFBA = prefs.getBoolean("compareToLowestFBA", false);
        fbaOnTop = prefs.getBoolean("fbaOnTop", false);

        findLowestFBA = prefs.getBoolean("findLowestFBA", false);
        
        shakeToScan = prefs.getBoolean("shakeToScan", true);
        
        speakProfit = prefs.getBoolean("speakProfit", false);

        // This may put a value to the editor, which savePreferences later persists.
        handleMultipleItemsFoundAlertState();

        speakSalesRank = prefs.getBoolean("speakSalesRank", false);
        speakSellers = prefs.getBoolean("speakSellers", false);
        useMediaMail = prefs.getBoolean("useMediaMail", true);

        useNumericKeyboard = prefs.getBoolean("useNumericKeyboard", false);

        continuousScan = prefs.getBoolean("continuousScan", false);

        showMoreSellers = prefs.getBoolean("showMoreSellers", true);

        scanButtonOnRight = prefs.getBoolean("scanButtonOnRight", false);

        preloadResearchScreens = prefs.getBoolean("preloadResearchScreens", false);
        researchScreen1 = prefs.getString("researchScreen1", "Nothing");
        researchScreen2 = prefs.getString("researchScreen2", "Nothing");

        loadQuantityForAllSellers = prefs.getBoolean("loadQuantityForAllSellers", false);

        calculateVCF = prefs.getBoolean("calculateVCF", true);
        calculateInboundShippingCost = prefs.getBoolean("calculateInboundShippingCost", true);
        calculateFBAStorageFee = prefs.getBoolean("calculateFBAStorageFee", true);
        
        mwsAuthorized = prefs.getBoolean("mwsAuthorized", false);
        shippingCredit = prefs.getBoolean("shippingCredit", true);

        // Research screen URLs are built only after researchScreen1 and researchScreen2 have been
        // read above.
        WebViewUtils.getUrlForWebView(getCurrentProduct(), researchScreen1, researchScreen2, condition,
                domain, researchWebView1, researchWebView2, researchScreensInstance);

        // Save the shared preference values again
        savePreferences();
        
        // The locale is set last, after the preferences are saved.
        setLocaleBasedOnCurrentCountryId();
    }
    
    /*
        Multiple Items Found Alert State
     */
    public final void handleMultipleItemsFoundAlertState() {
        // The stored alert state applies unless the user changed it. The user's value then wins
        // once, is written back, and the change flag is cleared so later calls use the stored
        // value.
        multipleItemsFoundAlertState = prefs.getBoolean("multiple_items_found_alert", false);

        App.Companion prefsCompanionObject = App.Companion;

        // The stored Bluetooth keyboard state is read but not used
        if (isBluetoothKeyboardConnected()) {
            prefsCompanionObject.getPrefs().getBluetoothKeyboardConnectedSharedPreferences();
        }

        if (prefsCompanionObject.getPrefs()
                .getUserChangedMultipleItemsAlertStateSharedPreferences()) {

            multipleItemsFoundAlertState = prefsCompanionObject.getPrefs()
                    .getUserSetValueForMultipleItemsAlertStateSharedPreferences();

            editor.putBoolean("multiple_items_found_alert", multipleItemsFoundAlertState);
            prefsCompanionObject.getPrefs()
                    .setUserChangedMultipleItemsAlertStateSharedPreferences(false);
        }
    }
}
