/*
 * Helpers that pull prices, counts and labels out of product and offer data. Integer condition
 * indexes on offers become display labels through getGsConditionFromIndex, and the filtering
 * methods compare those labels against GsProductConditionType or ProductUtil condition strings.
 * The lowest-price scans share one pattern: copy the offer set into a list, treat -1 as "no price
 * seen yet", and replace the running minimum only on a strictly lower price, so on ties the first
 * offer in set iteration order wins. Most null inputs get -1, 0, null or an empty string back
 * instead of an exception.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;
import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOfferLandedPriceAmazonConditionIndex;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsProductUtil {
    /**
     * Each constant carries the label that toString returns, and the lookups below compare against
     * these labels, so changing a label changes which offers match. USED has no index of its own
     * in getGsConditionFromIndex and serves only as a filter that covers the Used grades.
     */
    public enum GsProductConditionType {
        UNKNOWN("Unknown"),
        NEW("New"),
        USED("Used"),
        USED_LIKE_NEW("Used Like New"),
        USED_VERY_GOOD("Used Very Good"),
        USED_GOOD("Used Good"),
        USED_ACCEPTABLE("Used Acceptable"),
        COLLECTIBLE_LIKE_NEW("Collectible - Like New"),
        COLLECTIBLE_VERY_GOOD("Collectible - Very Good"),
        COLLECTIBLE_GOOD("Collectible - Good"),
        COLLECTIBLE_ACCEPTABLE("Collectible - Acceptable");

        public String string;

        GsProductConditionType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Maps an offer condition index to its label. Index 6 and any value outside 0 to 10 fall
     * through to the default and read as Unknown, the same as 0. For example, 3 gives "Used Very
     * Good" and 6 gives "Unknown".
     */
    public static String getGsConditionFromIndex(int condition) {
        switch (condition) {
            case 0:
                //Unknown
                return GsProductConditionType.UNKNOWN.toString();
            case 1:
                //New
                return GsProductConditionType.NEW.toString();
            case 2:
                //Used Like New
                return GsProductConditionType.USED_LIKE_NEW.toString();
            case 3:
                //Used Very Good
                return GsProductConditionType.USED_VERY_GOOD.toString();
            case 4:
                //Used Good
                return GsProductConditionType.USED_GOOD.toString();
            case 5:
                //Used Acceptable
                return GsProductConditionType.USED_ACCEPTABLE.toString();
            case 7:
                //Collectible - Like New
                return GsProductConditionType.COLLECTIBLE_LIKE_NEW.toString();
            case 8:
                //Collectible - Very Good
                return GsProductConditionType.COLLECTIBLE_VERY_GOOD.toString();
            case 9:
                //Collectible - Good
                return GsProductConditionType.COLLECTIBLE_GOOD.toString();
            case 10:
                //Collectible - Acceptable
                return GsProductConditionType.COLLECTIBLE_ACCEPTABLE.toString();
            default:
                return GsProductConditionType.UNKNOWN.toString();
        }
    }

    /**
     * Returns a one-entry map from the lowest landed price to the condition index of the offer
     * that had it, among offers whose FBA flag equals fba and whose condition passes the filter. A
     * null filter accepts every condition, NEW accepts only New, USED accepts the four Used grades
     * but no Collectible, and any other filter rejects all offers. When nothing matches, the map
     * still holds the single entry -1 mapped to 0. A null or empty set returns null.
     */
    public static Map<Float, Integer> getLowestOfferLandedPriceSubConditionIdexMap(Set<GsOffer> gsOfferSet, GsProductConditionType filterProductConditionType, boolean fba ){
        if (gsOfferSet == null || gsOfferSet.equals(Collections.emptySet()))
            return null;
        Map<Float, Integer> lowestPriceSubConditionMap = new HashMap<>();
        float lowestOfferLandedPrice = -1;
        int subConditionIndex = 0;
        List<GsOffer> offerList = new ArrayList<>();
        offerList.addAll(gsOfferSet);
        for (GsOffer gsOffer : offerList) {
            if ((fba && gsOffer.isFba()) || (!fba && !gsOffer.isFba())) {
                String conditionString = getGsConditionFromIndex(gsOffer.getCondition());
                if (filterProductConditionType == null
                        || (filterProductConditionType.toString().equalsIgnoreCase(GsProductConditionType.NEW.toString())
                            && conditionString.equalsIgnoreCase(filterProductConditionType.toString()))
                        || (filterProductConditionType.toString().equalsIgnoreCase(GsProductConditionType.USED.toString())
                            && (conditionString.equalsIgnoreCase(GsProductConditionType.USED_LIKE_NEW.toString())
                                || conditionString.equalsIgnoreCase(GsProductConditionType.USED_VERY_GOOD.toString())
                                || conditionString.equalsIgnoreCase(GsProductConditionType.USED_GOOD.toString())
                                || conditionString.equalsIgnoreCase(GsProductConditionType.USED_ACCEPTABLE.toString())))
                        ) {

                    float offerLandedPrice = gsOffer.getPriceIncludingShipping();
                    // -1 is the unset sentinel, so the first matching offer always seeds both the
                    // minimum and its condition index.
                    if (Float.compare(lowestOfferLandedPrice, -1) == 0) {
                        lowestOfferLandedPrice = offerLandedPrice;
                        subConditionIndex = gsOffer.getCondition();
                    } else {
                        // The test is strictly greater, so a later offer at an equal price keeps
                        // the earlier offer's index. For example, prices 12.5 (index 1), 10.0
                        // (index 3) and 10.0 (index 2) in that order give {10.0=3}.
                        if (Float.compare(lowestOfferLandedPrice, offerLandedPrice) > 0) {
                            lowestOfferLandedPrice = offerLandedPrice;
                            subConditionIndex = gsOffer.getCondition();
                        }
                    }
                }
            }
        }
        lowestPriceSubConditionMap.put(lowestOfferLandedPrice, subConditionIndex);
        return lowestPriceSubConditionMap;
    }

    /**
     * Returns the lowest price including shipping, or -1 for a null or empty set. With
     * considerAmazon true, only offers flagged isAmazon count, and the result stays -1 if there
     * are none. With false, every offer counts regardless of seller or FBA flag.
     */
    public static float getLowestOfferPriceIncludingShipping(Set<GsOffer> gsOfferSet, boolean considerAmazon) {
        if (gsOfferSet == null || gsOfferSet.equals(Collections.emptySet()))
            return -1;

        float lowestOfferLandedPrice = -1;
        List<GsOffer> offerList = new ArrayList<>();
        offerList.addAll(gsOfferSet);
        for (GsOffer gsOffer : offerList) {
            if (!considerAmazon || gsOffer.isAmazon()) {
                float offerLandedPrice = gsOffer.getPriceIncludingShipping();
                if (Float.compare(lowestOfferLandedPrice, -1) == 0) {
                    lowestOfferLandedPrice = offerLandedPrice;
                } else {
                    if (Float.compare(lowestOfferLandedPrice, offerLandedPrice) > 0) {
                        lowestOfferLandedPrice = offerLandedPrice;
                    }
                }
            }
        }

        return lowestOfferLandedPrice;
    }

    /**
     * Finds the cheapest FBA offer whose condition matches the filter and returns its price, its
     * Amazon flag and its condition index. Returns null for a null or empty set, when nothing
     * matches, or when the best price is not above 0. filterConditionType is dereferenced before
     * any check, so it must be non-null.
     */
    public static GsOfferLandedPriceAmazonConditionIndex getLowestFbaOfferLandedPriceAndAmazon(Set<GsOffer> gsOfferSet, GsProductConditionType filterConditionType) {
        if (gsOfferSet == null || gsOfferSet.equals(Collections.emptySet()))
            return null;
        String condition = filterConditionType.toString();
        // For USED, the filter becomes a "|"-joined list of every Used and Collectible label,
        // which the substring test below matches against. For any other filter, the text is just
        // that one label.
        if (filterConditionType.toString().equals(GsProductConditionType.USED.toString())) {
            condition = condition + "|" +
                    GsProductConditionType.USED_ACCEPTABLE.toString() + "|" +
                    GsProductConditionType.USED_LIKE_NEW.toString() + "|" +
                    GsProductConditionType.USED_GOOD.toString() + "|" +
                    GsProductConditionType.USED_VERY_GOOD.toString() + "|" +
                    GsProductConditionType.COLLECTIBLE_ACCEPTABLE.toString() + "|" +
                    GsProductConditionType.COLLECTIBLE_LIKE_NEW.toString() + "|" +
                    GsProductConditionType.COLLECTIBLE_GOOD.toString() + "|" +
                    GsProductConditionType.COLLECTIBLE_VERY_GOOD.toString();
        }
        boolean isAmazon = false;
        float lowestOfferLandedPrice = -1;
        int offerCondition = -1;
        List<GsOffer> offerList = new ArrayList<>();
        offerList.addAll(gsOfferSet);
        for (GsOffer gsOffer : offerList) {
            String conditionString = getGsConditionFromIndex(gsOffer.getCondition());
            // A New offer must equal the filter text exactly, case-sensitively, so it passes only
            // under the NEW filter. Any other offer passes when its label occurs in the filter
            // text compared in lower case. Unknown is absent from the USED list, so
            // unknown-condition offers are excluded under USED but pass under UNKNOWN.
            if (gsOffer.isFba() && ((conditionString.equals(GsProductConditionType.NEW.toString())
                    && conditionString.equals(condition)) || (!conditionString
                        .equals(GsProductConditionType.NEW.toString())
                        && condition.toLowerCase().contains(conditionString
                        .toLowerCase())))) {
                float offerLandedPrice = gsOffer.getPriceIncludingShipping();
                if (Float.compare(lowestOfferLandedPrice, -1) == 0) {
                    lowestOfferLandedPrice = offerLandedPrice;
                    isAmazon = gsOffer.isAmazon();
                    offerCondition = gsOffer.getCondition();
                } else {
                    if (Float.compare(lowestOfferLandedPrice, offerLandedPrice) > 0) {
                        lowestOfferLandedPrice = offerLandedPrice;
                        isAmazon = gsOffer.isAmazon();
                        offerCondition = gsOffer.getCondition();
                    }
                }
            }
        }
        // A best price of 0 or below, including the -1 left when nothing matched, is reported as
        // null.
        if (Float.compare(lowestOfferLandedPrice, 0) > 0)
            return new GsOfferLandedPriceAmazonConditionIndex(lowestOfferLandedPrice, isAmazon, offerCondition);
        else
            return null;
    }

    /**
     * True when the string equals ProductUtil's NEW label (ignoring case) and the index maps to
     * New, or equals its USED label and the index maps to one of the four Used grades. Collectible
     * and Unknown indexes never match, and a null string gives false.
     */
    public static boolean checkIfPbConditionMatchesKeepaCondition(String productConditionType, int gsProductConditionIndex) {
        if (productConditionType == null)
            return false;
        String conditionString = getGsConditionFromIndex(gsProductConditionIndex);
        return (productConditionType.equalsIgnoreCase(ProductUtil.ProductConditionType.NEW.toString()) &&
                conditionString.equalsIgnoreCase(GsProductConditionType.NEW.toString())) ||
                (productConditionType.equalsIgnoreCase(ProductUtil.ProductConditionType.USED.toString()) &&
                        (conditionString.equalsIgnoreCase(GsProductConditionType.USED_LIKE_NEW.toString()) ||
                        conditionString.equalsIgnoreCase(GsProductConditionType.USED_VERY_GOOD.toString()) ||
                        conditionString.equalsIgnoreCase(GsProductConditionType.USED_GOOD.toString()) ||
                        conditionString.equalsIgnoreCase(GsProductConditionType.USED_ACCEPTABLE.toString())));
    }

    /**
     * The two lowest-new settings select the NEW condition; every other setting selects USED. The
     * two FBA settings then go to calculateBestFbaSellPrice and the two non-FBA settings to
     * calculateBestSellPrice on the given instance. A setting matching none of the four returns
     * -1, as does any null argument.
     */
    public static float getBestSellPriceToSetBasedOnUserPreferences(GsProductData gsProductData, String defaultSellPriceSettingEqualTo, SellPriceInstance sellPriceInstance) {
        if (gsProductData == null || defaultSellPriceSettingEqualTo == null || sellPriceInstance == null)
            return -1;

        String productConditionMatch;
        if (defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString()))
            productConditionMatch = ProductUtil.ProductConditionType.NEW.toString();
        else
            productConditionMatch = ProductUtil.ProductConditionType.USED.toString();

        if (defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_FBA_PRICE.toString())
                || defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_FBA_PRICE.toString())) {
            return sellPriceInstance.calculateBestFbaSellPrice(null, gsProductData, productConditionMatch, true,
                    true);
        } else if (defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_NEW_PRICE.toString())
                || defaultSellPriceSettingEqualTo.equalsIgnoreCase(Utilities.GsSellPriceBasedOnType.LOWEST_USED_PRICE.toString())) {
            return sellPriceInstance.calculateBestSellPrice(null, gsProductData, productConditionMatch,
                    false, false);
        }
        return -1;
    }

    /**
     * Pass-through that only adds the -1 answer for null product data, the same as
     * getLowestNewFbaLandedPrice below.
     */
    public static float getLowestNewFbmLandedPrice(GsProductData gsProductData) {
        if (gsProductData == null)
            return -1;
        return gsProductData.getLowestNewFbmLandedPrice();
    }

    public static float getLowestNewFbaLandedPrice(GsProductData gsProductData) {
        if (gsProductData == null)
            return -1;
        return gsProductData.getLowestNewFbaLandedPrice();
    }

    /**
     * Formats the price followed by a condition initial in parentheses, for example "$12.50 (N)"
     * for index 1 with a US dollar format. A negative index leaves the condition empty before it
     * goes to Util.generateInitialsFromSubCondition. If the initial comes back empty, the text is
     * the price followed by a trailing space.
     */
    public static String generateFbaOfferText(float landedPrice, NumberFormat currencyFormat, int subConditionIndex) {
        if (currencyFormat == null)
            return "";
        String subCondition = "";
        if (subConditionIndex > -1)
            subCondition = getGsConditionFromIndex(subConditionIndex);
        String initial;
        if (subCondition.equalsIgnoreCase("new")) {
            initial = "N";
        } else {
            initial = Util.generateInitialsFromSubCondition(subCondition);
        }
        initial = TextUtils.isEmpty(initial) ? "" : String.format("(%s)", initial);
        return String.format("%s %s", currencyFormat.format(landedPrice), initial);
    }
    /**
     * Same steps and output as generateFbaOfferText; the two bodies are identical, so changing the
     * text format means editing both.
     */
    public static String generateOfferText(float landedPrice, NumberFormat currencyFormat, int subConditionIndex) {
        if (currencyFormat == null)
            return "";
        String subCondition = "";
        if (subConditionIndex > -1)
            subCondition = getGsConditionFromIndex(subConditionIndex);
        String initial;
        if (subCondition.equalsIgnoreCase("new")) {
            initial = "N";
        } else {
            initial = Util.generateInitialsFromSubCondition(subCondition);
        }
        initial = TextUtils.isEmpty(initial) ? "" : String.format("(%s)", initial);
        return String.format("%s %s", currencyFormat.format(landedPrice), initial);
    }

    /**
     * gsProductData is read before any check, so it must be non-null here. Returns -1 when the
     * sales-rank history is missing or empty; otherwise returns what
     * Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey picks from the map.
     */
    public static int getMostRecentKeepaSalesRank(GsProductData gsProductData) {
        Map<Long, Integer> salesRankHistoryMap = gsProductData.getSalesRankHistoryMap();
        if (salesRankHistoryMap == null || salesRankHistoryMap.equals(Collections.emptyMap()))
            return -1;

        return Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(salesRankHistoryMap);
    }

    /**
     * Counts every offer flagged FBA, whatever its condition or seller; null data or a null offer
     * set gives 0.
     */
    public static int getNumberOfFbaoffers(GsProductData gsProductData) {
        int numberOfFbaOffers = 0;
        if (gsProductData == null)
            return numberOfFbaOffers;
        Set<GsOffer> offerSet = gsProductData.getOfferSet();
        if (offerSet == null)
            return numberOfFbaOffers;
        for (GsOffer gsOffer : offerSet) {
            if (gsOffer.isFba())
                ++numberOfFbaOffers;
        }
        return numberOfFbaOffers;
    }

    /**
     * Takes the value Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey returns for the
     * new-offer count history. A negative result is reported as 0, as is null data.
     */
    public static int getNumberOfNewOffers(GsProductData gsProductData) {
        int numberOfNewOffers = 0;
        if (gsProductData == null)
            return numberOfNewOffers;

        int mostRecentValue = Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(gsProductData.getNewOfferCountHistoryMap());
        return mostRecentValue >= 0 ? mostRecentValue : numberOfNewOffers;
    }

    /**
     * Same as getNumberOfNewOffers, but reads the used-offer count history.
     */
    public static int getNumberOfUsedOffers(GsProductData gsProductData) {
        int numberOfUsedOffers = 0;
        if (gsProductData == null)
            return numberOfUsedOffers;

        int mostRecentValue = Util.getMostRecentIntegerValueFromMapBasedOnTimestampKey(gsProductData.getUsedOfferCountHistoryMap());
        return mostRecentValue >= 0 ? mostRecentValue : numberOfUsedOffers;
    }

    /**
     * Missing or empty groups give null, and the code "ce" in any letter case is spelled out;
     * every other group is returned unchanged.
     */
    public static String getProductDataProductGroup(GsProductData gsProductData) {
        if (gsProductData == null)
            return null;

        String productGroup = gsProductData.getProductGroup();
        if (productGroup == null || TextUtils.isEmpty(productGroup))
            return null;
        if (productGroup.equalsIgnoreCase("ce"))
            return "Consumer electronics";
        return productGroup;
    }

    public static String getProductDataCorrectCategory(GsProductData gsProductData) {
        if (gsProductData == null)
            return null;
        return gsProductData.getCategory();
    }

    /**
     * Underscores become spaces, so "ABIS_BOOK" reads "ABIS BOOK"; a null or empty type gives
     * null.
     */
    public static String getProductDataProductType(GsProductData gsProductData) {
        if (gsProductData == null)
            return null;
        String productType = gsProductData.getType();
        if (productType == null || TextUtils.isEmpty(productType))
            return null;
        return productType.replace("_", " ");
    }

    public static String getProductDataAsin(GsProductData gsProductData) {
        if (gsProductData == null)
            return null;
        return gsProductData.getAsin();
    }

    /**
     * Returns the first URL the set's iterator yields, which is a stable choice only if the set
     * keeps an order. No data or no images gives null.
     */
    public static String getProductDataImageUrl(GsProductData gsProductData) {
        if (gsProductData == null)
            return null;

        Set<String> imageList = gsProductData.getImageList();
        if (imageList == null || imageList.equals(Collections.emptySet()))
            return null;

        List<String> imageSet = new ArrayList<>();
        imageSet.addAll(imageList);
        return imageSet.get(0);
    }

    /**
     * Fills the formatted string resource with url as its argument; a null context or url gives
     * null.
     */
    public static String generateKeepaProductFullImageUrl(Context ctx, String url) {
        if (ctx == null || url == null) return null;
        return ctx.getString(R.string.amazon_product_image_url_formatted, url);
    }
}
