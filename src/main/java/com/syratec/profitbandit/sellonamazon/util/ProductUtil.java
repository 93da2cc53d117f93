/*
 * Static helpers that read values out of a product record and its nested pricing, offer, fee and
 * dimension objects, and out of an optional GsProductData record. When any link in a chain is
 * missing they return a fallback value ("", null, 0 or -1) instead of failing. Category strings
 * are built from item attributes or from GsProductData, then matched by substring or equality to
 * classify media and clothing items and to pick shipping costs per merchantLocale number. Offer
 * prices and counts come from the lowest priced offers summary, the lowest offer listings or the
 * GS offer set, tried in that order. Prices fall back across FBA filters and conditions until one
 * pass yields something, and dimension and weight readers feed the oversize test.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AttributeSets;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.DimensionsBase;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Identifiers;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ItemAttributes;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ItemDimensions;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.MarketplaceAsin;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.PackageDimensions;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Price;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Relationships;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.SalesRank;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.SmallImage;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.VariationParent;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.CompetitivePrice;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.CompetitivePricing;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.NumberOfOfferListings;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.TradeInValue;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffer;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.Qualifier;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.BuyBoxPrice;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.BuyBoxPrices;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.LowestPrice;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.LowestPrices;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.NumberOfOffers;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.OfferCount;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Summary;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeeDetail;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeesEstimate;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeesEstimateIdentifier;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeesEstimateResult;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductUtil {
    /**
     * Number of ProductConditionType constants, five as declared below. It is computed from
     * values(), so it follows the enum if constants are added.
     */
    public static final int productConditionsSize = ProductConditionType.values().length;

    /**
     * Walks product, attribute sets, item attributes and title in turn. Any missing link gives "",
     * so callers always receive a non-null string.
     */
    public static String getProductTitle(Product product) {
        if (product == null) {
            return "";
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return "";
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return "";
        }

        String title = itemAttributes.getTitle();
        if (title == null) {
            return "";
        }

        return title;
    }

    /**
     * Delegates with the ProductsInstance's current product. A missing current product gives null,
     * matching what the Product overload returns for missing image data.
     */
    public static String getProductSmallImageUrl(ProductsInstance productsInstance){
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return null;
        }
        return getProductSmallImageUrl(product);
    }

    /**
     * Returns null rather than "" when the product, attribute sets, item attributes or small image
     * is missing, so callers must check the result before loading a URL.
     */
    public static String getProductSmallImageUrl(Product product) {
        if (product == null) {
            return null;
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return null;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return null;
        }

        SmallImage smallImage = itemAttributes.getSmallImage();
        if (smallImage == null) {
            return null;
        }

        return smallImage.getUrl();
    }

    /**
     * Delegates with the current product. 0 is returned when there is none, the same value the
     * Product overload uses for "no rank".
     */
    public static long getProductSalesRank(ProductsInstance productsInstance){
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return 0;
        }
        return getProductSalesRank(product);
    }

    /**
     * Prefers the first sales rank whose category id contains "display_on_website", and otherwise
     * takes the first entry's rank. Example: entries "a" with rank 500 and "x_display_on_website"
     * with rank 1200 give 1200. A null or empty list gives 0.
     */
    public static long getProductSalesRank(Product product) {
        if (product == null) {
            return 0;
        }

        List<SalesRank> salesRanks = product.getSalesRanksList();
        if (salesRanks == null || salesRanks.equals(Collections.emptyList())) {
            return 0;
        }

        for (SalesRank salesRank : salesRanks) {
            // This is a substring test, so any category id that includes the marker qualifies. The
            // loop returns the first such entry in list order.
            if (salesRank.getProductCategoryId().contains("display_on_website")) {
                return salesRank.getRank();
            }
        }

        return salesRanks.get(0).getRank();
    }

    /**
     * Without GsProductData the product group is returned, then the binding if there is no group,
     * then "". If both inputs are null the early return fires, so below that point product is
     * non-null whenever productData is null.
     */
    public static String getProductCategory(Product product, GsProductData productData) {
        if (product == null && productData == null) {
            return "";
        }

        // GsProductData takes precedence even when a product is also given, and the product is
        // then not read at all.
        if (productData != null) {
            return GsProductUtil.getProductDataProductGroup(productData);
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return "";
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return "";
        }

        String productGroup = itemAttributes.getProductGroup();
        if (productGroup != null) {
            return productGroup;
        }

        String binding = itemAttributes.getBinding();
        if (binding != null) {
            return binding;
        }

        return "";
    }

    /**
     * Returns the text before the first "|" of getMainProductCategoriesUpdated. Example: "Abc|Def"
     * gives "Abc". An empty string splits into one empty element, so "" comes back.
     */
    public static String getSingleMainProductCategoryUpdated(Product product, GsProductData productData) {
        String productCategories = getMainProductCategoriesUpdated(product, productData);

        if (productCategories == null) {
            return "";
        }

        // split takes a regular expression, so the pipe is escaped. An unescaped "|" matches the
        // empty string and would split between every character.
        String[] splitProductCategories = productCategories.split("\\|");

        return splitProductCategories[0];
    }

    /**
     * With GsProductData, that record's product group is returned as is. Otherwise the product
     * type name and product group from the item attributes are joined with "|". Each has
     * underscores turned into spaces and is passed through Util.capitalizeEveryWordInString, and
     * empty values are skipped. Example: type name "FOO_BAR" with no group gives a single segment
     * built from "FOO BAR".
     */
    public static String getMainProductCategoriesUpdated(Product product, GsProductData productData){
        if (product == null && productData == null) {
            return "";
        }

        if (productData != null) {
            return GsProductUtil.getProductDataProductGroup(productData);
        }

        StringBuilder stringBuilder = new StringBuilder();

        AttributeSets attrSets = product.getAttributeSets();
        if (attrSets != null) {
            ItemAttributes itemAttributes = attrSets.getItemAttributes();
            if (itemAttributes != null) {
                String productTypeName = itemAttributes.getProductTypeName();
                String productGroup = itemAttributes.getProductGroup();

                if (productTypeName != null && !TextUtils.isEmpty(productTypeName)) {
                    productTypeName = productTypeName.replace("_", " ");
                    stringBuilder.append(Util.capitalizeEveryWordInString(productTypeName));
                }

                if (productGroup != null && !TextUtils.isEmpty(productGroup)) {
                    productGroup = productGroup.replace("_", " ");

                    // The separator is added only when something precedes it, so a missing type
                    // name leaves no leading "|".
                    if (stringBuilder.length()>0) {
                        stringBuilder.append("|");
                    }

                    stringBuilder.append(Util.capitalizeEveryWordInString(productGroup));
                }
            }
        }

        return stringBuilder.toString();
    }

    public static String getProductCategoriesUpdated (Product product, GsProductData productData) {
        if (product == null && productData == null) {
            return "";
        }

        StringBuilder categoriesStringBuilder = new StringBuilder();
        String[] categoriesArr = categoriesStringBuilder.toString().split("\\|");

        if (Arrays.asList(categoriesArr).contains("Keyboards")) {
            categoriesStringBuilder = new StringBuilder(Util.constructSymbolSeparatedString(categoriesStringBuilder.toString(), "Computer Accessories", "|"));
        }

        if (Arrays.asList(categoriesArr).contains("Gaming Mice")) {
            categoriesStringBuilder = new StringBuilder(Util.constructSymbolSeparatedString(categoriesStringBuilder.toString(), "Video Game Consoles", "|"));
        }

        return categoriesStringBuilder.toString();
    }

    /**
     * Builds a "|"-joined list from the single main category, the main categories and the updated
     * categories. GsProductData can then replace the whole result with one category name. With
     * only a product, the result is the joined list.
     */
    public static String getAllProductCategories(Product product, GsProductData productData) {
        if (product == null && productData == null) {
            return "";
        }

        String singleMainProductCategoryUpdated = getSingleMainProductCategoryUpdated(product, productData);
        String mainProductCategoriesUpdated = getMainProductCategoriesUpdated(product, productData);
        String productCategoriesUpdated = getProductCategoriesUpdated(product, productData);
        // With GsProductData, its product type is appended to the third part after a "|".
        if (productData != null) {
            String productDataProductType = GsProductUtil.getProductDataProductType(productData);
            if (productDataProductType != null && !TextUtils.isEmpty(productDataProductType)) {
                productCategoriesUpdated = productCategoriesUpdated.concat(String.format("|%s", productDataProductType));
            }
        }

        // Joins the three parts with "|", skipping empty ones, so separators appear only between
        // non-empty parts. Example: main categories "A|B" and an empty third part give "A|A|B",
        // because the single main category is the first segment of the main list.
        StringBuilder builder = new StringBuilder();

        if (singleMainProductCategoryUpdated != null && !TextUtils.isEmpty(singleMainProductCategoryUpdated)) {
            builder.append(singleMainProductCategoryUpdated);
        }

        if (mainProductCategoriesUpdated != null && !TextUtils.isEmpty(mainProductCategoriesUpdated)) {
            if (builder.length()>0) {
                builder.append("|");
            }

            builder.append(mainProductCategoriesUpdated);
        }

        if (productCategoriesUpdated != null && !TextUtils.isEmpty(productCategoriesUpdated)) {
            if (builder.length()>0) {
                builder.append("|");
            }

            builder.append(productCategoriesUpdated);
        }

        // productGroup stays null without GsProductData, which keeps the joined list as the result
        // at the end.
        String productGroup = null;
        String productType = null;
        if (productData != null) {
            productGroup = productData.getCategory();
            productType = GsProductUtil.getProductDataProductType(productData);
        }

        // Under a main category containing "automotive parts", a product type of tires or wheels
        // collapses the result to that bare type, such as "Tires". The category override below can
        // still replace it.
        if (productData != null && singleMainProductCategoryUpdated.toLowerCase().contains("automotive parts")) {
            productType = GsProductUtil.getProductDataProductType(productData);

            if (productType != null && (productType.equalsIgnoreCase("tires") || productType.equalsIgnoreCase("wheels"))) {
                builder = new StringBuilder(productType);
            }
        }

        // && binds tighter than ||, so each alternative is its own null-guarded comparison. When
        // the GS product group is one of these apparel-like names, it replaces the value taken
        // from getCategory().
        if (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("apparel")
                || (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("shoes"))
                || (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("clothing"))
                || (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("eyewear"))
                || (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("watches"))
                || (productData != null && productData.getProductGroup() != null && productData.getProductGroup().equalsIgnoreCase("watch"))) {
            productGroup = productData.getProductGroup();
        }

        // The GS type is checked after the group, so the type wins when both match. Example: group
        // "Shoes" and type "Apparel" leave "Apparel".
        if (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("apparel")
                || (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("shoes"))
                || (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("clothing"))
                || (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("eyewear"))
                || (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("watches"))
                || (productData != null && productData.getType() != null && productData.getType().equalsIgnoreCase("watch"))) {
            productGroup = productData.getType();
        }

        String productCategories = productGroup;

        // A non-null value other than "?" discards everything built above. With a category
        // present, the result is that single name rather than a "|" list.
        if (productCategories != null && !productCategories.equals("?")) {
            builder = new StringBuilder(productCategories);
        }

        return builder.toString();
    }

    /**
     * Searches the full category string case-insensitively; "pantry" is tested before "book",
     * otherwise the first "|" segment is used. Example: "Grocery|Pantry Books" gives "Pantry" and
     * "Toys|Games" gives "Toys". An empty category string yields "".
     */
    public static String getProductBaseCategory(Product product, GsProductData productData) {
        String productBaseCategory = "";

        if (product == null && productData == null) {
            return "";
        }

        String productCategories = getAllProductCategories(product, productData);

        if (!TextUtils.isEmpty(productCategories)) {
            if (productCategories.toLowerCase().contains("pantry")) {
                productBaseCategory = "Pantry";
            } else if (productCategories.toLowerCase().contains("book")) {
                productBaseCategory = "Book";
            } else {
                String[] productCategoriesArr = productCategories.split("\\|");

                productBaseCategory = productCategoriesArr[0];
            }
        }

        return productBaseCategory;
    }

    /**
     * Returns a one-element array holding "" whenever authors are unavailable. Callers can
     * therefore read index 0 without a null or length check.
     */
    public static String[] getProductAuthors(Product product) {
        if (product == null) {
            return new String[] {""};
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return new String[] {""};
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return new String[] {""};
        }

        String[] authors = itemAttributes.getAuthors();
        if (authors == null) {
            return new String[] {""};
        }

        return authors;
    }

    /**
     * Joins the product group and binding with "|", skipping empty ones. Example: "Book" and
     * "Paperback" give "Book|Paperback", and a missing group gives just "Paperback". Unlike
     * getProductCategory it reads only the product, never GsProductData.
     */
    public static String getCombinedCategoryFromProductGroupAndBinding(Product product) {
        if (product == null) {
            return "";
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return "";
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return "";
        }

        String productGroup = itemAttributes.getProductGroup();
        String binding = itemAttributes.getBinding();

        StringBuilder productCategoriesStringBuilder = new StringBuilder();

        if (productGroup != null && !TextUtils.isEmpty(productGroup)) {
            productCategoriesStringBuilder.append(productGroup);
        }

        if (binding != null && !TextUtils.isEmpty(binding)) {
            // TextUtils.isEmpty accepts the builder as a CharSequence and checks its length, so
            // the separator goes in only after a group was appended.
            if (!TextUtils.isEmpty(productCategoriesStringBuilder)) {
                productCategoriesStringBuilder.append("|");
            }

            productCategoriesStringBuilder.append(binding);
        }

        return productCategoriesStringBuilder.toString();
    }

    /**
     * Delegates with the current product, returning 0 when there is none.
     */
    public static int getSummaryNumberOfProductOffersForCondition(ProductsInstance productsInstance, ProductConditionType productConditionType){
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return 0;
        }
        return getSummaryNumberOfProductOffersForCondition(product, productConditionType);
    }

    /**
     * Reads the count from the competitive pricing offer-listing map, matching keys to the
     * condition's display string without regard to case. Example: key "new" with value 7 matches
     * NEW and returns 7. The first matching entry wins. A missing or empty map gives 0, with no
     * fallback to the offers summary.
     */
    public static int getSummaryNumberOfProductOffersForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) {
            return 0;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return 0;
        }

        NumberOfOfferListings numberOfOfferListings = competitivePricing.getNumberOfOfferListings();
        if (numberOfOfferListings == null) {
            return 0;
        }

        Map<String, Integer> countMap = numberOfOfferListings.getOfferListingCountMap();
        if (countMap == null || countMap.equals(Collections.emptyMap())) {
            return 0;
        }

        for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
            String key = entry.getKey();
            int count = entry.getValue();

            if (key.equalsIgnoreCase(productConditionType.toString())) {
                return count;
            }
        }

        return 0;
    }

    /**
     * Adds the per-condition counts for all five condition types, each a separate pass over the
     * same map. Example: New 4 and Used 2 with the other conditions absent give 6.
     */
    public static int getSummaryTotalNumberOfProductOffers(Product product){
        if (product == null) {
            return 0;
        }

        int numberNew = getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.NEW);
        int numberUsed = getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.USED);
        int numberCollectible = getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.COLLECTIBLE);
        int numberRefurbished = getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.REFURBISHED);
        int numberClub = getSummaryNumberOfProductOffersForCondition(product, ProductConditionType.CLUB);

        return numberNew + numberUsed + numberCollectible + numberRefurbished + numberClub;
    }

    /**
     * Tries the competitive pricing map by exact key first, then the lowest priced offers summary.
     * A missing pricing object, listing object or map returns 0 at once. A map that is present but
     * lacks the key continues to the summary.
     */
    public static int getNumberOfOfferListingsForCondition(Product product, ProductConditionType productConditionType){
        if (product == null || productConditionType == null) {
            return 0;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return 0;
        }

        NumberOfOfferListings numberOfOfferListings = competitivePricing.getNumberOfOfferListings();
        if (numberOfOfferListings == null) {
            return 0;
        }

        Map<String, Integer> countMap = numberOfOfferListings.getOfferListingCountMap();
        if (countMap == null) {
            return 0;
        }

        // containsKey is case-sensitive, so only keys spelled exactly like the display string,
        // such as "Used", are found here. Other spellings reach the summary loop instead.
        if (countMap.containsKey(productConditionType.toString())) {
            return countMap.get(productConditionType.toString());
        }

        Summary summary = product.getLowestPricedOffersSummary();
        if (summary == null) {
            return 0;
        }

        NumberOfOffers numOffers = summary.getNumberOfOffers();
        if (numOffers == null) {
            return 0;
        }

        List<OfferCount> offerCounts = numOffers.getOfferCountList();
        if (offerCounts == null) {
            return 0;
        }

        // Returns the count of the first summary entry whose condition matches ignoring case,
        // without summing. getNumberOfProductOffersForCondition instead adds up every matching
        // entry.
        for (OfferCount offerCount : offerCounts) {
            String condition = offerCount.getCondition();

            if (condition.equalsIgnoreCase(productConditionType.toString())) {
                return offerCount.getCount();
            }
        }

        return 0;
    }

    /**
     * Delegates with the current product, returning 0 when there is none.
     */
    public static int getNumberOfProductOffersForCondition(ProductsInstance productsInstance, ProductConditionType productConditionType){
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return 0;
        }
        return getNumberOfProductOffersForCondition(product, productConditionType);
    }


    /**
     * Counts offers for one condition, taking the summary first and the lowest offer listings
     * second. Each summary entry also carries a fulfillment channel, so a condition can appear
     * more than once and all matching counts are added. Example: New with channel A count 3 and
     * New with channel B count 5 give 8.
     */
    public static int getNumberOfProductOffersForCondition(Product product, ProductConditionType productConditionType) {
        int numberOffers = 0;

        if (product == null || productConditionType == null) {
            return numberOffers;
        }

        // Count offers for the condition from the lowest priced offers summary.
        Summary summary = product.getLowestPricedOffersSummary();
        if (summary != null) {
            NumberOfOffers numOffers = summary.getNumberOfOffers();
            if (numOffers != null) {
                List<OfferCount> offerCounts = numOffers.getOfferCountList();
                // A non-empty summary list ends the method here even when no entry matches. The
                // listings fallback therefore runs only when the summary has no counts at all.
                if (offerCounts != null && !offerCounts.equals(Collections.emptyList())) {
                    for (OfferCount offerCount : offerCounts) {
                        String countCondition = offerCount.getCondition();
                        int count = offerCount.getCount();

                        if (countCondition.equalsIgnoreCase(productConditionType.toString())) {
                            numberOffers += count;
                        }
                    }

                    return numberOffers;
                }
            }
        }

        // Fall back to the lowest offer listings.
        Set<LowestOfferListing> lowestOfferListingList = product.getLowestOfferListingList();
        if (lowestOfferListingList != null) {
            for (LowestOfferListing lowestOfferListing : lowestOfferListingList) {
                Qualifier qualifier = lowestOfferListing.getQualifier();
                if (qualifier != null) {
                    String condition = qualifier.getItemCondition();

                    // The listing fallback compares the condition case-sensitively with equals. It
                    // adds each matching listing's number of offer listings considered.
                    if (condition != null && condition.equals(productConditionType.toString())) {
                        numberOffers += lowestOfferListing.getNumberOfOfferListingsConsidered();
                    }
                }
            }
        }

        return numberOffers;
    }

    /**
     * Uses the same source order as getNumberOfProductOffersForCondition, but keeps entries whose
     * fulfillment channel is "amazon" in any case, across all conditions. Example: summary entries
     * amazon 2, merchant 4 and Amazon 1 give 3.
     */
    public static int getTotalNumberOfFbaOffers(Product product) {
        int totalNumberOfferOffers = 0;

        if (product == null) {
            return totalNumberOfferOffers;
        }

        // Count FBA offers from the lowest priced offers summary.
        Summary summary = product.getLowestPricedOffersSummary();
        if (summary != null) {
            NumberOfOffers numOffers = summary.getNumberOfOffers();
            if (numOffers != null) {
                List<OfferCount> offerCounts = numOffers.getOfferCountList();
                if (offerCounts != null && !offerCounts.equals(Collections.emptyList())) {
                    for (OfferCount offerCount : offerCounts) {
                        String fulfillmentChannel = offerCount.getFulfillmentChannel();
                        int count = offerCount.getCount();

                        if (fulfillmentChannel.equalsIgnoreCase("amazon")) {
                            totalNumberOfferOffers += count;
                        }
                    }

                    return totalNumberOfferOffers;
                }
            }
        }
        // Fall back to the lowest offer listings.
        Set<LowestOfferListing> lowestOfferListingList = product.getLowestOfferListingList();
        if (lowestOfferListingList != null) {
            for (LowestOfferListing lowestOfferListing : lowestOfferListingList) {
                Qualifier qualifier = lowestOfferListing.getQualifier();

                if (qualifier != null) {
                    String fulfillmentChannel = qualifier.getFulfillmentChannel();

                    if (fulfillmentChannel != null && fulfillmentChannel.equalsIgnoreCase("amazon")) {
                        totalNumberOfferOffers += lowestOfferListing.getNumberOfOfferListingsConsidered();
                    }
                }
            }
        }

        return totalNumberOfferOffers;
    }

    /**
     * Returns the lowest price in the set built by getPricesListForConditionAndFba. Missing
     * inputs, no sources or no prices all give 0, so 0 also means "no offer found". Example:
     * prices {12.50, 9.99, 15.00} give 9.99.
     */
    public static float getBestProductPriceOfferForCondition(
            Product product, GsProductData productData,
            ProductConditionType productConditionType,
            boolean considerOnlyLowestPriceFbaOffers,
            boolean considerOnlyFbaOffers
    ) {
        float productOfferPrice = 0;

        if ((product == null && productData == null) || productConditionType == null) {
            return productOfferPrice;
        }

        Set<Float> priceList = getPricesListForConditionAndFba(
                product, productData, productConditionType.toString(),
                considerOnlyLowestPriceFbaOffers, considerOnlyFbaOffers
        );

        if (priceList == null) {
            return productOfferPrice;
        }

        ArrayList<Float> priceArrayList = new ArrayList<>(priceList);
        // Copying to a list keeps the set's first-seen order, and the first element seeds the
        // running minimum.
        if (!priceArrayList.equals(Collections.emptyList())) {
            productOfferPrice = priceArrayList.get(0);

            for (float price : priceArrayList) {
                // A Float.compare result above 0 means the running minimum is larger than this
                // price, so the price replaces it.
                if (Float.compare(productOfferPrice, price) > 0) {
                    productOfferPrice = price;
                }
            }
        }

        return productOfferPrice;
    }

    /**
     * Collects candidate prices through a cascade of filter passes and returns as soon as a stage
     * yields anything. The two flags passed to the per-source filters select FBA offers only
     * (true, true), non-FBA offers only (false, false) or all offers (false, true). Each fallback
     * chain tries the requested condition first, then New, Used and Collectible in that order.
     */
    public static Set<Float> getPricesListForConditionAndFba(
            Product product, GsProductData productData,
            String productCondition, boolean considerOnlyLowestPriceFbaOffers, boolean considerOnlyFbaOffers
    ){
        if ((product == null && productData == null) || productCondition == null) {
            return null;
        }

        // All products Lists
        Set<LowestOfferListing> lowestOfferListingList = null;
        Set<LowestPrice> lowestPriceList = null;
        Set<GsOffer> gsProductsList = null;

        // Offer listings and summary lowest prices come from the product, and the offer set comes
        // from GsProductData. Any of the three may be absent.
        if (product != null) {
            lowestOfferListingList = product.getLowestOfferListingList();

            Summary summary = product.getLowestPricedOffersSummary();
            if (summary != null) {
                LowestPrices lowestPrices = summary.getLowestPrices();
                if (lowestPrices != null) {
                    lowestPriceList = lowestPrices.getLowestPriceList();
                }
            }
        }

        if (productData != null) {
            gsProductsList = productData.getOfferSet();
        }

        // null rather than an empty set signals that no source exists at all.
        // getBestProductPriceOfferForCondition turns both cases into 0.
        if (lowestPriceList == null && lowestOfferListingList == null && gsProductsList == null) {
            return null;
        }

        String newCondition = ProductConditionType.NEW.toString();
        String usedCondition = ProductConditionType.USED.toString();
        String collectibleCondition = ProductConditionType.COLLECTIBLE.toString();

        // LinkedHashSet keeps first-seen order and drops equal prices, so two offers at 9.99
        // contribute a single entry.
        Set<Float> priceList = new LinkedHashSet<>();

        // Lowest-price FBA mode tries FBA offers in the requested condition, then non-FBA offers
        // in it, then FBA offers in New, Used and Collectible. Any non-empty result is returned
        // right away.
        if (considerOnlyLowestPriceFbaOffers) {
            priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                    lowestPriceList, lowestOfferListingList, gsProductsList, productCondition, true, true
            ));
            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, productCondition, false, false
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, newCondition, true, true
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, usedCondition, true, true
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, collectibleCondition, true, true
                ));
            }

            if (!priceList.equals(Collections.emptySet())) {
                return priceList;
            }
        }

        // FBA-only mode tries FBA offers in the requested condition. When that is empty, control
        // falls through to the all-offers pass below.
        if (considerOnlyFbaOffers) {
            priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                    lowestPriceList, lowestOfferListingList, gsProductsList, productCondition, true, true
            ));

            if (!priceList.equals(Collections.emptySet())) {
                return priceList;
            }
        }

        // With either flag set, every offer counts regardless of fulfillment: the requested
        // condition first, then New, Used and Collectible. Example: requesting Used when only New
        // offers exist yields the New prices.
        if (considerOnlyLowestPriceFbaOffers || considerOnlyFbaOffers) {
            priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                    lowestPriceList, lowestOfferListingList, gsProductsList, productCondition, false, true
            ));

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, newCondition, false, true
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, usedCondition, false, true
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, collectibleCondition, false, true
                ));
            }
        } else {
            // With neither flag set, only non-FBA offers are considered, using the same condition
            // fallback order.
            priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                    lowestPriceList, lowestOfferListingList, gsProductsList, productCondition, false, false
            ));

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, newCondition, false, false
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, usedCondition, false, false
                ));
            }

            if (priceList.size() == 0) {
                priceList.addAll(getPriceListFromLowestPricedOffersOrLowestOfferListings(
                        lowestPriceList, lowestOfferListingList, gsProductsList, collectibleCondition, false, false
                ));
            }
        }

        // The result may be empty when every pass found nothing; callers treat that like null.
        return priceList;
    }

    /**
     * Copies the summary lowest prices into a new ordered set. When isFba is true it keeps only
     * entries whose fulfillment channel is "amazon" in any case; otherwise it keeps all of them.
     * null means the product, summary or lowest prices are missing.
     */
    public static Set<LowestPrice> getLowestPriceList(Product product, boolean isFba) {
        if (product == null) {
            return null;
        }

        Set<LowestPrice> lowestPriceListForCondition = null;

        Summary summary = product.getLowestPricedOffersSummary();
        if (summary != null) {
            LowestPrices lowestPrices = summary.getLowestPrices();
            if (lowestPrices != null) {
                lowestPriceListForCondition = lowestPrices.getLowestPriceList();
            }
        }

        if (lowestPriceListForCondition == null) {
            return null;
        }

        Set<LowestPrice> lowestPriceList = new LinkedHashSet<>();

        for (LowestPrice lowestPrice : lowestPriceListForCondition) {
            String fulfillmentChannel = lowestPrice.getFulfillmentChannel();

            if ((isFba && fulfillmentChannel.equalsIgnoreCase("amazon")) || !isFba) {
                lowestPriceList.add(lowestPrice);
            }
        }

        return lowestPriceList;
    }

    /**
     * Uses only the first non-empty source, in the order summary lowest prices, lowest offer
     * listings, GS offer set. Sources are never merged, so a non-empty summary hides the listings
     * even when its filtered result is empty. An empty set, not null, comes back when all sources
     * are empty, so callers can addAll it directly.
     */
    public static Set<Float> getPriceListFromLowestPricedOffersOrLowestOfferListings(
            Set<LowestPrice> lowestPriceList, Set<LowestOfferListing> lowestOfferListingList, Set<GsOffer> gsProductsList,
            String condition, boolean considerOnlyLowestPriceFbaOffers, boolean considerOnlyFbaOffers
    ) {
        if (lowestPriceList != null && !lowestPriceList.equals(Collections.emptySet())) {
            return getPriceListForLowestPricedOfferList(
                    lowestPriceList, condition, considerOnlyLowestPriceFbaOffers, considerOnlyFbaOffers
            );
        }

        if (lowestOfferListingList != null && !lowestOfferListingList.equals(Collections.emptySet())) {
            return getPriceListForLowestOfferListingsList(
                    lowestOfferListingList, condition, considerOnlyLowestPriceFbaOffers, considerOnlyFbaOffers
            );
        }

        if (gsProductsList != null && !gsProductsList.equals(Collections.emptySet())) {
            return getPriceListForGsOfferList(
                    gsProductsList, condition, considerOnlyLowestPriceFbaOffers, considerOnlyFbaOffers
            );
        }

        return new LinkedHashSet<>();
    }

    /**
     * Each lowest price whose condition matches ignoring case becomes its listing amount plus
     * shipping amount, with a missing part counting as 0. Example: listing 10.00 and shipping 3.99
     * give 13.99.
     */
    public static Set<Float> getPriceListForLowestPricedOfferList(
            Set<LowestPrice> lowestPriceList, String productCondition, boolean considerOnlyLowestPriceFbaOffers, boolean considerOnlyFbaOffers
    ) {
        Set<Float> priceList = new LinkedHashSet<>();

        for (LowestPrice lowestPrice : lowestPriceList) {
            String condition = lowestPrice.getCondition();
            String fulfillmentChannel = lowestPrice.getFulfillmentChannel();

            if (condition != null && condition.equalsIgnoreCase(productCondition)) {
                PriceItem listingPriceItem = lowestPrice.getListingPrice();
                PriceItem shippingPriceItem = lowestPrice.getShippingPrice();

                float productOfferPrice = 0;

                if (listingPriceItem != null) {
                    productOfferPrice += listingPriceItem.getAmount();
                }

                if (shippingPriceItem != null) {
                    productOfferPrice += shippingPriceItem.getAmount();
                }

                // Filter table: (true, true) keeps channel "amazon", (false, false) keeps every
                // other channel, and (false, true) keeps everything. (true, false) admits no
                // offer, because it would need a channel that is both amazon and not amazon.
                if ((considerOnlyLowestPriceFbaOffers && fulfillmentChannel.equalsIgnoreCase("amazon") || !considerOnlyLowestPriceFbaOffers)
                    && (considerOnlyFbaOffers || !considerOnlyFbaOffers && !fulfillmentChannel.equalsIgnoreCase("amazon"))) {
                    priceList.add(productOfferPrice);
                }
            }
        }

        return priceList;
    }

    /**
     * Performs the same computation for lowest offer listings. Listings lacking a price or
     * qualifier are skipped, the condition comes from the qualifier, and FBA status comes from
     * isLowestOfferListingFba.
     */
    public static Set<Float> getPriceListForLowestOfferListingsList(
            Set<LowestOfferListing> lowestOfferListingList, String productCondition, boolean considerOnlyLowestPriceFbaOffers, boolean considerOnlyFbaOffers
    ) {
        Set<Float> priceList = new LinkedHashSet<>();

        for (LowestOfferListing lowestOfferListing : lowestOfferListingList) {
            Price price = lowestOfferListing.getPrice();
            Qualifier qualifier = lowestOfferListing.getQualifier();
            if (price == null || qualifier == null) {
                continue;
            }

            String condition = qualifier.getItemCondition();

            boolean isFba = ProductUtil.isLowestOfferListingFba(lowestOfferListing);

            if (condition != null && condition.equalsIgnoreCase(productCondition)) {
                PriceItem listingPriceItem = price.getListingPrice();
                PriceItem shippingPriceItem = price.getShippingPrice();

                float productOfferPrice = 0;

                if (listingPriceItem != null) {
                    productOfferPrice += listingPriceItem.getAmount();
                }

                if (shippingPriceItem != null) {
                    productOfferPrice += shippingPriceItem.getAmount();
                }

                // Applies the same flag table as getPriceListForLowestPricedOfferList, using the
                // qualifier's fulfillment channel.
                if (((considerOnlyLowestPriceFbaOffers && isFba) || !considerOnlyLowestPriceFbaOffers)
                        && (considerOnlyFbaOffers || !considerOnlyFbaOffers && !isFba)) {
                    priceList.add(productOfferPrice);
                }
            }
        }

        return priceList;
    }

    /**
     * For GS offers, GsProductUtil.checkIfPbConditionMatchesKeepaCondition matches the integer
     * condition code to the condition string. The offer's price already includes shipping, so
     * nothing is added to it.
     */
    public static Set<Float> getPriceListForGsOfferList(
            Set<GsOffer> gsOffersList, String productCondition, boolean considerOnlyLowestPriceFbaOffers, boolean considerOnlyFbaOffers
    ) {
        Set<Float> priceList = new LinkedHashSet<>();

        for (GsOffer gsOffer : gsOffersList) {
            int condition = gsOffer.getCondition();
            boolean isFba = gsOffer.isFba();

            if (GsProductUtil.checkIfPbConditionMatchesKeepaCondition(productCondition, condition))  {
                float productOfferPrice = gsOffer.getPriceIncludingShipping();

                // Applies the same flag table as the other two price filters, using the offer's
                // own FBA flag.
                if (((considerOnlyLowestPriceFbaOffers && isFba) || !considerOnlyLowestPriceFbaOffers)
                        && (considerOnlyFbaOffers || !considerOnlyFbaOffers && !isFba)) {
                    priceList.add(productOfferPrice);
                }
            }
        }

        return priceList;
    }

    /**
     * True only when the qualifier's fulfillment channel equals "amazon" ignoring case. A missing
     * listing, qualifier or channel counts as not FBA.
     */
    public static boolean isLowestOfferListingFba(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return false;
        }

        Qualifier qualifier = lowestOfferListing.getQualifier();

        if (qualifier != null) {
            String fulfillmentChannel = qualifier.getFulfillmentChannel();

            if (fulfillmentChannel != null && fulfillmentChannel.equalsIgnoreCase("amazon")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps exact display strings to enum constants. The switch is case-sensitive, so null, "used"
     * or any unknown string all fall back to NEW.
     */
    public static ProductConditionType getProductConditionTypeForConditionString(String condition) {
        if (condition == null) {
            return ProductConditionType.NEW;
        }

        switch (condition) {
            case "Collectible":
                return ProductConditionType.COLLECTIBLE;

            case "Refurbished":
                return ProductConditionType.REFURBISHED;

            case "Club":
                return ProductConditionType.CLUB;

            case "Used":
                return ProductConditionType.USED;

            case "New":
            default:
                return ProductConditionType.NEW;
        }
    }

    /**
     * Returns a new list on each call, in the fixed order New, Used, Collectible, Refurbished,
     * Club, so a caller can modify it without affecting later calls.
     */
    public static List<ProductConditionType> getProductConditionTypeList() {
        List<ProductConditionType> productConditionTypeList = new ArrayList<>();

        productConditionTypeList.add(ProductConditionType.NEW);
        productConditionTypeList.add(ProductConditionType.USED);
        productConditionTypeList.add(ProductConditionType.COLLECTIBLE);
        productConditionTypeList.add(ProductConditionType.REFURBISHED);
        productConditionTypeList.add(ProductConditionType.CLUB);

        return productConditionTypeList;
    }

    /**
     * Concatenates the category, the base category and, with GsProductData, the product type into
     * one space-separated text. It then tests that text for media keywords by lowercase substring.
     * Example: category "Book" and base "Book" give "Book Book", which contains "book" and so
     * counts as media.
     */
    public static boolean isMediaProduct(Product product, GsProductData productData) {
        String productCategory = getProductCategory(product, productData);

        String productBaseCategory = getProductBaseCategory(product, productData);

        if (productCategory == null) {
            productCategory = "";
        }

        if (productBaseCategory == null) {
            productBaseCategory = "";
        }

        String fieldValues = String.format("%s %s", productCategory, productBaseCategory);

        if (productData != null) {
            String productType = GsProductUtil.getProductDataProductType(productData);

            if (productType != null)  {
                fieldValues = fieldValues.concat(String.format(" %s", productType));
            }
        }

        // The marketplace code stays "com" unless GsProductData is present, in which case the
        // user's active locale is read. An empty or null locale makes the method return false.
        String merchantCountry = "com";

        if (productData != null) {
            merchantCountry = UserUtil.getMerchantActiveLocale();
        }

        if (fieldValues != null && !TextUtils.isEmpty(fieldValues) && !TextUtils.isEmpty(merchantCountry)) {
            if (merchantCountry.equals("com") || merchantCountry.equals("ca")) {
                // Accessories are excluded only when the text lacks "video games". Example: "Video
                // Game Accessories" alone is not media, but together with "Video Games" it goes on
                // to the keyword test.
                if (fieldValues.toLowerCase().contains("video game accessories".toLowerCase()) && !fieldValues.toLowerCase().contains("video games".toLowerCase())) {
                    return false;
                }

                return fieldValues.toLowerCase().contains("DVD".toLowerCase()) || fieldValues.toLowerCase().contains("Blu-ray".toLowerCase())
                        || fieldValues.toLowerCase().contains("Audio CD".toLowerCase()) || fieldValues.toLowerCase().contains("Music".toLowerCase())
                        || fieldValues.toLowerCase().contains("Movie".toLowerCase()) || fieldValues.toLowerCase().contains("Video".toLowerCase())
                        || fieldValues.toLowerCase().contains("Video Game".toLowerCase()) || fieldValues.toLowerCase().contains("Video Games".toLowerCase())
                        || fieldValues.toLowerCase().contains("Software".toLowerCase()) || fieldValues.toLowerCase().contains("CD-ROM".toLowerCase())
                        || fieldValues.toLowerCase().contains("CD".toLowerCase()) || fieldValues.toLowerCase().contains("DVD".toLowerCase()) || fieldValues.toLowerCase().contains("DVD-ROM".toLowerCase()) || fieldValues.toLowerCase().contains("Paperback".toLowerCase()) || fieldValues.toLowerCase().contains("Hardback".toLowerCase()) || fieldValues.toLowerCase().contains("Hardcover".toLowerCase()) || fieldValues.toLowerCase().contains("Book".toLowerCase()) || fieldValues.toLowerCase().contains("VHS Tape".toLowerCase()) || fieldValues.toLowerCase().contains("Magazine".toLowerCase());
            }

            // Marketplaces other than com and ca use a shorter keyword list covering DVD, VHS,
            // music and books.
            return fieldValues.toLowerCase().contains("DVD".toLowerCase()) || fieldValues.toLowerCase().contains("VHS Tape".toLowerCase())
                    || fieldValues.toLowerCase().contains("VHS".toLowerCase()) || fieldValues.toLowerCase().contains("Videos (VHS)".toLowerCase())
                    || fieldValues.toLowerCase().contains("Music".toLowerCase()) || fieldValues.toLowerCase().contains("Abis Music".toLowerCase())
                    || fieldValues.toLowerCase().contains("Book".toLowerCase()) || fieldValues.toLowerCase().contains("Books".toLowerCase());
        }

        return false;
    }

    /**
     * Rules out luggage, media names and eyewear before asking amazonCategoriesInstance to decide.
     * With GsProductData, the second value is the GS product type instead of the group-and-binding
     * string.
     */
    public static boolean isClothingProduct(Product product, GsProductData productData, AmazonCategoriesInstance amazonCategoriesInstance) {
        String productCategory = getProductCategory(product, productData);
        String productGroupAndBinding = ProductUtil.getCombinedCategoryFromProductGroupAndBinding(product);

        if (productData != null) {
            productGroupAndBinding = GsProductUtil.getProductDataProductType(productData);
        }

        // Luggage matches by substring in either value, so a category such as "Luggage & Travel
        // Gear" is excluded.
        if (productCategory != null && productCategory.toLowerCase().contains("luggage")) {
            return false;
        }

        if (productGroupAndBinding != null && productGroupAndBinding.toLowerCase().contains("luggage")) {
            return false;
        }

        // These checks use whole-string equality ignoring case, unlike the substring tests in
        // isMediaProduct. "Book|Paperback" matches none of them, while a category of exactly
        // "Book" does.
        if (productCategory != null && !TextUtils.isEmpty(productCategory)) {
            if (productCategory.equalsIgnoreCase("DVD")
                    || productCategory.equalsIgnoreCase("Blu-ray")
                    || productCategory.equalsIgnoreCase("Audio CD")
                    || productCategory.equalsIgnoreCase("Music")
                    || productCategory.equalsIgnoreCase("Movie")
                    || productCategory.equalsIgnoreCase("Video")
                    || productCategory.equalsIgnoreCase("Video Game")
                    || productCategory.equalsIgnoreCase("Video Games")
                    || productCategory.equalsIgnoreCase("Software")
                    || productCategory.equalsIgnoreCase("CD-ROM")
                    || productCategory.equalsIgnoreCase("CD")
                    || productCategory.equalsIgnoreCase("DVD")
                    || productCategory.equalsIgnoreCase("DVD-ROM")
                    || productCategory.equalsIgnoreCase("Paperback")
                    || productCategory.equalsIgnoreCase("Hardback")
                    || productCategory.equalsIgnoreCase("Hardcover")
                    || productCategory.equalsIgnoreCase("Book")
                    || productCategory.equalsIgnoreCase("VHS Tape")
                    || productCategory.equalsIgnoreCase("eyewear")) {
                return false;
            }
        }

        if (productGroupAndBinding != null && !TextUtils.isEmpty(productGroupAndBinding)) {
            if (productGroupAndBinding.equalsIgnoreCase("DVD")
                    || productGroupAndBinding.equalsIgnoreCase("Blu-ray")
                    || productGroupAndBinding.equalsIgnoreCase("Audio CD")
                    || productGroupAndBinding.equalsIgnoreCase("Music")
                    || productGroupAndBinding.equalsIgnoreCase("Movie")
                    || productGroupAndBinding.equalsIgnoreCase("Video")
                    || productGroupAndBinding.equalsIgnoreCase("Video Game")
                    || productGroupAndBinding.equalsIgnoreCase("Video Games")
                    || productGroupAndBinding.equalsIgnoreCase("Software")
                    || productGroupAndBinding.equalsIgnoreCase("CD-ROM")
                    || productGroupAndBinding.equalsIgnoreCase("CD")
                    || productGroupAndBinding.equalsIgnoreCase("DVD")
                    || productGroupAndBinding.equalsIgnoreCase("DVD-ROM")
                    || productGroupAndBinding.equalsIgnoreCase("Paperback")
                    || productGroupAndBinding.equalsIgnoreCase("Hardback")
                    || productGroupAndBinding.equalsIgnoreCase("Hardcover")
                    || productGroupAndBinding.equalsIgnoreCase("Book")
                    || productGroupAndBinding.equalsIgnoreCase("VHS Tape")
                    || productGroupAndBinding.equalsIgnoreCase("eyewear")) {
                return false;
            }
        }

        // Only values that passed every exclusion reach the category lookup, which receives both
        // strings unchanged.
        return amazonCategoriesInstance.isClothingCategoryItem(productCategory, productGroupAndBinding);
    }

    /**
     * Delegates with the current product, returning null when there is none.
     */
    public static String getProductAsin(ProductsInstance productsInstance) {
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return null;
        }
        return getProductAsin(product);
    }

    /**
     * Reads the ASIN through identifiers and marketplace ASIN, returning null when any link is
     * missing.
     */
    public static String getProductAsin(Product product) {
        if (product == null) {
            return null;
        }

        Identifiers identifiers = product.getIdentifiers();
        if (identifiers == null) {
            return null;
        }

        MarketplaceAsin marketplaceAsin = identifiers.getMarketplaceAsin();
        if (marketplaceAsin == null) {
            return null;
        }

        return marketplaceAsin.getAsin();
    }

    /**
     * Reads the ASIN of the variation parent through relationships. null means the product has no
     * parent relationship or a link in the chain is missing.
     */
    public static String getParentProductAsin(Product product) {
        if (product == null) {
            return null;
        }

        Relationships relationships = product.getRelationships();
        if (relationships == null) {
            return null;
        }

        VariationParent variationParent = relationships.getVariationParent();
        if (variationParent == null) {
            return null;
        }

        Identifiers identifiers = variationParent.getIdentifiers();
        if (identifiers == null) {
            return null;
        }

        MarketplaceAsin marketplaceAsin = identifiers.getMarketplaceAsin();
        if (marketplaceAsin == null) {
            return null;
        }

        return marketplaceAsin.getAsin();
    }

    /**
     * Estimates shipping from the first main category and the numeric merchantLocale. Inside each
     * locale branch, the first matching category test wins. Locale numbers without a branch of
     * their own use the final else. Either input may be null, but not both.
     */
    public static float getProductShippingCost(Product product, GsProductData productData, int merchantLocale) {
        if (product == null && productData == null) {
            return 0;
        }

        float productShippingCost = 0;

        // With GsProductData, a product type is appended after "|". Example: main category "Music"
        // and type "Audio CD" give "Music|Audio CD", which the substring tests below can then
        // match.
        String productCategory = getSingleMainProductCategoryUpdated(product, productData);

        String productType = null;
        if (productData != null) {
            productType = GsProductUtil.getProductDataProductType(productData);
        }

        if (productType != null) {
            productCategory = productCategory.concat(String.format("|%s", productType));
        }

        // Locale 5 matches paperback by substring, but hardback and hardcover only as the whole
        // string. Example: "Paperback|X" gives 6.49, while "Hardcover|X" moves on to the later
        // tests.
        if (merchantLocale == 5) {
            if (productCategory.toLowerCase().contains("Paperback".toLowerCase())
                    || productCategory.toLowerCase().equals("Hardback".toLowerCase())
                    || productCategory.toLowerCase().equals("Hardcover".toLowerCase())) {
                productShippingCost = 6.49f;
            } else if (productCategory.toLowerCase().contains("Audio CD".toLowerCase())) {
                productShippingCost = 3.49f;
            } else if (productCategory.toLowerCase().contains("VHS Tape".toLowerCase())) {
                productShippingCost = 6.49f;
            } else if (productCategory.toLowerCase().contains("DVD".toLowerCase())
                    || productCategory.toLowerCase().contains("Blu-ray".toLowerCase())) {
                productShippingCost = 3.49f;
            } else if (productCategory.toLowerCase().contains("Video Game".toLowerCase())
                    || productCategory.toLowerCase().contains("CD-ROM".toLowerCase())
                    || productCategory.toLowerCase().contains("DVD-ROM".toLowerCase())) {
                productShippingCost = 4.99f;
            } else {
                // Weight-based fallback for locale 5. Example: weight 22 gives 22 / 10 * 1.99 /
                // 2.2 + 4.99 = 6.98.
                float productWeight = getProductUnitWeight(product, productData);

                productShippingCost = productWeight / 10.0f * 1.99f / 2.2f + 4.99f;
            }
        } else if (merchantLocale == 2) {
            // Locale 2 charges something for every item. Media items are priced by format; other
            // items pay 3.30 or 6.00 depending on whether the category contains "ccessory".
            if (isMediaProduct(product, productData)){
                if (productCategory.toLowerCase().contains("DVD".toLowerCase()) || productCategory.toLowerCase().contains("Blu-ray".toLowerCase()) || productCategory.toLowerCase().contains("Audio CD".toLowerCase())) {
                    productShippingCost = 1.26f;
                } else productShippingCost = 2.80f;
            }else {
                if (productCategory.contains("ccessory".toLowerCase())){
                    productShippingCost = 3.30f;
                } else productShippingCost = 6.00f;
            }
        } else if (merchantLocale == 3){
            if (isMediaProduct(product, productData)) {
                // The switch compares the whole category string, so "DVD" matches while
                // "DVD|Movies" takes the 2.99 default. Non-media items stay at 0 in this locale.
                switch (productCategory) {
                    case "DVD":
                    case "Blu-ray":
                        productShippingCost = 2.79f;
                        break;

                    case "Audio CD":
                        productShippingCost = 2.49f;
                        break;

                    default:
                        productShippingCost = 2.99f;
                        break;
                }
            }
        } else if (merchantLocale == 4) {
            // Locale 4 charges a flat 3.0 for media and 0 for everything else.
            if (isMediaProduct(product, productData)) {
                productShippingCost = 3.0f;
            }
        } else if (merchantLocale == 6) {
            // Locales 6 and 7 ignore media status. They charge 2.99 when the category contains the
            // listed word and 2.4 otherwise.
            if (productCategory.toLowerCase().contains("Elettronica".toLowerCase())) {
                productShippingCost = 2.99f;
            } else {
                productShippingCost = 2.4f;
            }
        } else if (merchantLocale == 7) {
            if (productCategory.toLowerCase().contains("Electr\u00f3nica".toLowerCase())) {
                productShippingCost = 2.99f;
            } else {
                productShippingCost = 2.4f;
            }
        } else {
            // In the default branch media costs 3.99. Other items pay 4.49 plus 0.5 per whole unit
            // of weight, rounded up. Example: weight 2.3 gives 4.49 + ceil(2.3) * 0.5 = 5.99.
            if (isMediaProduct(product, productData)) {
                productShippingCost = 3.99f;
            } else {
                float productWeight = getProductUnitWeight(product, productData);
                // A non-positive unit weight, whether the 0 for missing data or a non-positive GS
                // value, falls back to the weight including package.
                if(productWeight <= 0) {
                    productWeight = getProductWeightIncludingPackage(product, productData);
                }
                float shippingLocaleDiff = 4.49f;

                productShippingCost = shippingLocaleDiff + (float) (Math.ceil(productWeight) * 0.5d);
            }
        }

        return productShippingCost;
    }

    /**
     * With GsProductData the package weight is scaled by 0.0022046226. Results of 1 or more are
     * rounded to whole numbers by ceil(x - 0.5), which sends halves down; smaller results keep
     * their fraction. Example: 800 gives 1.7637, then ceil(1.2637) = 2, while 300 gives 0.6614
     * unchanged. Non-positive values are returned unscaled.
     */
    public static float getProductUnitWeight(Product product, GsProductData productData) {
        if (product == null && productData == null) {
            return 0;
        }

        if (productData != null) {
            int productWeightC = productData.getPackageWeight();

            if (productWeightC > 0) {
                float productWeight = productWeightC * 0.0022046226f;

                if (Float.compare(productWeight, 1.0f) >= 0) {
                    productWeight = (float) Math.ceil(productWeight - 0.5f);
                }

                return productWeight;
            } else {
                return productWeightC;
            }
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return 0;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return 0;
        }

        DimensionsBase itemDimensions = itemAttributes.getItemDimensions();
        if (itemDimensions == null) {
            return 0;
        }

        // Without GS data, the result is the first value the item dimensions weight map yields,
        // whatever its key. Any missing link or an empty map gives 0.
        Map<String, Float> weightMap = itemDimensions.getWeightMap();
        if (weightMap == null || weightMap.equals(Collections.emptyMap())) {
            return 0;
        }

        return weightMap.entrySet().iterator().next().getValue();
    }

    /**
     * Chooses its source the same way as getProductUnitWeight. The GS value is instead rounded to
     * two decimals, half-even, through BigDecimal; example: 500 gives 1.1023 and then 1.10. The
     * product path reads package dimensions rather than item dimensions.
     */
    public static float getProductWeightIncludingPackage(Product product, GsProductData productData) {
        if (product == null && productData == null) {
            return 0;
        }

        if (productData != null) {
            int productPackageWeight = productData.getPackageWeight();

            if (productPackageWeight > 0) {
                BigDecimal bigDecimal = (new BigDecimal(productPackageWeight * 0.0022046226f)).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                return bigDecimal.floatValue();
            } else {
                return productPackageWeight;
            }
        }

        AttributeSets attributeSets = product.getAttributeSets();

        if (attributeSets == null) {
            return 0;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();

        if (itemAttributes == null) {
            return 0;
        }

        DimensionsBase packageDimensions = itemAttributes.getPackageDimensions();

        if (packageDimensions == null) {
            return 0;
        }

        Map<String, Float> weightMap = packageDimensions.getWeightMap();

        if (weightMap == null || weightMap.equals(Collections.emptyMap())) {
            return 0;
        }

        return weightMap.entrySet().iterator().next().getValue();
    }

    /**
     * A GS package length is multiplied by 0.03937 into inches, and a non-positive value gives -1.
     * Example: 300 gives 11.811. Without GS data, the first entry of the package or item length
     * map is returned, or 0 when it is absent.
     */
    public static float getProductLengthInInches(Product product, GsProductData productData, boolean usePackageDimensions) {
        if (productData != null) {
            int productLengthC = productData.getPackageLength();
            if (productLengthC > 0) {
                return productLengthC * 0.03937f;
            } else {
                return -1.0f;
            }
        }

        DimensionsBase dimension;

        if (usePackageDimensions) {
            dimension = getProductPackageDimension(product);
        } else {
            dimension = getProductItemDimension(product);
        }

        if (dimension == null) {
            return 0;
        }

        Map<String, Float> lengthMap;
        if (usePackageDimensions) {
            // The cast holds because getProductPackageDimension is declared to return
            // PackageDimensions and getProductItemDimension to return ItemDimensions.
            PackageDimensions packageDimension = (PackageDimensions)dimension;
            lengthMap = packageDimension.getLengthMap();
        } else {
            ItemDimensions itemDimension = (ItemDimensions)dimension;
            lengthMap = itemDimension.getLengthMap();
        }

        if (lengthMap == null || lengthMap.isEmpty()) {
            return 0;
        }

        return lengthMap.entrySet().iterator().next().getValue();
    }

    /**
     * Divides the inch value back by 0.03937. A GS length of 300 returns 300 up to float rounding,
     * the -1 for missing data becomes about -25.4, and 0 stays 0.
     */
    public static float getProductLengthInMillimeters(Product product, GsProductData productData, boolean usePackageDimensions) {
        float productLength = getProductLengthInInches(product, productData, usePackageDimensions);
        productLength = productLength / 0.03937f;

        return productLength;
    }

    /**
     * Follows the same rules as getProductLengthInInches, applied to width: GS values are scaled,
     * non-positive ones give -1, and product maps are read without scaling.
     */
    public static float getProductWidthInInches(Product product, GsProductData productData, boolean usePackageDimensions) {
        if (productData != null) {
            int productWidthC = productData.getPackageWidth();
            if (productWidthC > 0) {
                return productWidthC * 0.03937f;
            } else {
                return -1.0f;
            }
        }

        DimensionsBase dimension;

        if (usePackageDimensions) {
            dimension = getProductPackageDimension(product);
        } else {
            dimension = getProductItemDimension(product);
        }

        if (dimension == null) {
            return 0;
        }

        Map<String, Float> widthMap;
        if (usePackageDimensions) {
            PackageDimensions packageDimension = (PackageDimensions)dimension;
            widthMap = packageDimension.getWidthMap();
        } else {
            ItemDimensions itemDimension = (ItemDimensions)dimension;
            widthMap = itemDimension.getWidthMap();
        }

        if (widthMap == null || widthMap.isEmpty()) {
            return 0;
        }

        return widthMap.entrySet().iterator().next().getValue();
    }

    /**
     * Inverse of the inch conversion for width. The -1 for missing data becomes about -25.4 here.
     */
    public static float getProductWidthInMillimeters(Product product, GsProductData productData, boolean usePackageDimensions) {
        float productWidth = getProductWidthInInches(product, productData, usePackageDimensions);
        productWidth = productWidth / 0.03937f;

        return productWidth;
    }

    /**
     * Follows the same rules as getProductLengthInInches, applied to height.
     */
    public static float getProductHeightInInches(Product product, GsProductData productData, boolean usePackageDimensions) {
        if (productData != null) {
            int productHeightC = productData.getPackageHeight();
            if (productHeightC > 0) {
                return productHeightC * 0.03937f;
            } else {
                return -1.0f;
            }
        }

        DimensionsBase dimension;

        if (usePackageDimensions) {
            dimension = getProductPackageDimension(product);
        } else {
            dimension = getProductItemDimension(product);
        }

        if (dimension == null) {
            return 0;
        }

        Map<String, Float> heightMap;
        if (usePackageDimensions) {
            PackageDimensions packageDimension = (PackageDimensions)dimension;
            heightMap = packageDimension.getHeightMap();
        } else {
            ItemDimensions itemDimension = (ItemDimensions)dimension;
            heightMap = itemDimension.getHeightMap();
        }

        if (heightMap == null || heightMap.isEmpty()) {
            return 0;
        }

        return heightMap.entrySet().iterator().next().getValue();
    }

    /**
     * Inverse of the inch conversion for height, with the same -1 to about -25.4 behaviour.
     */
    public static float getProductHeightInMillimeters(Product product, GsProductData productData, boolean usePackageDimensions) {
        float productHeight = getProductHeightInInches(product, productData, usePackageDimensions);
        productHeight = productHeight / 0.03937f;

        return productHeight;
    }

    /**
     * Returns null when the product, attribute sets or item attributes are missing, and also when
     * the item has no item dimensions.
     */
    public static ItemDimensions getProductItemDimension(Product product) {
        if (product == null) {
            return null;
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return null;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return null;
        }

        return itemAttributes.getItemDimensions();
    }

    /**
     * Mirrors getProductItemDimension but returns the package dimensions.
     */
    public static PackageDimensions getProductPackageDimension(Product product) {
        if (product == null) {
            return null;
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return null;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return null;
        }

        return itemAttributes.getPackageDimensions();
    }

    /**
     * Returns {shortest, longest, median} in inches. When productData lacks a dimension, that side
     * is -1 and so comes out as the shortest. Example: length 12, width 3, height 8 give shortest
     * 3, longest 12 and median 8.
     */
    public static float[] getProductShortestLongestMedianSides(Product product, GsProductData productData, boolean usePackageDimensions) {
        // With neither input, all three sides are -1.
        if (product == null && productData == null) {
            return new float[]{-1.0f, -1.0f, -1.0f};
        }

        float length = getProductLengthInInches(product, productData, usePackageDimensions);
        float width = getProductWidthInInches(product, productData, usePackageDimensions);
        float height = getProductHeightInInches(product, productData, usePackageDimensions);

        // Starts from height and replaces it only when length, then width, is at least as large as
        // both other sides. Ties therefore resolve to length first.
        float longest = height;
        if (Float.compare(length, width) >= 0 && Float.compare(length, height) >= 0) {
            longest = length;
        } else if (Float.compare(width, length) >= 0 && Float.compare(width, height) >= 0) {
            longest = width;
        }

        // The same scheme with the comparisons reversed picks the shortest side, again preferring
        // length and then width on ties.
        float shortest = height;
        if (Float.compare(length, width) <= 0 && Float.compare(length, height) <= 0) {
            shortest = length;
        } else if (Float.compare(width, length) <= 0 && Float.compare(width, height) <= 0) {
            shortest = width;
        }

        // The median is the middle of the three values, so equal sides are handled too.
        float median = Math.max(Math.min(length, width), Math.min(Math.max(length, width), height));

        return new float[]{shortest, longest, median};
    }

    /**
     * Uses package dimensions throughout. Slot 0 (shortest) is held in productLength, slot 1
     * (longest) in productWidth and slot 2 (median) in productHeight, so each limit applies to the
     * side in that slot. A side of -1 from missing GS data passes every limit. Locale numbers
     * without a case return false.
     */
    public static boolean isProductOversize(Product product, GsProductData productData, int merchantLocale) {
        float productLength = getProductShortestLongestMedianSides(product, productData, true)[0];
        float productWidth = getProductShortestLongestMedianSides(product, productData, true)[1];
        float productHeight = getProductShortestLongestMedianSides(product, productData, true)[2];
        float productWeight = getProductWeightIncludingPackage(product, productData);

        switch (merchantLocale) {
            case 1:
                // Locale 1 is not oversize when the longest side is at most 18, the package weight
                // at most 20, the shortest side at most 8 and the median at most 14. Example:
                // sides 3, 12 and 8 with weight 5 pass.
                if (Float.compare(productWidth, 18.0f) <= 0 && Float.compare(productWeight, 20.0f) <= 0 && Float.compare(productLength, 8.0f) <= 0 && Float.compare(productHeight, 14.0f) <= 0) {
                    return false;
                }
                return true;

            case 2:
            case 6:
                // Locales 2 and 6 convert the package weight and sides with Util.poundsToKilograms
                // and Util.inchesToCm before comparing them to 12, 45, 34 and 26.
                productWeight = Util.poundsToKilograms(productWeight);
                productWidth = Util.inchesToCm(productWidth);
                productHeight = Util.inchesToCm(productHeight);
                productLength = Util.inchesToCm(productLength);

                if (Float.compare(productWeight, 12.0f) <= 0 && Float.compare(productWidth, 45.0f) <= 0 && Float.compare(productHeight, 34.0f) <= 0 && Float.compare(productLength, 26.0f) <= 0) {
                    return false;
                }
                return true;

            case 3:
            case 4:
            case 7:
                productWidth = Util.toCm(productWidth);
                // Locales 3, 4 and 7 use the unit weight instead. getWeightDouble divides by 100,
                // this line multiplies by 100 again and truncates to int before Util.toKg.
                // Example: 2.7 becomes 2.
                productWeight = Util.toKg((int)(getWeightDouble(product, productData) * 100.0));
                productHeight = Util.toCm(productHeight);
                productLength = Util.toCm(productLength);
                if (productWidth <= 45 && productWeight <= 12 && productLength <= 26 && productHeight <= 34) {
                    return false;
                }
                return true;

            // Locale 5 applies the same conversions as locales 3, 4 and 7, with limits of 9 for
            // weight, 20 for the shortest side and 35 for the median.
            case 5:
                productWidth = Util.toCm(productWidth);
                productWeight = Util.toKg((int)(getWeightDouble(product, productData) * 100.0));
                productHeight = Util.toCm(productHeight);
                productLength = Util.toCm(productLength);
                if (productWidth <= 45 && productWeight <= 9 && productLength <= 20 && productHeight <= 35) {
                    return false;
                }
                return true;
        }

        return false;
    }

    /**
     * Returns the unit weight divided by 100 as a double. isProductOversize multiplies it back by
     * 100.
     */
    public static double getWeightDouble(Product product, GsProductData productData) {
        float weight = getProductUnitWeight(product, productData);
        return (double) weight / 100.0;
    }

    /**
     * Returns the competitive pricing trade-in amount, or 0 when any link in the chain is missing.
     */
    public static float getProductTradeInValue(Product product) {
        if (product == null) {
            return 0;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return 0;
        }

        TradeInValue tradeInValue = competitivePricing.getTradeInValue();
        if (tradeInValue == null) {
            return 0;
        }

        return tradeInValue.getAmount();
    }

    /**
     * Delegates with the current product, returning 0 when there is none.
     */
    public static float getProductListPrice(ProductsInstance productsInstance){
        Product product = productsInstance.getCurrentProduct();
        if (product == null) {
            return 0;
        }
        return getProductListPrice(product);
    }

    /**
     * Returns the item attributes' list price amount, or 0 when any link is missing. That makes a
     * missing price look the same as a price of 0.
     */
    public static float getProductListPrice(Product product) {
        if (product == null) {
            return 0;
        }

        AttributeSets attributeSets = product.getAttributeSets();
        if (attributeSets == null) {
            return 0;
        }

        ItemAttributes itemAttributes = attributeSets.getItemAttributes();
        if (itemAttributes == null) {
            return 0;
        }

        ListPrice listPrice = itemAttributes.getListPrice();
        if (listPrice == null) {
            return 0;
        }

        return listPrice.getAmount();
    }

    /**
     * Only the first competitive price whose condition matches decides the result. Its
     * belongs-to-requester flag must read "true" ignoring case, and later entries with the same
     * condition are not examined.
     */
    public static boolean isOffersBelongsToRequesterForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) {
            return false;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return false;
        }

        List<CompetitivePrice> competitivePrices = competitivePricing.getCompetitivePriceList();
        if (competitivePrices == null || competitivePrices.equals(Collections.emptyList())) {
            return false;
        }

        for (CompetitivePrice competitivePrice : competitivePrices) {
            String condition = competitivePrice.getCondition();
            String belongsToRequester = competitivePrice.getBelongsToRequester();

            if (condition.equalsIgnoreCase(productConditionType.toString())) {
                return belongsToRequester.equalsIgnoreCase("true");
            }
        }

        return false;
    }

    /**
     * Returns the enum parsed from the matching entry's condition string when the requester owns
     * that condition's offer, and null otherwise. Parsing goes through
     * getProductConditionTypeForConditionString, so the spelling of the stored string decides the
     * result.
     */
    public static ProductConditionType getRequesterConditionForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) {
            return null;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return null;
        }

        List<CompetitivePrice> competitivePrices = competitivePricing.getCompetitivePriceList();
        if (competitivePrices == null || competitivePrices.equals(Collections.emptyList())) {
            return null;
        }

        for (CompetitivePrice competitivePrice : competitivePrices) {
            String condition = competitivePrice.getCondition();

            if (condition.equalsIgnoreCase(productConditionType.toString())
                    && isOffersBelongsToRequesterForCondition(product, productConditionType)) {
                return getProductConditionTypeForConditionString(condition);
            }
        }

        return null;
    }

    /**
     * Prefers the first summary buy box entry for the condition. Its result is listing price plus
     * shipping, or the listing price alone when returnFbaPrice is true. Example: 20.00 and 4.99
     * give 24.99, or 20.00 with the flag set.
     */
    public static float getBuyBoxPriceForConditionType(Product product, ProductConditionType productConditionType, boolean returnFbaPrice) {
        float buyBoxPrice = 0;

        if (product == null || productConditionType == null) {
            return  buyBoxPrice;
        }

        Summary lowestPricedOffersSummary = product.getLowestPricedOffersSummary();
        if (lowestPricedOffersSummary != null) {
            BuyBoxPrices buyBoxPrices = lowestPricedOffersSummary.getBuyBoxPrices();
            if (buyBoxPrices != null) {
                List<BuyBoxPrice> buyBoxPriceList = buyBoxPrices.getBuyBoxPriceList();

                if (buyBoxPriceList != null && !buyBoxPriceList.equals(Collections.emptyList())) {
                    for (BuyBoxPrice bbPrice : buyBoxPriceList) {
                        String condition = bbPrice.getCondition();

                        if (condition != null && condition.equalsIgnoreCase(productConditionType.toString())) {
                            PriceItem listingPrice = bbPrice.getListingPrice();
                            PriceItem shippingPrice = bbPrice.getShippingPrice();

                            if (listingPrice != null) {
                                buyBoxPrice += listingPrice.getAmount();
                            }

                            if (!returnFbaPrice && shippingPrice != null) {
                                buyBoxPrice += shippingPrice.getAmount();
                            }

                            return buyBoxPrice;
                        }
                    }
                }
            }
        }

        // Falls back to competitive prices, reading id 1 for New and id 2 for Used, listing price
        // only. Other conditions, a missing list or no matching id leave 0.
        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing != null) {
            List<CompetitivePrice> competitivePriceList = competitivePricing.getCompetitivePriceList();

            if (competitivePriceList == null || competitivePriceList.equals(Collections.emptyList())) {
                return buyBoxPrice;
            }

            for (CompetitivePrice competitivePrice : competitivePriceList) {
                int competitivePriceId = competitivePrice.getCompetitivePriceId();

                if ((productConditionType.toString().equalsIgnoreCase("new") && competitivePriceId == 1)
                        || (productConditionType.toString().equalsIgnoreCase("used") && competitivePriceId == 2)) {
                    buyBoxPrice = getProductCompetitivePriceListingPrice(competitivePrice);
                    break;
                }
            }
        }

        return buyBoxPrice;
    }

    /**
     * The null check runs first, so the string reaches the case-sensitive switch non-null; unknown
     * text there still maps to NEW.
     */
    public static float getRequesterLandedPriceForCondition(Product product, String condition) {
        if (product == null || condition == null) {
            return 0;
        }

        ProductConditionType productConditionType = getProductConditionTypeForConditionString(condition);

        return getRequesterLandedPriceForCondition(product, productConditionType);
    }

    /**
     * Returns the landed price of the first competitive price that matches the condition ignoring
     * case and belongs to the requester. 0 means no such entry exists.
     */
    public static float getRequesterLandedPriceForCondition(Product product, ProductConditionType productConditionType) {
        if (product == null || productConditionType == null) {
            return 0;
        }

        CompetitivePricing competitivePricing = product.getCompetitivePricing();
        if (competitivePricing == null) {
            return 0;
        }

        List<CompetitivePrice> competitivePrices = competitivePricing.getCompetitivePriceList();
        if (competitivePrices == null || competitivePrices.equals(Collections.emptyList())) {
            return 0;
        }

        for (CompetitivePrice competitivePrice : competitivePrices) {
            String condition = competitivePrice.getCondition();
            String belongsToRequester = competitivePrice.getBelongsToRequester();

            if (condition.equalsIgnoreCase(productConditionType.toString()) && belongsToRequester.equalsIgnoreCase("true")
                    && competitivePrice.getCondition().equalsIgnoreCase(productConditionType.toString())) {
                return getProductCompetitivePriceLandedPrice(competitivePrice);
            }
        }

        return 0;
    }

    /**
     * 0 stands for any missing link, so it cannot be told apart from a real landed price of zero.
     */
    public static float getProductCompetitivePriceLandedPrice(CompetitivePrice competitivePrice) {
        if (competitivePrice == null) {
            return 0;
        }

        Price price = competitivePrice.getPrice();
        if (price == null) {
            return 0;
        }

        PriceItem landedPrice = price.getLandedPrice();
        if (landedPrice == null) {
            return 0;
        }

        return landedPrice.getAmount();
    }

    /**
     * Returns the listing amount of one competitive price, with 0 for any missing link.
     * getBuyBoxPriceForConditionType uses it as its fallback.
     */
    public static float getProductCompetitivePriceListingPrice(CompetitivePrice competitivePrice) {
        if (competitivePrice == null) {
            return 0;
        }

        Price price = competitivePrice.getPrice();
        if (price == null) {
            return 0;
        }

        PriceItem listingPrice = price.getListingPrice();
        if (listingPrice == null) {
            return 0;
        }

        return listingPrice.getAmount();
    }

    /**
     * null for a missing product; otherwise the product's lowest priced offer list is returned as
     * the product holds it.
     */
    public static List<Offer> getAllLowestPricedOfferList(Product product) {
        if (product == null) {
            return null;
        }

        return product.getLowestPricedOfferList();
    }

    public static String getLowestPricedOfferCondition(Offer offer) {
        if (offer == null) {
            return null;
        }

        return offer.getCondition();
    }

    public static String getLowestPricedOfferSubCondition(Offer offer) {
        if (offer == null) {
            return null;
        }

        return offer.getSubCondition();
    }

    /**
     * False both for a null offer and for an offer not fulfilled by Amazon.
     */
    public static boolean isLowestPricedOfferFba(Offer offer) {
        return offer != null && offer.isFulfilledByAmazon();
    }

    public static String getLowestPricedOfferMerchantId(Offer offer) {
        if (offer == null) {
            return null;
        }

        return offer.getMerchantId();
    }

    /**
     * Compares the fulfillment channel with "amazon" ignoring case, the same rule
     * getLowestPriceList applies. A null lowestPrice gives false.
     */
    public static boolean isLowestPriceFba(LowestPrice lowestPrice) {
        return lowestPrice != null && lowestPrice.getFulfillmentChannel().equalsIgnoreCase("amazon");
    }

    public static String getLowestOfferListingMerchantId(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return null;
        }

        return lowestOfferListing.getMerchantId();
    }

    /**
     * Returns the offer's listing amount; a missing offer or price item reads as 0.
     */
    public static float getLowestPricedOfferListingPrice(Offer offer) {
        if (offer == null) {
            return 0;
        }

        PriceItem priceItem = offer.getListingPrice();
        if (priceItem == null) {
            return  0;
        }

        return priceItem.getAmount();
    }

    /**
     * Returns the offer's shipping amount, with 0 when it is missing.
     */
    public static float getLowestPricedOfferShippingPrice(Offer offer) {
        if (offer == null) {
            return 0;
        }

        PriceItem priceItem = offer.getShippingPrice();
        if (priceItem == null) {
            return 0;
        }

        return priceItem.getAmount();
    }

    /**
     * Returns the listing and shipping amounts of a summary lowest price, each read as 0 when
     * missing.
     */
    public static float getLowestPriceListingPrice(LowestPrice lowestPrice) {
        if (lowestPrice == null) {
            return 0;
        }

        PriceItem priceItem = lowestPrice.getListingPrice();
        if (priceItem == null) {
            return 0;
        }

        return priceItem.getAmount();
    }

    public static float getLowestPriceShippingPrice(LowestPrice lowestPrice) {
        if (lowestPrice == null) {
            return 0;
        }

        PriceItem priceItem = lowestPrice.getShippingPrice();
        if (priceItem == null) {
            return 0;
        }

        return priceItem.getAmount();
    }

    public static Set<LowestOfferListing> getAllLowestOfferListingList(Product product) {
        if (product == null) {
            return null;
        }

        return product.getLowestOfferListingList();
    }

    /**
     * Returns the condition from the listing's qualifier, or null when the listing or qualifier is
     * missing.
     */
    public static String getLowestOfferListingItemCondition(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return null;
        }

        Qualifier qualifier = lowestOfferListing.getQualifier();
        if (qualifier == null) {
            return null;
        }

        return qualifier.getItemCondition();
    }

    public static String getLowestOfferListingItemSubCondition(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return null;
        }

        Qualifier qualifier = lowestOfferListing.getQualifier();
        if (qualifier == null) {
            return null;
        }

        return qualifier.getItemSubCondition();
    }

    /**
     * Reads through the listing's price object; a missing listing, price or price item gives 0.
     */
    public static float getLowestOfferListingListingPrice(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return 0;
        }

        Price lowestPrice = lowestOfferListing.getPrice();
        if (lowestPrice == null) {
            return 0;
        }

        PriceItem priceItem = lowestPrice.getListingPrice();
        if (priceItem == null) {
            return 0;
        }

        return priceItem.getAmount();
    }

    public static float getLowestOfferListingShippingPrice(LowestOfferListing lowestOfferListing) {
        if (lowestOfferListing == null) {
            return 0;
        }

        Price lowestPrice = lowestOfferListing.getPrice();
        if (lowestPrice == null) {
            return 0;
        }

        PriceItem priceItem = lowestPrice.getShippingPrice();
        if (priceItem == null) {
            return 0;
        }

        return priceItem.getAmount();
    }

    /**
     * Returns the identifier's id value, or null when the result or identifier is missing.
     */
    public static String getMyFeesEstimateResultAsin(FeesEstimateResult feesEstimateResult) {
        if (feesEstimateResult == null) {
            return null;
        }

        FeesEstimateIdentifier feesEstimateIdentifier = feesEstimateResult.getFeesEstimateIdentifier();
        if (feesEstimateIdentifier == null) {
            return null;
        }

        return feesEstimateIdentifier.getIdValue();
    }

    /**
     * Looks up the ReferralFee final amount in the FBA estimate or the MFN estimate, as chosen by
     * forFba. -1 marks a missing estimate or fee, which keeps it apart from a real fee of 0.
     */
    public static float getMyFeesEstimateFinalReferralFee(Product product, boolean forFba) {
        if (product == null) {
            return -1.0f;
        }

        FeesEstimateResult feesEstimateResult;

        if (forFba) {
            feesEstimateResult = product.getFeesEstimateResultFba();
        } else {
            feesEstimateResult = product.getFeesEstimateResultMfn();
        }

        if (feesEstimateResult == null) {
            return -1.0f;
        }

        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) {
            return -1.0f;
        }

        List<FeeDetail> feeDetails = feesEstimate.getFeeDetailList();
        if (feeDetails == null || feeDetails.equals(Collections.emptyList())) {
            return -1.0f;
        }

        // Top-level fee details are searched first. An entry of the right type but without a final
        // fee is passed over rather than ending the search.
        for (FeeDetail feeDetail : feeDetails) {
            String feeType = feeDetail.getFeedType();

            if (feeType != null && feeType.equalsIgnoreCase("ReferralFee")) {
                PriceItem finalFeeItem = feeDetail.getFinalFee();

                if (finalFeeItem != null) {
                    return finalFeeItem.getAmount();
                }
            }
        }

        // The search then covers one level of nested fee details in list order; deeper levels are
        // not searched.
        for (FeeDetail feeDetail : feeDetails) {
            List<FeeDetail> feeDetailList = feeDetail.getFeeDetailList();

            if (feeDetailList == null) {
                continue;
            }

            for (FeeDetail fDetail : feeDetailList) {
                String feeType = fDetail.getFeedType();

                if (feeType != null && feeType.equalsIgnoreCase("ReferralFee")) {
                    PriceItem finalFeeItem = fDetail.getFinalFee();

                    if (finalFeeItem != null) {
                        return finalFeeItem.getAmount();
                    }
                }
            }
        }

        return -1.0f;
    }

    /**
     * Runs the same two-level search as getMyFeesEstimateFinalReferralFee, for the
     * VariableClosingFee type, with -1 for not found.
     */
    public static float getMyFeesEstimateFinalVariableClosingFee(Product product, boolean forFba) {
        if (product == null) {
            return -1.0f;
        }

        FeesEstimateResult feesEstimateResult;

        if (forFba) {
            feesEstimateResult = product.getFeesEstimateResultFba();
        } else {
            feesEstimateResult = product.getFeesEstimateResultMfn();
        }

        if (feesEstimateResult == null) {
            return -1.0f;
        }

        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) {
            return -1.0f;
        }

        List<FeeDetail> feeDetails = feesEstimate.getFeeDetailList();
        if (feeDetails == null || feeDetails.equals(Collections.emptyList())) {
            return -1.0f;
        }

        for (FeeDetail feeDetail : feeDetails) {
            String feeType = feeDetail.getFeedType();

            if (feeType != null && feeType.equalsIgnoreCase("VariableClosingFee")) {
                PriceItem finalFeeItem = feeDetail.getFinalFee();

                if (finalFeeItem != null) {
                    return finalFeeItem.getAmount();
                }
            }
        }

        for (FeeDetail feeDetail : feeDetails) {
            List<FeeDetail> feeDetailList = feeDetail.getFeeDetailList();

            if (feeDetailList == null) {
                continue;
            }

            for (FeeDetail fDetail : feeDetailList) {
                String feeType = fDetail.getFeedType();

                if (feeType != null && feeType.equalsIgnoreCase("VariableClosingFee")) {
                    PriceItem finalFeeItem = fDetail.getFinalFee();

                    if (finalFeeItem != null) {
                        return finalFeeItem.getAmount();
                    }
                }
            }
        }

        return -1.0f;
    }

    /**
     * Runs the same two-level search for FBAPickAndPack, always in the FBA estimate since forFba
     * does not apply.
     */
    public static float getMyFeesEstimateFbaPickAndPackFee(Product product) {
        if (product == null) {
            return -1.0f;
        }

        FeesEstimateResult feesEstimateResult;

        feesEstimateResult = product.getFeesEstimateResultFba();

        if (feesEstimateResult == null) {
            return -1.0f;
        }

        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) {
            return -1.0f;
        }

        List<FeeDetail> feeDetails = feesEstimate.getFeeDetailList();
        if (feeDetails == null || feeDetails.equals(Collections.emptyList())) {
            return -1.0f;
        }

        for (FeeDetail feeDetail : feeDetails) {
            String feeType = feeDetail.getFeedType();

            if (feeType != null && feeType.equalsIgnoreCase("FBAPickAndPack")) {
                PriceItem finalFeeItem = feeDetail.getFinalFee();

                if (finalFeeItem != null) {
                    return finalFeeItem.getAmount();
                }
            }
        }

        for (FeeDetail feeDetail : feeDetails) {
            List<FeeDetail> feeDetailList = feeDetail.getFeeDetailList();

            if (feeDetailList == null) {
                continue;
            }

            for (FeeDetail fDetail : feeDetailList) {
                String feeType = fDetail.getFeedType();

                if (feeType != null && feeType.equalsIgnoreCase("FBAPickAndPack")) {
                    PriceItem finalFeeItem = fDetail.getFinalFee();

                    if (finalFeeItem != null) {
                        return finalFeeItem.getAmount();
                    }
                }
            }
        }

        return -1.0f;
    }

    /**
     * Runs the same two-level search for FBADeliveryServicesFee in the FBA estimate, returning -1
     * when it is absent.
     */
    public static float getMyFeesEstimateFbaDeliveryServicesFee(Product product) {
        if (product == null) {
            return -1.0f;
        }

        FeesEstimateResult feesEstimateResult;

        feesEstimateResult = product.getFeesEstimateResultFba();

        if (feesEstimateResult == null) {
            return -1.0f;
        }

        FeesEstimate feesEstimate = feesEstimateResult.getFeesEstimate();
        if (feesEstimate == null) {
            return -1.0f;
        }

        List<FeeDetail> feeDetails = feesEstimate.getFeeDetailList();
        if (feeDetails == null || feeDetails.equals(Collections.emptyList())) {
            return -1.0f;
        }

        for (FeeDetail feeDetail : feeDetails) {
            String feeType = feeDetail.getFeedType();

            if (feeType != null && feeType.equalsIgnoreCase("FBADeliveryServicesFee")) {
                PriceItem finalFeeItem = feeDetail.getFinalFee();

                if (finalFeeItem != null) {
                    return finalFeeItem.getAmount();
                }
            }
        }

        for (FeeDetail feeDetail : feeDetails) {
            List<FeeDetail> feeDetailList = feeDetail.getFeeDetailList();

            if (feeDetailList == null) {
                continue;
            }

            for (FeeDetail fDetail : feeDetailList) {
                String feeType = fDetail.getFeedType();

                if (feeType != null && feeType.equalsIgnoreCase("FBADeliveryServicesFee")) {
                    PriceItem finalFeeItem = fDetail.getFinalFee();

                    if (finalFeeItem != null) {
                        return finalFeeItem.getAmount();
                    }
                }
            }
        }

        return -1.0f;
    }

    /**
     * Condition types whose display strings are what the lookups above compare with condition
     * fields and map keys, by way of toString.
     */
    public enum ProductConditionType {
        NEW("New"),
        USED("Used"),
        COLLECTIBLE("Collectible"),
        REFURBISHED("Refurbished"),
        CLUB("Club");

        public String string;

        ProductConditionType(String string) {
            this.string = string;
        }

        /**
         * Returns the display string instead of the constant name, so NEW prints as "New".
         * getProductConditionTypeForConditionString expects those same strings.
         */
        @Override
        public String toString() {
            return string;
        }
    }
}
