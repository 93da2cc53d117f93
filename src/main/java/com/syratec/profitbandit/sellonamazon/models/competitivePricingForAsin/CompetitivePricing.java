/*
 * Maps a CompetitivePricing XML element into three parts: a list of CompetitivePrice entries, a
 * required NumberOfOfferListings child and an optional TradeInValue. Unlike the nested classes,
 * this root is strict by default, so unexpected elements or attributes make parsing fail.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CompetitivePricing")
public class CompetitivePricing implements Serializable {

    /**
     * The list is not inline, so its CompetitivePrice entries must sit inside a CompetitivePrices
     * wrapper element, and that wrapper is required.
     */
    @ElementList(name = "CompetitivePrices", entry = "CompetitivePrice")
    private List<CompetitivePrice> competitivePriceList;

    @Element(name = "NumberOfOfferListings")
    private NumberOfOfferListings numberOfOfferListings;

    @Element(name = "TradeInValue", required = false)
    private TradeInValue tradeInValue;

    public List<CompetitivePrice> getCompetitivePriceList() {
        return competitivePriceList;
    }

    public void setCompetitivePriceList(List<CompetitivePrice> competitivePriceList) {
        this.competitivePriceList = competitivePriceList;
    }

    public NumberOfOfferListings getNumberOfOfferListings() {
        return numberOfOfferListings;
    }

    public void setNumberOfOfferListings(NumberOfOfferListings numberOfOfferListings) {
        this.numberOfOfferListings = numberOfOfferListings;
    }

    public TradeInValue getTradeInValue() {
        return tradeInValue;
    }

    public void setTradeInValue(TradeInValue tradeInValue) {
        this.tradeInValue = tradeInValue;
    }
}
