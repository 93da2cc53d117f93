/*
 * Holds one offer as read from JSON by Gson: seller and offer ids, a condition code, a last-seen
 * value, boolean flags and two integer arrays. With getters only and no setters or constructor,
 * fields change only through deserialization, and a key absent from the JSON leaves its field at
 * 0, false or null.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsRawOffer implements Serializable {

    private long lastSeen;
    private int condition;

    private boolean isPrime;
    private boolean isMAP;
    private boolean isShippable;
    private boolean isAddonItem;
    private boolean isPreorder;
    private boolean isWarehouseDeal;
    private boolean isScam;
    private boolean isAmazon;
    private boolean isPrimeExcl;
    private boolean isCustomizeable;
    private int offerId;
    private String sellerId;

    @SerializedName("offerCSV")
    private int[] offerCsv;

    @SerializedName("stockCSV")
    private int[] stockCsv;

    public long getLastSeen() {
        return lastSeen;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Returns the array itself, not a copy, so changes a caller makes to it show in this offer;
     * getStockCsv behaves the same way.
     */
    public int[] getOfferCsv() {
        return offerCsv;
    }

    public int getCondition() {
        return condition;
    }

    public boolean isPrime() {
        return isPrime;
    }

    public boolean isMAP() {
        return isMAP;
    }

    public boolean isShippable() {
        return isShippable;
    }

    public boolean isAddonItem() {
        return isAddonItem;
    }

    public boolean isPreorder() {
        return isPreorder;
    }

    public boolean isWarehouseDeal() {
        return isWarehouseDeal;
    }

    public boolean isScam() {
        return isScam;
    }

    public boolean isAmazon() {
        return isAmazon;
    }

    public boolean isPrimeExcl() {
        return isPrimeExcl;
    }

    public int getOfferId() {
        return offerId;
    }

    public int[] getStockCsv() {
        return stockCsv;
    }

    public boolean isCustomizeable() {
        return isCustomizeable;
    }
} // end of GsRawOffer
