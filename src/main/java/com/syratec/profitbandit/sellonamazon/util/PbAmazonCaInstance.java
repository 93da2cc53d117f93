/*
 * Builds a HashMap from category names to PbReferralFeeCa entries in the constructor, resolves
 * free-form category strings against it, and sorts products into envelope, standard and oversize
 * tiers. Categories whose fee depends on price are stored twice, under keys ending in a "<limit"
 * or ">limit" label. calculateAmountReferralFeeCa tries a series of looser matching passes and
 * returns the matched entry's amount fee, or -1. The size checks build on each other: isOversize
 * calls isStandardSize and isEnvelope, and isStandardSize calls isEnvelope.
 * calculatePickAndPackFeeCa combines isOversize with the media test to choose one of three flat
 * fees.
 */
package com.syratec.profitbandit.sellonamazon.util;

import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeCa;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.visionsmarts.pic2shop.client.Utils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PbAmazonCaInstance {

    /**
     * Joins a category name and a price label with a single space, giving keys such as "Baby <15".
     */
    private static final String FMT_STR = "%s %s";
    /**
     * These labels are used both to build the price-tiered keys in the constructor and to detect
     * them in calculateAmountReferralFeeCa, so a label changed here changes both sides together.
     */
    private static final String FEE_LT_LBL_15 = "<15";
    private static final String FEE_GT_LBL_15 = ">15";
    private static final String FEE_LT_LBL_20 = "<20";
    private static final String FEE_GT_LBL_20 = ">20";
    private static final String FEE_LT_LBL_100 = "<100";
    private static final String FEE_GT_LBL_100 = ">100";
    private static final String FEE_LT_LBL_250 = "<250";
    private static final String FEE_GT_LBL_250 = ">250";
    private static final String FEE_LT_LBL_300 = "<300";
    private static final String FEE_GT_LBL_300 = ">300";
    private static final String FEE_LT_LBL_325 = "<325";
    private static final String FEE_GT_LBL_325 = ">325";

    /**
     * Referral fees by category; price-dependent categories carry a "<limit" or ">limit" suffix.
     */
    public Map<String, PbReferralFeeCa> referralPercentageAmountFeesMap  = null;

    /**
     * The display names here form the first half of every price-tiered key. toString returns that
     * name, so String.format puts "Grocery & Gourmet Food" into the key, not GROCERY_GOURMET.
     */
    public enum SpecialCategoryType{
        BABY("Baby"),
        BEAUTY("Beauty"),
        ELECTRONIC_ACCESSORIES("Electronics Accessories"),
        FURNITURE("Furniture"),
        GROCERY_GOURMET("Grocery & Gourmet Food"),
        GROCERY("Grocery"),
        HEALTH_PERSONAL_CARE("Health & Personal Care"),
        JEWELRY("Jewelry"),
        MAJOR_APPLIANCES("Major Appliances");

        public String string;

        SpecialCategoryType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Fills the whole fee table. The constructor is the only shown code that writes to the map;
     * the lookups only read it.
     */
    @Inject
    public PbAmazonCaInstance(){
        // The field initializer has already set the map to null when this body runs, so each new
        // instance builds its own table.
        if(referralPercentageAmountFeesMap == null){
            referralPercentageAmountFeesMap = new HashMap<>();

            // Baby | <15: 8.00% | >15: 15.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.BABY.toString(), FEE_LT_LBL_15),
                    new PbReferralFeeCa(.08f, .40f)
            );
            // Each tier is a separate key. calculateAmountReferralFeeCa takes no price, so it
            // cannot choose between the "<" and ">" entries: it returns whichever one the HashMap
            // iteration reaches first.
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.BABY.toString(), FEE_GT_LBL_15),
                    new PbReferralFeeCa(.15f, .40f)
            );

            // Beauty | <15: 8.00% | >15: 15.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.BEAUTY.toString(), FEE_LT_LBL_15),
                    new PbReferralFeeCa(.08f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.BEAUTY.toString(), FEE_GT_LBL_15),
                    new PbReferralFeeCa(.15f, .40f)
            );

            // Health & Personal Care | <15: 8.00% | >15: 15.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), FEE_LT_LBL_15),
                    new PbReferralFeeCa(.08f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.HEALTH_PERSONAL_CARE.toString(), FEE_GT_LBL_15),
                    new PbReferralFeeCa(.15f, .40f)
            );

            // Furniture | <250: 15.00% | >250: 10.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.FURNITURE.toString(), FEE_LT_LBL_250),
                    new PbReferralFeeCa(.15f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.FURNITURE.toString(), FEE_GT_LBL_250),
                    new PbReferralFeeCa(.10f, .40f)
            );

            // Jewelry | <325: 20.00% | >325: 5.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.JEWELRY.toString(), FEE_LT_LBL_325),
                    new PbReferralFeeCa(.20f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.JEWELRY.toString(), FEE_GT_LBL_325),
                    new PbReferralFeeCa(.05f, .40f)
            );

            // Grocery & Gourmet Food, Grocery | <20: 8.00% | >20: 20.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.GROCERY_GOURMET.toString(), FEE_LT_LBL_20),
                    new PbReferralFeeCa(.08f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.GROCERY_GOURMET.toString(), FEE_GT_LBL_20),
                    new PbReferralFeeCa(.20f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.GROCERY.toString(), FEE_LT_LBL_20),
                    new PbReferralFeeCa(.08f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.GROCERY.toString(), FEE_GT_LBL_20),
                    new PbReferralFeeCa(.20f, .40f)
            );

            // Electronics Accessories | <100: 15.00% | >100: 8.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), FEE_LT_LBL_100),
                    new PbReferralFeeCa(.15f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.ELECTRONIC_ACCESSORIES.toString(), FEE_GT_LBL_100),
                    new PbReferralFeeCa(.08f, .40f)
            );

            // Major Appliances | <300: 15.00% | >300: 8.00%
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.MAJOR_APPLIANCES.toString(), FEE_LT_LBL_300),
                    new PbReferralFeeCa(.15f, .40f)
            );
            referralPercentageAmountFeesMap.put(String.format(FMT_STR,
                    SpecialCategoryType.MAJOR_APPLIANCES.toString(), FEE_GT_LBL_300),
                    new PbReferralFeeCa(.08f, .40f)
            );

            // Books |  15.00%
            referralPercentageAmountFeesMap.put("Books", new PbReferralFeeCa(.15f, .40f));
            // Camera and Photo |   8.00%
            referralPercentageAmountFeesMap.put("Camera and Photo", new PbReferralFeeCa(.08f, .40f));
            // Short alias keys like this one give an exact hit for a bare "Photo". They also make
            // the final containment pass match longer names: "Digital Photo Frames" contains
            // "photo" and falls through to this entry.
            referralPercentageAmountFeesMap.put("Photo", new PbReferralFeeCa(.08f, .40f));
            // Cell Phones |  8.00%
            referralPercentageAmountFeesMap.put("Cell Phones", new PbReferralFeeCa(.08f, .40f));
            // Consumer Electronics |   8.00%
            referralPercentageAmountFeesMap.put("Consumer Electronics", new PbReferralFeeCa(.08f, .40f));
            // DVDs |  15.00%
            referralPercentageAmountFeesMap.put("DVDs", new PbReferralFeeCa(.15f, -1f));
            // Decor |  15.00%
            referralPercentageAmountFeesMap.put("Decor", new PbReferralFeeCa(.15f, .40f));
            // Home & Garden |  15.00%
            referralPercentageAmountFeesMap.put("Home & Garden", new PbReferralFeeCa(.15f, .40f));
            // Alias of "Home & Garden" with the same fee, so category strings mentioning only the
            // garden part still resolve.
            referralPercentageAmountFeesMap.put("Garden", new PbReferralFeeCa(.15f, .40f));
            // Pet Supplies |  15.00%
            referralPercentageAmountFeesMap.put("Pet Supplies", new PbReferralFeeCa(.15f, .40f));
            // Kindle Accessories |  25.00%
            referralPercentageAmountFeesMap.put("Kindle Accessories", new PbReferralFeeCa(.25f, .40f));
            // Music |  15.00%
            referralPercentageAmountFeesMap.put("Music", new PbReferralFeeCa(.15f, -1f));
            // Musical Instruments |  15.00%
            referralPercentageAmountFeesMap.put("Musical Instruments", new PbReferralFeeCa(.15f, .40f));
            // Office Products |  15.00%
            referralPercentageAmountFeesMap.put("Office Products", new PbReferralFeeCa(.15f, .40f));
            // Electronic Office Devices |  8.00%
            referralPercentageAmountFeesMap.put("Electronic Office Devices", new PbReferralFeeCa(.08f, .40f));
            // Alias of "Electronic Office Devices" with the same values.
            referralPercentageAmountFeesMap.put("Office Devices", new PbReferralFeeCa(.08f, .40f));
            // Personal Computers |  6.00%
            referralPercentageAmountFeesMap.put("Personal Computers", new PbReferralFeeCa(.06f, .40f));
            // Personal Computers |  6.00%
            referralPercentageAmountFeesMap.put("Personal Computer", new PbReferralFeeCa(.06f, .40f));
            // Software & Computer Games |  15.00%
            referralPercentageAmountFeesMap.put("Software & Computer Games", new PbReferralFeeCa(.15f, -1f));
            // "Software" and "Computer Games" are split out of the combined key, so either name
            // matches exactly, with the same values as the combined entry.
            referralPercentageAmountFeesMap.put("Software", new PbReferralFeeCa(.15f, -1f));
            referralPercentageAmountFeesMap.put("Computer Games", new PbReferralFeeCa(.15f, -1f));
            // Sports & Outdoors |  15.00%
            referralPercentageAmountFeesMap.put("Sports & Outdoors", new PbReferralFeeCa(.15f, .40f));
            // "Sports" and "Outdoors" are each stored on their own and repeat the values of
            // "Sports & Outdoors".
            referralPercentageAmountFeesMap.put("Sports", new PbReferralFeeCa(.15f, .40f));
            referralPercentageAmountFeesMap.put("Outdoors", new PbReferralFeeCa(.15f, .40f));
            // Tools & Building Supplies |  12.00%
            referralPercentageAmountFeesMap.put("Tools & Building Supplies", new PbReferralFeeCa(.12f, .40f));
            // The tool and building-supply halves of the combined category, stored with its 12%
            // values.
            referralPercentageAmountFeesMap.put("Tools", new PbReferralFeeCa(.12f, .40f));
            referralPercentageAmountFeesMap.put("Building Supplies", new PbReferralFeeCa(.12f, .40f));
            // Toys & Games |  15.00%
            referralPercentageAmountFeesMap.put("Toys & Games", new PbReferralFeeCa(.15f, .40f));
            // Lets "Toys" match exactly. Through the last fallback it also catches names like
            // "Baby Toys", which contain "toys" and match no earlier pass.
            referralPercentageAmountFeesMap.put("Toys", new PbReferralFeeCa(.15f, .40f));
            // Video Game Consoles |  8.00%
            referralPercentageAmountFeesMap.put("Video Game Consoles", new PbReferralFeeCa(.08f, -1f));
            // Video Games |  15.00%
            referralPercentageAmountFeesMap.put("Video Games", new PbReferralFeeCa(.15f, -1f));
            // Videos |  15.00%
            referralPercentageAmountFeesMap.put("Videos", new PbReferralFeeCa(.15f, -1f));
            // Any Other Products |  15.00%
            referralPercentageAmountFeesMap.put("Any Other Products4", new PbReferralFeeCa(.15f, .40f));
            // Automotive & Powersports |  12.00%
            referralPercentageAmountFeesMap.put("Automotive & Powersports", new PbReferralFeeCa(.12f, .40f));
            // Tires |  10.00%
            referralPercentageAmountFeesMap.put("Tires", new PbReferralFeeCa(.10f, .40f));
            // Wheels |  10.00%
            referralPercentageAmountFeesMap.put("Wheels", new PbReferralFeeCa(.10f, .40f));
            // Clothing & Accessories (including sunglasses) |  15.00%
            referralPercentageAmountFeesMap.put("Clothing & Accessories (including sunglasses)", new PbReferralFeeCa(.15f, .40f));
            // Sunglasses |  15.00%
            referralPercentageAmountFeesMap.put("Sunglasses", new PbReferralFeeCa(.15f, .40f));
            // Gourmet Food |  15.00%
            referralPercentageAmountFeesMap.put("Gourmet Food", new PbReferralFeeCa(.15f, -1f));
            // Alias of "Gourmet Food". It is unrelated to the "Grocery & Gourmet Food <20/>20"
            // tier keys, which exact lookups never reach by this name.
            referralPercentageAmountFeesMap.put("Gourmet", new PbReferralFeeCa(.15f, -1f));
            // Health & Personal Care |  15.00%
            referralPercentageAmountFeesMap.put("Health & Personal Care", new PbReferralFeeCa(.15f, .40f));
            // A plain "Health & Personal Care" key also exists beside the tiered "<15"/">15" keys.
            // An exact query returns the plain 15% entry. A partial query such as "health &
            // personal" matches the tiered keys in the first loop instead.
            referralPercentageAmountFeesMap.put("Health", new PbReferralFeeCa(.15f, .40f));
            referralPercentageAmountFeesMap.put("Personal Care", new PbReferralFeeCa(.15f, .40f));
            // Luggage & Bags |  15.00%
            referralPercentageAmountFeesMap.put("Luggage & Bags", new PbReferralFeeCa(.15f, .40f));
            // Luggage and bag aliases repeating the "Luggage & Bags" entry.
            referralPercentageAmountFeesMap.put("Luggage", new PbReferralFeeCa(.15f, .40f));
            referralPercentageAmountFeesMap.put("Bags", new PbReferralFeeCa(.15f, .40f));
            // Shoes & Handbags |  15.00%
            referralPercentageAmountFeesMap.put("Shoes & Handbags", new PbReferralFeeCa(.15f, .40f));
            // Shoe and handbag aliases repeating the "Shoes & Handbags" entry.
            referralPercentageAmountFeesMap.put("Shoes", new PbReferralFeeCa(.15f, .40f));
            referralPercentageAmountFeesMap.put("Handbags", new PbReferralFeeCa(.15f, .40f));
            // Watches |  15.00%
            referralPercentageAmountFeesMap.put("Watches", new PbReferralFeeCa(.15f, .40f));

        }
    }

    /**
     * Returns the referral amount fee for a category name, or -1 when category is null or nothing
     * matches. A key equal to the category wins. Otherwise HashMap iteration order is unspecified,
     * so when several entries match, which fee comes back is not fixed.
     */
    public float calculateAmountReferralFeeCa(String category){
        // The null check has to come first, because every later pass calls methods on category.
        if(category == null){
            return -1;
        }
        // A direct HashMap hit settles the answer without depending on iteration order, so a
        // category spelled exactly like a key always gets that key's fee.
        PbReferralFeeCa exact = referralPercentageAmountFeesMap.get(category);
        if(exact != null){
            return exact.getReferralAmountFee();
        }

        // First loop over the entries, in HashMap order. For each entry it tries a substring match
        // that only accepts price-labelled keys, then compares the cleaned key with the category
        // or with its '|'-separated parts.
        for(Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()){
            String entryKey = entry.getKey();
            PbReferralFeeCa referralFee = entry.getValue();
            // Reset for every entry, so a label found on one key cannot carry over to the next.
            String categoryWithoutPriceLabel = null;

            // Entries with null values are skipped in every pass. The constructor stores none, so
            // this only matters for values put in through the public field.
            if(referralFee != null) {
                if (category.equals(entryKey)) {
                    return referralFee.getReferralAmountFee();
                } else if (entryKey.toLowerCase().contains(category.toLowerCase())) {
                    // Checks the twelve labels in a fixed order and strips the first one found.
                    // Only the fact that some label was found is used afterwards; the stripped
                    // text itself is not.
                    if (entryKey.contains(FEE_LT_LBL_15)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_15, "");
                    } else if (entryKey.contains(FEE_GT_LBL_15)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_15,"");
                    } else if (entryKey.contains(FEE_LT_LBL_20)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_20, "");
                    } else if (entryKey.contains(FEE_GT_LBL_20)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_20,"");
                    } else if (entryKey.contains(FEE_LT_LBL_100)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_100, "");
                    } else if (entryKey.contains(FEE_GT_LBL_100)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_100,"");
                    } else if (entryKey.contains(FEE_LT_LBL_250)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_250, "");
                    } else if (entryKey.contains(FEE_GT_LBL_250)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_250,"");
                    } else if (entryKey.contains(FEE_LT_LBL_300)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_300, "");
                    } else if (entryKey.contains(FEE_GT_LBL_300)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_300,"");
                    } else if (entryKey.contains(FEE_LT_LBL_325)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_LT_LBL_325, "");
                    } else if (entryKey.contains(FEE_GT_LBL_325)) {
                        categoryWithoutPriceLabel = entryKey.replace(" " + FEE_GT_LBL_325,"");
                    }

                    // Only price-labelled keys return here. An unlabelled key that contains the
                    // category, such as "Personal Care" for the query "care", falls through to the
                    // comparisons below.
                    if(categoryWithoutPriceLabel != null){
                        return referralFee.getReferralAmountFee();
                    }
                }

                // None of the constructor's keys contains '|', so this split yields the whole key
                // as its only element.
                for(String oneCategory : entryKey.split("\\|")){
                    // oneCategory may have special characters, so they are removed before comparing.
                    if(category.contains("|")){ // if given category has '|' itself
                        String[] givenCategories = category.split("\\|");
                        for(String one : givenCategories){
                            if(Utils.removeSpecialCharactersFromCategory(oneCategory).equalsIgnoreCase(one)){
                                return referralFee.getReferralAmountFee();
                            }
                        }
                    } else {
                        if(Utils.removeSpecialCharactersFromCategory(oneCategory).equalsIgnoreCase(category)){
                            return referralFee.getReferralAmountFee();
                        }
                    }
                }

                // The key may have special characters, so they are removed before comparing.
                if(category.equalsIgnoreCase(Utils.removeSpecialCharactersFromCategory(entryKey))){
                    // Last test for this entry: the whole category against the cleaned key,
                    // ignoring case, before moving to the next entry.
                    return referralFee.getReferralAmountFee();
                }
            }
        }

        // Check with categories that have '|'
        String[] cols = category.split("\\|");
        // Second pass, reached only when no entry matched above. It cleans each part of the
        // category rather than the key, and compares it to the raw key ignoring case. A category
        // without '|' yields a single part, its cleaned self.
        for(String e : cols){
            for(Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()){
                String entryKey = entry.getKey();
                PbReferralFeeCa referralFee = entry.getValue();
                if(Utils.removeSpecialCharactersFromCategory(e).equalsIgnoreCase(entryKey)){
                    return referralFee.getReferralAmountFee();
                }
            }
        }

        // Fall back to any key contained in the given category
        for(Map.Entry<String, PbReferralFeeCa> entry : referralPercentageAmountFeesMap.entrySet()) {
            String entryKey = entry.getKey();
            PbReferralFeeCa referralFee = entry.getValue();

            if (referralFee != null){
                // Final, loosest pass: any key contained in the category, ignoring case. For "Baby
                // Toys", the tiered "Baby <15" keys are not contained because of their labels, but
                // "toys" is, so the "Toys" entry's fee comes back.
                if(category.toLowerCase().contains(entryKey.toLowerCase())){
                    return referralFee.getReferralAmountFee();
                }
            }
        }

        // -1 is also what the null check returns, so callers cannot tell a null category from an
        // unmatched one.
        return -1;
    }

    /**
     * Returns one of three flat fees. An oversize item gets 2.65 even when it is also a media
     * product. Envelope and standard items get 1.55, or 0.90 if media.
     */
    public float calculatePickAndPackFeeCa(Product product, GsProductData gsProductData){
        // Default used for items that are neither oversize nor media.
        float pickAndPackFee = 1.55f;
        // Evaluated for every call, even when the oversize branch wins and the result is not used.
        boolean isMediaFee = ProductUtil.isMediaProduct(product, gsProductData);

        // The oversize test is checked before media, so a large media item gets 2.65, not 0.90.
        if(isOversize(product, gsProductData)){
            pickAndPackFee = 2.65f;
        } else if(isMediaFee){
            pickAndPackFee = .90f;
        }

        return pickAndPackFee;
    }

    /**
     * Returns true only when the item is under 500 g and its three sides fit 38 × 27 × 2 cm,
     * longest, median and shortest respectively.
     */
    public boolean isEnvelope(Product product, GsProductData gsProductData){
        // With both sources null there is no weight or size to read, so the item is not classed as
        // an envelope.
        if(product == null && gsProductData == null){
            return false;
        }

        // pounds to grams
        int weightInGrams = (int) (ProductUtil.getProductWeightIncludingPackage(product, gsProductData)
                * 453.59237);
        // The array is read in the order shortest, longest, median; the true flag is passed
        // straight through to ProductUtil.
        float[] shortestLogestMedian = ProductUtil.getProductShortestLongestMedianSides(
                product, gsProductData, true);
        float shortest = shortestLogestMedian[0];
        float longest = shortestLogestMedian[1];
        float median = shortestLogestMedian[2];
        // The weight in grams is truncated to an int before the comparison. For example, 1.10 lb
        // gives 498.95, truncated to 498, which passes; 1.11 lb gives 503, which fails.
        // Float.compare places NaN above every value, so a NaN side fails its test.
        if(weightInGrams < 500 && Float.compare(Util.inchesToCm(longest), 38) <= 0
                && Float.compare(Util.inchesToCm(median), 27) <= 0
                && Float.compare(Util.inchesToCm(shortest), 2) <= 0){
            return true;
        }
        return false;
    }

    /**
     * Standard size means the item is not an envelope, weighs at most 9000 g, and fits 45 × 35 ×
     * 20 cm.
     */
    public boolean isStandardSize(Product product, GsProductData gsProductData){
        // Same null guard as isEnvelope, so with no data the item is neither envelope, standard
        // nor oversize.
        if(product == null && gsProductData == null){
            return false;
        }

        // pounds to grams
        int weightInGrams = (int) (ProductUtil.getProductWeightIncludingPackage(product, gsProductData)
                * 453.59237);
        // The weight and sides are fetched here and again inside isEnvelope, so each call asks
        // ProductUtil for them twice.
        float[] shortestLogestMedian = ProductUtil.getProductShortestLongestMedianSides(
                product, gsProductData, true);
        float shortest = shortestLogestMedian[0];
        float longest = shortestLogestMedian[1];
        float median = shortestLogestMedian[2];

        // Excluding envelopes first keeps the tiers disjoint. For example, 20 lb truncates to 9071
        // g, which fails the weight limit, so a non-envelope item of that weight is oversize.
        if(!isEnvelope(product, gsProductData) && weightInGrams <= 9000
                && Float.compare(Util.inchesToCm(longest), 45) <= 0
                && Float.compare(Util.inchesToCm(median), 35) <= 0
                && Float.compare(Util.inchesToCm(shortest), 20) <= 0){
            return true;
        }
        return false;
    }

    /**
     * Oversize is whatever is neither an envelope nor standard size, so every non-null input falls
     * into exactly one of the three tiers.
     */
    public boolean isOversize(Product product, GsProductData gsProductData){
        // Without this guard, both-null input would fail the two tier checks and be reported as
        // oversize.
        if(product == null && gsProductData == null){
            return false;
        }

        // isStandardSize calls isEnvelope again internally, so an envelope check runs twice per
        // call here.
        if(!isEnvelope(product, gsProductData) && !isStandardSize(product, gsProductData)){
            return true;
        }

        return false;
    }

}
