/*
 * Models one marketplace offer with price, shipping, fulfilment flags, a condition code and two
 * timestamps, and orders offers by landed price. getPriceIncludingShipping derives the landed
 * price that compareTo sorts on. equals and hashCode identify an offer by price, shipping, flags
 * and condition only, leaving both timestamps out, so the same offer seen at different times
 * counts as a duplicate in hash sets.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.io.Serializable;

public class GsOffer implements Serializable, Comparable<GsOffer> {

    private long lastSeen;
    private long keepaTimestap;
    private float price;
    private float shippingCost;
    private boolean isFba;
    private boolean isAmazon;
    private int condition;

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public long getKeepaTimestap() {
        return keepaTimestap;
    }

    public void setKeepaTimestap(long keepaTimestap) {
        this.keepaTimestap = keepaTimestap;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getShippingCost() {
        return shippingCost;
    }

    public void setShippingCost(float shippingCost) {
        this.shippingCost = shippingCost;
    }

    public boolean isFba() {
        return isFba;
    }

    public void setFba(boolean fba) {
        isFba = fba;
    }

    public boolean isAmazon() {
        return isAmazon;
    }

    public void setAmazon(boolean amazon) {
        isAmazon = amazon;
    }

    public int getCondition() {
        return condition;
    }

    public void setCondition(int condition) {
        this.condition = condition;
    }

    public float getPriceIncludingShipping() {

        // Float.compare ranks -0.0f below 0.0f, so zero and negative prices both return the -1
        // marker. NaN compares above every value, so a NaN price falls through to the later
        // branches. Examples: price 10.5 with shipping 3.99 gives 14.49, with shipping -1 gives
        // 10.5, and price 0 gives -1.
        if (Float.compare(price, 0.0f) <= 0) {
            return -1; // it's wrong, no price
        } else if (Float.compare(shippingCost, 0.0f) >= 0) {
            return price + shippingCost;
        } else {
            return price; // wrong values for shipping
        }

    }

    @Override
    public int compareTo(GsOffer o) {
        // Sorts in ascending order of landed price, so offers carrying the -1 no-price marker come
        // first. Two offers with equal landed prices compare as 0 even when equals tells them
        // apart, so a sorted set or map keyed on this order keeps only one of them.
        if (Float.compare(this.getPriceIncludingShipping(), o.getPriceIncludingShipping()) > 0) {
            return 1;
        } else if (Float.compare(this.getPriceIncludingShipping(), o.getPriceIncludingShipping()) < 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GsOffer gsOffer = (GsOffer) o;

        if (Float.compare(gsOffer.price, price) != 0) return false;
        if (Float.compare(gsOffer.shippingCost, shippingCost) != 0) return false;
        if (isFba != gsOffer.isFba) return false;
        if (isAmazon != gsOffer.isAmazon) return false;
        return condition == gsOffer.condition;

    }

    @Override
    public int hashCode() {
        int result = (price != +0.0f ? Float.floatToIntBits(price) : 0);
        result = 31 * result + (shippingCost != +0.0f ? Float.floatToIntBits(shippingCost) : 0);
        result = 31 * result + (isFba ? 1 : 0);
        result = 31 * result + (isAmazon ? 1 : 0);
        result = 31 * result + condition;
        return result;
    }

    @Override
    public String toString() {
        return "GsOffer{" +
                "lastSeen=" + lastSeen +
                ", keepaTimestap=" + keepaTimestap +
                ", price=" + price +
                ", shippingCost=" + shippingCost +
                ", isFba=" + isFba +
                ", isAmazon=" + isAmazon +
                ", condition=" + condition +
                '}';
    }
}
