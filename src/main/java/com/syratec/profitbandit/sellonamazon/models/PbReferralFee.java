package com.syratec.profitbandit.sellonamazon.models;

/**
 * A referral fee table entry: the percentage of the price (0.15F is 15%) and an amount in the
 * marketplace currency, -1 where the table gives none.
 */
public class PbReferralFee {

    private float referralPercentageFee;
    private float referralAmountFee;

    public PbReferralFee(float referralPercentageFee, float referralAmountFee) {
        this.referralPercentageFee = referralPercentageFee;
        this.referralAmountFee = referralAmountFee;
    }

    public float getReferralPercentageFee() {
        return referralPercentageFee;
    }

    public float getReferralAmountFee() {
        return referralAmountFee;
    }
}
