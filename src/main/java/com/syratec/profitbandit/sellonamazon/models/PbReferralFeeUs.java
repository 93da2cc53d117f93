package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon US.
 */
public class PbReferralFeeUs extends PbReferralFee {

    public PbReferralFeeUs(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
