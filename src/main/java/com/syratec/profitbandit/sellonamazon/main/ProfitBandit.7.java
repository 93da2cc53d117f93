package com.syratec.profitbandit.sellonamazon.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.AddToBuyListListener;
import com.syratec.profitbandit.sellonamazon.listeners.ListDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MenuListener;
import com.syratec.profitbandit.sellonamazon.listeners.MyFeesEstimateServiceCallback;
import com.syratec.profitbandit.sellonamazon.listeners.OnLoginToAmazonActionListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsListListener;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.listeners.ShakeEventListener;
import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.WebViewUtils;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Main screen activity that also serves as the callback for many listeners. Each registration in
 * onResume has its release in a later lifecycle method: the sensor in onStop, the receivers in
 * onPause, and the WebViews are paused in onPause and destroyed in onDestroy.
 */
public class ProfitBandit extends BasePbActivity implements TextToSpeech.OnInitListener,
        TextToSpeech.OnUtteranceCompletedListener, AddToBuyListListener, MenuListener,
        SelleryTokenAndUrlListener, SelleryCheckTokenListener, MatchingProductsServicesCallback, ProductsListListener,
        MyFeesEstimateServiceCallback, RestrictionsSelectListener, OnLoginToAmazonActionListener {

    public static String format;

    public String condition;

    public int version = 0;
    public String domain;

    /**
     * Empty until a buy-list entry is added with a current product. After that it pre-fills the
     * location in the next add-to-buy-list dialog.
     */
    public String savedLocation = "";

    public ShakeEventListener mSensorListener;
    public SensorManager mSensorManager;

    @Inject
    public SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;
    @Inject
    public MwsSignUpInstance mwsSignUpInstance;
    @Inject
    public ActionBarInstance actionBarInstance;
    @Inject
    public ProductsInstance productsInstance;
    @Inject
    public RestrictionsInstance restrictionsInstance;

    @BindView(R.id.sell_price_buy_cost_spinner)
    public Spinner sellPriceBuyCostSpinner;

    @BindView(R.id.researchWebView1) public WebView researchWebView1;
    @BindView(R.id.researchWebView2) public WebView researchWebView2;
    @BindView(R.id.researchWebView3) public WebView researchWebView3;
    @BindView(R.id.researchWebView4) public WebView researchWebView4;

    @BindView(R.id.restricted_wrapper_view)
    public LinearLayout restrictedItemBanner;
    @BindView(R.id.restricted_wrapper_conditions_view)
    public LinearLayout restrictedItemBannerConditions;
    @BindView(R.id.restricted_wrapper_view_holder)
    public RelativeLayout restrictedItemBannerWrapper;
    @BindView(R.id.restricted_wrapper_conditions_view_holder)
    public RelativeLayout restrictedItemBannerConditionsWrapper;

    @BindView(R.id.restricted_new_image_view)
    public ImageView newRestrictedImageView;
    @BindView(R.id.restricted_used_image_view)
    public ImageView usedRestrictedImageView;
    @BindView(R.id.restricted_fba_image_view)
    public ImageView fbaRestrictedImageView;
    @BindView(R.id.slow_moving_image_view)
    public ImageView slowMovingRestrictedImageView;

    /**
     * Fallback used for the add-to-buy-list dialog when the stored sell price is exactly zero.
     */
    public float globalSellPrice;

    @Override
    public void onResume() {
        super.onResume();

        getPreferences();

        // Restores the position that onPause saved, so the sell-price/buy-cost choice survives
        // leaving the screen.
        if (sellPriceBuyCostSpinner != null)
            sellPriceBuyCostSpinner.setSelection(App.Companion.getPrefs().getSellPriceBuyCostCurrentItemSharedPreferences());

        setLocaleBasedOnCurrentCountryId();

        // Accelerometer events at UI rate drive the shake listener. This is released in onStop,
        // not onPause, so shakes are still delivered while the activity is paused but visible.
        mSensorManager.registerListener(mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
        // Registered on every resume and unregistered in onPause, so the registrations stay
        // balanced.
        LocalBroadcastManager.getInstance(this).registerReceiver(restrictionsBroadcastReceiver,
                new IntentFilter("intent_restrictions_done"));

        registerScanReceiver();

        checkIfMwsSuccessful();

        // Runs only when registerScanReceiver has left scanReceiver null.
        if (scanReceiver == null) {
            sendProcessBarcodeBroadcast();
        }

        loadResearchScreens();

        // Resets the actionBar items
        invalidateOptionsMenu();

        actionBarInstance.showScanButton();
        actionBarInstance.showSearch();
        actionBarInstance.showHideMicrophoneButton(true);
        actionBarInstance.showHideMenuButton(true);

        // Resume the research WebViews
        resumeWebView(researchWebView1);
        resumeWebView(researchWebView2);
        resumeWebView(researchWebView3);
        resumeWebView(researchWebView4);

        setKeyboardType();

        if (isUserRequiredToLoginForRestrictedItemDetector) {
            // The flag is cleared before reloading so the reload happens once, not on every later
            // resume.
            isUserRequiredToLoginForRestrictedItemDetector = false;

            // Restart the search/display for the current product after logging in for the RI detector
            reloadExistingProductData();
        }

        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences(), false);
    }

    @Override
    public void onStop() {
        super.onStop();

        mSensorManager.unregisterListener(mSensorListener);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Persist sell price and buy cost spinner item
        App.Companion.getPrefs().setSellPriceBuyCostCurrentItemSharedPreferences(sellPriceBuyCostSpinner.getSelectedItemPosition());

        unregisterReceiver(scanReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(restrictionsBroadcastReceiver);

        // Pause the research WebViews
        pauseWebView(researchWebView1);
        pauseWebView(researchWebView2);
        pauseWebView(researchWebView3);
        pauseWebView(researchWebView4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This receiver is released only here, so it keeps receiving across pause and stop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profitCalculatedReceiver);

        // Destroy the research WebViews
        destroyWebView(researchWebView1);
        destroyWebView(researchWebView2);
        destroyWebView(researchWebView3);
        destroyWebView(researchWebView4);
    }

    /**
     * Does nothing unless the sign-up flow asked for a check and a token exists. The result
     * arrives through this activity's SelleryCheckTokenListener callbacks.
     */
    public final void checkIfMwsSuccessful() {
        if (mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination()) {
            final String amazonToken = mwsSignUpInstance.getAmazonToken();
            if (amazonToken != null) {
                // Launch the Sellery service in order to check/verify the amazonToken
                selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(amazonToken, this);
            }
        }
    }

    /**
     * Builds a listener that refreshes both panes after every back-stack change. A null manager
     * makes it a no-op, and fragments that are not BaseFragment are skipped.
     */
    public final FragmentManager.OnBackStackChangedListener initBackStackChangedListener(final FragmentManager fragmentManager) {
        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager != null) {
                    Fragment leftFragment = fragmentManager.findFragmentById(R.id.fragment_left);
                    Fragment rightFragment = fragmentManager.findFragmentById(R.id.fragment_right);
                    if (leftFragment != null && leftFragment instanceof BaseFragment) {
                        ((BaseFragment) leftFragment).onUpdateUi();
                    }
                    if (rightFragment != null && rightFragment instanceof BaseFragment) {
                        ((BaseFragment) rightFragment).onUpdateUi();
                    }
                }
            }
        };
    }

    /**
     * Prefers the final current product and falls back to the current one. Location and quantity
     * are remembered only when a product exists, but the dialog is dismissed in every case.
     */
    @Override
    public void onAddToBuyList(String location, int quantity, String condition) {
        Product product = productsInstance.getFinalCurrentProduct();
        if (product == null) product = productsInstance.getCurrentProduct();

        if (product != null) {
            savedLocation = location;
            App.Companion.getPrefs().setBuyListQuantitySharedPreferences(quantity);
        }

        // Dismiss the dialog
        FragmentHelper.Companion.dismissAddToBuyListDialogFragment(new WeakReference<>(this));

        // Hide the keyboard
        Handler handler = new Handler();
        // Handler() binds to the calling thread's looper, so the keyboard is hidden on that thread
        // one second (1000 ms) later. The lambda keeps the activity reachable until then.
        handler.postDelayed(() -> Util.hideKeyboard(ProfitBandit.this, null), 1000);
    }

    // Dismiss the dialog
    @Override
    public void onAddToBuyListCancelled() {
        // Dismiss the dialog
        FragmentHelper.Companion.dismissAddToBuyListDialogFragment(new WeakReference<>(this));

        // Hide the keyboard
        Handler handler = new Handler();
        handler.postDelayed(() -> Util.hideKeyboard(ProfitBandit.this, null), 1000);
    }

    // ** MenuListener override methods

    @Override
    public void onMenuClicked(PbMenuItem pbMenuItem) {
        // Ignored while the activity is inactive. Each id is compared in its own if, so the
        // integer resources must stay distinct or one click would run several actions.
        if (!isActivityActive() || pbMenuItem == null) return;

        int id = pbMenuItem.getId();
        if (id == getResources().getInteger(R.integer.action_add_to_buy_list)) {

            Product product = productsInstance.getFinalCurrentProduct();
            if (product == null) product = productsInstance.getCurrentProduct();

            if (product != null) {
                float sellPrice = App.Companion.getPrefs().getSellPriceSharedPreferences();

                // If no sell price has been stored, fall back to the last known global sell price
                if (Float.compare(sellPrice, 0) == 0) {
                    sellPrice = globalSellPrice;
                }

                FragmentHelper.Companion.displayAddToBuyListDialogFragment(new WeakReference<>(this), product, savedLocation,
                        App.Companion.getPrefs().getBuyListQuantitySharedPreferences(), condition,
                        App.Companion.getPrefs().getBuyCostSharedPreferences(), sellPrice, isUserFba, this);
            }
        }

        if (id == getResources().getInteger(R.integer.action_view_buy_list)) {
            Intent intent = new Intent(ProfitBandit.this, BuyListActivity.class);
            // Request code 10 identifies the buy-list result in onActivityResult.
            startActivityForResult(intent, 10);
        }

        if (id == getResources().getInteger(R.integer.action_faq)) {
            Intent faqIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.vendor.example/hc/en-us/articles/200731914-Android?utm_source=pbAndroid&utm_medium=app&utm_campaign=pbAndroidLink"));
            startActivity(faqIntent);
        }

        if (id == getResources().getInteger(R.integer.action_email)) {
            // User has initiated a contact by email on this Android device.
            PBUser currentUser = PBUser.Companion.getCurrentUser();
            // The analytics event is logged only for a signed-in user. The email intent is built
            // either way.
            if (currentUser != null) {
                FirebaseAnalyticsUtilKt.logFirebaseEvent(this.firebaseAnalytics, currentUser, "User requested Email support", null);
            }

            Intent callIntent = new Intent(Intent.ACTION_SEND);
            callIntent.setType("message/rfc822");
            callIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
            callIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " service request (Android)");

            String app_version_name = Util.getAppVersionName(this);

            // With version 42 and version name "3.1", the body reads "App version: 42 (3.1)".
            callIntent.putExtra(Intent.EXTRA_TEXT, String.format("App version: %d (%s)", version, app_version_name));
            // If no app handles the chooser, the exception is only logged and the user sees
            // nothing.
            try {
                startActivity(Intent.createChooser(callIntent, "Send mail..."));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (id == getResources().getInteger(R.integer.action_settings)) {
            Intent settingsIntent = new Intent(ProfitBandit.this, SettingsActivity.class);
            // Request code 5 identifies the settings result.
            startActivityForResult(settingsIntent, 5);
        }

        if (id == getResources().getInteger(R.integer.action_logout)) {
            logoutUserAndClearData();
        }

        getResources().getInteger(R.integer.action_api_fallback_test);
    }

    /**
     * Offers external lookups for the current product only. There is no fallback to the final
     * product, and nothing happens when it is null. The ASIN and title are captured when the menu
     * opens, not when an item is tapped.
     */
    public void showSpecialFunctionMenu(View view) {

        Product product = productsInstance.getCurrentProduct();
        if (product == null) return;

        final String asin = ProductUtil.getProductAsin(product);
        final String title = ProductUtil.getProductTitle(product);

        // The order of this list is the switch index in onListDialogItemClick. Inserting or
        // reordering an item requires the same change to the cases.
        List<String> items = new ArrayList<>();
        items.add("Search CamelCamelCamel");
        items.add("Search Keepa");
        items.add("Search Google Products");
        items.add("Search eBay");
        items.add("Search PriceWatch");
        items.add("Search PriceGrabber");
        items.add("Search BookFinder");
        items.add("Show Amazon Listings");
        items.add("Search PaperBackSwap");

        // Blanks out web view initially
        researchWebView4.loadUrl("about:blank");

        String[] dialogItems = items.toArray(new String[items.size()]);

        FragmentHelper.Companion.displayListDialogFragment(new WeakReference<>(this),
                getString(R.string.choose_a_special_function), null, dialogItems,
                new ListDialogListener() {
                    @Override
                    public void onListDialogItemClick(int position) {

                        String url;
                        switch (position) {
                            case 0: // CamelCamelCamel
                            {
                                url = WebViewUtils.getCamelCamelCamelURL(asin);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                            break;
                            case 1: // Keepa
                            {
                                url = Util.getKeepaGraphApiUrl(new WeakReference<>(ProfitBandit.this), asin, false, -1, -1, false, false);
                                Intent KeepaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(KeepaIntent);
                            }
                            break;
                            case 2: // Google Products
                                try {
                                    // Search Google Products
                                    url = String.format("https://www.google%s/search?q=%s", domain, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent productIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(productIntent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3: //eBay
                                try {
                                    url = String.format("http://www.ebay%s/sch/?&_nkw=%s", domain, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent ebayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(ebayIntent);

                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 4: // PriceWatch
                                try {
                                    // For ".com.au" a different search host is used. Every other
                                    // domain goes to the same fixed host.
                                    if (domain.equalsIgnoreCase(".com.au"))
                                        url = String.format("https://www.priceme.com.au/search.aspx?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    else
                                        url = String.format("http://www.pricewatch.com/search?q=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent priceWatchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(priceWatchIntent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 5: // PriceGrabber
                                try {
                                    // ".com.au" is mapped to ".com" here and in the next item, so
                                    // an Australian user gets the ".com" host.
                                    url = String.format("http://www.pricegrabber%s/%s/products/", domain.equalsIgnoreCase(".com.au") ? ".com" : domain, URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent priceGrabberIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(priceGrabberIntent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 6: // BookFinder
                                try {
                                    url = String.format("http://www.bookfinder%s/search/?author=&title=%s&lang=en&isbn=&submit=Search&new_used=*&destination=us&currency=USD&mode=basic&st=sr&ac=qr",
                                            domain.equalsIgnoreCase(".com.au") ? ".com" : domain,
                                            URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent bookFinderIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(bookFinderIntent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7: // Amazon Listings
                                // Needs both domain and condition to be non-null. Condition is
                                // lowercased, so "Used" becomes "used" in the query.
                                url = String.format("http://www.amazon%s/gp/offer-listing/%s/ref=dp_olp_all_map_mbc?ie=UTF8&condition=%s#all", domain, asin, condition.toLowerCase());
                                Intent listingsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(listingsIntent);
                                break;
                            case 8: // PaperBackswap
                                try {
                                    // Ignores domain and always uses the same ".com" host.
                                    url = String.format("http://www.paperbackswap.com/book/browser.php?k=%s", URLEncoder.encode(title.replace("[", "").replace("]", ""), "UTF_8"));
                                    Intent paperBackSwapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(paperBackSwapIntent);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                },
                null
        );
    }

    /**
     * Returns quietly when either view is missing. All view changes run on the UI thread, so
     * callers may invoke this from any thread.
     */
    public final void showRestrictedItemBanner(final View restricted_wrapper, final View restricted_banner, final String restrictedData) {
        if (restricted_wrapper == null || restricted_banner == null)
            return;

        runOnUiThread(() -> {
            // Becomes true once any indicator applies. Only then is the banner slid up.
            boolean animate = false;

            // Display the RI detector indicators that apply to the current result
            if (restrictedData != null) {
                // The new/used indicators need both a case-insensitive substring match in the data
                // and the condition-specific setting. For example, data "New, Used" shows both.
                if (restrictedData.toLowerCase().contains("new") && conditionSpecificRestrictions) {
                    newRestrictedImageView.setVisibility(View.VISIBLE);
                    animate = true;
                } else {
                    newRestrictedImageView.setVisibility(View.GONE);
                }

                if (restrictedData.toLowerCase().contains("used") && conditionSpecificRestrictions) {
                    usedRestrictedImageView.setVisibility(View.VISIBLE);
                    animate = true;
                } else {
                    usedRestrictedImageView.setVisibility(View.GONE);
                }
            } else {
                newRestrictedImageView.setVisibility(View.GONE);
                usedRestrictedImageView.setVisibility(View.GONE);

                // Without condition data, animate only when full restrictions apply
                animate = fullRestrictions;
            }

            // Checks if FBA and SM apply to user and/or asin, if so, then show its respective warning banner
            boolean isProductFbaRestricted = restrictionsInstance.isProductFbaRestricted();
            boolean isProductSlowMoving = restrictionsInstance.isProductSlowMoving();

            if (isProductFbaRestricted && fbaSpecificRestrictions) {
                fbaRestrictedImageView.setVisibility(View.VISIBLE);
                animate = true;
            } else {
                fbaRestrictedImageView.setVisibility(View.GONE);
            }

            if (isProductSlowMoving && slowMovingAsinSpecificRestrictions) {
                slowMovingRestrictedImageView.setVisibility(View.VISIBLE);
                animate = true;
            } else {
                slowMovingRestrictedImageView.setVisibility(View.GONE);
            }

            // Only show the banner when at least one restriction applies
            if (!animate) return;

            animateRestrictedBannerUp(restricted_wrapper, restricted_banner);
        });
    }

    /**
     * Does nothing unless all four banner views are bound.
     */
    public void hideAllRestrictedBanners() {
        runOnUiThread(() -> {
            if (restrictedItemBannerWrapper == null || restrictedItemBanner == null || restrictedItemBannerConditionsWrapper == null || restrictedItemBannerConditions == null)
                return;

            // Use hardware layers while animating
            restrictedItemBanner.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            restrictedItemBannerConditions.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // The slide moves the banner 150 px down from its resting position.
            ObjectAnimator slideHide = ObjectAnimator.ofFloat(restrictedItemBanner, "translationY", 0, 150);
            ObjectAnimator slideHideConditionSpecific = ObjectAnimator.ofFloat(restrictedItemBannerConditions, "translationY", 0, 150);

            // A zero duration makes the slide jump straight to its end value, so the hide shows no
            // motion.
            slideHide.setDuration(0);
            slideHideConditionSpecific.setDuration(0);

            final View finalRestrictedBanner = restrictedItemBanner;
            final View finalRestrictedBannerConditions = restrictedItemBannerConditions;
            final View finalRestrictedWrapper = restrictedItemBannerWrapper;
            final View finalRestrictedConditionsWrapper = restrictedItemBannerConditionsWrapper;

            // This single listener hides both wrappers and clears both layer types, covering the
            // condition-specific banner as well.
            slideHide.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (finalRestrictedBanner != null)
                        finalRestrictedBanner.setLayerType(View.LAYER_TYPE_NONE, null);
                    if (finalRestrictedBannerConditions != null)
                        finalRestrictedBannerConditions.setLayerType(View.LAYER_TYPE_NONE, null);
                    if (finalRestrictedWrapper != null)
                        finalRestrictedWrapper.setVisibility(View.GONE);
                    if (finalRestrictedConditionsWrapper != null)
                        finalRestrictedConditionsWrapper.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            slideHide.start();
        });
    }
}
