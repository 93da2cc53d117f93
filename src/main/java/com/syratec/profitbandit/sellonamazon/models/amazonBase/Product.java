/*
 * Maps one Product element through Simple XML, routing each child element to a field: catalog
 * attributes, identifiers, relationships, sales ranks, competitive pricing, lowest-priced offers
 * and their summary, lowest offer listings, a scan query, a considered-all flag and two fee
 * estimates. Every mapping sets required = false, so a response may carry any subset of these.
 * Each absent object field stays null, and callers must check for it. Nested types decode their
 * own contents, so this class only holds them.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.CompetitivePricing;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Summary;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeesEstimateResult;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Strict is left at its default here, unlike strict = false roots such as Identifiers, so a
 * Product child element with no mapped field makes deserialization fail instead of being skipped.
 */
@Root(name = "Product")
public class Product implements Serializable {

    @Element(name = "AttributeSets", required = false)
    private AttributeSets attributeSets;

    /**
     * The pricing fields take their types from separate packages, so each is decoded by the
     * classes defined there.
     */
    @Element(name = "CompetitivePricing", required = false)
    private CompetitivePricing competitivePricing;

    @Element(name = "Identifiers", required = false)
    private Identifiers identifiers;

    @Element(name = "Relationships", required = false)
    private Relationships relationships;

    /**
     * Not inline, so the SalesRank entries must sit inside a SalesRankings wrapper element; this
     * field reads that wrapper directly rather than through the SalesRankings class.
     */
    @ElementList(entry = "SalesRank", name = "SalesRankings", required = false)
    private List<SalesRank> salesRanksList;

    /**
     * The Summary element lands in lowestPricedOffersSummary, while the Offer entries come from
     * the LowestPricedOffers wrapper read below.
     */
    @Element(name = "Summary", required = false)
    private Summary lowestPricedOffersSummary;

    @ElementList(entry = "Offer", name = "LowestPricedOffers", required = false)
    private List<Offer> lowestPricedOfferList;

    /**
     * Kept as a Set, so whether two equal-looking listings collapse into one depends on
     * LowestOfferListing's equals and hashCode, and the Set type promises no iteration order.
     */
    @ElementList(entry = "LowestOfferListing", name = "LowestOfferListings", required = false)
    private Set<LowestOfferListing> lowestOfferListingList;

    @Element(name = "ScanCodeSearchQuery", required = false)
    private String scanCodeSearchQuery;

    /**
     * A primitive, so an absent element reads as false. The field's "is" prefix is why the
     * accessors are named isAllOfferListingsConsidered and setAllOfferListingsConsidered.
     */
    @Element(name = "AllOfferListingsConsidered", required = false)
    private boolean isAllOfferListingsConsidered;

    /**
     * Both fee estimates share the FeesEstimateResult type and differ only by element name,
     * FeesEstimateResultFba versus FeesEstimateResultMfn.
     */
    @Element(name = "FeesEstimateResultFba", required = false)
    private FeesEstimateResult feesEstimateResultFba;

    @Element(name = "FeesEstimateResultMfn", required = false)
    private FeesEstimateResult feesEstimateResultMfn;

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(Identifiers identifiers) {
        this.identifiers = identifiers;
    }

    public AttributeSets getAttributeSets() {
        return attributeSets;
    }

    public void setAttributeSets(AttributeSets attributeSets) {
        this.attributeSets = attributeSets;
    }

    public Relationships getRelationships() {
        return relationships;
    }

    public void setRelationships(Relationships relationships) {
        this.relationships = relationships;
    }

    public List<SalesRank> getSalesRanksList() {
        return salesRanksList;
    }

    public void setSalesRanksList(List<SalesRank> salesRanksList) {
        this.salesRanksList = salesRanksList;
    }

    public CompetitivePricing getCompetitivePricing() {
        return competitivePricing;
    }

    public Summary getLowestPricedOffersSummary() {
        return lowestPricedOffersSummary;
    }

    public void setLowestPricedOffersSummary(Summary lowestPricedOffersSummary) {
        this.lowestPricedOffersSummary = lowestPricedOffersSummary;
    }

    public List<Offer> getLowestPricedOfferList() {
        return lowestPricedOfferList;
    }

    public void setLowestPricedOfferList(List<Offer> lowestPricedOfferList) {
        this.lowestPricedOfferList = lowestPricedOfferList;
    }

    public Set<LowestOfferListing> getLowestOfferListingList() {
        return lowestOfferListingList;
    }

    public void setLowestOfferListingList(Set<LowestOfferListing> lowestOfferListingList) {
        this.lowestOfferListingList = lowestOfferListingList;
    }

    public void setCompetitivePricing(CompetitivePricing competitivePricing) {
        this.competitivePricing = competitivePricing;
    }

    public String getScanCodeSearchQuery() {
        return scanCodeSearchQuery;
    }

    public void setScanCodeSearchQuery(String scanCodeSearchQuery) {
        this.scanCodeSearchQuery = scanCodeSearchQuery;
    }

    public boolean isAllOfferListingsConsidered() {
        return isAllOfferListingsConsidered;
    }

    public void setAllOfferListingsConsidered(boolean allOfferListingsConsidered) {
        isAllOfferListingsConsidered = allOfferListingsConsidered;
    }

    public FeesEstimateResult getFeesEstimateResultFba() {
        return feesEstimateResultFba;
    }

    public void setFeesEstimateResultFba(FeesEstimateResult feesEstimateResultFba) {
        this.feesEstimateResultFba = feesEstimateResultFba;
    }

    public FeesEstimateResult getFeesEstimateResultMfn() {
        return feesEstimateResultMfn;
    }

    public void setFeesEstimateResultMfn(FeesEstimateResult feesEstimateResultMfn) {
        this.feesEstimateResultMfn = feesEstimateResultMfn;
    }
}
