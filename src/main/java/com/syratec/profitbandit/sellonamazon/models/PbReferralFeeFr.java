package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon France.
 */
public class PbReferralFeeFr extends PbReferralFee {

    public PbReferralFeeFr(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
