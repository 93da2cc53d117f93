package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry for Amazon Canada.
 */
public class PbReferralFeeCa extends PbReferralFee {

    public PbReferralFeeCa(float referralPercentageFee, float referralAmountFee) {
        super(referralPercentageFee, referralAmountFee);
    }
}
