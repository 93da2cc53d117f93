package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.GetCompetitivePricingForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.KeepaRequestInstance;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.OnRestrictedBannerDismissedListener;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItemsData;
import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse;
import com.syratec.profitbandit.sellonamazon.models.SelleryTokenAndUrlResponse;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.AmazonUtil;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.OffersTableInstance;
import com.syratec.profitbandit.sellonamazon.util.PbMenuUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.CompetitivePricingInstance;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class ProfitBandit extends BasePbActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, AddToBuyListListener, MenuListener, SelleryTokenAndUrlListener,
        SelleryCheckTokenListener, MatchingProductsServicesCallback, ProductsListListener,
        MyFeesEstimateServiceCallback, RestrictionsSelectListener, OnLoginToAmazonActionListener {

    @Inject                         public ActionBarInstance actionBarInstance;
    @Inject                         public ProductPrefsInstance productPrefsInstance;
    @Inject                         public OffersTableInstance offersTableInstance;
    @Inject                         public MwsSignUpInstance mwsSignUpInstance;
    @Inject                         public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject                         public RestrictionsInstance restrictionsInstance;
    @Inject                         public CompetitivePricingInstance competitivePricingInstance;
    @Inject                         public ProductsInstance productsInstance;
    @BindView                       public RelativeLayout restrictedItemBannerWrapper;
    @BindView                       public LinearLayout restrictedItemBanner;
    @BindView                       public RelativeLayout restrictedItemBannerConditionsWrapper;
    @BindView                       public LinearLayout restrictedItemBannerConditions;
    @Inject                         public GetCompetitivePricingForAsinServiceInstance getCompetitivePricingForAsinServiceInstance;
    @BindView                       public ProgressBar proProgressBar;

    public String userSellerId = "";
    public static String format;
    public NumberFormat nf;
    public boolean isProductLookupInProgress = false;
    public boolean isVoiceSearch = false;
    public boolean canAddToHistory = false;
    public String domain;
    public boolean bluetoothKeyboardConnected = false;

    /**
     * Runs on the UI thread because it touches banner views and may be called from callbacks on
     * other threads.
     */
    public final void hideRestrictedItemBanner(final boolean isInstantaneous, final boolean displayOptions){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int restrictionType = restrictionsInstance.getRestrictionType();
                boolean isFullRestrictionType = restrictionType == 2000;
                RelativeLayout bannerWrapper;
                LinearLayout banner;
                //pick the banner that is currently showing: none, the full restriction one or the conditions one
                if(!conditionSpecificRestrictions && !fbaSpecificRestrictions
                        && !slowMovingAsinSpecificRestrictions
                        && (!isFullRestrictionType || !fullRestrictions)){
                    bannerWrapper = null;
                    banner = null;
                }else if(isFullRestrictionType && fullRestrictions){
                    bannerWrapper = restrictedItemBannerWrapper;
                    banner = restrictedItemBanner;
                }else{
                    bannerWrapper = restrictedItemBannerConditionsWrapper;
                    banner = restrictedItemBannerConditions;
                }
                // Once the banner has been dismissed, the restrictions dialog opens so the user
                // can pick restriction options.
                animateRestrictedBannerDown(bannerWrapper, banner, restrictionType, isInstantaneous, displayOptions,
                        new OnRestrictedBannerDismissedListener() {
                            @Override
                            public void onRestrictedBannerDismissed() {
                                FragmentHelper.Companion.displayRestrictionsDialogFragment(new WeakReference<>(ProfitBandit.this),
                                        ProfitBandit.this);
                            }
                        });
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent){
        // Each new intent is checked for order extras first and then for a search.
        super.onNewIntent(intent);
        processIntent(intent);
        handleSearchIntent(intent);
    }

    //shows a summary dialog of the new orders passed in the intent extras
    public void processIntent(Intent intent){
        if(intent.getBooleanExtra("newOrders", false)){
            int orderCount = intent.getIntExtra("orderCount", 0);
            // The total-sales header appears only when there is more than one order. With
            // orderCount 0 or missing, the loops are skipped and the message stays empty.
            String message = orderCount > 1
                    ? "<div align='center'><h2>Total Sales: <font color='#00ff00'><u>"
                    + nf.format(intent.getFloatExtra("ordersTotal", 0.0F)) + "</u></font></h2></div><br/><br/>" : "";
            for(int orderIndex = 0; orderIndex < orderCount; orderIndex++){
                String orderMessage = message + "<div align='center'><h3><font color='#C76E06'>\nOrder " + (orderIndex + 1) + " of " + orderCount
                        + "</font></h3>" + intent.getStringExtra("orderFulfillmentChannel" + orderIndex)
                        + " <i>Order Total: <font color='#00ff00'><b>"
                        + nf.format(intent.getFloatExtra("orderTotal" + orderIndex, 0.0F)) + "</b></font></i></div>";
                for(int itemIndex = 0; itemIndex < intent.getIntExtra("orderItemsCount" + orderIndex, 0); itemIndex++){
                    orderMessage = orderMessage + "<p><font color='#ff0000'><b>(" + intent.getIntExtra(orderIndex + "orderItemQuantity" + itemIndex, 0)
                            + ")</b></font> \ufffd " + intent.getStringExtra(orderIndex + "orderItemName" + itemIndex);
                }
                // Each order's block is appended to the message built so far, so the dialog lists
                // every order in sequence.
                message = orderMessage + "</P><br/><br/><br/>";
            }
            String title = orderCount + " New " + (orderCount == 1 ? " Order" : "Orders");
            // The positive (OK) button does nothing. The negative button is labelled "manage
            // orders" and opens the seller orders page in a browser.
            FragmentHelper.Companion.displayPositiveNegativeDialogFragment(new WeakReference<AppCompatActivity>(this),
                    title, message, getString(android.R.string.ok),
                    getString(R.string.manage_orders),
                    R.drawable.amazon, true,
                    new PositiveNegativeDialogListener() {
                        @Override
                        public void onNegativeButtonClick() {
                            Intent ordersIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://sellercentral.amazon.com/gp/orders-v2/list/ref=sm_myo_dnav_fbalist_?ie=UTF8&useSavedSearch=default"));
                            startActivity(ordersIntent);
                        }

                        @Override
                        public void onPositiveButtonClick() {}
                    });
        }
    }

    public final void setKeyboardType(){
        if(useNumericKeyboard){
            // Numeric input with the decimal flag allows barcodes and also prices with a decimal
            // point.
            actionBarInstance.setSearchEditTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            actionBarInstance.setSearchEditTextInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    public final void launchMenu(){
        // The menu dialog is shown only while the activity is active.
        if(isActivityActive()){
            List<PbMenuItem> pbMenuItemList = new ArrayList<>();
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_add_to_buy_list, 2131230726, R.string.menu_add));
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_view_buy_list, 2131230740, R.string.menu_view));
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_settings, 2131230735, R.string.settings));
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_faq, 2131230733, R.string.help));
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_email, 2131230732, R.string.email_support));
            pbMenuItemList.add(PbMenuUtil.generateMenuItem(ProfitBandit.this, R.integer.action_logout, 2131230734, R.string.log_out));

            PbMenuItemsData pbMenuItemsData = new PbMenuItemsData();
            pbMenuItemsData.setPbMenuItemsList(pbMenuItemList);

            FragmentHelper.Companion.displayMenuDialogFragment(new WeakReference<>(ProfitBandit.this), pbMenuItemsData, ProfitBandit.this);
        }
    }

    @Override
    public void onScanClicked(){
        // Clears the lookup flag and any product list before a new scan, so stale results don't
        // stay on screen.
        isProductLookupInProgress = false;
        //always remove if showing
        removeProductsListFragment();
        startScan();
    }

    @Override
    public void onMenuClicked() {
        launchMenu();
    }

    @Override
    public void onMicrophoneClicked() {
        getVoiceInput();
    }

    @Override
    public void onSearchTriggered(String query){
        // Must be set before handleSearchQuery so that this query is recorded in history.
        canAddToHistory = true; //now with this set to true, the query will be used as a history item
        handleSearchQuery(query, true);

        // isVoiceSearch is read here for analytics before it is reset below.
        Pair firebaseParam1 = new Pair<>("Search Source", isVoiceSearch ? "Voice search" : "Manual search");
        Pair firebaseParam2 = new Pair<>("Search Query", query);
        List<Pair<String, String>> firebaseParams = new ArrayList<>();
        firebaseParams.add(firebaseParam1);
        firebaseParams.add(firebaseParam2);
        FirebaseAnalyticsUtilKt.
                logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                        "Search",
                        firebaseParams);
        // Reset so that the next search is logged as manual unless voice input sets the flag
        // again.
        if(isVoiceSearch){
            isVoiceSearch = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and is not passed to super.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            launchMenu();
            return true;
        }else if(event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN){ //UNKNOWN happens on bluetooth keyboard connect/disconnect
            App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(!App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences());
            ignoreBluetoothExtraCheckPrefsUtil.setBluetoothIgnoreExtraCheckPrefs(!ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs());

            final boolean valueToPass = App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences();
            // The second argument is always the inverse of the first.
            enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(valueToPass, !App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //clear the search edit text once when a bluetooth keyboard is connected and the field has focus
        if(actionBarInstance.hasSearchEditTextFocus() && !searchEditTextHasBeenCleared && bluetoothKeyboardConnected){
            actionBarInstance.setSearchEditTextQuery("");
            searchEditTextHasBeenCleared = true;
            searchEditTextHasFocus = true; //we have a Bluetooth keyboard connected so no need to try activating on-screen keyboard too
        }

        // Menu key-down is consumed here, so it never reaches onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU){
            launchMenu();
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onSelleryTokenAndUrlError(String errorMessage){
        // A null message falls back to the generic unknown-error text.
        final String _errorMessage = errorMessage == null ? getString(R.string.error_unknown_error) : errorMessage;

        displaySimpleErrorDialogFragment(_errorMessage, () -> {});
    }

    @Override
    public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse selleryTokenAndUrlResponse){
        // A null response is ignored. The url and token are stored even when null or empty, but
        // the browser opens only for a non-empty url.
        if(selleryTokenAndUrlResponse != null){
            String url = selleryTokenAndUrlResponse.getUrl();
            String token = selleryTokenAndUrlResponse.getToken();

            mwsSignUpInstance.setAmazonUrl(url);
            mwsSignUpInstance.setAmazonToken(token);
            if(url != null && !TextUtils.isEmpty(url)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        }
    }

    @Override
    public void onSelleryCheckTokenError(String errorMessage){
        // On error the termination-check flag is turned off, the same as on a completed response.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

        final String _errorMessage = errorMessage == null ? getString(R.string.error_unknown_error) : errorMessage;

        displaySimpleErrorDialogFragment(_errorMessage, () -> {});
    }

    @Override
    public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse selleryCheckTokenResponse){
        // An incomplete or null response leaves the termination-check flag set.
        if(selleryCheckTokenResponse != null && selleryCheckTokenResponse.isComplete()){
            mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

            //user can now know that authorization was successful
            String userSellerId = selleryCheckTokenResponse.getMerchantId();
            String userMarketplaceId = selleryCheckTokenResponse.getMarketplaceId();
            String userMwsAuthToken = selleryCheckTokenResponse.getMwsAuthToken();
            // The locale is derived from the marketplace id first, because localeString keys the
            // values saved to the user below.
            String localeString = Utilities.getLocaleForMarketplaceId(userMarketplaceId);
            int localeId = Utilities.getCountryIdForLocaleString(localeString);

            // The locale and this.userSellerId are set even when the response ids are null.
            setLocale(localeId);

            this.userSellerId = userSellerId;

            //save the mws auth token and seller id to the user and the prefs
            if(userSellerId != null && userMarketplaceId != null && userMwsAuthToken != null){
                PBUser pbUser = PBUser.Companion.getCurrentUser();
                if(pbUser != null){
                    pbUser.setMerchantId(userSellerId, localeString);
                    pbUser.setMwsAuthToken(userMwsAuthToken, localeString);
                }
                mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(userMwsAuthToken, userSellerId, localeId);
            }

            // Runs on every completed response, whether or not the values above were saved.
            syncMwsAuthToken(null);

            displaySimpleAlertInfoWithIconDialogFragment(getString(R.string.message),
                    getString(R.string.authorization_successful_message,
                            getString(R.string.app_name)),
                    R.mipmap.app_icon,
                    () -> {});
        }
    }

    @Override
    public void onProductClicked(final Product product){
        // Clears the previous product's ASIN, offers and sell price before a new lookup, so old
        // data isn't shown for the new product.
        removeProductsListFragment();
        proProgressBar.setVisibility(View.VISIBLE);

        productPrefsInstance.clearAsinOrBarcode();
        offersTableInstance.clearOffersMap();
        App.Companion.getPrefs().setSellPriceSharedPreferences(null);

        // The ASIN is saved and the offers request launched only after the lowest-priced offers
        // for all products have been reset.
        productsInstance.resetLowestPricedOffersForAllProducts(() -> {
            productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(product));

            launchLowestPricedOffersServiceFirstRequest(product);

            // domain must be non-null here. For ".com.au" the Keepa request is skipped, and a null
            // Keepa object is broadcast instead so listeners still receive the availability
            // intent.
            if(!domain.equalsIgnoreCase(".com.au")){
                KeepaRequestInstance.Companion.keepaRequest(ProductUtil.getProductAsin(product), (keepaResponse, throwable) -> {
                    // On a Keepa error or null response, no broadcast is sent.
                    if (keepaResponse != null && throwable == null) {
                        handleKeepaResponse(keepaResponse, (keepaData, continuation) -> {
                            productsInstance.setKeepaDataObject(keepaData);
                            LocalBroadcastManager
                                    .getInstance(ProfitBandit.this)
                                    .sendBroadcast(new Intent("intent_keepa_data_available"));
                            return null;
                        });
                    }
                    return null;
                });
            }else{
                productsInstance.setKeepaDataObject(null);
                LocalBroadcastManager
                        .getInstance(ProfitBandit.this)
                        .sendBroadcast(new Intent("intent_keepa_data_available"));
            }
        });
    }

    @Override
    public void onMatchingProductsServicesDoneWithSingleProduct(Product product){
        productPrefsInstance.saveAsinOrBarcodeToPrefs(ProductUtil.getProductAsin(product));

        // A single-ASIN list is built from the product alone, since no product list is passed.
        List<String> asins = AmazonUtil.generateAsinsListFromProductOrProductsList(product, null);
        getCompetitivePricingForAsinServiceInstance.launchCompetitivePricingForAsinService(asins, productsInstance, competitivePricingInstance, getCompetitivePricingForAsinCallback);

        // Same Keepa handling as in onProductClicked: ".com.au" skips the request and broadcasts
        // null data. Errors send no broadcast.
        if(!domain.equalsIgnoreCase(".com.au")){
            KeepaRequestInstance.Companion.keepaRequest(ProductUtil.getProductAsin(product), (keepaResponse, throwable) -> {
                if (keepaResponse != null && throwable == null) {
                    handleKeepaResponse(keepaResponse, (keepaData, continuation) -> {
                        productsInstance.setKeepaDataObject(keepaData);
                        LocalBroadcastManager
                                .getInstance(ProfitBandit.this)
                                .sendBroadcast(new Intent("intent_keepa_data_available"));
                        return null;
                    });
                }
                return null;
            });
        }else{
            productsInstance.setKeepaDataObject(null);
            LocalBroadcastManager
                    .getInstance(ProfitBandit.this)
                    .sendBroadcast(new Intent("intent_keepa_data_available"));
        }
    }

    @Override
    public void onMatchingProductsServicesDoneWithMultipleProduct(List<Product> products){
        // With several matches, no ASIN is saved to prefs and no Keepa request is made. Only
        // competitive pricing is fetched for all the ASINs.
        List<String> asins = AmazonUtil.generateAsinsListFromProductOrProductsList(null, products);
        getCompetitivePricingForAsinServiceInstance.launchCompetitivePricingForAsinService(asins, productsInstance, competitivePricingInstance, getCompetitivePricingForAsinCallback);
        // The triple vibration happens only when the multiple-items alert setting is on.
        if(multipleItemsFoundAlertState){
            vibratePhoneNowThreeTimes();
        }
    }

}
