/*
 * Accumulates all data for one product: identity and category strings, package dimensions, a set
 * of GsOffer values, lowest landed prices with their timestamps, and thirteen time series of
 * prices, sales ranks, offer counts and shipping. Each series is a TreeMap keyed by timestamp and
 * filled one point at a time through its addTo method. Iteration therefore runs in ascending
 * timestamp order, and a second point at the same timestamp replaces the first. Getters return the
 * live maps and sets rather than copies, so callers that modify them change this object.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Defines no equals or hashCode, so instances compare by identity in sets and maps even when their
 * ASINs match.
 */
public class GsProductData {

    /**
     * Stored as a double, unlike the string category; it is zero until set.
     */
    private double rootCategory;

        private String category;
            private String title;

        private String productGroup;

        private String type;

    private String asin;

        /**
         * Package sizes and weight are plain ints with no unit handling here. Each stays 0 until
         * its setter runs, so 0 cannot be told apart from a missing value.
         */
        private int packageHeight;
        private int packageLength;
        private int packageWeight;
        private int packageWidth;

        /**
         * Has no initializer, unlike the history maps, so getOfferSet returns null until
         * setOfferSet or addToOfferSet has run.
         */
        private Set<GsOffer> offerSet; //all offers are here

        /**
         * Default 0.0f until set. This class does not derive these values from offerSet, so they
         * hold whatever the caller computed.
         */
        private float lowestNewFbaLandedPrice;
            private float lowestNewFbmLandedPrice;
            private float lowestUsedFbaLandedPrice;
            private float lowestUsedFbmLandedPrice;

            /**
             * Go with the two lowest new landed prices and likewise stay 0 until set.
             */
            private long lowestNewFbaKeepaTimestamp;
        private long lowestNewFbmKeepaTimestamp;


    /**
     * The null checks in the addTo methods recreate a map whose field is null, so an add never
     * fails on a missing map.
     */
    private Map<Long, Float> amazonPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> usedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> ebayNewPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> ebayUsedPriceHistoryMap = new TreeMap<>();
    /**
     * The rank and offer-count series hold Integer values and all other series hold Float,
     * matching the int or float parameter of each addTo method.
     */
    private Map<Long, Integer> salesRankHistoryMap = new TreeMap<>();
    private Map<Long, Integer> salesRankThreeMonthsHistoryMap = new TreeMap<>(); // three months
    private Map<Long, Float> listPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newFbmLandedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Float> newFbaLandedPriceHistoryMap = new TreeMap<>();
    private Map<Long, Integer> newOfferCountHistoryMap = new TreeMap<>();
    private Map<Long, Integer> usedOfferCountHistoryMap = new TreeMap<>();
    private Map<Long, Float> buyBoxShippingHistoryMap = new TreeMap<>();

    /**
     * A LinkedHashSet keeps image strings in insertion order and drops exact duplicates.
     */
    private Set<String> imageListList = new LinkedHashSet<>();


    public Map<Long, Float> getAmazonPriceHistoryMap() {
        return amazonPriceHistoryMap;
    }

    public Map<Long, Float> getNewPriceHistoryMap() {
        return newPriceHistoryMap;
    }

    public Map<Long, Float> getUsedPriceHistoryMap() {
        return usedPriceHistoryMap;
    }

    public Map<Long, Float> getEbayNewPriceHistoryMap() {
        return ebayNewPriceHistoryMap;
    }

    public Map<Long, Float> getEbayUsedPriceHistoryMap() {
        return ebayUsedPriceHistoryMap;
    }

    public Map<Long, Integer> getSalesRankHistoryMap() {
        return salesRankHistoryMap;
    }

    public Map<Long, Integer> getSalesRankThreeMonthsHistoryMap() {
        return salesRankThreeMonthsHistoryMap;
    }

    public Map<Long, Float> getListPriceHistoryMap() {
        return listPriceHistoryMap;
    }

    public Map<Long, Float> getNewFbmLandedPriceHistoryMap() {
        return newFbmLandedPriceHistoryMap;
    }

    public Map<Long, Float> getNewFbaLandedPriceHistoryMap() {
        return newFbaLandedPriceHistoryMap;
    }

    public Map<Long, Integer> getNewOfferCountHistoryMap() {
        return newOfferCountHistoryMap;
    }

    public Map<Long, Integer> getUsedOfferCountHistoryMap() {
        return usedOfferCountHistoryMap;
    }

    public Map<Long, Float> getBuyBoxShippingHistoryMap() {
        return buyBoxShippingHistoryMap;
    }

    /**
     * The getter is named getImageList while the setter is setImageListList; both act on the same
     * field.
     */
    public Set<String> getImageList() {
        return imageListList;
    }

    /**
     * Replaces the set outright. Passing null is allowed, and the next addToimageList then starts
     * a fresh LinkedHashSet.
     */
    public void setImageListList(Set<String> imageListList) {
        this.imageListList = imageListList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(String productGroup) {
        this.productGroup = productGroup;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPackageHeight() {
        return packageHeight;
    }

    public void setPackageHeight(int packageHeight) {
        this.packageHeight = packageHeight;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public void setPackageLength(int packageLength) {
        this.packageLength = packageLength;
    }

    public int getPackageWidth() {
        return packageWidth;
    }

    public void setPackageWidth(int packageWidth) {
        this.packageWidth = packageWidth;
    }

    public int getPackageWeight() {
        return packageWeight;
    }

    public void setPackageWeight(int packageWeight) {
        this.packageWeight = packageWeight;
    }

    /**
     * Every addTo method below follows the same pattern: create the TreeMap if the field is null,
     * then put the point. Example: adding (1000, 9.99f) and then (1000, 8.49f) leaves one entry,
     * 1000 -> 8.49.
     */
    public void addToAmazonPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.amazonPriceHistoryMap == null){
            amazonPriceHistoryMap = new TreeMap<>();
        }
        amazonPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToNewPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.newPriceHistoryMap == null){
            newPriceHistoryMap = new TreeMap<>();
        }
        newPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToUsedPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.usedPriceHistoryMap == null){
            usedPriceHistoryMap = new TreeMap<>();
        }
        usedPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToEbayNewPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.ebayNewPriceHistoryMap == null){
            ebayNewPriceHistoryMap = new TreeMap<>();
        }
        ebayNewPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToEbayUsedPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.ebayUsedPriceHistoryMap == null){
            ebayUsedPriceHistoryMap = new TreeMap<>();
        }
        ebayUsedPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToSalesRankHistoryMap(long keepaTimestamp, int value) {
        if(this.salesRankHistoryMap == null){
            salesRankHistoryMap = new TreeMap<>();
        }
        salesRankHistoryMap.put(keepaTimestamp, value);
    }
    /**
     * Uses a map separate from salesRankHistoryMap; nothing here links the two or trims either one
     * to a time window.
     */
    public void addToSalesRankThreeMonthsHistoryMap(long keepaTimestamp, int value) {
        if(this.salesRankThreeMonthsHistoryMap == null){
            salesRankThreeMonthsHistoryMap = new TreeMap<>();
        }
        salesRankThreeMonthsHistoryMap.put(keepaTimestamp, value);
    }
    public void addToListPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.listPriceHistoryMap == null){
            listPriceHistoryMap = new TreeMap<>();
        }
        listPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToNewFbmLandedPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.newFbmLandedPriceHistoryMap == null){
            newFbmLandedPriceHistoryMap = new TreeMap<>();
        }
        newFbmLandedPriceHistoryMap.put(keepaTimestamp, value);
    }
    public void addToNewFbaLandedPriceHistoryMap(long keepaTimestamp, float value) {
        if(this.newFbaLandedPriceHistoryMap == null){
            newFbaLandedPriceHistoryMap = new TreeMap<>();
        }
        newFbaLandedPriceHistoryMap.put(keepaTimestamp, value);
    }
    /**
     * Offer counts follow the same overwrite rule, so when two counts arrive for one timestamp,
     * only the value from the later call is kept.
     */
    public void addToNewOfferCountHistoryMap(long keepaTimestamp, int value) {
        if(this.newOfferCountHistoryMap == null){
            newOfferCountHistoryMap = new TreeMap<>();
        }
        newOfferCountHistoryMap.put(keepaTimestamp, value);
    }
    public void addToUsedOfferCountHistoryMap(long keepaTimestamp, int value) {
        if(this.usedOfferCountHistoryMap == null){
            usedOfferCountHistoryMap = new TreeMap<>();
        }
        usedOfferCountHistoryMap.put(keepaTimestamp, value);
    }
    public void addToBuyBoxShippingHistoryMap(long keepaTimestamp, float value) {
        if(this.buyBoxShippingHistoryMap == null){
            buyBoxShippingHistoryMap = new TreeMap<>();
        }
        buyBoxShippingHistoryMap.put(keepaTimestamp, value);
    }

    /**
     * Adding a string that is already in the set leaves the set unchanged and keeps the string in
     * its first position.
     */
    public void addToimageList(String value) {
        if(this.imageListList == null){
            imageListList = new LinkedHashSet<>();
        }
        imageListList.add(value);
    }

    public Set<GsOffer> getOfferSet() {
        return offerSet;
    }

    /**
     * Stores the given set by reference. Later addToOfferSet calls change it in place, so it must
     * be modifiable.
     */
    public void setOfferSet(Set<GsOffer> offerSet) {
        this.offerSet = offerSet;
    }

    /**
     * Null offers are skipped. When this method creates the set, it is a LinkedHashSet, so offers
     * keep their arrival order. An offer equal to one already held (same price, shipping, flags
     * and condition, whatever its timestamps) is not added, so the earlier offer's timestamps
     * remain.
     */
    public void addToOfferSet(GsOffer offer) {
        if(offer != null) {
            if (offerSet == null) {
                offerSet = new LinkedHashSet<>();
            }
            offerSet.add(offer);
        }
    }

    public float getLowestNewFbaLandedPrice() {
        return lowestNewFbaLandedPrice;
    }

    public void setLowestNewFbaLandedPrice(float lowestNewFbaLandedPrice) {
        this.lowestNewFbaLandedPrice = lowestNewFbaLandedPrice;
    }

    public float getLowestNewFbmLandedPrice() {
        return lowestNewFbmLandedPrice;
    }

    public void setLowestNewFbmLandedPrice(float lowestNewFbmLandedPrice) {
        this.lowestNewFbmLandedPrice = lowestNewFbmLandedPrice;
    }

    public float getLowestUsedFbaLandedPrice() {
        return lowestUsedFbaLandedPrice;
    }

    public void setLowestUsedFbaLandedPrice(float lowestUsedFbaLandedPrice) {
        this.lowestUsedFbaLandedPrice = lowestUsedFbaLandedPrice;
    }

    public float getLowestUsedFbmLandedPrice() {
        return lowestUsedFbmLandedPrice;
    }

    public void setLowestUsedFbmLandedPrice(float lowestUsedFbmLandedPrice) {
        this.lowestUsedFbmLandedPrice = lowestUsedFbmLandedPrice;
    }

    public long getLowestNewFbaKeepaTimestamp() {
        return lowestNewFbaKeepaTimestamp;
    }

    public void setLowestNewFbaKeepaTimestamp(long lowestNewFbaKeepaTimestamp) {
        this.lowestNewFbaKeepaTimestamp = lowestNewFbaKeepaTimestamp;
    }

    public long getLowestNewFbmKeepaTimestamp() {
        return lowestNewFbmKeepaTimestamp;
    }

    public void setLowestNewFbmKeepaTimestamp(long lowestNewFbmKeepaTimestamp) {
        this.lowestNewFbmKeepaTimestamp = lowestNewFbmKeepaTimestamp;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the double as stored; no conversion to the string category happens here.
     */
    public double getRootCategory() {
        return rootCategory;
    }

    public void setRootCategory(double rootCategory) {
        this.rootCategory = rootCategory;
    }
}
