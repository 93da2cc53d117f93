/*
 * Pairs a float fulfillment fee with a tier label in a mutable value object. Both are set in the
 * constructor and can be read or replaced through getters and setters.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonUs;

public class FulfillmentTierUs {
    private float fulfillmentFee;
    private String tier;

    public FulfillmentTierUs(float fulfillmentFee, String tier) {
        this.fulfillmentFee = fulfillmentFee;
        this.tier = tier;
    }

    public float getFulfillmentFee() {
        return fulfillmentFee;
    }

    public void setFulfillmentFee(float fulfillmentFee) {
        this.fulfillmentFee = fulfillmentFee;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }
}
