/*
 * Settings screen built from a preference XML, shown inside GreatScoutActivity.
 * onCreatePreferences inflates the screen and wires the Bluetooth help, plan-switch, user-id and
 * version entries. onActivityCreated asks the host BaseActivity to inject the @Inject fields, so
 * those fields are usable only from that point on; it also restores the newsletter switch from the
 * stored flag. Between onResume and onPause the fragment listens for preference edits and
 * normalizes numeric values. Switching plans runs as a chain of callbacks: doSwitchPlansLogic
 * clears cached product data and shows the activity's progress bar, the subscription result
 * triggers a customer-info fetch, and the customer-info callbacks hide the bar again.
 */
package com.syratec.profitbandit.sellonamazon.fragments.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.CustomerInfoCallback;
import com.syratec.profitbandit.sellonamazon.listeners.SubscribeUnSubscribeCustomerCallback;
import com.syratec.profitbandit.sellonamazon.main.BaseActivity;
import com.syratec.profitbandit.sellonamazon.main.GreatScoutActivity;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.ComesFromSettingsPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.KotlinUtilsKt;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class GsSettingsFragment
        extends
            PreferenceFragmentCompat
        implements
            SharedPreferences.OnSharedPreferenceChangeListener,
            SubscribeUnSubscribeCustomerCallback,
            CustomerInfoCallback {


    /**
     * Injected by the host activity in onActivityCreated; stays null before that call.
     */
    @Inject
    public ComesFromSettingsPrefsUtil comesFromSettingsPrefsUtil;

    @Inject
    public UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    @Inject
    public UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;

    @Inject
    public ProductPrefsInstance productPrefsInstance;

    @Inject
    public GsProductsInstance gsProductsInstance;

    @Inject
    public ProductsInstance productsInstance;

    /**
     * Set in onActivityCreated and later read by onCustomerInfoDone when logging a plan-switch
     * event.
     */
    public FirebaseAnalytics firebaseAnalytics;


    public GsSettingsFragment() {

    }

    public static GsSettingsFragment newInstance() {
        return new GsSettingsFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is a GreatScoutActivity; the drawer's settings entry is hidden
        // while this screen is attached, and the keyboard is dismissed.
        final GreatScoutActivity greatScoutActivity = (GreatScoutActivity) context;
        if (greatScoutActivity != null) {
            final NavigationView navigationView = greatScoutActivity.findViewById(R.id.nav_view);
            if (navigationView != null) {
                navigationView.getMenu().findItem(R.id.nav_settings).setVisible(false);
            }

            Util.hideKeyboard(greatScoutActivity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // required to tell Android that this fragment uses special menu items
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((BaseActivity) getActivity()).inject(this);

        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());


        // Copies the locally stored newsletter choice onto the switch; if the XML has no such
        // switch, this step is skipped.
        boolean userAcceptsOrNotPrefs = userAcceptsOrNotNewsletterPrefsUtil.getUserAcceptsOrNotPrefs();
        SwitchPreference signUpForNewMailings = findPreference("signUpForNewslettersKey");
        if (signUpForNewMailings != null) {
            signUpForNewMailings.setChecked(userAcceptsOrNotPrefs);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paints the list white on top of the view built by the superclass; if the fragment has no
        // activity, the background is left unchanged.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() != null) {
            v.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        }

        return v;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The root key s selects which screen of gs_preferences to show; a null key shows the root
        // screen.
        setPreferencesFromResource(R.xml.gs_preferences, s);


        // The user-id summary shows the current user's object id, or the not_logged_in text when
        // no user is signed in.
        final String NA = getContext().getString(R.string.not_logged_in);
        String userId = "";

        final PBUser pbUser = PBUser.Companion.getCurrentUser();
        if (pbUser != null) {
            userId = pbUser.getObjectId();
        } else {
            userId = NA;
        }

        final String versionString = Utilities.getVersionString(getContext());

        Preference connectBlueToothDevice = findPreference("connect_bluetooth_scanner");
        // The findPreference results in this method are used without null checks, so
        // gs_preferences must define every key looked up here.
        connectBlueToothDevice.setOnPreferenceClickListener(
                (preference) -> {

                    FragmentHelper.Companion.displaySimpleTextDialogFragment(
                            new WeakReference<AppCompatActivity>((AppCompatActivity) getActivity()),
                            getString(R.string.connect_bluetooth_device_howto),
                            null
                    );

                    return true;
                }
        );

        Preference switchPlansPreference = findPreference("switchPlansPreferenceKey");
        // The summary names the mode the user would move to: a pro merchant sees the non-pro mode
        // string, and everyone else sees the pro mode string.
        switchPlansPreference.setSummary(
                getString(
                        R.string.switch_plans_description,
                        getString(
                                UserUtil.isUserProMerchant() ? R.string.non_pro_merchant_mode : R.string.pro_merchant_mode
                        )
                )
        );
        switchPlansPreference.setOnPreferenceClickListener(
                (preference) -> {

                    // Asks for confirmation; only "yes" starts the switch, and "no" does nothing.
                    // Both lambdas return null to satisfy their functional return type.
                    KotlinUtilsKt.displayAlert(
                            getActivity(),
                            getString(R.string.switch_to_pro_message),
                            getString(android.R.string.yes),
                            getString(android.R.string.no), // cancel
                            () -> {

                                doSwitchPlansLogic();

                                return null;
                            },
                            () -> {

                                return null;
                            }
                    );

                    return true;
                }
        );

        Preference userIdPreference = findPreference("user_id");
        userIdPreference.setSummary(userId);

        Preference versionPreference = findPreference("version");
        versionPreference.setSummary(versionString);
    }

    public final void doSwitchPlansLogic() {

        // Picks the target plan code from the current status: a pro merchant gets "npm", and any
        // other user gets "pb".
        final String planTypeToUse = UserUtil.isUserProMerchant() ? "npm" : "pb";

        final PBUser pbUser = PBUser.Companion.getCurrentUser();
        // With no signed-in user, nothing is cleared and no progress bar appears.
        if (pbUser != null) {

            // Clears the current product list, the stored ASIN or barcode, and the other product
            // data before the plan changes.
            productsInstance.clearDataCurrentProductsList();
            productPrefsInstance.clearAsinOrBarcode();
            gsProductsInstance.clearAllData();

            showIndeterminateProgressBar();
            // Runs asynchronously and reports back to this fragment through
            // onSubscribeUnSubscribeDone or onSubscribeUnSubscribeError; the progress bar stays
            // visible until one of the later callbacks hides it.
            pbUser.subscribeUnSubscribeExistingUser(
                    new Gson(),
                    true,
                    true,
                    planTypeToUse,
                    this
            );
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // Hides the activity's search action while settings are shown.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
    }

    @Override
    public void onResume() {
        // Registration here and removal in onPause keep the listener active only while the
        // fragment is in the foreground.
        super.onResume();

        // Set up a listener whenever a key changes
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop listening for preference changes
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // An invalid entry falls back to 30. The parsed float is written back, so "12" becomes
        // "12.0" and "abc" becomes "30.0".
        if (key.equals("upsRate")) {
            String value = sharedPreferences.getString("upsRate", "30");
            float number = 30;
            try {
                number = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EditTextPreference upsPref = (EditTextPreference) findPreference("upsRate");
            upsPref.setText(Float.toString(number));
        }

        // Works the same way as upsRate but with a default of 0: "7" is stored as "7.0", and text
        // that cannot be parsed becomes "0.0".
        if (key.equals("salesTax")) {
            String value = sharedPreferences.getString("salesTax", "0");
            float number = 0;
            try {
                number = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            EditTextPreference salesPref = (EditTextPreference) findPreference("salesTax");
            salesPref.setText(Float.toString(number));
        }

        // user switched choice - sign up for newsletters if it's clicked,
        // un-sign up if it's simply un-clicked
        if (key.equals("signUpForNewslettersKey")) {
            // Sends the new choice to the user account and also saves it in local prefs, which
            // onActivityCreated reads to set the switch.
            boolean userAcceptedOrNotToReceiveNewsletter = sharedPreferences.getBoolean(key, false);
            UserUtil.setUserAcceptedOrNotToReceiveNewsletter(
                    userAcceptedOrNotToReceiveNewsletter
            );
            userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(
                    userAcceptedOrNotToReceiveNewsletter
            );
        }

        // Runs after every preference change, whatever the key.
        Util.hideKeyboard(getActivity());
    }

    /**
     * Checks for the back pressed event
     * @return always false so it moves on to normal back pressed behavior.
     */
    public boolean checkBackPressed() {
        // remember that the user comes from settings
        comesFromSettingsPrefsUtil.setComesFromSettingsPrefs(true);
        return false;
    }

    public final void showIndeterminateProgressBar() {
        // Does nothing when the fragment has no host or the host is finishing, because callbacks
        // can arrive after the screen has closed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The progress bar belongs to the activity layout; if the layout has none, the call is a
        // no-op.
        View progressBar = getActivity().findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideIndeterminateProgressBar() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        View progressBar = getActivity().findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /******************************************************************************/
    /*************************** SubscribeUnSubscribeCustomerCallback *************/
    /******************************************************************************/

    @Override
    public void onSubscribeUnSubscribeDone(
            @NonNull Customer customer,
             boolean isSubscribe,
             boolean userSwitchedPlan) {

        // Second step of the switch: it fetches customer info and passes userSwitchedPlan through
        // to onCustomerInfoDone. If no user is signed in, no fetch is made.
        final PBUser pbUser = PBUser.Companion.getCurrentUser();
        if (pbUser != null) {
            pbUser.retrieveCustomerInfo(
                    new Gson(),
                    userSwitchedPlan,
                    this

            );
        }
    }

    @Override
    public void onSubscribeUnSubscribeError(@NonNull ParseException error) {

        // Error handling is delegated to ParseUtil with the PRO plan type. The lambda it receives
        // hides the bar, marks the plan as switched, and shows which mode is now active.
        ParseUtil.INSTANCE.onSubscribeError(
                new WeakReference<>(getActivity()),
                ParseUtil.StripePlanType.PRO,
                error,
                false,
                () -> {

                    // hide progress bar first
                    hideIndeterminateProgressBar();

                    // flag user as switched for good
                    userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(true);

                    // The mode name is read from the user's status at the time the lambda runs.
                    final String proOrNonProMerchantPlanMode = UserUtil.isUserProMerchant() ?
                            getString(R.string.pro_merchant_mode) : getString(R.string.non_pro_merchant_mode);

                    String message = getString(R.string.you_switched_to_plan_message, proOrNonProMerchantPlanMode);
                    KotlinUtilsKt.displayAlert(
                            getActivity(),
                            message
                    );
                }
        );
    }


    /******************************************************************************/
    /*************************** CustomerInfoCallback *****************************/
    /******************************************************************************/

    @Override
    public void onCustomerInfoDone(
            @NonNull Customer customer,
             boolean userSwitchedPlan) {


        // hide progress bar first
        hideIndeterminateProgressBar();

        // Stores the flag exactly as reported by the customer-info request, so a false value
        // overwrites an earlier true.
        userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(userSwitchedPlan);

        // Hands the returned customer to ParseUtil for the rest of the switch handling.
        ParseUtil.INSTANCE.onSwitchPlansCustomerInfoDone(getActivity(), customer);


        // Logs an analytics event only when the plan actually changed; the text reflects the
        // status after the switch.
        if (userSwitchedPlan) {
            String eventDescriptor = UserUtil.isUserProMerchant() ?
                    "User switched to PRO plan" : "User switched to NON PRO plan";
            FirebaseAnalyticsUtilKt.logFirebaseEvent(
                    firebaseAnalytics,
                    PBUser.Companion.getCurrentUser(),
                    eventDescriptor,
                    null
            );
        }
    }

    @Override
    public void onCustomerInfoError(@NonNull ParseException error) {

        // A failed customer-info request only hides the progress bar; no message is shown.
        hideIndeterminateProgressBar();
    }
}
