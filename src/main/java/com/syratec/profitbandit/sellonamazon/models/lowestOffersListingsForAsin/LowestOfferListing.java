/*
 * Models one lowest-offer entry: its qualifiers, price, seller feedback count and offer counts,
 * all optional when parsed. getMerchantId derives its result from the qualifier's condition,
 * fulfillment channel and feedback figures, calling isFulfilledByAmazon along the way, and may
 * overwrite the stored merchant id. equals, hashCode and toString all cover the same six fields,
 * so a changed merchant id shows up in all three.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Price;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root is strict by default, so an unmapped child element under a listing makes parsing fail.
 */
@Root(name = "LowestOfferListing")
public class LowestOfferListing implements Serializable {

    /**
     * A missing optional element leaves the Java default: null for the objects, 0 for the ints and
     * false for the flag.
     */
    @Element(name = "Qualifiers", required = false)
    private Qualifier qualifier;

    @Element(name = "NumberOfOfferListingsConsidered", required = false)
    private int numberOfOfferListingsConsidered;

    @Element(name = "SellerFeedbackCount", required = false)
    private int sellerFeedbackCount;

    @Element(name = "Price", required = false)
    private Price price;

    @Element(name = "MultipleOffersAtLowestPrice", required = false)
    private boolean multipleOffersAtLowestPrice;

    @Element(name = "MerchantId", required = false)
    private String merchantId;

    public Qualifier getQualifier() {
        return qualifier;
    }

    public void setQualifier(Qualifier qualifier) {
        this.qualifier = qualifier;
    }

    public int getNumberOfOfferListingsConsidered() {
        return numberOfOfferListingsConsidered;
    }

    public void setNumberOfOfferListingsConsidered(int numberOfOfferListingsConsidered) {
        this.numberOfOfferListingsConsidered = numberOfOfferListingsConsidered;
    }

    public int getSellerFeedbackCount() {
        return sellerFeedbackCount;
    }

    public void setSellerFeedbackCount(int sellerFeedbackCount) {
        this.sellerFeedbackCount = sellerFeedbackCount;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public boolean isMultipleOffersAtLowestPrice() {
        return multipleOffersAtLowestPrice;
    }

    public void setMultipleOffersAtLowestPrice(boolean multipleOffersAtLowestPrice) {
        this.multipleOffersAtLowestPrice = multipleOffersAtLowestPrice;
    }

    /**
     * Determine if the Buy Box offer is from Amazon directly as a merchant (not just fulfilled by Amazon)
     * @return merchantId
     */
    public String getMerchantId() {
        // With no qualifier the method returns null, whatever merchant id is already stored.
        Qualifier qualifier = getQualifier();
        if (qualifier == null) {
            return null;
        }
        String itemCondition = qualifier.getItemCondition();
        int sellerFeedbackCount = getSellerFeedbackCount();
        String sellerPositiveFeedbackRating = qualifier.getSellerPositiveFeedbackRating();

        // The conditions short-circuit left to right, so the rating is read only after the
        // condition, the channel and the inclusive count range 100000..500000 have all passed.
        // Example: a new-condition, channel-matched listing with 250000 feedback and rating
        // "98-100%" gets the constant below, while the same listing with 99999 feedback keeps its
        // stored id.
        if (ProductUtil.ProductConditionType.NEW.toString().equals(itemCondition) &&
                isFulfilledByAmazon() &&
                sellerFeedbackCount >= 100000 &&
                sellerFeedbackCount <= 500000 &&
                sellerPositiveFeedbackRating.equals("98-100%")) {

            // This overwrites the field itself, not just the return value, so later equals,
            // hashCode and toString calls see the constant.
            merchantId = "ATVPDKIKX0DER";
        }
        return merchantId;
    }

    /**
     * Determines if the current Buy Box offer is fulfilled by Amazon
     * @return boolean
     */
    public boolean isFulfilledByAmazon() {
        Qualifier qualifier = getQualifier();
        if (qualifier != null) {
            String fulfillmentChannel = qualifier.getFulfillmentChannel();
            // The comparison is exact and case-sensitive, so a null or differently spelled channel
            // counts as not fulfilled.
            if (fulfillmentChannel != null && fulfillmentChannel.equals("Amazon")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "LowestOfferListing{" +
                "qualifier=" + qualifier +
                ", numberOfOfferListingsConsidered=" + numberOfOfferListingsConsidered +
                ", sellerFeedbackCount=" + sellerFeedbackCount +
                ", price=" + price +
                ", multipleOffersAtLowestPrice=" + multipleOffersAtLowestPrice +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LowestOfferListing that = (LowestOfferListing) o;

        // The primitive fields are compared first, then the nullable objects, where two nulls
        // count as equal.
        if (numberOfOfferListingsConsidered != that.numberOfOfferListingsConsidered) return false;
        if (sellerFeedbackCount != that.sellerFeedbackCount) return false;
        if (multipleOffersAtLowestPrice != that.multipleOffersAtLowestPrice) return false;
        if (qualifier != null ? !qualifier.equals(that.qualifier) : that.qualifier != null) return false;
        if (price != null ? !price.equals(that.price) : that.price != null) return false;
        return merchantId != null ? merchantId.equals(that.merchantId) : that.merchantId == null;

    }

    @Override
    public int hashCode() {
        // Each field is folded in with the multiplier 31, in the same order that equals checks
        // them. Null objects add 0 and the flag adds 1 or 0, so equal listings hash equally.
        int result = qualifier != null ? qualifier.hashCode() : 0;
        result = 31 * result + numberOfOfferListingsConsidered;
        result = 31 * result + sellerFeedbackCount;
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (multipleOffersAtLowestPrice ? 1 : 0);
        result = 31 * result + (merchantId != null ? merchantId.hashCode() : 0);
        return result;
    }
}
