/*
 * Mutable holder that pairs a landed price with an Amazon flag and a condition index. The only
 * constructor sets all three, and setters can change them later. It defines no equals or hashCode,
 * so two instances with the same values stay distinct in hash-based collections.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

public class GsOfferLandedPriceAmazonConditionIndex {

    private float landedPrice;
    private boolean isAmazon;
    private int conditionIndex;

    public GsOfferLandedPriceAmazonConditionIndex(float landedPrice, boolean isAmazon, int conditionIndex) {
        this.landedPrice = landedPrice;
        this.isAmazon = isAmazon;
        this.conditionIndex = conditionIndex;
    }

    public float getLandedPrice() {
        return landedPrice;
    }

    public void setLandedPrice(float landedPrice) {
        this.landedPrice = landedPrice;
    }

    public boolean isAmazon() {
        return isAmazon;
    }

    public void setAmazon(boolean amazon) {
        isAmazon = amazon;
    }

    public int getConditionIndex() {
        return conditionIndex;
    }

    public void setConditionIndex(int conditionIndex) {
        this.conditionIndex = conditionIndex;
    }
}
