package com.syratec.profitbandit.sellonamazon.main;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.adapters.ProOffersOrChartPagerAdapter;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestOfferListingsForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.GetLowestPricedOffersForAsinServiceInstance;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestOfferListingsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.LowestPricedOffersInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.ProductConditionRequestInstance;
import com.syratec.profitbandit.sellonamazon.views.CustomViewPager;
import com.valnorix.pic2shop.client.Utils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class ProfitBandit extends BasePbActivity implements
        TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener,
        AddToBuyListListener,
        MenuListener,
        SelleryTokenAndUrlListener,
        SelleryCheckTokenListener,
        MatchingProductsServicesCallback,
        ProductsListListener,
        MyFeesEstimateServiceCallback,
        RestrictionsSelectListener,
        OnLoginToAmazonActionListener {
    public String savedLocation = "";

    @BindView(R.id.SellPriceBuyCostEditText)
    public EditText sellPriceBuyCostEditText;

    @BindView(R.id.ProOffersOrChartViewPager)
    public CustomViewPager offersChartViewPager;

    @Nullable
    @BindView(R.id.PagerIndicatorFirstImageView)
    public ImageView pagerIndicatorFirstImageView;

    @Nullable
    @BindView(R.id.PagerIndicatorSecondImageView)
    public ImageView pagerIndicatorSecondImageView;

    @Nullable
    @BindView(R.id.PagerIndicatorThirdImageView)
    public ImageView pagerIndicatorThirdImageView;

    @BindView(R.id.ProProgressBar)
    public ProgressBar proProgressBar;

    @Inject
    public ActionBarInstance actionBarInstance;

    @Inject
    public ProductsInstance productsInstance;

    @Inject
    public GetLowestPricedOffersForAsinServiceInstance getLowestPricedOffersForAsinServiceInstance;

    @Inject
    public LowestPricedOffersInstance lowestPricedOffersInstance;

    @Inject
    public GetLowestOfferListingsForAsinServiceInstance getLowestOfferListingsForAsinServiceInstance;

    @Inject
    public LowestOfferListingsInstance lowestOfferListingsInstance;

    @Inject
    public ProductConditionRequestInstance productConditionRequestInstance;

    public ProOffersOrChartPagerAdapter proOffersOrChartPagerAdapter;

    public float globalSellPrice;
    public String alertThreshold;
    public String salesRankAlertThreshold;
    public String domain;
    public String condition;

    public int locale;
    public String sellButtonAction;

    public boolean isProductLookupInProgress = false;
    public boolean canAddToHistory = false;

    public void updateSellersPanel()
    {
        Product selectedProduct = this.getCurrentProduct();
        if (selectedProduct == null) return;

        float lowestPricedOfferListingPrice = 0;
        float lowestPricedOfferShippingPrice = 0;
        // The lowest priced offer takes precedence over the lowest offer listing; with neither
        // set, both parts stay 0.
        if (lowestPricedOfferForProfitCalculation != null) {
            lowestPricedOfferListingPrice = ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOfferForProfitCalculation);
            lowestPricedOfferShippingPrice = ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOfferForProfitCalculation);
        } else if (lowestOfferListingForProfitCalculation != null) {
            lowestPricedOfferListingPrice = ProductUtil.getLowestOfferListingListingPrice(lowestOfferListingForProfitCalculation);
            lowestPricedOfferShippingPrice = ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListingForProfitCalculation);
        }

        // The tapped price includes shipping, e.g. a 12.50 listing with 3.99 shipping gives 16.49.
        float tappedPrice = lowestPricedOfferListingPrice + lowestPricedOfferShippingPrice;

        Log.v("[Flow_related]", "[Offers_related] Tapped price: " + tappedPrice);
        String productCondition = App.Companion.getPrefs().getConditionSharedPreferences();

        float bestFbaSellPrice = this.sellPriceInstance.calculateBestFbaSellPrice(selectedProduct, null, productCondition, true, true);

        float bestSellPrice;

        // A tapped offer wins only when the screen was opened from an offer click and one of the
        // two offers is set; otherwise the lowest FBA price is used when that comparison is on and
        // the price is above zero, and the general best sell price is the last fallback.
        if (comesFromOfferClickForProfitCalculation && (lowestPricedOfferForProfitCalculation != null || lowestOfferListingForProfitCalculation != null)) {
            bestSellPrice = tappedPrice;
        } else {
            if (compareToLowestFBA && Float.compare(bestFbaSellPrice, 0) > 0) {
                bestSellPrice = bestFbaSellPrice;
            } else {
                bestSellPrice = this.sellPriceInstance.calculateBestSellPrice(selectedProduct, null, productCondition, compareToLowestFBA, compareToLowestFBA);
            }
        }

        Log.v("[Flow_related]", "[Offers_related] Best sell price: " + bestSellPrice);
        Log.v("[Flow_related]", "[Offers_related] Best FBA sell price: " + bestFbaSellPrice);

        // Detaching first makes the pager drop its pages and rebuild them from the adapter with
        // the new best sell price and FBA flag.
        offersChartViewPager.setAdapter(null);

        if (proOffersOrChartPagerAdapter == null) {
            proOffersOrChartPagerAdapter = new ProOffersOrChartPagerAdapter(getSupportFragmentManager(), bestSellPrice, isFbaForProfitCalculation);
        } else {
            proOffersOrChartPagerAdapter.setBestSellPrice(bestSellPrice);
            proOffersOrChartPagerAdapter.setFbaForProfitCalculation(isFbaForProfitCalculation);
            proOffersOrChartPagerAdapter.notifyDataSetChanged();
        }
        offersChartViewPager.setAdapter(proOffersOrChartPagerAdapter);
        // Each call to this method registers another page change listener on the same pager.
        offersChartViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 and 1 map to the first two indicators; every other position marks the
                // third.
                if (position == 0) {
                    pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                    pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                    pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                } else {
                    if (position == 1) {
                        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                    } else {
                        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
                        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
                    }
                }

                Pair<String, String> paramEntry3 = new Pair<>("Swipe position", Integer.toString(position));
                // The event records the current user's email alongside the swiped position.
                Pair<String, String> paramEntry4 = new Pair<>("Pro", PBUser.Companion.getCurrentUser().getEmail());

                List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
                params.add(paramEntry3);
                params.add(paramEntry4);

                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Swipe", params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reattaching the adapter puts the pager back on its first page, so the indicators are
        // reset to match.
        pagerIndicatorFirstImageView.setBackgroundResource(R.drawable.tab_indicator_selected);
        pagerIndicatorSecondImageView.setBackgroundResource(R.drawable.tab_indicator_default);
        pagerIndicatorThirdImageView.setBackgroundResource(R.drawable.tab_indicator_default);
    }

    public void list(View v) {
        Product currentProduct = productsInstance.getCurrentProduct();
        if (currentProduct == null) {
            return;
        }

        //noinspection ConstantConditions
        if (sellButtonAction.equals("List with SellerCentral manually")) {
            String merchantId = Utilities.getMarketplaceIdForCountryId(locale);
            String modifiedUrl;
            // whether the URL template takes the marketplace id besides domain and ASIN
            boolean withMarketplaceId = true;

            // Format arguments are filled in order: domain, marketplace id, ASIN. The locale 8
            // template has no marketplace id slot, so it takes only domain and ASIN.
            switch (locale) {
                case 2:
                case 4: {
                    modifiedUrl = "https://sellercentral.amazon%s/abis/syh/DisplayCondition/ref=dp_sdp_sell?_encoding=UTF8&mons_sel_best_mkid=amzn1.mp.o.%s&ld=AMZDP&coliid=&asin=%s&colid=&qid=&sr=";
                    break;
                }

                case 8: {
                    modifiedUrl = "https://sellercentral.amazon%s/abis/Display/ItemSelected?asin=%s";
                    withMarketplaceId = false;
                    break;
                }

                case 5: {
                    modifiedUrl = "https://sellercentral.amazon%s/abis/listing/syh/ref=udp_sdp_sell?_encoding=UTF8&mons_sel_best_mkid=amzn1.mp.o.%s&ld=AMZUDP&coliid=&asin=%s&colid=&qid=&sr=";
                    break;
                }
                default: {
                    modifiedUrl = "https://sellercentral.amazon%s/abis/listing/syh/ref=udp_sdp_sell?_encoding=UTF8&mons_sel_best_mkid=amzn1.mp.o.%s&ld=AMZUDP&coliid=&asin=%s&colid=";
                }
            }

            Intent intent = new Intent(this, WebViewActivityKt.class);
            // The US URL is always built with the ".com" domain and the marketplace id for the
            // current locale, whatever that locale is.
            String usUrl = String.format("https://sellercentral.amazon%s/abis/listing/syh/ref=udp_sdp_sell?_encoding=UTF8&mons_sel_best_mkid=amzn1.mp.o.%s&ld=AMZUDP&coliid=&asin=%s&colid=",
                    ".com", merchantId, ProductUtil.getProductAsin(currentProduct));
            String url;
            if (!withMarketplaceId) {
                url = String.format(modifiedUrl, domain, ProductUtil.getProductAsin(currentProduct));
            } else {
                url = String.format(modifiedUrl, domain, merchantId, ProductUtil.getProductAsin(currentProduct));
            }

            // Only locale 1 sets this flag; the US URL is passed for every locale.
            if (locale == 1) {
                intent.putExtra("extra_is_sell_it_us", true);
            }

            intent.putExtra("extra_us_url", usUrl);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        } else {
            float sellPrice = App.Companion.getPrefs().getSellPriceSharedPreferences();

            FragmentHelper.Companion.displayAddToBuyListDialogFragment(new WeakReference<>(this), currentProduct, savedLocation, App.Companion.getPrefs().getBuyListQuantitySharedPreferences(), condition,
                    App.Companion.getPrefs().getBuyCostSharedPreferences(), Float.compare(sellPrice, 0) == 0 ? globalSellPrice : sellPrice, isUserFba, this);
        }
    }

    public void processAlerts(float newProfit)
    {
        // -99999 marks a profit that could not be computed; no alert is raised for it.
        if (newProfit == -99999.0F) {
            return;
        }

        // The sales rank vibration waits 2000 ms after a profit vibration so the two can be told
        // apart; without a profit vibration it runs at once.
        if (vibrateIfProfitThresholdMet(newProfit)) {
            // Delay the sales rank vibration by two seconds after a profit vibration
            Handler handler = new Handler();
            handler.postDelayed(() -> vibrateIfSalesRankThresholdMet(), 2000);
        } else {
            vibrateIfSalesRankThresholdMet();
        }
    }

    public final boolean vibrateIfProfitThresholdMet(float newProfit) {
        try {
            // alertThreshold must be non-null: parseFloat throws NullPointerException for null,
            // which is not caught here. An unparsable value only logs and returns false, so the
            // sales rank check runs without delay.
            float alertThresholdFloat = Float.parseFloat(alertThreshold);

            // The profit must be strictly above the threshold; equal does not vibrate.
            if (Float.compare(newProfit, alertThresholdFloat) > 0) {
                vibratePhoneOnceLongNow();
                return true;
            }
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }

        return false;
    }

    public final void vibrateIfSalesRankThresholdMet() {
        try {
            float salesRankAlertThresholdFloat = Float.parseFloat(salesRankAlertThreshold);
            // A lower sales rank is better, so this vibrates only when the rank is strictly below
            // the threshold.
            if (Float.compare(ProductUtil.getProductSalesRank(productsInstance), salesRankAlertThresholdFloat) < 0) {
                vibratePhoneOnceShortNow();
            }
        } catch (NumberFormatException n) {
            n.printStackTrace();
        }
    }

    public void doTts(float newProfitFloat)
    {
        // Same sentinel as in processAlerts: nothing is spoken for an uncomputed profit.
        if (newProfitFloat == -99999.0F) {
            return;
        }

        String profitString;
        String ttsString = "";

        if (speakProfit) {
            profitString = Float.toString(newProfitFloat);
            String profitSpeech = "";

            // Zero counts as profit; only negative values are announced as a loss.
            if (Float.compare(newProfitFloat, 0) < 0) {
                profitSpeech = "Loss";
            } else {
                profitSpeech = "Profit";
            }

            // The last two characters of the float text are spoken apart from the rest, e.g. 3.75f
            // gives "3.75" and then "Profit,, 3. 75".
            if (profitString.length() <= 2) {
                profitString = profitSpeech + ",, " + profitString + " cents";
            } else {
                profitString = profitSpeech + ",, " +
                        profitString.substring(0, (profitString.length() - 2)) +
                        " " +
                        profitString.substring((profitString.length() - 2));
            }

            ttsString += profitString;
        }

        if (speakSalesRank) {
            ttsString += String.format(",, Sales Rank,, %s", ProductUtil.getProductSalesRank(productsInstance));
        }

        if (speakSellers) {
            // The spoken count is the sum of new, used and collectible offers; "seller" is used
            // only for exactly 1.
            int sellerCountInt = ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.NEW) + ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.USED) + ProductUtil.getNumberOfProductOffersForCondition(productsInstance, ProductUtil.ProductConditionType.COLLECTIBLE);
            ttsString += String.format(",, %d, %s", sellerCountInt, sellerCountInt == 1 ? "seller" : "sellers ");
        }

        // Nothing is spoken when all three speech options are off.
        if (!ttsString.isEmpty()) {
            speak(ttsString);
        }
    }

    public void showProfitDetail(View v) {
        if (isActivityActive()) {
            FragmentHelper.Companion.displayProfitDetailsDialogFragment(new WeakReference<>(this), isUserFba);
        }
    }

    public void startScan() {
        // The scan starts only through the callback, after ensureScanIsAllowed lets it proceed.
        ensureScanIsAllowed(this::startAllowedScan);
    }

    public void startAllowedScan() {
        // The flag is set before any scanner is chosen, so an unrecognised scannerApp value leaves
        // it set with no scan started.
        BaseKtActivity.isScannerActive = true;

        switch (scannerApp) {
            case "ZXing": {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
                break;
            }
            case "Pic2Shop": {
                if (Utils.isFreeScannerAppInstalled(this)) {
                    Intent intent = new Intent("com.valnorix.pic2shop.SCAN");
                    // Request code 1405 comes back with the Pic2Shop result in onActivityResult.
                    startActivityForResult(intent, 1405);
                } else {
                    Utils.launchMarketToInstallFreeScannerApp(this);
                }

                break;
            }
            case "Native scanner": {
                launchCameraXForBarcodeScanning();
                break;
            }
        }
    }

    @Override
    public void handleBarcodeFromCameraX(@Nullable String barcode) {
        // A null barcode is ignored entirely: scanner state, action bar and analytics stay
        // unchanged.
        if (barcode != null) {
            canAddToHistory = true;
            currentlyScanning = false;
            BaseKtActivity.isScannerActive = false;

            // The action bar changes go through runOnUiThread so they run on the main thread
            // whichever thread delivers the barcode.
            runOnUiThread(() -> {
                actionBarInstance.showScanButton();
                actionBarInstance.showSearch();
                actionBarInstance.showHideMicrophoneButton(true);
                actionBarInstance.showHideMenuButton(true);
                showHideActionBar(true);
                resetForcedOrientation();
            });

            // A single scan starts the lookup directly; continuous scan hands the barcode to its
            // own flow.
            if (!continuousScan) {
                startScanningProcess(barcode, true);
            } else {
                doLogicForContinuousScan(barcode);
            }

            Pair<String, String> paramEntry0 = new Pair<>("Scan Data", barcode);
            List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
            params.add(paramEntry0);
            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Device camera scan - Native", params);
        }
    }

    public final void launchLowestPricedOffersServiceFirstRequest(@Nullable Product lookedUpProduct) {
        // The progress bar is hidden before the checks, so it is gone whether or not a request is
        // launched.
        proProgressBar.setVisibility(View.GONE);
        // stop if the activity is inactive or there is no product
        if (!isActivityActive() || lookedUpProduct == null) {
            isProductLookupInProgress = false;
            return;
        }

        proProgressBar.setVisibility(View.GONE);

        // The first request uses the condition held in the condition field; later ones come from
        // decideOnNextLowestPricedOfferRequest.
        ProductUtil.ProductConditionType productConditionType = ProductUtil.getProductConditionTypeForConditionString(condition);
        launchLowestPricedOffersService(lookedUpProduct, productConditionType);
    }

    public final void launchLowestPricedOffersService(@Nullable Product lookedUpProduct, ProductUtil.ProductConditionType productConditionType) {
        // stop if the activity is inactive or there is no product
        if (!isActivityActive() || lookedUpProduct == null) {
            isProductLookupInProgress = false;
            proProgressBar.setVisibility(View.GONE);
            return;
        }

        // The condition is marked before the request starts, so the decide methods never request
        // it a second time.
        productConditionRequestInstance.addToProductConditionTypeList(productConditionType);

        getLowestPricedOffersForAsinServiceInstance.launchGetLowestPricedOffersForAsinService(lookedUpProduct, ProductUtil.getProductAsin(lookedUpProduct), productConditionType, productsInstance, lowestPricedOffersInstance, lowestPricedOffersCallback);
    }

    public final void decideOnNextLowestPricedOfferRequest(@Nullable Product lookedUpProduct) {
        if (lookedUpProduct == null) {
            isProductLookupInProgress = false;

            return;
        }

        // At most one request is launched per call: the first condition in list order that is not
        // yet handled. When every condition is handled, nothing is launched and
        // isProductLookupInProgress is left as it is.
        for (ProductUtil.ProductConditionType productConditionType : ProductUtil.getProductConditionTypeList()) {
            if (!productConditionRequestInstance.isCurrentConditionAlreadyHandled(productConditionType)) {
                launchLowestPricedOffersService(lookedUpProduct, productConditionType);

                break;
            }
        }
    }

    public final void launchLowestOffersListingServiceFirstRequest(@Nullable Product lookedUpProduct) {
        proProgressBar.setVisibility(View.GONE);

        // stop if the activity is inactive or there is no product
        if (!isActivityActive() || lookedUpProduct == null) {
            isProductLookupInProgress = false;
            return;
        }

        ProductUtil.ProductConditionType productConditionType = ProductUtil.getProductConditionTypeForConditionString(condition);
        launchLowestOffersListingService(lookedUpProduct, productConditionType);
    }

    public final void launchLowestOffersListingService(@Nullable Product lookedUpProduct, ProductUtil.ProductConditionType productConditionType) {
        // stop if the activity is inactive or there is no product
        if (!isActivityActive() || lookedUpProduct == null) {
            isProductLookupInProgress = false;
            proProgressBar.setVisibility(View.GONE);

            return;
        }

        List<String> asinList = new ArrayList<>();
        // The service takes a list, but only the looked-up product's marketplace ASIN is sent; its
        // identifiers must be non-null.
        asinList.add(lookedUpProduct.getIdentifiers().getMarketplaceAsin().getAsin());
        // Marked before launching, mirroring launchLowestPricedOffersService, so
        // decideOnNextLowestOfferingRequest skips this condition.
        productConditionRequestInstance.addToProductConditionTypeList(productConditionType);
        getLowestOfferListingsForAsinServiceInstance.launchGetLowestOfferListingsForAsinService(lookedUpProduct, asinList, productConditionType, productsInstance, lowestOfferListingsInstance, lowestOfferListingsCallback);
    }

    public final void decideOnNextLowestOfferingRequest(@Nullable Product lookedUpProduct) {
        if (lookedUpProduct == null) {
            isProductLookupInProgress = false;

            return;
        }

        for (ProductUtil.ProductConditionType productConditionType : ProductUtil.getProductConditionTypeList()) {
            if (!productConditionRequestInstance.isCurrentConditionAlreadyHandled(productConditionType)) {
                launchLowestOffersListingService(lookedUpProduct, productConditionType);

                break;
            }
        }
    }

    public final void launchProfitCalculationLogic(Product product, BuyListObject buyListObject, MyFeesEstimateServiceCallback myFeesEstimateServiceCallback) {
        // The price field is disabled before the fee request starts; this method does not enable
        // it again.
        sellPriceBuyCostEditText.setEnabled(false);
        launchNewFeesServiceOnPriceChangeAndCalculateProfit(product, buyListObject, myFeesEstimateServiceCallback);
    }
}
