/*
 * Carries a percentage together with an optional amount and minimum fee, using -1 to mark the two
 * optional values as not given. The overloaded constructors differ only in how many of these they
 * take, and the setters can replace any value later.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.io.Serializable;

public class GsReferralPercentageAmount implements Serializable {
    private float percentage;
    private float amount;
    private float minimumFee;

    /**
     * Leaves all three at 0f, not -1f, so code testing amount or minimumFee for -1f will not treat
     * an instance built this way as missing them.
     */
    public GsReferralPercentageAmount() { }

    /**
     * For example, new GsReferralPercentageAmount(15f) gives percentage 15.0, amount -1.0 and
     * minimumFee -1.0.
     */
    public GsReferralPercentageAmount(float percentage) {
        this.percentage = percentage;
        this.amount = -1f;
        this.minimumFee = -1f;
    }

    public GsReferralPercentageAmount(float percentage, float amount) {
        this.percentage = percentage;
        this.amount = amount;
        this.minimumFee = -1f;
    }

    public GsReferralPercentageAmount(float percentage, float amount, float minimumFee) {
        this.percentage = percentage;
        this.amount = amount;
        this.minimumFee = minimumFee;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getMinimumFee() {
        return minimumFee;
    }

    public void setMinimumFee(float minimumFee) {
        this.minimumFee = minimumFee;
    }

    @Override
    public String toString() {
        return "GsReferralPercentageAmount{" +
                "percentage=" + percentage +
                ", amount=" + amount +
                ", minimumFee=" + minimumFee +
                '}';
    }
} // end of GsReferralPercentageAmount
