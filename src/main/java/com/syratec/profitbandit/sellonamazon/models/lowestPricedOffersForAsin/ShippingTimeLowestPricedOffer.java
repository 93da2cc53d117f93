/*
 * Maps the ShippingTime element's three attributes (minimum hours, maximum hours and availability
 * type), all kept as strings. Value-based equals and hashCode let Offer compare shipping times.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "ShippingTime", strict = false)
public class ShippingTimeLowestPricedOffer implements Serializable {

    /**
     * None of the three attributes has required=false, so Simple XML fails the parse when any of
     * them is absent.
     */
    @Attribute(name = "minimumHours")
    private String minimumHours;

    @Attribute(name = "maximumHours")
    private String maximumHours;

    @Attribute(name = "availabilityType")
    private String availabilityType;

    public String getMinimumHours() {
        return minimumHours;
    }

    public void setMinimumHours(String minimumHours) {
        this.minimumHours = minimumHours;
    }

    public String getMaximumHours() {
        return maximumHours;
    }

    public void setMaximumHours(String maximumHours) {
        this.maximumHours = maximumHours;
    }

    public String getAvailabilityType() {
        return availabilityType;
    }

    public void setAvailabilityType(String availabilityType) {
        this.availabilityType = availabilityType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShippingTimeLowestPricedOffer that = (ShippingTimeLowestPricedOffer) o;

        // The fields are dereferenced directly, so comparing requires all three to be non-null; an
        // instance built through setters with a null field throws NullPointerException here.
        if (!minimumHours.equals(that.minimumHours)) return false;
        if (!maximumHours.equals(that.maximumHours)) return false;
        return availabilityType.equals(that.availabilityType);
    }

    @Override
    public int hashCode() {
        // Hours are compared and hashed as text, so "24" and "024" count as different values.
        int result = minimumHours.hashCode();
        result = 31 * result + maximumHours.hashCode();
        result = 31 * result + availabilityType.hashCode();
        return result;
    }
}
