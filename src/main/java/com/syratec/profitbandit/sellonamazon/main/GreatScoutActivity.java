/*
 * Hosts the main scouting screen: a toolbar search view, a navigation drawer and a product details
 * fragment that looks up the barcodes and queries the user supplies. Search intents reach
 * handleSearchIntent from onNewIntent and after device registration, and camera results arrive
 * through onActivityResult or handleBarcodeFromCameraX. Each of these paths ends in the fragment's
 * doOnBarcodeCapturedLogic plus an analytics event. Search intents first pass an account check in
 * ensureScanIsAllowed, and isNewIntentBeingHandled blocks re-entry until one of its outcomes
 * clears it. A Bluetooth keyboard state kept in shared preferences decides whether the search
 * field is expanded and focused, and dispatchKeyEvent wipes the shown query on the next key. Two
 * local broadcast receivers are live only between onResume and onPause.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsManualSearchFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment;
import com.syratec.profitbandit.sellonamazon.listeners.OnUserCanScanCallback;
import com.syratec.profitbandit.sellonamazon.listeners.ParseUserStatusCallback;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.PrivacyPolicyTermsOfServiceListener;
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductListListener;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.GsVenueInitUtil;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.views.SoftKeyboardHandledCoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

public class GreatScoutActivity extends BaseGsActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        GsKeepaProductListListener {

    /**
     * Action and extra keys for the two local broadcasts this screen listens to. Senders must use
     * the same strings, and each receiver checks the action again before reading its extra.
     */
    private static final String INTENT_FBA_OFFERS_COUNT = "intent_fba_offers_count";
    private static final String EXTRA_FBA_OFFER_COUNT = "extra_fba_offer_count";

    private static final String INTENT_CONNECTIVITY_CHANGED = "intent_connectivity_changed";
    private static final String EXTRA_CONNECTION_AVAILABLE = "extra_connection_available";

    public ActionBarDrawerToggle drawerToggle;

    @BindView(R.id.coordinatorLayout_main_wrapper)
    public SoftKeyboardHandledCoordinatorLayout mainWrapper;

    /**
     * Set while a search intent is being processed, so a second intent that arrives before the
     * scan check answers is dropped. The non-search branch, the null-query path, the end of the
     * search callback and each failure outcome of ensureScanIsAllowed clear it.
     */
    public boolean isNewIntentBeingHandled = false;
    /**
     * Stops lost-connection dialogs from stacking up. Only the dismissal of the dialog that is
     * showing resets it.
     */
    public boolean connectioNotAvailableIsBeingDisplayed = false;

    /**
     * Holds the last keyboard state resolved by
     * enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection. dispatchKeyEvent reads it
     * to decide whether to wipe the query.
     */
    public boolean bluetoothKeyboardConnected;
    /**
     * Set on submit and cleared by the next non-empty text change. existingSearchViewCharacter
     * keeps the text that was submitted.
     */
    public boolean isSearchViewSubmitAction = false;
    public String existingSearchViewCharacter;

    /**
     * These are assigned in onCreateOptionsMenu and stay null until then. Every method here that
     * touches them checks for null and returns early or skips that part.
     */
    public EditText searchEditText;
    public MenuItem searchMenuItem;
    public SearchView searchView;

    /**
     * Filled by the generated inject adapter after construction, not by the constructor.
     */
    @Inject
    public GsProductRequestServiceInstance gsProductRequestServiceInstance;
    @Inject
    public Gson gson;
    @Inject
    public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject
    public UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    /**
     * closeKeyboard moves focus here so that no text field keeps focus once the keyboard is
     * hidden.
     */
    @BindView(R.id.view_greatScout_hiddenFocusableView)
    public View dummyFocusableView;

    /**
     * Created in onCreate and passed to every analytics event this screen logs.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Receives FBA offer count updates and shows them in the header of the product fragment.
     */
    public BroadcastReceiver fbaOfferCountBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentName = intent.getAction();
                Bundle intentExtras = intent.getExtras();

                if (intentExtras != null && intentName != null && intentName.equals(INTENT_FBA_OFFERS_COUNT)) {

                    // A missing extra yields 0, so the header is then updated to show zero offers.
                    int fbaOfferCount = intentExtras.getInt(EXTRA_FBA_OFFER_COUNT, 0);

                    GsProductFragment fragment = getGsProductFragment();
                    // The update is dropped rather than queued unless the fragment is added,
                    // visible and resumed, so a count broadcast while the fragment is hidden is
                    // lost.
                    if (fragment != null && fragment.isAdded() && fragment.isVisible() && fragment.isResumed()) {
                        fragment.updateFbaOffersHeaderWithFbaOfferCount(fbaOfferCount);
                    }
                }
            }
        }
    };

    /**
     * Receives connectivity changes and displays a dialog when the internet connection is lost.
     */
    public BroadcastReceiver connectivityBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String intentName = intent.getAction();
                Bundle intentExtras = intent.getExtras();

                if (intentExtras != null && intentName != null && intentName.equals(INTENT_CONNECTIVITY_CHANGED)) {
                    // Defaults to true, so a broadcast without the extra never shows the dialog.
                    boolean connectionAvailable = intentExtras.getBoolean(EXTRA_CONNECTION_AVAILABLE, true);

                    if (!connectionAvailable) {
                        // Only the first lost-connection broadcast shows a dialog. Later ones are
                        // ignored until onDialogDismissed clears the flag.
                        if (!connectioNotAvailableIsBeingDisplayed) {
                            connectioNotAvailableIsBeingDisplayed = true;
                            displaySimpleAlertInfoDialogFragment("", getString(R.string.no_internet_connection), true, new SimpleAlertInfoDialogListener() {
                                @Override
                                public void onDialogDismissed() {
                                    connectioNotAvailableIsBeingDisplayed = false;
                                }
                            });
                        }
                    }
                }
            }
        }
    };

    /**
     * Enables or disables the search field depending on whether a Bluetooth keyboard is connected.
     * @param bluetoothIsForSureConnected - whether a Bluetooth keyboard is known to be connected. When the extra
     *                                    Bluetooth check is not ignored, the actual connection state is also taken
     *                                    into account.
     * @param isEnableKeyboard - not used.
     */
    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean bluetoothIsForSureConnected,
                                                                                boolean isEnableKeyboard) {
        // If this runs before onCreateOptionsMenu has set the search views, it returns here. That
        // method calls it again once the views exist.
        if(searchMenuItem == null || null == searchView || null == searchEditText) {
            return;
        }

        boolean ignoreBluetoothKeyboardCheckPrefs = ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs();
        if(!ignoreBluetoothKeyboardCheckPrefs) {
            // With the extra check active, the passed flag is OR-ed with the live check. Passing
            // false while a keyboard is detected gives true, and passing true stays true even if
            // none is detected.
            bluetoothIsForSureConnected = isBluetoothKeyboardConnected() || bluetoothIsForSureConnected;
        }
        bluetoothKeyboardConnected = bluetoothIsForSureConnected;

        // The product fragment is updated first, with the ignore setting and the resolved state,
        // so its own fields change whichever branch below runs.
        GsProductFragment fragment = (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
        if (fragment != null && fragment.isAdded()) {
            fragment.enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(ignoreBluetoothKeyboardCheckPrefs,
                    bluetoothKeyboardConnected);
        }

        // When the extra check is ignored, the search field is always enabled, whatever the
        // keyboard state.
        if(ignoreBluetoothKeyboardCheckPrefs) {
            searchView.setEnabled(true);
            searchEditText.setEnabled(true);
            enableSearchView(true);
            return;
        }

        // With a hardware keyboard the search view is expanded and focused, so typed input lands
        // in it without a tap.
        if (bluetoothKeyboardConnected) {
            enableSearchView(false);
            expandSearchViewAndRequestFocus();
        } else {
            searchView.setEnabled(true);
            searchEditText.setEnabled(true);
            enableSearchView(true);
        }
    }

    /**
     * Setting iconified to false expands the view. Focus is then cleared and requested again so
     * that the inner edit text ends up focused.
     */
    public void expandSearchViewAndRequestFocus() {
        if(searchView == null || searchEditText == null) {
            return;
        }

        searchView.setFocusable(true);
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchEditText.requestFocus();
    }

    // Intentionally does nothing.
    public final void enableSearchView(boolean enabled) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_great_scout);

        ButterKnife.bind(this);

        // revenueCatSetUserEmail and revenueCatSetUserId run at most once. The flag is set even
        // when there is no current user, so a user who logs in later is not sent from here.
        if (App.Companion.getPrefs() != null) {
            if (!App.Companion.getPrefs().getRevCatEmailAndUserIdSetSharedPreferences()) {
                PBUser user = PBUser.Companion.getCurrentUser();
                if (user != null) {
                    revenueCatSetUserEmail(user.getEmail());
                    revenueCatSetUserId(user.getObjectId());
                }

                App.Companion.getPrefs().setRevCatEmailAndUserIdSetSharedPreferences(true);
            }
        }

        // A stored value of zero or less means no first-open time exists yet, so the current epoch
        // millis are recorded once.
        if (firstAppOpenPrefsUtil.getFirstAppOpenPrefs() <= 0) {
            firstAppOpenPrefsUtil.setFirstAppOpenPrefs(System.currentTimeMillis());
        }

        if (!userReviewedTheAppPrefsUtil.getUserReviewedTheAppPrefs()) {
            displayAppReviewDialogIfApplicable();
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        drawerToggle.setHomeAsUpIndicator(R.drawable.drawer_icon);

        // Calling syncState after attaching the listener makes the toolbar indicator match the
        // drawer's current open or closed state.
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Each back stack change calls onUpdateUi on the visible BaseFragment in each of the two
        // containers.
        getSupportFragmentManager().addOnBackStackChangedListener(initBackStackChangedListener(getSupportFragmentManager()));

        GsVenueInitUtil.saveNonProValuesInPrefs(this);

        // Any restored back stack is popped entirely, so the screen starts from its root
        // fragments.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // RE: Will deal with registering devices on screen load after agreement of privacy policy.
        if (!UserUtil.didUserAcceptPrivacyPolicy()) {
            // Normal startup waits until the policy is accepted. Declining goes to
            // doOnPrivacyPolicyDeclinedLogic, and doNormalScreenAppearedLogic is not run.
            FragmentHelper.Companion.displayPrivacyPolicyDialogFragment(new WeakReference<>(this),
                    new PrivacyPolicyTermsOfServiceListener() {
                        @Override
                        public void onPrivacyPolicyTermsOfServiceAccepted() {
                            FragmentHelper.Companion.dismissPrivacyPolicyDialogFragment(new WeakReference<>(GreatScoutActivity.this));
                            doNormalScreenAppearedLogic();
                        }

                        @Override
                        public void onPrivacyPolicyTermsOfServiceDeclined() {
                            doOnPrivacyPolicyDeclinedLogic(GreatScoutActivity.this);
                        }
                    });
        } else {
            doNormalScreenAppearedLogic();
        }

        mainWrapper.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardHandledCoordinatorLayout.SoftKeyboardVisibilityChangeListener() {
            @Override
            public void onSoftKeyboardShow() {
                // No need to do anything really.
            }

            @Override
            public void onSoftKeyboardHide() {
                // No need to do anything really.
            }
        });

        // The stored preference is passed as the known keyboard state, and the live check can
        // still turn it on.
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(
                App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences(), false);
        // closeKeyboard hides the soft keyboard and also moves focus to the hidden view.
        closeKeyboard();
        setListenerToRootView();
    }

    /**
     * Shows the product fragment, seeded with the barcode extra from the launching intent if
     * present and null otherwise. It then registers the device, which handles the launching intent
     * as a search, and finally checks the free scans.
     */
    public final void doNormalScreenAppearedLogic() {
        String bundledBarcode = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundledBarcode = bundle.getString("extra_barcode", null);
        }

        displayProductDetailsFragment(bundledBarcode);

        registerDeviceId();

        checkFreeScansAndDisplayDialogIfApplicable();
    }


    /**
     * Builds a listener that refreshes the visible fragments in the root view and the fragment
     * container. A null manager makes it do nothing.
     */
    public final FragmentManager.OnBackStackChangedListener initBackStackChangedListener(final FragmentManager fragmentManager) {
        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (fragmentManager != null) {
                    Fragment bottomFragment = fragmentManager.findFragmentById(R.id.bgs_root_view);
                    Fragment topFragment = fragmentManager.findFragmentById(R.id.fragment_container);

                    if (bottomFragment != null && bottomFragment instanceof BaseFragment && bottomFragment.isVisible()) {
                        ((BaseFragment) bottomFragment).onUpdateUi();
                    }

                    if (topFragment != null && topFragment instanceof BaseFragment && topFragment.isVisible()) {
                        ((BaseFragment) topFragment).onUpdateUi();
                    }
                }
            }
        };
    }

    /**
     * New intents delivered to the running activity go straight to handleSearchIntent. getIntent
     * is not replaced here, so registerDeviceId still reads the launching intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleSearchIntent(intent);
    }

    @Override
    public void onKeepaProductListDismissed() {
        // We're not interested in this at all.
    }

    /**
     * A null capture is ignored. Otherwise the manual search fragment is removed before the
     * product fragment is shown for the captured value, and the search is logged as a manual
     * search.
     */
    public void onManualSearchAsinCaptured(@Nullable String asinCaptured) {
        if(asinCaptured != null) {
            removeManualSearchFragment();
            displayProductDetailsFragment(asinCaptured);

            Pair<String, String> eventScreenPair = new Pair<>("Search Source", "Manual search");
            Pair<String, String> eventAsinPair = new Pair<>("Search Query", asinCaptured);

            List<Pair<String, String>> eventPairs = new ArrayList<>();
            eventPairs.add(eventScreenPair);
            eventPairs.add(eventAsinPair);

            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                    "Search", eventPairs);
        }
    }

    public final void handleSearchIntent(final Intent intent) {
        // Nothing runs while the activity is finishing or offline, and the helper informs the user
        // in the offline case. These returns happen before the busy flag is set, so they leave it
        // untouched.
        if(isFinishing() || !ensureInternetConnectionIsAvailableAndInformIfNot()) {
            return;
        }

        // A second intent arriving while one is still waiting on the scan check is dropped, not
        // queued.
        if(isNewIntentBeingHandled) {
            return;
        }

        isNewIntentBeingHandled = true;

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // The search proceeds only when ensureScanIsAllowed reports that the user may scan.
            // Its other outcomes clear the busy flag without searching.
            ensureScanIsAllowed(() -> {

                searchEditTextHasBeenCleared = false;
                removeKeepaProductListFragment();

                String query = intent.getStringExtra(SearchManager.QUERY);

                // An ACTION_SEARCH intent with no query clears the flag and stops here.
                if(query == null) {
                    isNewIntentBeingHandled = false;
                    return;
                }

                closeKeyboard();

                // The field stays expanded but loses focus and focusability, matching the keyboard
                // that was just closed.
                if(searchView != null && searchEditText != null) {
                    searchView.setFocusable(false);
                    searchView.setIconifiedByDefault(true);
                    searchView.setIconified(false);
                    searchView.clearFocus();
                }

                // A query in UPC form may be rewritten by the util, and the altered value is both
                // shown and looked up.
                query = Util.alterSearchQueryIfUpc(query);

                // Passing false marks the field as already cleared. If the product fragment is
                // found, the flag is reset to false below, so the next key event from a connected
                // hardware keyboard wipes this query for new input.
                setSearchViewQuery(query, false);

                // Call this on the fragment to either do a search or a barcode lookup.
                GsProductFragment fragment = (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
                // Without a product fragment the query is shown but not looked up, though the
                // event is still logged.
                if(fragment != null) {
                    searchEditTextHasBeenCleared = false;
                    fragment.doOnBarcodeCapturedLogic(query);
                }

                Pair<String, String> eventScreenPair = new Pair<>("Search Source", "Manual search");
                Pair<String, String> eventAsinPair = new Pair<>("Search Query", query);

                List<Pair<String, String>> eventPairs = new ArrayList<>();
                eventPairs.add(eventScreenPair);
                eventPairs.add(eventAsinPair);

                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                        "Search", eventPairs);

                // Cleared only after the lookup and logging, so intents arriving during this block
                // are dropped.
                isNewIntentBeingHandled = false;
            });
        } else {
            isNewIntentBeingHandled = false;
        }
    }

    public void ensureScanIsAllowed(final OnUserCanScanCallback onUserCanScanCallback) {
        // Delegates the account check to ParseUtil. Only userCanScan continues to the callback.
        // Every other outcome clears isNewIntentBeingHandled, and the subscription, connection and
        // unknown-error outcomes also show a dialog.
        ParseUtil.INSTANCE.ensureScanIsAllowed(true, gson, new ParseUserStatusCallback() {
            @Override
            public void userCanScan() {
                // The flag is reset here as well as in the callback, so a scan check that succeeds
                // without a callback still readies the field for clearing.
                searchEditTextHasBeenCleared = false;

                if (onUserCanScanCallback != null) {
                    onUserCanScanCallback.onUserCanScan();
                }
            }

            @Override
            public void userNeedsToAuthorize() {
                isNewIntentBeingHandled = false;
            }

            @Override
            public void userNeedsToSubscribeToGoogle() {
                isNewIntentBeingHandled = false;

                // onNegativeButtonClick, not the positive one, opens the upsell screen.
                displayPositiveNegativeDialogFragment(getString(R.string.please_subscribe),
                        getString(R.string.you_must_subscribe),
                        getString(android.R.string.cancel),
                        getString(android.R.string.ok), new PositiveNegativeDialogListener() {
                            @Override
                            public void onPositiveButtonClick() {
                                // Do nothing.
                            }

                            @Override
                            public void onNegativeButtonClick() {
                                displayUpsellActivity(false);
                            }
                        });
            }

            @Override
            public void internetConnectionNotAvailable() {
                isNewIntentBeingHandled = false;

                displaySimpleAlertInfoDialogFragment(getString(R.string.error),
                        getString(R.string.no_internet_connection), true, new SimpleAlertInfoDialogListener() {
                            @Override
                            public void onDialogDismissed() {

                            }
                        });
            }

            @Override
            public void unknownError() {
                isNewIntentBeingHandled = false;

                displaySimpleAlertInfoDialogFragment(getString(R.string.error),
                        getString(R.string.error_unknown), true, new SimpleAlertInfoDialogListener() {
                            @Override
                            public void onDialogDismissed() {

                            }
                        });
            }
        });
    }

    /**
     * This is used to close the soft keyboard.
     */
    @Override
    public void closeKeyboard() {
        super.closeKeyboard();

        if (dummyFocusableView != null) {
            // Focus moves to the hidden view after the base class hides the keyboard, so no input
            // field keeps focus.
            dummyFocusableView.requestFocus();
        }
    }

    /**
     * Registers the device and handles the launching intent afterwards, whether registration succeeded or not.
     */
    public final void registerDeviceId() {
        // The success and failure callbacks both handle getIntent, which is still the launching
        // intent because onNewIntent does not replace it.
        registerTheDeviceAndContinueWithUsualLogic(
                () -> handleSearchIntent(getIntent()),
                () -> handleSearchIntent(getIntent()),
                true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // Binding the searchable info to this component makes submitted queries come back as
        // ACTION_SEARCH intents handled by handleSearchIntent.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                isSearchViewSubmitAction = true;
                existingSearchViewCharacter = query;
                // Returning false lets the search view run its default submit, which sends that
                // search intent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A non-empty change after a submit resets the flag. Clearing the text to empty
                // leaves it set.
                if (isSearchViewSubmitAction && newText.length() > 0)
                    isSearchViewSubmitAction = false;
                return false;
            }
        });

        // The inner text box is found through the library's id, so its input type and enabled
        // state can be changed directly.
        searchEditText = searchView.findViewById(com.google.android.material.R.id.search_src_text);

        searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

        // The search views exist now, so the keyboard state can take effect. The earlier call from
        // onCreate returns early if the menu has not been built yet.
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(
                App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences(), false);

        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // An open drawer absorbs the back press by closing.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // With exactly one back stack entry the activity finishes instead of popping that last
            // entry.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bgs_root_view);
                Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

                if (fragment != null && fragment instanceof BaseFragment && fragment.isVisible()) {
                    // The manual search fragment handles back itself, and the method returns
                    // without calling super, so nothing is popped.
                    if (fragment instanceof GsManualSearchFragment) {
                        ((GsManualSearchFragment) fragment).onBackPressed();
                        return;
                    }

                    ((BaseFragment) fragment).onBackPressed();
                }

                // Both visible fragments are notified first, and then super pops the back stack or
                // finishes as usual.
                if (topFragment != null && topFragment instanceof BaseFragment && topFragment.isVisible()) {
                    ((BaseFragment) topFragment).onBackPressed();
                }
            }

            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The product list fragment is removed for every menu choice, including ids not matched
        // below.
        removeKeepaProductListFragment();

        if (id == R.id.nav_settings) {
            removeKeepaProductListFragment();
            removeManualSearchFragment();
            displayGsSettingsFragment();
        } else if (id == R.id.nav_history) {
            displayNonProHistoryActivity();
        } else if (id == R.id.nav_contact_support) {
            // Builds an email intent with the support address, subject and app version, shown
            // through a chooser. If no activity can take it, the exception is printed and the
            // drawer still closes.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.non_pro_merchant_support));
            i.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_version, Util.getAppVersionCode(this)));
            try {
                startActivity(Intent.createChooser(i, getString(R.string.send_email)));
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.nav_logout) {
            logoutUserAndClearData();
        }

        // The drawer closes and true is returned for any item, so every tap counts as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister BroadcastReceiver for FBA Offer Count.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(fbaOfferCountBroadcastReceiver);

        // Both receivers must be unregistered here to pair with their registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityBroadcastReceiver);
    }

    @Override
    public void onResume() {
        // Receivers are registered only while resumed, so broadcasts sent while the screen is
        // paused are missed.
        super.onResume();

        // Register Broadcast Receiver for FBA Offer Count.
        LocalBroadcastManager.getInstance(this).registerReceiver(fbaOfferCountBroadcastReceiver,
                new IntentFilter(INTENT_FBA_OFFERS_COUNT));

        LocalBroadcastManager.getInstance(this).registerReceiver(connectivityBroadcastReceiver,
                new IntentFilter(INTENT_CONNECTIVITY_CHANGED));

        // The keyboard state is applied again each time the screen returns, because the preference
        // may have changed in the meantime.
        enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(
                App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences(), false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1405 is the Pic2Shop scanner request code.
        if (requestCode == 1405) {
            // The scanner flag is cleared whatever the result, including a cancelled scan, which
            // logs nothing.
            setScannerActive(false);

            if (resultCode == RESULT_OK) {
                String barcode = data.getStringExtra("BARCODE");

                // A barcode is logged even when no product fragment exists to look it up.
                if (barcode != null) {
                    GsProductFragment fragment = getGsProductFragment();
                    if (fragment != null) {
                        searchEditTextHasBeenCleared = false;

                        fragment.doOnBarcodeCapturedLogic(barcode);
                    }

                    Pair<String, String> eventAsinPair = new Pair<>("Scan Data", barcode);

                    List<Pair<String, String>> eventPairs = new ArrayList<>();
                    eventPairs.add(eventAsinPair);

                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                            "Device camera scan - Pic2Shop", eventPairs);
                }
            }
        } else {
            // Every other request code clears the scanner flag and goes to the ZXing parser. The
            // parser returns null for request codes it does not own, so unrelated results fall
            // through without effect.
            BaseKtActivity.isScannerActive = false;
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                String barcode = scanResult.getContents();
                if (barcode != null) {
                    GsProductFragment fragment = getGsProductFragment();
                    if (fragment != null) {
                        searchEditTextHasBeenCleared = false;

                        fragment.doOnBarcodeCapturedLogic(barcode);
                    }

                    Pair<String, String> eventAsinPair = new Pair<>("Scan Data", barcode);

                    List<Pair<String, String>> eventPairs = new ArrayList<>();
                    eventPairs.add(eventAsinPair);

                    FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                            "Device camera scan - ZXing", eventPairs);
                }
            }
        }
    }

    @Override
    public void handleBarcodeFromCameraX(@Nullable String barcodeContents) {
        // Unlike the activity-result path, this one removes the product list fragment before
        // looking up the barcode.
        if(barcodeContents != null) {
            removeKeepaProductListFragment();

            GsProductFragment fragment = getGsProductFragment();
            if (fragment != null) {
                searchEditTextHasBeenCleared = false;

                fragment.doOnBarcodeCapturedLogic(barcodeContents);
            }

            Pair<String, String> eventAsinPair = new Pair<>("Scan Data", barcodeContents);

            List<Pair<String, String>> eventPairs = new ArrayList<>();
            eventPairs.add(eventAsinPair);

            FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                    "Device camera scan - Native", eventPairs);
        }
    }

    @Override
    public void onKeepaProductClicked(GsProductData gsProductData) {
         // The list is removed only when the product fragment exists. Otherwise the click is
         // ignored and the list stays.
         GsProductFragment fragment = (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
         if (fragment != null) {
             removeKeepaProductListFragment();

             fragment.onKeepaProductClicked(gsProductData);
         }
    }

    /**
     * Toggles the stored Bluetooth keyboard state and the extra check setting when a key with an unknown key code
     * is pressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An unknown key code flips both the stored keyboard flag and the ignore-extra-check
        // setting. For example, stored false and ignore false become true and true, after which
        // the search field is enabled whatever the keyboard state.
        if(event != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
                    App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(!App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences());
                    ignoreBluetoothExtraCheckPrefsUtil.setBluetoothIgnoreExtraCheckPrefs(!ignoreBluetoothExtraCheckPrefsUtil.getBluetoothIgnoreExtraCheckPrefs());

                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(
                            App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences(),
                            !App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences());
                }
            }
        }

        // The event always goes on to the base class, so this toggle never consumes it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(searchEditText == null || null == searchView) {
            return super.dispatchKeyEvent(event);
        }

        // When a hardware keyboard is connected, the first key event after a query is set wipes
        // that query and sets the flag, so later keys type normally. Every event is still
        // dispatched.
        if(!searchEditTextHasBeenCleared && bluetoothKeyboardConnected) {
            searchView.setQuery("", false);
            searchEditTextHasBeenCleared = true;
            searchEditTextHasFocus = true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * This sets the query for the searchView.
     *
     * @param query                              - the next query we intend to show in the SearchField.
     * @param setSearchFieldHasBeenClreadedFalse - when true, searchEditTextHasBeenCleared is set to false, otherwise
     *                                           to true.
     */
    public void setSearchViewQuery(final String query, final boolean setSearchFieldHasBeenClreadedFalse) {
        // A null query or a missing search view leaves both the field and the flag unchanged.
        if(query == null || null == searchView) {
            return;
        }

        expandSearchViewAndRequestFocus();
        searchView.setQuery(query, false);

        searchEditTextHasBeenCleared = !setSearchFieldHasBeenClreadedFalse;
    }

    public void clearAllActivities() {
        // CLEAR_TOP removes any activities above the target if it is already in the task, and this
        // screen then finishes itself.
        Intent i = LoginRouter.getInitialIntent(this);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void setScannerActive(boolean active) {
        // Writes a static flag on BaseKtActivity that every instance shares, not a field of this
        // activity.
        BaseKtActivity.isScannerActive = active;
    }
}
