/*
 * Holds the qualifier details of an offer listing: item condition and subcondition, fulfillment
 * channel, domestic shipping flag, shipping time and positive feedback rating, each read by Simple
 * XML from an optional child element. LowestOfferListing reads the condition, channel and rating
 * from it to decide its merchant id and fulfillment status, so the exact strings parsed here drive
 * those checks. Value equality and hashing span all six fields.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Qualifier implements Serializable {

    /**
     * The string fields keep the raw element text, with no trimming or case change, so comparisons
     * elsewhere see each value exactly as sent.
     */
    @Element(name = "ItemCondition", required = false)
    private String itemCondition;

    @Element(name = "ItemSubcondition", required = false)
    private String itemSubCondition;

    @Element(name = "FulfillmentChannel", required = false)
    private String fulfillmentChannel;

    /**
     * A missing element leaves this false, and equals cannot tell that apart from an explicit
     * false.
     */
    @Element(name = "ShipsDomestically", required = false)
    private boolean shipsDomestically;

    /**
     * The nested element is parsed into ShippingTime and is null when absent.
     */
    @Element(name = "ShippingTime", required = false)
    private ShippingTime shippingTime;

    /**
     * Kept as text such as a percentage range and compared whole elsewhere, never parsed into
     * numbers.
     */
    @Element(name = "SellerPositiveFeedbackRating", required = false)
    private String sellerPositiveFeedbackRating;

    public String getItemCondition() {
        return itemCondition;
    }

    public void setItemCondition(String itemCondition) {
        this.itemCondition = itemCondition;
    }

    public String getItemSubCondition() {
        return itemSubCondition;
    }

    public void setItemSubCondition(String itemSubCondition) {
        this.itemSubCondition = itemSubCondition;
    }

    public String getFulfillmentChannel() {
        return fulfillmentChannel;
    }

    public void setFulfillmentChannel(String fulfillmentChannel) {
        this.fulfillmentChannel = fulfillmentChannel;
    }

    public boolean isShipsDomestically() {
        return shipsDomestically;
    }

    public void setShipsDomestically(boolean shipsDomestically) {
        this.shipsDomestically = shipsDomestically;
    }

    public ShippingTime getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(ShippingTime shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getSellerPositiveFeedbackRating() {
        return sellerPositiveFeedbackRating;
    }

    public void setSellerPositiveFeedbackRating(String sellerPositiveFeedbackRating) {
        this.sellerPositiveFeedbackRating = sellerPositiveFeedbackRating;
    }

    @Override
    public String toString() {
        return "Qualifier{" +
                "itemCondition='" + itemCondition + '\'' +
                ", itemSubCondition='" + itemSubCondition + '\'' +
                ", fulfillmentChannel='" + fulfillmentChannel + '\'' +
                ", shipsDomestically=" + shipsDomestically +
                ", shippingTime=" + shippingTime +
                ", sellerPositiveFeedbackRating='" + sellerPositiveFeedbackRating + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Qualifier qualifier = (Qualifier) o;

        // The boolean is checked first as the cheapest test; each string and the nested
        // ShippingTime then use null-safe equality, where two nulls match.
        if (shipsDomestically != qualifier.shipsDomestically) return false;
        if (itemCondition != null ? !itemCondition.equals(qualifier.itemCondition) : qualifier.itemCondition != null)
            return false;
        if (itemSubCondition != null ? !itemSubCondition.equals(qualifier.itemSubCondition) : qualifier.itemSubCondition != null)
            return false;
        if (fulfillmentChannel != null ? !fulfillmentChannel.equals(qualifier.fulfillmentChannel) : qualifier.fulfillmentChannel != null)
            return false;
        if (shippingTime != null ? !shippingTime.equals(qualifier.shippingTime) : qualifier.shippingTime != null)
            return false;
        return sellerPositiveFeedbackRating != null ? sellerPositiveFeedbackRating.equals(qualifier.sellerPositiveFeedbackRating) : qualifier.sellerPositiveFeedbackRating == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31 in declaration order, with null fields
        // and false adding 0, matching the fields that equals compares; int overflow simply wraps.
        int result = itemCondition != null ? itemCondition.hashCode() : 0;
        result = 31 * result + (itemSubCondition != null ? itemSubCondition.hashCode() : 0);
        result = 31 * result + (fulfillmentChannel != null ? fulfillmentChannel.hashCode() : 0);
        result = 31 * result + (shipsDomestically ? 1 : 0);
        result = 31 * result + (shippingTime != null ? shippingTime.hashCode() : 0);
        result = 31 * result + (sellerPositiveFeedbackRating != null ? sellerPositiveFeedbackRating.hashCode() : 0);
        return result;
    }
}
