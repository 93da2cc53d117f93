package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon Italy.
 */
public class PbReferralFeeIt extends PbReferralFee {

    public PbReferralFeeIt(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
