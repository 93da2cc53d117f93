package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon Germany.
 */
public class PbReferralFeeDe extends PbReferralFee {

    public PbReferralFeeDe(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
