/*
 * Subclasses such as the list price and order totals inherit this mapping and only name their root
 * element. equals and hashCode both go through getAmount, so an item with Amount 5 and one of the
 * same class and currency with CurrencyAmount 5 are equal and hash alike.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;

/**
 * A money value. The Products API sends it as CurrencyCode and Amount, the fees estimate as
 * CurrencyCode and CurrencyAmount; getAmount reads whichever of the two came, and 0 without
 * either.
 */
public class PriceItem implements Serializable {

    @Element(name = "CurrencyCode", required = false)
    private String currencyCode;

    /**
     * Boxed, so an absent element stays null and can be told apart from an explicit 0.
     */
    @Element(name = "Amount", required = false)
    private Float amount;

    @Element(name = "CurrencyAmount", required = false)
    private Float currencyAmount;

    public float getAmount() {
        // Amount wins when both came: Amount 3 with CurrencyAmount 4 gives 3.
        if (amount != null) {
            return amount;
        }
        return currencyAmount != null ? currencyAmount : 0;
    }

    @Override
    public String toString() {
        return "PriceItem{" +
                "currencyCode='" + currencyCode + '\'' +
                ", amount=" + getAmount() +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PriceItem priceItem = (PriceItem) o;

        if (Float.compare(priceItem.getAmount(), getAmount()) != 0) return false;
        return currencyCode != null ? currencyCode.equals(priceItem.currencyCode) : priceItem.currencyCode == null;
    }

    @Override
    public int hashCode() {
        int result = currencyCode != null ? currencyCode.hashCode() : 0;
        // floatToIntBits agrees with the Float.compare in equals, so NaN equals NaN and 0.0
        // differs from -0.0 in both, which keeps hashCode consistent with equals.
        result = 31 * result + Float.floatToIntBits(getAmount());
        return result;
    }
}
