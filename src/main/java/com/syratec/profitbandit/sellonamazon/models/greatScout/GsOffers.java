package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.io.Serializable;

/**
 * Holds the FBA, new and used offer prices.
 */
public class GsOffers implements Serializable {

    private float fbaPrice;
    private float newPrice;
    private float usedPrice;

    /**
     * Leaves every price at 0.0f until a setter runs, so 0.0f cannot be told apart from a price
     * that was never given.
     */
    public GsOffers(){}

    /**
     * All three parameters are floats in the order FBA, new, used, so swapped arguments still
     * compile; check the order at each call site.
     */
    public GsOffers(float fbaPrice, float newPrice, float usedPrice){
        this.fbaPrice = fbaPrice;
        this.newPrice = newPrice;
        this.usedPrice = usedPrice;
    }

    public float getFbaPrice() {
        return fbaPrice;
    }

    public void setFbaPrice(float fbaPrice) {
        this.fbaPrice = fbaPrice;
    }

    public float getNewPrice() {
        return newPrice;
    }

    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }

    public float getUsedPrice() {
        return usedPrice;
    }

    public void setUsedPrice(float usedPrice) {
        this.usedPrice = usedPrice;
    }
}
