package com.syratec.profitbandit.sellonamazon.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.BaseFragment;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsProductFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.GsSettingsFragment;
import com.syratec.profitbandit.sellonamazon.fragments.base.WebViewFragment;
import com.syratec.profitbandit.sellonamazon.listeners.FreeScansPopupListener;
import com.syratec.profitbandit.sellonamazon.listeners.OnRestrictedBannerDismissedListener;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.RegisterDeviceIdActionCallback;
import com.syratec.profitbandit.sellonamazon.listeners.RegisterDeviceIdCallback;
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;
import com.syratec.profitbandit.sellonamazon.models.RegisterDeviceIdResponseObject;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromRestrictedItemDetectorPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.IgnoreBluetoothExtraCheckPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserReviewedTheAppPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.GsProductUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.RestrictionsInstance;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import net.hockeyapp.android.UpdateManager;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base for the app's activities. It tracks lifecycle flags for isActivityActive, owns the two
 * Bluetooth receivers from onCreate to onDestroy, and leaves the enabling of edit fields to
 * subclasses.
 */
@SuppressWarnings({"unchecked", "ResultOfMethodCallIgnored", "SpellCheckingInspection"})
public abstract class BaseActivity extends BaseKtActivity implements EasyPermissions.PermissionCallbacks {
    // Lifecycle flags
    public boolean isPaused;
    public boolean isStopped;
    public boolean isDestroyed;

    // These permission constants exist only from API 31 (S), so the array is used only behind the
    // SDK checks in onResume, onPermissionsGranted and the local connectivity receiver.
    @NonNull
    public final String[] BLUETOOTH_PERMISSIONS_S = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    // General
    public boolean isFbaRestrictionCallDone = false;
    public boolean isSlowMovingRestrictionCallDone = false;
    public boolean currentlyScanning = false;
    public String scannerApp;
    public boolean searchEditTextHasBeenCleared = false;
    public boolean searchEditTextHasFocus = false;

    public boolean bluetoothPermissionsRequested;
    public boolean bluetoothConnectivityChanged;
    public boolean bluetoothDisconnected;

    // Created lazily by initBluetoothAdapter, and it stays null on hardware without Bluetooth.
    public BluetoothAdapter mBluetoothAdapter;

    // The @Inject fields are filled by BaseActivity$$InjectAdapter.injectMembers and are null
    // before that runs.
    @Inject public Gson gson;
    @Inject public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject public ProductPrefsInstance productPrefsInstance;
    @Inject public GsProductsInstance gsProductsInstance;
    @Inject public ProductsInstance productsInstance;
    @Inject public RestrictionsInstance restrictionsInstance;
    @Inject public ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;
    @Inject public ComesFromRestrictedItemDetectorPrefsUtil comesFromRestrictedItemDetectorPrefsUtil;
    @Inject public IgnoreBluetoothExtraCheckPrefsUtil ignoreBluetoothExtraCheckPrefsUtil;
    @Inject public UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;
    @Inject public UserReviewedTheAppPrefsUtil userReviewedTheAppPrefsUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is set before the receivers are registered, because the local receiver calls
        // scanForBluetoothDevices, which reads it.
        initBluetoothAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // This registration is paired with the unregisterReceiver in onDestroy. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, so both calls must
        // move together.
        registerReceiver(bluetoothConnectivityBroadcastReceiver, filter);
        // This action string must match the one used by the sender of the local broadcast, or the
        // receiver never fires.
        LocalBroadcastManager.getInstance(this).registerReceiver(bluetoothConnectivityReceiver, new IntentFilter("intent_bluetooth_connectivity_related"));

        // If Play Services is missing or outdated, the error dialog is shown with request code
        // 9000, and onCreate continues either way.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS)
            GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 9000).show();
    }

    // Calling this again has no effect once an adapter is set. getDefaultAdapter returns null on
    // devices without Bluetooth, so every user of the field checks for null.
    public final void initBluetoothAdapter() {
        if (mBluetoothAdapter == null)
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** Checks the bonded bluetooth devices for an OPN keyboard and stores the result in the prefs. It is mainly invoked
     * from the {@link #onResume()} method.
     */
    public final void scanForBluetoothDevices() {
        if (mBluetoothAdapter == null) {
            // No bluetooth adapter: mark the keyboard as not connected
            App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(false);
            return;
        }

        boolean bluetoothDeviceFound = false;

        // This lists bonded devices, not currently connected ones, so a paired OPN keyboard counts
        // even while it is switched off. On API 31+ this call needs BLUETOOTH_CONNECT, which is
        // why onResume checks the permissions first.
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : pairedDevices) {
            if (device != null) {
                // The name is matched as a case-insensitive substring, so "My OPN Scanner"
                // matches. The loop does not stop at the first match; further matches repeat the
                // same writes.
                if (device.getName() != null && device.getName().toLowerCase().contains("opn")) {
                    App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(true);
                    enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(true, false);
                    bluetoothDeviceFound = true;
                }
            }
        }

        // No OPN keyboard found: reset the pref, which may still hold a previous value
        if (!bluetoothDeviceFound)
            App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(false);
    }

    /** This is the IMPLICIT BluetoothConnectivity broadcast receiver! It has to be unregistered in {@link #onDestroy()}! */
    public final BroadcastReceiver bluetoothConnectivityBroadcastReceiver = new BroadcastReceiver() {
        // Every action handled here passes false, so this system receiver never reports a
        // connected keyboard. Only the local receiver and scanForBluetoothDevices can enable the
        // fields. BluetoothDevice.ACTION_FOUND is checked here but is not in the filter registered
        // in onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            } else if ((BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
            }
        }
    };

    // This is the one that is needed for the detection
    public final BroadcastReceiver bluetoothConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                // A broadcast with no extras is ignored completely, and no rescan happens. Missing
                // individual extras read as false.
                String action = intent.getAction();
                Bundle bundle = intent.getExtras();

                if (action != null && action.equals("intent_bluetooth_connectivity_related")) {
                    if (bundle != null) {
                        boolean bluetoothDeviceConnected = bundle.getBoolean("extra_bluetooth_connected", false);
                        // The stored flag is written several times in this handler, but
                        // scanForBluetoothDevices runs last and writes it again from the bonded
                        // devices. When an adapter exists and the scan is allowed, the scan
                        // result is the value that remains.
                        App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(bluetoothDeviceConnected);
                        // These are kept in public fields, so their values stay readable after the
                        // broadcast has been handled.
                        bluetoothConnectivityChanged = bundle.getBoolean("extra_bluetooth_connectivity_changed", false);
                        bluetoothDisconnected = bundle.getBoolean("extra_bluetooth_disconnected", false);

                        // A disconnection always marks the keyboard as not connected
                        if (bluetoothDisconnected)
                            App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(false);

                        if (bluetoothDeviceConnected) {
                            enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(true, false);
                        } else {
                            if (bluetoothDisconnected) {
                                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
                            } else if (bluetoothConnectivityChanged) {
                                App.Companion.getPrefs().setBluetoothKeyboardConnectedSharedPreferences(!App.Companion.getPrefs().getBluetoothKeyboardConnectedSharedPreferences());
                                enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(false, false);
                            }
                        }

                        // Re-scan the bonded bluetooth devices when the bluetooth permissions allow it
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || EasyPermissions.hasPermissions(BaseActivity.this, BLUETOOTH_PERMISSIONS_S))
                            scanForBluetoothDevices();
                    }
                }
            }
    };

    /** Implemented by subclasses to enable or disable the edit text fields depending on the bluetooth keyboard state.
     * @param bluetoothKeyboardConnected True or false, depending on whether there is a bluetooth keyboard connected to the device */
    public abstract void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean bluetoothKeyboardConnected, boolean editTextBasedOnRadioButtonStatus);

    /**
     * Displays a "message only" dialog with an "Ok" button to close
     */
    public void displaySimpleErrorDialogFragment(String resultMessage, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (!isActivityActive())
            return;

        final String title = getString(R.string.error);
        displaySimpleAlertInfoDialogFragment(title, resultMessage, true, simpleAlertInfoDialogListener);
    }

    /**
     * Displays a "message only" dialog with an "Ok" button to close
     */
    public void displaySimpleAlertInfoDialogFragment(final String title, final String message, final boolean failure, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        // Unlike its siblings, this method does not check isActivityActive. runOnUiThread lets it
        // be called from background threads, and the WeakReference means the helper holds no
        // strong reference to the activity.
        runOnUiThread(() -> FragmentHelper.Companion.displaySimpleAlertInfoDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), title, message, simpleAlertInfoDialogListener, failure));
    }

    /**
     * Displays a "custom title + custom message + custom icon and an "Ok" button to close"
     */
    public void displaySimpleAlertInfoWithIconDialogFragment(final String title, final String message, final int iconResId, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (!isActivityActive())
            return;

        runOnUiThread(() -> FragmentHelper.Companion.displaySimpleAlertInfoWithIconDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), title, message, iconResId, simpleAlertInfoDialogListener));
    }

    /**
     * Displays the WebView fragment
     * @param url the website you want to browse to
     * @param isFromRestrictedItemDetector If the url is opened from the restricted item detector scene (true) or not (false) *
     * @param isDisplayInMainContainer True to add the fragment to the main container, false to add it to the first pane */
    public void displayWebViewFragment(String url, boolean isFromRestrictedItemDetector, boolean isDisplayInMainContainer) {
        // Only isFinishing is checked here, so the fragment can still be added while the activity
        // is paused. It is added under the tag "fragment_web_view".
        if (!isFinishing()) {
            FragmentHelper.Companion.addFragment(new WeakReference<AppCompatActivity>(this), WebViewFragment.newInstance(url, isFromRestrictedItemDetector),
                    isDisplayInMainContainer ? R.id.main_frame_layout_one_panel : R.id.firstpane,
                    "fragment_web_view");
        }
    }

    /** Displays a SimpleText dialog.
     * @param text The main text you want to display
     * @param simpleAlertInfoDialogListener An instance of this listener, so as to display an OK button and listen for OK clicks
     */
    public void displaySimpleTextDialogFragment(final String text, final SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        if (!isActivityActive())
            return;

        runOnUiThread(() -> FragmentHelper.Companion.displaySimpleTextDialogFragment(new WeakReference<AppCompatActivity>(BaseActivity.this), text, simpleAlertInfoDialogListener));
    }

    /**
     * A convenience method to use in callbacks to check whether the activity is still active before touching the UI.
     *
     * @return true if the activity is "active" (i.e. not finishing, nor stopped, nor paused, nor destroyed), false otherwise
     */
    public boolean isActivityActive() {
        // A paused activity counts as inactive. Dialogs requested while it is paused are dropped,
        // not queued.
        return !this.isFinishing() && !isStopped && !isPaused && !isDestroyed;
    }

    // Convenience method for closing the keyboard
    public void closeKeyboard() {
        try {
            // Close the keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Shows the restricted banner wrapper and slides the banner up from the bottom of the screen.
     *
     * @param restrictedBannerWrapperRootLayout The container of the restricted banner that you have to display
     * @param restrictedBannerWrapperLayout The banner layout inside the container that gets animated */
    public void animateRestrictedBannerUp(final View restrictedBannerWrapperRootLayout, final View restrictedBannerWrapperLayout) {
        if (restrictedBannerWrapperRootLayout == null || restrictedBannerWrapperLayout == null)
            return;

        runOnUiThread(() -> {
            // A hardware layer is used only while the animation runs, and onAnimationEnd drops it
            // again.
            restrictedBannerWrapperLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            restrictedBannerWrapperRootLayout.setVisibility(View.VISIBLE);
            // translationY is in pixels: the banner slides from 150 px below its resting place up
            // to 0 over 150 ms. The root is made visible first so the slide can be seen.
            ObjectAnimator bannerAnimation = ObjectAnimator.ofFloat(restrictedBannerWrapperLayout, "translationY", 150f, 0f);
            bannerAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (restrictedBannerWrapperLayout != null)
                        restrictedBannerWrapperLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            bannerAnimation.setDuration(150);
            bannerAnimation.start();
        });
    }

    /** Slides the restricted banner down and hides its wrapper once the animation ends.
     *
     * @param restrictedBannerWrapperRootLayout The container of the restricted banner.
     * @param restrictedBannerWrapperLayout The banner layout inside the container that gets animated
     * @param restrictionType The restriction type; the listener is not notified for type 2000
     * @param isInstantaneous True to hide the banner without animation duration
     * @param displayOptions True if the listener should be notified when the banner is dismissed
     * @param onRestrictedBannerDismissedListener Notified once the banner has been dismissed
     * */
    public void animateRestrictedBannerDown(final View restrictedBannerWrapperRootLayout, final View restrictedBannerWrapperLayout,
                                            final int restrictionType, final boolean isInstantaneous, final boolean displayOptions,
                                            final OnRestrictedBannerDismissedListener onRestrictedBannerDismissedListener) {
        if (restrictedBannerWrapperRootLayout == null || restrictedBannerWrapperLayout == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                restrictedBannerWrapperLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                final ObjectAnimator bannerAnimation = ObjectAnimator.ofFloat(restrictedBannerWrapperLayout, "translationY", 0f, 150f);
                // Even with duration 0, the hiding and the listener call happen in onAnimationEnd,
                // not directly in this method.
                bannerAnimation.setDuration(isInstantaneous ? 0 : 150);
                bannerAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (restrictedBannerWrapperLayout != null)
                            restrictedBannerWrapperLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                        if (restrictedBannerWrapperRootLayout != null)
                            restrictedBannerWrapperRootLayout.setVisibility(View.GONE);

                        // The listener is notified only when displayOptions is true and
                        // restrictionType is not 2000.
                        if (displayOptions && restrictionType != 2000)
                            if (onRestrictedBannerDismissedListener != null)
                                onRestrictedBannerDismissedListener.onRestrictedBannerDismissed();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                bannerAnimation.start();
            }
        });
    }

    // With no current user, nothing happens and neither callback is invoked. The callback's own
    // success and isActive arguments are ignored; user.isActive() is read instead.
    public void registerTheDeviceAndContinueWithUsualLogic(final RegisterDeviceIdCallback registerDeviceIdCallback, final FreeScansPopupListener freeScansPopupListener, final boolean canDisplayFreeScansPopup) {
        final PBUser user = PBUser.Companion.getCurrentUser();
        if (user != null) {
            user.registerDeviceID(BaseActivity.this, BaseActivity.this.getContentResolver(), gson, new PBUser.FreeScansCallback() {
                @Override
                public void done(final int freeScansPerMonth, @Nullable final String pricePerMonth) {
                    user.refreshSubscriptionInfo(BaseActivity.this.gson, new PBUser.SubscriptionInfoCallback() {
                        @Override
                        public void done(boolean success, boolean isCustomer, boolean isActive) {
                            if (!user.isActive() && freeScansPerMonth > 0) {
                                // When the popup is shown, registerDeviceIdCallback is not called.
                                // Only the popup's positive button continues the flow through
                                // freeScansPopupListener.
                                if (canDisplayFreeScansPopup && !App.Companion.getPrefs().getFreeScansPopupWasDisplayedSharedPreferences())
                                    showFreeScansPopup(freeScansPerMonth, pricePerMonth, freeScansPopupListener);
                                else {
                                    if (registerDeviceIdCallback != null)
                                        registerDeviceIdCallback.onRegisterDeviceIdDone();
                                }
                            } else {
                                if (registerDeviceIdCallback != null)
                                    registerDeviceIdCallback.onRegisterDeviceIdDone();
                            }
                        }
                    });
                }
            });
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void registerDeviceId(final RegisterDeviceIdActionCallback registerDeviceIdActionCallback, final boolean canDisplayFreeScansPopup) {
        registerTheDeviceAndContinueWithUsualLogic(new RegisterDeviceIdCallback() {
            @Override
            public void onRegisterDeviceIdDone() {
                if (registerDeviceIdActionCallback != null)
                    registerDeviceIdActionCallback.onRegisterDeviceIdAction();
            }
        }, new FreeScansPopupListener() {
            @Override
            public void onFreeScansPopupPositiveButtonClicked() {
                if (registerDeviceIdActionCallback != null)
                    registerDeviceIdActionCallback.onRegisterDeviceIdAction();
            }
        }, canDisplayFreeScansPopup);
    }

    public void showFreeScansPopup(final int freeScansPerMonth, String pricePerMonth, final FreeScansPopupListener freeScansPopupListener) {
        // The arguments go in the order price, then count, and must match the placeholder order in
        // R.string.freescans.
        String message = getString(R.string.freescans, pricePerMonth, freeScansPerMonth);
        displayPositiveNegativeDialogFragment(
                String.format("%s %s",getString(R.string.welcome), getString(R.string.app_name)),
                message,
                getString(R.string.tryfree),
                getString(R.string.learnmore),
                R.mipmap.app_icon,
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        if (freeScansPopupListener != null)
                            freeScansPopupListener.onFreeScansPopupPositiveButtonClicked();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        // Do nothing
                    }
                }
        );
        // The popup is marked as shown as soon as it is requested, whichever button is pressed. It
        // appears again only after logout resets this flag.
        App.Companion.getPrefs().setFreeScansPopupWasDisplayedSharedPreferences(true);
    }

    /** Logout the user, remove all locally-stored data and hand over to the {@link LoginRouter}. */
    public void logoutUserAndClearData() {
        // Without a connection nothing is cleared, and only the dialog is shown.
        if (!Util.isInternetConnectionAvailable(BaseActivity.this)) {
            displaySimpleAlertInfoDialogFragment("", getString(R.string.no_internet_connection), true, null);
            return;
        }

        // Local data is cleared off the UI thread. LoginRouter.logOut runs in onPostExecute, so it
        // starts only after all clearing has finished.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                // Clear the current products list
                productsInstance.clearDataCurrentProductsList();

                // This clears the product asin or barcode preference value
                productPrefsInstance.clearAsinOrBarcode();

                // Clear all GS product data
                gsProductsInstance.clearAllData();

                // Reset the active flag, the last subscription refresh time, the free scans popup flag and the stored register device id response
                App.Companion.getPrefs().setUserActiveSharedPreferences(false);
                App.Companion.getPrefs().setLastSubscriptionRefreshSharedPreferences(null);
                App.Companion.getPrefs().setFreeScansPopupWasDisplayedSharedPreferences(false);
                App.Companion.getPrefs().setRegisterDeviceIdResponseSharedPreferences(null);

                // Reset the review flag and the first app open time
                userReviewedTheAppPrefsUtil.setUserReviewedTheAppPrefs(false);
                firstAppOpenPrefsUtil.setFirstAppOpenPrefs(-1L);

                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                super.onPostExecute(result);

                // The rest of the logout logic is handled by the LoginRouter
                LoginRouter.logOut(BaseActivity.this, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
            }
        }.execute();
    }

    public void checkFreeScansAndDisplayDialogIfApplicable() {
        // The stored response is used once: it is cleared at the end whether or not the popup was
        // shown. If the stored response is missing or parses to null, this returns early and
        // nothing is cleared.
        String registerDeviceIdResponseSharedPreferences = App.Companion.getPrefs().getRegisterDeviceIdResponseSharedPreferences();
        if (registerDeviceIdResponseSharedPreferences == null)
            return;

        Gson gson = new Gson();
        RegisterDeviceIdResponseObject registerDeviceIdResponseObject = gson.fromJson(registerDeviceIdResponseSharedPreferences, RegisterDeviceIdResponseObject.class);
        if (registerDeviceIdResponseObject == null)
            return;

        int freeScans = registerDeviceIdResponseObject.getFreeScans();
        if (freeScans > 0)
            showFreeScansPopup(freeScans, registerDeviceIdResponseObject.getPrice(), new FreeScansPopupListener() {
                @Override
                public void onFreeScansPopupPositiveButtonClicked() {
                    // Do nothing here
                }
            });

        App.Companion.getPrefs().setRegisterDeviceIdResponseSharedPreferences(null);
    }

    /** Just a handy method to check if internet is available */
    public boolean ensureInternetConnectionIsAvailableAndInformIfNot() {
        if (!Util.isInternetConnectionAvailable(BaseActivity.this)) {
            displaySimpleAlertInfoDialogFragment("", getString(R.string.no_internet_connection), true, null);
            return false;
        }

        return true;
    }

    /** Creates an Amazon offer listing url for the current product.
     * @param offerType Determines which url to create: 0 all (prime), 1 new, 2 used, 3 collectible
     * @return The created Amazon URL, or null for an unknown offer type or a missing asin
     */
    public String getUrlForAmazonOfferType(int offerType) {
        if (offerType < 0 || offerType > 3)
            return null;

        // The asin from the products list is preferred, and the GS product data is used only when
        // it is null.
        String asin = ProductUtil.getProductAsin(productsInstance);
        if (asin == null) {
            asin = GsProductUtil.getProductDataAsin(gsProductsInstance.getCurrentProductData());
            if (asin == null)
                return null;
        }

        PBUser user = PBUser.Companion.getCurrentUser();
        if (offerType == 0)
            //noinspection SpellCheckingInspection
            return String.format("http://www.amazon.%s/gp/offer-listing/%s/sr=/qid=/ref=olp_prime_all?ie=UTF8&colid=&coliid=&condition=all&me=&qid=&seller=&shipPromoFilter=1&sort=sip&sr=",
                    user != null ? user.getActiveLocaleString() : "", asin);
        else if (offerType == 1)
            return String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=new", user != null ? user.getActiveLocaleString() : "", asin);
        else if (offerType == 2)
            return String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=used", user != null ? user.getActiveLocaleString() : "", asin);
        else
            return String.format("http://www.amazon.%s/gp/offer-listing/%s/ref=dp_olp_new?ie=UTF8&condition=collectible", user != null ? user.getActiveLocaleString() : "", asin);
    }

    public void launchPic2SopScanner() {
        Intent intent = new Intent("com.visionsmarts.pic2shop.SCAN");
        // The scan result comes back to onActivityResult with request code 1405, so any handler
        // must check that same value.
        startActivityForResult(intent, 1405);
    }

    public void launchZXingScanner() {
        // IntentIntegrator uses its own request code, and its result is read back with
        // IntentIntegrator.parseActivityResult.
        new IntentIntegrator(this).initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void applyWebViewDefaultSettings(final WebView webView) {
        if (webView == null)
            return;

        // Always bypass the internal cache
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2.1; en-us; Nexus One Build/FRG83) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        // Scale 0 keeps the WebView's default scale, so the wide viewport and overview mode decide
        // the zoom.
        webView.setInitialScale(0);
        webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.clearCache(true);
        // Transparent background, nearly transparent from API 16 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            webView.setBackgroundColor(Color.TRANSPARENT);
        else
            webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    }

    public void pauseWebView(final WebView webView) {
        if (webView != null)
            webView.onPause();
    }

    public void resumeWebView(final WebView webView) {
        if (webView != null)
            webView.onResume();
    }

    public void destroyWebView(final WebView webView) {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isPaused = true;

        // Unregister the hockeyapp update manager
        UpdateManager.unregister();
    }

    @Override
    public void onStop() {
        super.onStop();

        isStopped = true;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public void onResume() {
        super.onResume();

        // The flags are cleared here and not in onStart, so between onStart and onResume the
        // activity still counts as stopped.
        isStopped = false;
        isPaused = false;
        isDestroyed = false;

        initBluetoothAdapter(); // Make sure a bluetooth adapter is available
        // If the permissions are denied, no scan runs and the stored keyboard flag keeps its last
        // value. Each screen asks once while they are missing: the request itself pauses and
        // resumes the screen, so asking on every onResume would loop once they are denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ needs the runtime bluetooth permissions before scanning for devices
            if (EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S))
                scanForBluetoothDevices();
            else if (!bluetoothPermissionsRequested) {
                bluetoothPermissionsRequested = true;
                EasyPermissions.requestPermissions(this, this.getString(R.string.bluetooth_rationale),
                        4567, BLUETOOTH_PERMISSIONS_S);
            }
        } else
            scanForBluetoothDevices();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // The request code is ignored and both permissions are checked again, because the callback
        // can report a partial grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && EasyPermissions.hasPermissions(this, BLUETOOTH_PERMISSIONS_S))
            scanForBluetoothDevices();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onDestroy() {
        // isDestroyed is set first, so callbacks arriving during teardown already see the activity
        // as inactive.
        isDestroyed = true;

        // Cancel bluetooth receiver
        unregisterReceiver(bluetoothConnectivityBroadcastReceiver);

        // Cancel local broadcast receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bluetoothConnectivityReceiver);

        super.onDestroy();
    }

    public boolean isActivityStopped() {
        return isStopped;
    }

    // Finds the GsProductFragment by its tag
    public GsProductFragment getGsProductFragment() {
        // Returns null when no fragment has that tag. The cast fails if a different fragment type
        // is stored under it.
        return (GsProductFragment) getSupportFragmentManager().findFragmentByTag("fragment_gs_product_details");
    }

    @Override
    public void onBackPressed() {
        // Set to true when a BaseFragment or GsSettingsFragment handles the back press itself
        boolean flag = false;
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the first fragment that returns true stops the loop. A later one that returns false
        // can reset flag after an earlier false.
        for (Fragment fragment: fragments) {
            if (fragment instanceof BaseFragment || fragment instanceof GsSettingsFragment) {
                if (fragment instanceof BaseFragment)
                    flag = ((BaseFragment) fragment).checkBackPressed();
                else {
                    flag = ((GsSettingsFragment) fragment).checkBackPressed();
                }
                if (flag)
                    break;
            }
        }

        // When coming back from the settings or the restricted item detector, reload the last product in the GsProductFragment
        boolean isGoingBackToMainTwoPointOneFromSettings = comesFromSettingsPrefsUtil.getComesFromSettingsPrefs();
        // The reload below runs whether or not a fragment handled the back press. Only the
        // restricted item detector flag is reset here; the settings flag keeps its stored value.
        boolean isGoingBackToMainTwoPointOneFromRestrictedItemDetector = comesFromRestrictedItemDetectorPrefsUtil.getComesFromRestrictedItemDetectorPrefs();
        if (isGoingBackToMainTwoPointOneFromSettings || isGoingBackToMainTwoPointOneFromRestrictedItemDetector) {
            GsProductFragment gsProductFragment = getGsProductFragment();
            // The reload happens only when the fragment is added, visible and resumed at this
            // moment.
            if (gsProductFragment != null && gsProductFragment.isVisible() && gsProductFragment.isAdded() && gsProductFragment.isResumed())
                gsProductFragment.reloadLastProductIfAvailable();
        }
        // Reset the restrictedItemDetectorPrefs
        if (isGoingBackToMainTwoPointOneFromRestrictedItemDetector)
            comesFromRestrictedItemDetectorPrefsUtil.setComesFromRestrictedItemDetectorPrefs(false);

        // If no fragment handled the back press, fall back to the default behaviour
        if (!flag)
            super.onBackPressed();
    }

    public void doOnPrivacyPolicyDeclinedLogic(AppCompatActivity activity) {
        // The dialog is dismissed through the given activity, but the logout uses this activity's
        // injected prefs instances.
        FragmentHelper.Companion.dismissPrivacyPolicyDialogFragment(new WeakReference<AppCompatActivity>(activity));

        // Perform the logic below, in any case
        LoginRouter.logOut(activity, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
    }
}
