package com.syratec.profitbandit.sellonamazon.models;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.LowestPrice;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;

import java.text.NumberFormat;

/**
 * One cell of the offers table. It wraps exactly one of the three MWS sources, a lowest priced
 * offer, a summary lowest price or a lowest offer listing, and reads prices, condition and
 * channel from whichever was given.
 */
public class OfferObject {

    /**
     * The offers table columns.
     */
    public enum OffersHeaderType {
        FBA, NEW, USED, COLLECTIBLE
    }

    /**
     * The merchant id that Offer and LowestOfferListing report for Amazon's own offers.
     */
    private static final String AMAZON_MERCHANT_ID = "ATVPDKIKX0DER";

    private Product product;
    private Offer lowestPricedOffer;
    private LowestPrice lowestPrice;
    private LowestOfferListing lowestOfferListing;

    public OfferObject(Product product, Offer lowestPricedOffer, LowestPrice lowestPrice, LowestOfferListing lowestOfferListing) {
        this.product = product;
        this.lowestPricedOffer = lowestPricedOffer;
        this.lowestPrice = lowestPrice;
        this.lowestOfferListing = lowestOfferListing;
    }

    public Offer getLowestPricedOffer() {
        return lowestPricedOffer;
    }

    public LowestOfferListing getLowestOfferListing() {
        return lowestOfferListing;
    }

    public float getListingPrice() {
        if (lowestPricedOffer != null) {
            return ProductUtil.getLowestPricedOfferListingPrice(lowestPricedOffer);
        }
        if (lowestPrice != null) {
            return ProductUtil.getLowestPriceListingPrice(lowestPrice);
        }
        return ProductUtil.getLowestOfferListingListingPrice(lowestOfferListing);
    }

    public float getShippingPrice() {
        if (lowestPricedOffer != null) {
            return ProductUtil.getLowestPricedOfferShippingPrice(lowestPricedOffer);
        }
        if (lowestPrice != null) {
            return ProductUtil.getLowestPriceShippingPrice(lowestPrice);
        }
        return ProductUtil.getLowestOfferListingShippingPrice(lowestOfferListing);
    }

    public String getCurrentCondition() {
        if (lowestPricedOffer != null) {
            return ProductUtil.getLowestPricedOfferCondition(lowestPricedOffer);
        }
        if (lowestPrice != null) {
            return lowestPrice.getCondition();
        }
        return ProductUtil.getLowestOfferListingItemCondition(lowestOfferListing);
    }

    /**
     * Fulfilled by Amazon.
     */
    public boolean isFba() {
        if (lowestPricedOffer != null) {
            return ProductUtil.isLowestPricedOfferFba(lowestPricedOffer);
        }
        if (lowestPrice != null) {
            return ProductUtil.isLowestPriceFba(lowestPrice);
        }
        return ProductUtil.isLowestOfferListingFba(lowestOfferListing);
    }

    /**
     * Sold by Amazon itself. A summary lowest price names no seller, so it is never Amazon's.
     */
    public boolean isAmazon() {
        String merchantId = null;
        if (lowestPricedOffer != null) {
            merchantId = ProductUtil.getLowestPricedOfferMerchantId(lowestPricedOffer);
        } else if (lowestOfferListing != null) {
            merchantId = ProductUtil.getLowestOfferListingMerchantId(lowestOfferListing);
        }
        return AMAZON_MERCHANT_ID.equals(merchantId);
    }

    public boolean isOfferBelongsToRequester(ProductUtil.ProductConditionType productConditionType) {
        return ProductUtil.isOffersBelongsToRequesterForCondition(product, productConditionType);
    }

    /**
     * The requester's own landed price for this offer's condition, 0 when the requester has none.
     */
    public float getRequesterLandedPrice() {
        return ProductUtil.getRequesterLandedPriceForCondition(product, getCurrentCondition());
    }

    /**
     * The cell text: listing plus shipping in the marketplace currency. Outside the NEW column the
     * initials of the sub-condition follow, for example "$12.50 (VG)".
     */
    public String generateOfferValue(ProductUtil.ProductConditionType productConditionType, NumberFormat numberFormat) {
        String price = numberFormat.format(getListingPrice() + getShippingPrice());
        if (productConditionType == ProductUtil.ProductConditionType.NEW) {
            return price;
        }

        String subCondition = null;
        if (lowestPricedOffer != null) {
            subCondition = ProductUtil.getLowestPricedOfferSubCondition(lowestPricedOffer);
        } else if (lowestOfferListing != null) {
            subCondition = ProductUtil.getLowestOfferListingItemSubCondition(lowestOfferListing);
        }
        String initials = subCondition == null || subCondition.isEmpty() ? "" : Util.generateInitialsFromSubCondition(subCondition);
        return initials.isEmpty() ? price : String.format("%s (%s)", price, initials);
    }
}
