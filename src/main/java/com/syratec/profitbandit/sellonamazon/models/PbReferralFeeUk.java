package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon UK.
 */
public class PbReferralFeeUk extends PbReferralFee {

    public PbReferralFeeUk(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
