/*
 * Maps one Offer element of a lowest-priced-offers response: condition, seller feedback, shipping
 * time, listing and shipping prices, three fulfilment and buy box flags, and a merchant id.
 * getMerchantId reads the condition, the feedback rating and the fulfilment flag to decide whether
 * to replace the stored merchant id with a fixed value, and it writes that value back into the
 * field. equals and hashCode use the same eight fields and leave out condition and merchantId.
 * Offers that differ only in those two therefore count as equal and collapse into one entry in
 * hash-based sets.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListingPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ShippingPrice;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Offer", strict = false)
public class Offer implements Serializable {

    @Element(name = "Condition", required = false)
    private String condition;

    @Element(name = "SubCondition", required = false)
    private String subCondition;

    @Element(name = "SellerFeedbackRating", required = false)
    private SellerFeedbackRating sellerFeedbackRating;

    @Element(name = "ShippingTime", required = false)
    private ShippingTimeLowestPricedOffer shippingTimeLowestPricedOffer;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    /**
     * The three flags are primitive booleans, so an absent element leaves them false.
     */
    @Element(name = "IsFulfilledByAmazon", required = false)
    private boolean isFulfilledByAmazon;

    @Element(name="IsBuyBoxWinner", required = false)
    private boolean isBuyBoxWinner;

    @Element(name = "IsFeaturedMerchant", required = false)
    private boolean isFeaturedMerchant;

    @Element(name = "MerchantId", required = false)
    private String merchantId;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSubCondition() {
        return subCondition;
    }

    public void setSubCondition(String subCondition) {
        this.subCondition = subCondition;
    }

    public SellerFeedbackRating getSellerFeedbackRating() {
        return sellerFeedbackRating;
    }

    public void setSellerFeedbackRating(SellerFeedbackRating sellerFeedbackRating) {
        this.sellerFeedbackRating = sellerFeedbackRating;
    }

    public ShippingTimeLowestPricedOffer getShippingTimeLowestPricedOffer() {
        return shippingTimeLowestPricedOffer;
    }

    public void setShippingTimeLowestPricedOffer(ShippingTimeLowestPricedOffer shippingTimeLowestPricedOffer) {
        this.shippingTimeLowestPricedOffer = shippingTimeLowestPricedOffer;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(ListingPrice listingPrice) {
        this.listingPrice = listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(ShippingPrice shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public boolean isFulfilledByAmazon() {
        return isFulfilledByAmazon;
    }

    public void setIsFulfilledByAmazon(boolean fulfilledByAmazon) {
        isFulfilledByAmazon = fulfilledByAmazon;
    }

    public boolean isBuyBoxWinner() {
        return isBuyBoxWinner;
    }

    public void setIsBuyBoxWinner(boolean buyBoxWinner) {
        isBuyBoxWinner = buyBoxWinner;
    }

    public boolean isFeaturedMerchant() {
        return isFeaturedMerchant;
    }

    public void setIsFeaturedMerchant(boolean featuredMerchant) {
        isFeaturedMerchant = featuredMerchant;
    }

    /**
     * Returns null whenever the feedback rating or the condition is missing, even if a merchant id
     * was parsed from the XML, because these checks run before the stored field is read.
     */
    public String getMerchantId() {
        SellerFeedbackRating sfr = getSellerFeedbackRating();
        if(sfr == null){
            return null;
        }
        if(getCondition() == null){
            return null;
        }

        // Example: a new FBA offer with 250000 ratings at 98.5 percent passes every test, so the
        // field is overwritten. With 99999 ratings or a 97.9 percent rating, the parsed merchant
        // id is returned unchanged.
        int fc = sfr.getFeedbackCount();
        float pfc = sfr.getSellerPositiveFeedbackRating();

        // A new FBA offer with this feedback profile is treated as sold by Amazon itself
        if(getCondition().equals(ProductUtil.ProductConditionType.NEW.toString())){
            if(isFulfilledByAmazon()){
                // Both feedback count bounds are inclusive, and the Float.compare test also
                // accepts a rating of exactly 98.0.
                if(fc >= 100000 && fc <= 500000 && Float.compare(pfc, 98.0F) >= 0){
                    // Assigning the field rather than a local variable makes the replacement last,
                    // so toString and later calls see the fixed id after the first qualifying
                    // call.
                    merchantId = "ATVPDKIKX0DER";
                }
            }
        }
        return merchantId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Offer offer = (Offer) o;

        // The primitive flags are checked first because they are the cheapest comparisons.
        // Condition and merchantId are never compared.
        if (isFulfilledByAmazon != offer.isFulfilledByAmazon) return false;
        if (isBuyBoxWinner != offer.isBuyBoxWinner) return false;
        if (isFeaturedMerchant != offer.isFeaturedMerchant) return false;
        if (subCondition != null ? !subCondition.equals(offer.subCondition) : offer.subCondition != null) return false;
        if (sellerFeedbackRating != null ? !sellerFeedbackRating.equals(offer.sellerFeedbackRating) : offer.sellerFeedbackRating != null) return false;
        if (shippingTimeLowestPricedOffer != null ? !shippingTimeLowestPricedOffer.equals(offer.shippingTimeLowestPricedOffer) : offer.shippingTimeLowestPricedOffer != null) return false;
        if (listingPrice != null ? !listingPrice.equals(offer.listingPrice) : offer.listingPrice != null) return false;
        return shippingPrice != null ? shippingPrice.equals(offer.shippingPrice) : offer.shippingPrice == null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, combined with the usual 31 multiplier,
        // with each boolean adding 1 or 0.
        int result = subCondition != null ? subCondition.hashCode() : 0;
        result = 31 * result + (sellerFeedbackRating != null ? sellerFeedbackRating.hashCode() : 0);
        result = 31 * result + (shippingTimeLowestPricedOffer != null ? shippingTimeLowestPricedOffer.hashCode() : 0);
        result = 31 * result + (listingPrice != null ? listingPrice.hashCode() : 0);
        result = 31 * result + (shippingPrice != null ? shippingPrice.hashCode() : 0);
        result = 31 * result + (isFulfilledByAmazon ? 1 : 0);
        result = 31 * result + (isBuyBoxWinner ? 1 : 0);
        result = 31 * result + (isFeaturedMerchant ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // merchantId is printed straight from the field, so the output shows the replacement id
        // only after getMerchantId has run on a qualifying offer.
        return "Offer{" +
                "condition='" + condition + '\'' +
                ", subCondition='" + subCondition + '\'' +
                ", sellerFeedbackRating=" + sellerFeedbackRating +
                ", shippingTimeLowestPricedOffer=" + shippingTimeLowestPricedOffer +
                ", listingPrice=" + listingPrice +
                ", shippingPrice=" + shippingPrice +
                ", isFulfilledByAmazon=" + isFulfilledByAmazon +
                ", isBuyBoxWinner=" + isBuyBoxWinner +
                ", isFeaturedMerchant=" + isFeaturedMerchant +
                ", merchantId='" + merchantId + '\'' +
                '}';
    }
}
