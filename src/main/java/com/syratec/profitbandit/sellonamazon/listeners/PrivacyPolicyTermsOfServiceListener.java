package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether the user accepted or declined the terms of service and privacy policy.
 */
public interface PrivacyPolicyTermsOfServiceListener {

    void onPrivacyPolicyTermsOfServiceAccepted();

    void onPrivacyPolicyTermsOfServiceDeclined();

}
