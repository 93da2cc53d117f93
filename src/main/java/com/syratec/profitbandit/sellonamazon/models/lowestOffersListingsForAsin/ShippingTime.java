/*
 * Wraps the single optional maximum-shipping-time element as text, with value equality and hashing
 * on that string.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ShippingTime implements Serializable {

    /**
     * Kept as a string and not parsed into a number; an absent element leaves it null.
     */
    @Element(name = "Max", required = false)
    private String max;

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    @Override
    public String toString() {
        return "ShippingTime{" +
                "max='" + max + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingTime that = (ShippingTime) o;

        // Two instances with null max are equal, and both hash to 0.
        return max != null ? max.equals(that.max) : that.max == null;

    }

    @Override
    public int hashCode() {
        return max != null ? max.hashCode() : 0;
    }
}
