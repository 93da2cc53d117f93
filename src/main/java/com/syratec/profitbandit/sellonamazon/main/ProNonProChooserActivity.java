/*
 * Lets the user choose between a Pro and a non-Pro account. onCreate shows the privacy-policy
 * dialog when it has not been accepted yet, and reads whether the screen was opened from sign-up;
 * that flag decides what both buttons do. From sign-up, the choice is stored, the user moves to
 * UpsellActivity, and this screen finishes. Otherwise the choice is logged to Firebase Analytics
 * and stored, and a Pro user is routed by LoginRouter while a non-Pro user starts
 * GreatScoutActivity in a cleared task.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.fragments.FragmentHelper;
import com.syratec.profitbandit.sellonamazon.listeners.PrivacyPolicyTermsOfServiceListener;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class ProNonProChooserActivity extends AccessibleActivity {

    @BindView(R.id.continue_pro_subscription_button) public Button continueProAccountButton;
    @BindView(R.id.start_scouting_button) public Button startScoutingButton;

    /**
     * Stays false when the intent has no extras, so both buttons then take the
     * continueToNextActivity path.
     */
    public boolean comesFromSignUp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_non_pro_chooser);
        ButterKnife.bind(this);

        if (!UserUtil.didUserAcceptPrivacyPolicy()) {
            // Accepting only dismisses the dialog; declining hands the activity to
            // doOnPrivacyPolicyDeclinedLogic.
            FragmentHelper.Companion.displayPrivacyPolicyDialogFragment(new WeakReference<>(this), new PrivacyPolicyTermsOfServiceListener() {
                @Override
                public void onPrivacyPolicyTermsOfServiceAccepted() {
                    FragmentHelper.Companion.dismissPrivacyPolicyDialogFragment(new WeakReference<>(ProNonProChooserActivity.this));
                }

                @Override
                public void onPrivacyPolicyTermsOfServiceDeclined() {
                    doOnPrivacyPolicyDeclinedLogic(ProNonProChooserActivity.this);
                }
            });
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.getBoolean("extra_apply_coupon", false);
            // A missing key reads as false.
            comesFromSignUp = bundle.getBoolean("extra_comes_from_sign_up");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle(getString(R.string.confirm_email));
    }

    @OnClick(R.id.continue_pro_subscription_button)
    public void onContinueProAccountButtonClick() {
        if (comesFromSignUp) {
            // The stored flag is inverted: choosing Pro stores false for "not pro", and choosing
            // to scout in the other handler stores true.
            UserUtil.setUserIsNotProOrProMerchant(false);
            goToManageAccount(true);
        } else {
            continueToNextActivity(true);
        }
    }

    @OnClick(R.id.start_scouting_button)
    public void onStartScoutingButtonClick() {
        if (comesFromSignUp) {
            UserUtil.setUserIsNotProOrProMerchant(true);
            goToManageAccount(false);
        } else {
            continueToNextActivity(false);
        }
    }

    public final void goToManageAccount(boolean isUserPro) {
        // Forwards both the choice and the sign-up origin; finish removes the chooser so back does
        // not return to it.
        Intent intent = new Intent(this, UpsellActivity.class);
        intent.putExtra("extra_is_user_pro", isUserPro);
        intent.putExtra("extra_comes_from_sign_up", comesFromSignUp);
        startActivity(intent);
        this.finish();
    }

    public final void continueToNextActivity(boolean isUserPro) {
        // The event parameter pairs the choice label with the user's email, for example ("Non
        // Pro", email) when scouting is chosen.
        String userIsPro = isUserPro ? "Pro" : "Non Pro";

        Pair<String, String> userIsProParam = new Pair<>(userIsPro, UserUtil.getUserEmail());
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(userIsProParam);

        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "User chose Pro or Non Pro", parameters);

        // Stored after the event is logged, again inverted, so a Pro choice stores false.
        UserUtil.setUserIsNotProOrProMerchant(!isUserPro);

        if (isUserPro)
            LoginRouter.transitionToNextActivity(this);
        else {
            Intent intent = new Intent(this, GreatScoutActivity.class);
            // Together these flags make GreatScoutActivity the root of a new task, so back cannot
            // return to this chooser or to earlier screens.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP | android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                    | android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

}
