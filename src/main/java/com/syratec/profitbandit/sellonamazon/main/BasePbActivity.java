/*
 * Serves as a common activity base that holds the injected helpers, the default shared preferences
 * and a set of public flags, most of which this class reads but does not set. onCreate opens the
 * preferences, and onResume reads the scan button setting and may rebuild the action bar through
 * ActionBarInstance. Price work runs on two paths.
 * launchNewFeesServiceOnPriceChangeAndCalculateProfit may store a clicked offer's price as the
 * sell price in App prefs before it launches the fees estimate. calculateProfit sets flags on
 * ProfitCalculationInstance, may store a price the same way, and starts
 * ProfitCalculationIntentService with the current App prefs values.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.syratec.profitbandit.sellonamazon.api.instances.GetMyFeesEstimateServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.base.modules.ActivityScopeModule;
import com.syratec.profitbandit.sellonamazon.base.modules.AppModules;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.ActionBarListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.SyncMwsAuthTokenCallback;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.PrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ConnectivityInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.MyFeesEstimateInstance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class BasePbActivity extends BaseActivity implements ActionBarListener {

    //Injected
    @Inject
    public LayoutInflater layoutInflater;
    @Inject
    public ActionBarInstance actionBarInstance;
    @Inject
    public MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
    @Inject
    public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject
    public PrefsInstance prefsInstance;
    @Inject
    public ConnectivityInstance connectivityInstance;
    @Inject
    public GetMyFeesEstimateServiceInstance getMyFeesEstimateServiceInstance;
    @Inject
    public MyFeesEstimateInstance myFeesEstimateInstance;
    @Inject
    public ProductsInstance productsInstance;
    @Inject
    public BuyListInstance buyListInstance;
    @Inject
    public SellPriceInstance sellPriceInstance;
    @Inject
    public ProfitCalculationInstance profitCalculationInstance;


    /**
     * Both are set once in initPreferences, so they share a single Editor; its edits persist only
     * when a caller commits or applies them.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public boolean isFbaForProfitCalculation;
    /**
     * Read only in launchNewFeesServiceOnPriceChangeAndCalculateProfit, together with
     * lowestOfferListingForProfitCalculation and comesFromOfferClickForProfitCalculation; when
     * both offer fields are set, this one takes priority.
     */
    public Offer lowestPricedOfferForProfitCalculation;
    public boolean justProcessedProductForProfitCalculation;
    public LowestOfferListing lowestOfferListingForProfitCalculation;
    public boolean comesFromOfferClickForProfitCalculation;
    public boolean speakProfit;
    public boolean speakSellers;
    public boolean speakSalesRank;
    public boolean fbaScraping;
    public boolean continuousScan;

    public String scanType;
    public boolean useNumericKeyboard;
    public boolean fbaOnTop;
    public boolean compareToLowestFBA;

    //restrictions
    public boolean fullRestrictions;
    public boolean conditionSpecificRestrictions;
    public boolean fbaSpecificRestrictions;
    public boolean slowMovingAsinSpecificRestrictions;

    //pro
    public boolean pro;
    public boolean useMediaMail;
    public boolean showMoreSellers;

    /**
     * Sell price picked from a list, or the -1 sentinel for none; any value above -1, including 0,
     * replaces the offer price sum on the fees path.
     */
    public float clickedListPrice;

    public boolean isUserFba;

    public boolean isFromSettings;


    /**
     * Reloaded from the scanButtonOnRight preference on every resume and passed to the action bar,
     * so a changed setting applies on the next resume.
     */
    public boolean scanButtonOnRight = false;
    /**
     * With isFromSettings, this decides in onResume whether the action bar is rebuilt; this class
     * never sets either flag to true.
     */
    public boolean isFromActivityResult;

    public boolean comesFromConditionChangeForProfitCalculation;
    public boolean multipleItemsFoundAlertState;

    //mfe
    public boolean isMyFeesEstimateServiceRunning = false;

    //profit calculation
    public boolean isProfitCalculationInProgress = false;

    public BasePbActivity(){
        clickedListPrice = -1f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // prefs must exist before onResume, which reads it through loadScanButtonOnRightPrefs.
        // Moving this call later causes a NullPointerException there.
        initPreferences();

    }

    /**
     * Asks the token service to refresh the MWS auth token for the current user's active merchant
     * and marketplace. The callback fires only when the service answers. If the activity is
     * inactive, or there is no current user or no merchant id, nothing is launched and the
     * callback is never called.
     */
    public void syncMwsAuthToken(final SyncMwsAuthTokenCallback syncMwsAuthTokenCallback){
        if (isActivityActive()){
            PBUser pbUser = PBUser.Companion.getCurrentUser();
            if (pbUser != null){
                String merchantId = pbUser.getActiveMerchantId();
                String marketplaceId = Utilities.getMarketplaceIdForLocaleString(pbUser.getActiveLocaleString());
                if (merchantId != null){
                    mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(merchantId,
                            marketplaceId,
                            mwsAuthTokenMarketplacePrefsInstance,
                            mwsAuthToken -> {
                                if (syncMwsAuthTokenCallback != null){
                                    syncMwsAuthTokenCallback.onSyncMwsAuthTokenDone();
                                }
                            });
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must run before initActionBar below so the bar is built with the current scan button
        // side.
        loadScanButtonOnRightPrefs();

        // A normal resume rebuilds the action bar. After an activity result, it is rebuilt only
        // when returning from settings, and isFromSettings is cleared so a later result does not
        // rebuild it again.
        if (!isFromActivityResult){
            initActionBar(this);
        } else if (isFromSettings){
            initActionBar(this);
            isFromSettings = false;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Does nothing when isActivityActive reports false, so late calls do not touch the bar of a
     * finishing activity.
     */
    public void initActionBar(ActionBarListener actionBarListener){
        if (isActivityActive()){
            actionBarInstance.initActionBar(layoutInflater,
                    getSupportActionBar(),
                    this.scanButtonOnRight,
                    actionBarListener);
        }
    }

    public void showHideActionBar(boolean isShowActionBar){
        if (isActivityActive()){
            actionBarInstance.showHideActionBar(isShowActionBar);
        }
    }

    /**
     * Uses the application context so the preferences object holds no reference to this activity;
     * final stops subclasses from replacing setup that onCreate relies on.
     */
    public final void initPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = prefs.edit();
    }

    public void loadScanButtonOnRightPrefs(){
        scanButtonOnRight = prefs.getBoolean("scanButtonOnRight", false);
    }

    @Override
    public List<Object> getModules() {
        // Combines a module class with a module instance; ActivityScopeModule is built around this
        // activity.
        return Arrays.asList(
                AppModules.class,
                (new ActivityScopeModule(this)));
    }

    @Override
    public void onBackClicked() {
        if (isActivityActive()){
            finish();
        }
    }

    /**
     * The listener callbacks from here down are empty, so an activity that needs one must override
     * it.
     */
    @Override
    public void onSearchTriggered(String searchText) {
        //no impl
    }

    @Override
    public void onMicrophoneClicked() {
        //no impl
    }

    @Override
    public void onScanClicked() {
        //no impl
    }

    @Override
    public void onMenuClicked() {
        //no impl
    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean isBluetoothKeyboardConnectedForSure, boolean forceEnableForBluetoothDetectionIssue) {
        //no impl
    }

    @Override
    public void handleBarcodeFromCameraX(String displayValue) {
        //no impl
    }

    //mfe service
    public void launchNewFeesServiceOnPriceChangeAndCalculateProfit(final Product product, final BuyListObject buyListObject,
                                               final MyFeesEstimateServiceCallback myFeesEstimateServiceCallback){
        // On an offer click, the clicked price becomes the stored sell price before fees are
        // estimated. Example: with clickedListPrice at -1 and an offer of 10.00 plus 3.99
        // shipping, 13.99 is stored; with clickedListPrice at 12.50, 12.50 is stored whatever the
        // offer. With no offer field and no list price, the total is 0 and the stored price is
        // left alone.
        if (comesFromOfferClickForProfitCalculation){
            float clickedProductPrice = 0f;
            float clickedShippingPrice = 0f;

            if (lowestPricedOfferForProfitCalculation != null){
                clickedProductPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOfferForProfitCalculation);
                clickedShippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOfferForProfitCalculation);
            } else if (lowestOfferListingForProfitCalculation != null){
                clickedProductPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListingForProfitCalculation);
                clickedShippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListingForProfitCalculation);
            }

            float clickedTotalPrice;

            // Any value above the -1 sentinel, even 0, counts as a chosen list price; a 0 then
            // fails the check below and nothing is stored.
            if (Float.compare(clickedListPrice, -1f) > 0){
                clickedTotalPrice = clickedListPrice;
            } else {
                clickedTotalPrice = clickedProductPrice + clickedShippingPrice;
            }

            if (Float.compare(clickedTotalPrice, 0f) > 0){
                App.Companion.getPrefs().setSellPriceSharedPreferences(clickedTotalPrice);
            }

        }

        // Always requests an FBA estimate for profit calculation, whether or not a price was
        // stored above.
        launchMyFeesEstimateService(product, buyListObject, true, true, myFeesEstimateServiceCallback);
    }

    public void launchMyFeesEstimateService(final Product product,
                                               final BuyListObject buyListObject,
                                               final boolean callIsForFba,
                                               final boolean isForProfitCalculation,
                                               final MyFeesEstimateServiceCallback getMyFeesEstimateServiceCallback){
        isMyFeesEstimateServiceRunning = true;

        // With neither a product nor a buy list object there is nothing to estimate: the running
        // flag is cleared, no service starts, and the callback is never called.
        if (product == null && buyListObject == null){
            isMyFeesEstimateServiceRunning = false;
        } else {
            // Stays null when only a buy list object is given, so the service gets a null product
            // list rather than an empty one.
            List<Product> products = null;
            if (product != null){
                products = new ArrayList<>();
                products.add(product);
            }

            getMyFeesEstimateServiceInstance.launchFeesEstimateService(
                    this,
                    products,
                    buyListObject,
                    isUserFba,
                    compareToLowestFBA,
                    callIsForFba,
                    isForProfitCalculation,
                    myFeesEstimateInstance,
                    productsInstance,
                    buyListInstance,
                    sellPriceInstance,
                    getMyFeesEstimateServiceCallback
                    );
        }


    }

    //profit calculation service
    public void calculateProfit(Offer lowestPricedOffer,
                                LowestOfferListing lowestOfferListing,
                                BuyListObject buyListObject,
                                boolean comesFromOfferClick,
                                boolean comesFromConditionChange,
                                boolean justProcessedProduct,
                                boolean forceCalculateCustomSellPrice){

        // A call made while the flag is true returns at once, without setting flags or starting
        // the service; this class sets the flag but never clears it.
        if (isProfitCalculationInProgress) return;
        isProfitCalculationInProgress = true;

        // Set before the service starts so these flags apply to this request.
        profitCalculationInstance.setComesFromConditionChange(comesFromConditionChange);
        profitCalculationInstance.setComesFromOfferClick(comesFromOfferClick);
        profitCalculationInstance.setJustProcessedProduct(justProcessedProduct);

        // Only a forced custom price from an offer click stores a new sell price. Unlike the fees
        // path, clickedListPrice is ignored, so the value is always product plus shipping, for
        // example 10.00 + 3.99 = 13.99; a total of 0 leaves the stored price alone.
        if (forceCalculateCustomSellPrice){
            if (comesFromOfferClick){
                float clickedProductPrice = 0f;
                float clickedShippingPrice = 0f;


                if (lowestPricedOffer != null){
                    clickedProductPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer);
                    clickedShippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
                } else if (lowestOfferListing != null){
                    clickedProductPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing);
                    clickedShippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
                }

                float clickedTotalPrice = clickedProductPrice + clickedShippingPrice;

                if (Float.compare(clickedTotalPrice, 0f) > 0){
                    App.Companion.getPrefs().setSellPriceSharedPreferences(clickedTotalPrice);
                }
            }
        }

        // Runs even when no price was stored, using whatever sell price App prefs already holds.
        startProfitCalculationIntentService(lowestPricedOffer, lowestOfferListing, buyListObject, comesFromOfferClick);

    }

    public void startProfitCalculationIntentService(Offer lowestPricedOffer,
                                                    LowestOfferListing lowestOfferListing,
                                                    BuyListObject buyListObject,
                                                    boolean comesFromOfferClick){

        // Sell price, buy cost, condition and locale are read from App prefs at this moment, so a
        // price that calculateProfit stored just before is included. The service can only find
        // each value under the same string key used here.
        Intent intent = new Intent(this, ProfitCalculationIntentService.class);
        intent.putExtra("extra_lowest_priced_offer", lowestPricedOffer);
        intent.putExtra("extra_lowest_offer_listing", lowestOfferListing);
        intent.putExtra("extra_buy_list_object", buyListObject);
        intent.putExtra("extra_sell_price", App.Companion.getPrefs().getSellPriceSharedPreferences());
        intent.putExtra("extra_buy_cost", App.Companion.getPrefs().getBuyCostSharedPreferences());
        intent.putExtra("extra_condition", App.Companion.getPrefs().getConditionSharedPreferences());
        intent.putExtra("extra_locale", App.Companion.getPrefs().getLocaleSharedPreferences());
        intent.putExtra("extra_comes_from_offer_click", comesFromOfferClick);
        startService(intent);

    }

    public void resetForcedOrientation(){
        // Removes any orientation lock so device rotation decides the orientation again.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onBackPressed() {
        // The active BaseFragment handles the back press first, and the activity's default
        // handling then always runs as well, so a fragment cannot stop it here.
        Fragment fragment = FragmentHelper.Companion.getActiveFragment(this);
        if (fragment instanceof BaseFragment){
            ((BaseFragment) fragment).onBackPressed();
        }
        super.onBackPressed();
    }
}
