/*
 * Maps the Summary element of a lowest-priced-offers response: total offer count, offer counts,
 * lowest and buy box prices, list price, a suggested lower price, and buy-box-eligible counts.
 * Every child is optional and unknown children are skipped because the root is non-strict. Callers
 * must therefore null-check every object-valued getter.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListPrice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Summary", strict = false)
public class Summary implements Serializable {

    /**
     * This is a primitive int, so an absent TotalOfferCount element yields 0, which cannot be told
     * apart from a real count of zero.
     */
    @Element(name = "TotalOfferCount", required = false)
    private int totalOfferCount;

    /**
     * NumberOfOffers and BuyBoxEligibleOffers both hold OfferCount lists; only the parent element
     * tells which count a list means.
     */
    @Element(name = "NumberOfOffers", required = false)
    private NumberOfOffers numberOfOffers;

    @Element(name = "LowestPrices", required = false)
    private LowestPrices lowestPrices;

    @Element(name = "BuyBoxPrices", required = false)
    private BuyBoxPrices buyBoxPrices;

    /**
     * ListPrice comes from the shared price model package, unlike the response-specific price
     * wrappers in this package.
     */
    @Element(name = "ListPrice", required = false)
    private ListPrice listPrice;

    @Element(name = "SuggestedLowerPricePlusShipping", required = false)
    private SuggestedLowerPricePlusShipping suggestedLowerPricePlusShipping;

    @Element(name = "BuyBoxEligibleOffers", required = false)
    private BuyBoxEligibleOffers buyBoxEligibleOffers;

    public int getTotalOfferCount() {
        return totalOfferCount;
    }

    public void setTotalOfferCount(int totalOfferCount) {
        this.totalOfferCount = totalOfferCount;
    }

    public NumberOfOffers getNumberOfOffers() {
        return numberOfOffers;
    }

    public void setNumberOfOffers(NumberOfOffers numberOfOffers) {
        this.numberOfOffers = numberOfOffers;
    }

    public LowestPrices getLowestPrices() {
        return lowestPrices;
    }

    public void setLowestPrices(LowestPrices lowestPrices) {
        this.lowestPrices = lowestPrices;
    }

    public BuyBoxPrices getBuyBoxPrices() {
        return buyBoxPrices;
    }

    public void setBuyBoxPrices(BuyBoxPrices buyBoxPrices) {
        this.buyBoxPrices = buyBoxPrices;
    }

    public ListPrice getListPrice() {
        return listPrice;
    }

    public void setListPrice(ListPrice listPrice) {
        this.listPrice = listPrice;
    }

    public SuggestedLowerPricePlusShipping getSuggestedLowerPricePlusShipping() {
        return suggestedLowerPricePlusShipping;
    }

    public void setSuggestedLowerPricePlusShipping(SuggestedLowerPricePlusShipping suggestedLowerPricePlusShipping) {
        this.suggestedLowerPricePlusShipping = suggestedLowerPricePlusShipping;
    }

    public BuyBoxEligibleOffers getBuyBoxEligibleOffers() {
        return buyBoxEligibleOffers;
    }

    public void setBuyBoxEligibleOffers(BuyBoxEligibleOffers buyBoxEligibleOffers) {
        this.buyBoxEligibleOffers = buyBoxEligibleOffers;
    }
}
