/*
 * Computes UK fulfilment fee figures for a Product and its GsProductData: a pick and pack fee, a
 * weight handling fee with its size tier name, a second class postal fee and medium, and referral
 * values looked up by category. Sizes and weight come from ProductUtil and are converted with Util
 * before being tested against the size predicates. Those predicates share the two comparison
 * helpers at the end. The referral lookups read the category map that the constructor fills, the
 * only state the instance holds. The Context passed in is used only to read tier and postal medium
 * names from string resources.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.PbReferralFee;
import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeUk;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.amazonUk.PickAndPackWeightTierUk;
import com.syratec.profitbandit.sellonamazon.models.amazonUk.PostalFeeMethodObjectUk;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Built by the adapter's get through the no-argument constructor; the scope annotation keeps one
 * instance per object graph, so every caller of that instance shares the public map.
 */
@Singleton
public class PbAmazonUkInstance {


    /**
     * Maps a category name to its referral fee pair, keyed by exact category strings; both
     * referral lookups read it and fall back to their own defaults when nothing matches.
     * Overlapping keys such as Beer, Wine and Beer & Wine hold equal values, so a joined name and
     * its parts resolve alike.
     */
    public Map<String, PbReferralFeeUk> referralPercentageAmountFeesMap;

    @Inject
    public PbAmazonUkInstance() {
        // The field has no initializer, so this test is true on every construction and the table
        // is always built.
        if (referralPercentageAmountFeesMap == null) {
            referralPercentageAmountFeesMap = new HashMap<>();
            referralPercentageAmountFeesMap.put("Amazon Device Accessories", new PbReferralFeeUk(0.45f, 0.40f));
            referralPercentageAmountFeesMap.put("Beauty", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Beer & Wine", new PbReferralFeeUk(0.12f, -1f));
            referralPercentageAmountFeesMap.put("Beer", new PbReferralFeeUk(0.12f, -1f));
            referralPercentageAmountFeesMap.put("Wine", new PbReferralFeeUk(0.12f, -1f));
            referralPercentageAmountFeesMap.put("Books", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Music", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Videos", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("DVD", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("DVDs", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Car & Motorbike", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Car", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Motorbike", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Clothing", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Personal Computer", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Computers", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Computer Accessories", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Consumer Electronics", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Blu-ray Players & Recorders", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Blu-ray", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Players & Recorders", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("CE", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Camera", new PbReferralFeeUk(0.07f, -1f));
            referralPercentageAmountFeesMap.put("Camera Digital", new PbReferralFeeUk(0.07f, -1f));
            referralPercentageAmountFeesMap.put("Digital Camera", new PbReferralFeeUk(0.07f, -1f));
            referralPercentageAmountFeesMap.put("Electronic Accessories", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("DIY & Tools", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Grocery", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Health & Personal Care", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Jewellery", new PbReferralFeeUk(0.25f, 1.25f));
            referralPercentageAmountFeesMap.put("Large Appliances", new PbReferralFeeUk(0.07f, 0.40f));
            referralPercentageAmountFeesMap.put("Musical instruments & DJ", new PbReferralFeeUk(0.12f, 0.40f));
            referralPercentageAmountFeesMap.put("Software", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Spirits", new PbReferralFeeUk(0.1f, -1f));
            referralPercentageAmountFeesMap.put("Sports & Outdoors", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Sports", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Outdoors", new PbReferralFeeUk(0.15f, 0.40f));
            referralPercentageAmountFeesMap.put("Tyres", new PbReferralFeeUk(0.1f, 0.40f));
            referralPercentageAmountFeesMap.put("Video Games", new PbReferralFeeUk(0.15f, -1f));
            referralPercentageAmountFeesMap.put("Video Game Consoles", new PbReferralFeeUk(0.08f, -1f));
            referralPercentageAmountFeesMap.put("Watches", new PbReferralFeeUk(0.15f, 1.25f));
            // The empty key is hit directly when a blank primary category or an empty path is
            // looked up; the piece search never reaches it, because empty pieces are skipped and
            // an empty key contains no non-empty piece.
            referralPercentageAmountFeesMap.put("", new PbReferralFeeUk(0.15f, 0.40f));
        }
    }

    /**
     * Girth is twice the sum of the two smaller sides: median 20 and shortest 10 give 60.
     */
    public final float calculateGirth(float medianSide, float shortestSide) {
        return 2 * (medianSide + shortestSide);
    }

    /**
     * Needs the longest side at most 150 and length plus girth at most 300: longest 100, median
     * 50, shortest 30 give 100 + 160 = 260, so it passes.
     */
    public boolean isStandardOversizeUk(float longestSide, float shortestSide, float medianSide) {
        float girth = calculateGirth(medianSide, shortestSide);
        float lengthPlusGirth = longestSide + girth;
        return isLessThanEqualTo(longestSide, 150f) && isLessThanEqualTo(lengthPlusGirth, 300f);
    }

    /**
     * The exact negation of isStandardOversizeUk for ordinary numbers, so for non-NaN sizes
     * exactly one of the two is true; the example above returns false here.
     */
    public boolean isLargeOversizeUk(float longestSide, float shortestSide, float medianSide) {
        float girth = calculateGirth(medianSide, shortestSide);
        float lengthPlusGirth = longestSide + girth;
        return isGreaterThan(lengthPlusGirth, 300f) || isGreaterThan(longestSide, 150f);
    }

    /**
     * Every limit is inclusive, so a side or weight equal to its bound still qualifies, while a
     * NaN value fails because every comparison with NaN is false.
     */
    public boolean isSmallEnvelopeUk(float longestSide, float shortestSide, float medianSide, float packageWeight) {
        return (isLessThanEqualTo(longestSide, 23f) && isLessThanEqualTo(medianSide, 15f) && isLessThanEqualTo(shortestSide, 0.5f) && isLessThanEqualTo(packageWeight, 100f));
    }

    /**
     * Unlike the standard and large oversize tests, this one also caps weight, at 2000 in the
     * grams the tier calculation passes.
     */
    public boolean isSmallOversizeUk(float longestSide, float shortestSide, float medianSide, float packageWeight) {
        return (isLessThanEqualTo(longestSide, 61f) && isLessThanEqualTo(medianSide, 46f) && isLessThanEqualTo(shortestSide, 46f) && isLessThanEqualTo(packageWeight, 2000f));
    }

    /**
     * Weight plays no part here; any standard envelope also fits these limits, so the caller must
     * test the envelopes first.
     */
    public boolean isStandardParcelUk(float longestSide, float shortestSide, float medianSide) {
        return (isLessThanEqualTo(longestSide, 45f) && isLessThanEqualTo(shortestSide, 26f) && isLessThanEqualTo(medianSide, 34f));
    }

    /**
     * The weight tested is the raw weight before the caller adds 40, so an item of 740 qualifies
     * and is then priced as 780.
     */
    public boolean isStandardEnvelopeUk(float longestSide, float shortestSide, float medianSide, float packageWeight) {
        return (isLessThanEqualTo(longestSide, 33f) && isLessThanEqualTo(medianSide, 23f) && isLessThanEqualTo(shortestSide, 2.5f) && isLessThanEqualTo(packageWeight, 750f));
    }

    /**
     * 1. No Pick and Pack Fee for products at or above 30000
     * 2. Oversize products has £2.07 Pick and Pack Fee
     * 3. Media products has £0.56 Pick and Pack Fee
     * 4. Non Media products has £0.82 Pick and Pack Fee
     *
     * @return pick and pack fee
     */
    public float calculatePickAndPackFeeUk(Product product, GsProductData gsProductData, float sellPriceFba, int locale) {
        // Both flags are read before the price test, so the ProductUtil calls run even when the
        // price makes the fee zero.
        boolean isMediaProduct = ProductUtil.isMediaProduct(product, gsProductData);
        boolean isOversize = ProductUtil.isProductOversize(product, gsProductData, locale);

        // The price test comes first, so a price of 30000 or more yields zero even for an oversize
        // product, while at 29999.99 an oversize item still gets 2.07.
        if (sellPriceFba >= 30000) {
            return 0f;
        }
        // Oversize outranks media: an oversize media product gets 2.07, not 0.56.
        if (isOversize) {
            return 2.07f;
        } else if (isMediaProduct) {
            return 0.56f;
        } else {
            return 0.82f;
        }
    }

    /**
     *
     * @return PickAndPackWeightTierUk
     */
    public PickAndPackWeightTierUk calculatePickAndPackWeightHandlingTierUk(Context ctx, Product product, GsProductData gsProductData, float sellPriceFba, int locale) {
        // The returned object carries this pick and pack fee unchanged beside the weight handling
        // fee computed below.
        float pickAndPackFee = calculatePickAndPackFeeUk(product, gsProductData, sellPriceFba, locale);
        boolean isProductOversize = ProductUtil.isProductOversize(product, gsProductData, locale);
        // The sides array is fetched three times with the same arguments; indexes 0, 1 and 2 are
        // taken as shortest, longest and median.
        float shortestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[0];
        float longestSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[1];
        float medianSide = ProductUtil.getProductShortestLongestMedianSides(product, gsProductData, true)[2];

        // The predicates below receive these converted sides and the weight converted by
        // Util.poundsToGrams, not the raw ProductUtil values.
        shortestSide = Util.inchesToCm(shortestSide);
        longestSide = Util.inchesToCm(longestSide);
        medianSide = Util.inchesToCm(medianSide);

        float weightLb = ProductUtil.getProductWeightIncludingPackage(product, gsProductData);
        float weightGrams = Util.poundsToGrams(weightLb);

        // All six predicates are evaluated up front, but each branch reads only the ones it needs.
        boolean smallEnvelope = isSmallEnvelopeUk(longestSide, shortestSide, medianSide, weightGrams);
        boolean standardEnvelope = isStandardEnvelopeUk(longestSide, shortestSide, medianSide, weightGrams);
        boolean standardParcel = isStandardParcelUk(longestSide, shortestSide, medianSide);
        boolean smallOversize = isSmallOversizeUk(longestSide, shortestSide, medianSide, weightGrams);
        boolean standardOversize = isStandardOversizeUk(longestSide, shortestSide, medianSide);
        boolean largeOversize = isLargeOversizeUk(longestSide, shortestSide, medianSide);
        // If no tier below applies, the result keeps a fee of 0 and an empty tier name.
        float weightPackageHandlingFee = 0f;
        String weightTierName = "";

        // The branch follows ProductUtil's oversize flag, not the local predicates, so a product
        // it calls oversize is never priced as an envelope or parcel even if its sizes would fit.
        if (isProductOversize) {
            // Small oversize is tried first, then standard, then large; since large is the
            // complement of standard, an oversize product with real sizes always lands in one of
            // the three.
            if (smallOversize) {
                weightGrams += 240f; // add package weight
                // With 240 added, a raw 900 becomes 1140 and falls in the 1.32 band; each band
                // includes its upper edge.
                if (weightGrams <= 1000f) {
                    weightPackageHandlingFee = 0.99f;
                } else if (weightGrams > 1000f && weightGrams <= 1250f) {
                    weightPackageHandlingFee = 1.32f;
                } else if (weightGrams > 1250f && weightGrams <= 1500f) {
                    weightPackageHandlingFee = 1.62f;
                } else if (weightGrams > 1500f && weightGrams <= 1750f) {
                    weightPackageHandlingFee = 1.69f;
                } else if (weightGrams > 1750f) {
                    weightPackageHandlingFee = 1.72f;
                }
                weightTierName = ctx.getString(R.string.fba_weight_small_oversize);
            } else if (standardOversize) {
                weightGrams += 240f; // add package weight
                if (weightGrams <= 5000f) {
                    weightPackageHandlingFee = 2.16f;
                } else if (weightGrams > 5000f && weightGrams <= 10000f) {
                    weightPackageHandlingFee = 3.56f;
                } else if (weightGrams > 10000f && weightGrams <= 15000f) {
                    weightPackageHandlingFee = 4.81f;
                } else if (weightGrams > 15000f && weightGrams <= 20000f) {
                    weightPackageHandlingFee = 5.61f;
                } else if (weightGrams > 20000f && weightGrams <= 25000f) {
                    weightPackageHandlingFee = 6.99f;
                } else if (weightGrams > 25000f && weightGrams <= 30000f) {
                    weightPackageHandlingFee = 8.01f;
                } else if (weightGrams > 30000f) {
                    // Above 30000, each started 1000 costs 0.31 more: a raw 31000 becomes 31240,
                    // the excess 1240 rounds up to 2 steps, and the fee is 8.01 + 0.62 = 8.63.
                    int weightDifference = (int) Math.ceil((weightGrams - 30000f) / 1000f);
                    weightPackageHandlingFee = 8.01f + (weightDifference * 0.31f);
                }
                weightTierName = ctx.getString(R.string.fba_weight_standard_oversize);
            } else if (largeOversize) {
                weightGrams += 240f; // add package weight
                if (weightGrams <= 5000f) {
                    weightPackageHandlingFee = 7.16f;
                } else if (weightGrams > 5000f && weightGrams <= 10000f) {
                    weightPackageHandlingFee = 8.56f;
                } else if (weightGrams > 10000f && weightGrams <= 15000f) {
                    weightPackageHandlingFee = 9.81f;
                } else if (weightGrams > 15000f && weightGrams <= 20000f) {
                    weightPackageHandlingFee = 10.61f;
                } else if (weightGrams > 20000f && weightGrams <= 25000f) {
                    weightPackageHandlingFee = 11.99f;
                } else if (weightGrams > 25000f && weightGrams <= 30000f) {
                    weightPackageHandlingFee = 13.01f;
                } else if (weightGrams > 30000f) {
                    // Same stepping as the standard tier on a higher base, so the 31240 example
                    // gives 13.01 + 0.62 = 13.63.
                    int weightDifference = (int) Math.ceil((weightGrams - 30000f) / 1000f);
                    weightPackageHandlingFee = 13.01f + (weightDifference * 0.31f);
                }
                weightTierName = ctx.getString(R.string.fba_weight_large_oversize);
            }
        } else {
            // Media status changes only the amount within a band, never which tier is chosen.
            boolean isMediaProduct = ProductUtil.isMediaProduct(product, gsProductData);
            if (smallEnvelope) {
                // Small envelope adds no package weight and has one flat fee for each value of the
                // media flag.
                weightPackageHandlingFee = isMediaProduct ? 0.11f : 0.29f;
                weightTierName = ctx.getString(R.string.fba_weight_small_envelope);
            } else if (standardEnvelope) {
                // The bands are inclusive at their upper edge. A weight over 500 after the
                // addition falls in the top band.
                weightGrams += 40f; // add package weight
                // Example: a raw 220 becomes 260 and lands in the third band, 0.43 for media and
                // 0.78 otherwise.
                if (Float.compare(weightGrams, 100f) <= 0) {
                    weightPackageHandlingFee = isMediaProduct ? 0.16f : 0.43f;
                } else if (Float.compare(weightGrams, 100f) > 0 && Float.compare(weightGrams, 250f) <= 0) {
                    weightPackageHandlingFee = isMediaProduct ? 0.20f : 0.55f;
                } else if (Float.compare(weightGrams, 250f) > 0 && Float.compare(weightGrams, 500f) <= 0) {
                    weightPackageHandlingFee = isMediaProduct ? 0.43f : 0.78f;
                } else if (Float.compare(weightGrams, 500f) > 0) {
                    weightPackageHandlingFee = isMediaProduct ? 0.58f : 0.84f;
                }
                weightTierName = ctx.getString(R.string.fba_weight_standard_envelope);
            } else if (standardParcel) {
                // The int 120 is promoted to float. The top band adds 0.31 per started 1000 above
                // 12000: a raw 11950 becomes 12070, the excess 70 rounds up to 1 step, giving 4.77
                // + 0.31 = 5.08 for non-media.
                weightGrams += 120;
                if (weightGrams <= 1000f) {
                    weightPackageHandlingFee = isMediaProduct ? 0.90f : 1.03f;
                } else if (weightGrams > 1000f && weightGrams <= 1250f) {
                    weightPackageHandlingFee = isMediaProduct ? 1.17f : 1.45f;
                } else if (weightGrams > 1250f && weightGrams <= 1500f) {
                    weightPackageHandlingFee = isMediaProduct ? 1.28f : 1.55f;
                } else if (weightGrams > 1500f && weightGrams <= 1750f) {
                    weightPackageHandlingFee = isMediaProduct ? 1.30f : 1.58f;
                } else if (weightGrams > 1750f && weightGrams <= 2000f) {
                    weightPackageHandlingFee = isMediaProduct ? 1.34f : 1.60f;
                } else if (weightGrams > 2000f && weightGrams <= 5000f) {
                    weightPackageHandlingFee = isMediaProduct ? 2.49f : 2.75f;
                } else if (weightGrams > 5000f && weightGrams <= 10000f) {
                    weightPackageHandlingFee = isMediaProduct ? 3.22f : 3.64f;
                } else if (weightGrams > 10000f && weightGrams <= 12000f) {
                    weightPackageHandlingFee = isMediaProduct ? 4.29f : 4.77f;
                } else if (weightGrams > 12000f) {
                    int weightDifference = (int) Math.ceil((weightGrams - 12000f) / 1000f);
                    weightPackageHandlingFee = isMediaProduct ? 4.29f : 4.77f;
                    weightPackageHandlingFee = weightPackageHandlingFee + (weightDifference * 0.31f);
                }
                weightTierName = ctx.getString(R.string.fba_weight_standard_parcel);
            }
        }

        // Each tier name is read through ctx, so ctx must be non-null whenever a tier matches.
        return new PickAndPackWeightTierUk(pickAndPackFee, weightPackageHandlingFee, weightTierName);
    }


    /**
     * Calculate second class postal fee and postal medium
     * @param ctx
     * @param product
     * @param gsProductData
     * @return PostalFeeMethodObjectUk
     */
    public PostalFeeMethodObjectUk calculatePostalFeeUk(Context ctx, Product product, GsProductData gsProductData) {
        // The three millimetre values come from the length, width and height getters, in that
        // order, and each rule below needs all three within its bounds.
        float shortestSideMm = ProductUtil.getProductLengthInMillimeters(product, gsProductData, true);
        float longestSideMm = ProductUtil.getProductWidthInMillimeters(product, gsProductData, true);
        float medianSideMm = ProductUtil.getProductHeightInMillimeters(product, gsProductData, true);
        float weightLb = ProductUtil.getProductWeightIncludingPackage(product, gsProductData);

        float weightGrams = Util.poundsToGrams(weightLb);
        String postalMedium = "";
        float postalFee = 0f;

        // Rules are tried from the smallest limits to the largest, and the first whose three
        // limits all hold decides the medium; a weight of 100 or less pays 0.56 here.
        if (shortestSideMm <= 240f && longestSideMm <= 165f && medianSideMm <= 5f) { // mm
            postalMedium = ctx.getString(R.string.second_class_letter);
            if (Float.compare(weightGrams, 100f) <= 0) {
                postalFee = 0.56f;
            } else if (Float.compare(weightGrams, 100f) > 0 && Float.compare(weightGrams, 200f) <= 0) {
                postalFee = 0f;
            } else if (Float.compare(weightGrams, 200f) > 0 && Float.compare(weightGrams, 400f) <= 0) {
                postalFee = 0f;
            }
        } else if (shortestSideMm <= 353f && longestSideMm <= 250f && medianSideMm <= 25f) { // mm
            postalMedium = ctx.getString(R.string.second_class_large_letter);
            // Example: 300 falls in the third band and pays 1.58, while anything over 500,
            // including a NaN weight, reaches the final else and pays 2.14.
            if (Float.compare(weightGrams, 100f) <= 0) {
                postalFee = 0.76f;
            } else if (Float.compare(weightGrams, 100f) > 0 && Float.compare(weightGrams, 250f) <= 0) {
                postalFee = 1.22f;
            } else if (Float.compare(weightGrams, 250f) > 0 && Float.compare(weightGrams, 500f) <= 0) {
                postalFee = 1.58f;
            } else {
                postalFee = 2.14f;
            }
        } else if (shortestSideMm <= 450f && longestSideMm <= 350f && medianSideMm <= 160f) { // mm
            postalMedium = ctx.getString(R.string.second_class_small_parcel);
            // Small parcel has one fee whatever the weight.
            postalFee = 2.90f;
        } else if (shortestSideMm <= 610f && longestSideMm <= 460f && medianSideMm <= 460f) { // mm
            postalMedium = ctx.getString(R.string.second_class_medium_parcel);
            // Any weight up to 2000 takes this first band, and 3000 pays 13.75.
            if (Float.compare(weightGrams, 1000f) <= 0 || Float.compare(weightGrams, 2000f) <= 0) {
                postalFee = 5f;
            } else if (Float.compare(weightGrams, 5000f) <= 0) {
                postalFee = 13.75f;
            } else if (Float.compare(weightGrams, 10000f) <= 0) {
                postalFee = 20.25f;
            } else if (Float.compare(weightGrams, 20000f) <= 0) {
                postalFee = 28.55f;
            }
        }

        // When no size rule matches, the result has a fee of 0 and an empty medium string.
        return new PostalFeeMethodObjectUk(postalFee, postalMedium);
    }

    /**
     * Looks up the referral percentage fee for the product's category,
     * first by the primary category, then by the pieces of the full category path.
     * @return referral percentage fee, or 0.15 if no category matches
     */
    public float calculatePercentageReferralFeeUk(Product product, GsProductData gsProductData) {
        // fullCategory is split below, so it must not be null; primaryCategory may be null, since
        // HashMap.get accepts a null key and finds nothing.
        String primaryCategory = ProductUtil.getProductBaseCategory(product, gsProductData);
        String fullCategory = ProductUtil.getAllProductCategories(product, gsProductData);

        // first find category by primary category
        PbReferralFeeUk pbCategoryFee = referralPercentageAmountFeesMap.get(primaryCategory);
        if (pbCategoryFee != null) {
            return pbCategoryFee.getReferralPercentageFee();
        } else {
            // find category by using full category path
            PbReferralFeeUk bestFee = null;
            // Lower rank wins; ranks order matches first by which piece matched, then exact over
            // substring.
            int bestRank = Integer.MAX_VALUE;
            for (Map.Entry<String, PbReferralFeeUk> entry : referralPercentageAmountFeesMap.entrySet()) {
                String categoryKey = entry.getKey();
                PbReferralFeeUk pbReferralFee = entry.getValue();

                if (pbReferralFee == null) {
                    continue;
                }
                // First try searching the primary category
                if (primaryCategory != null && primaryCategory.equals(categoryKey)) {
                    return pbReferralFee.getReferralPercentageFee();
                }

                // Then try looking for partials from category string from the most specific to least specific
                List<String> categoryPieces = Arrays.asList(fullCategory.split("\\|"));
                Iterator<String> categoryPiecesIterator = new ListReverser<>(categoryPieces).iterator();
                int pieceRank = 0;
                while (categoryPiecesIterator.hasNext()) {
                    String categoryPiece = categoryPiecesIterator.next();
                    if (!categoryPiece.isEmpty() && categoryKey.contains(categoryPiece)) {
                        // Rank is twice the piece position plus 1 for a substring match: if the
                        // pieces come out as Sports then Sports & Outdoors, key Sports scores 0
                        // and key Sports & Outdoors scores 1 through the first piece.
                        int rank = pieceRank * 2 + (categoryKey.equals(categoryPiece) ? 0 : 1);
                        // Strict less-than keeps the first entry reached at a given rank, so ties
                        // go to whichever key HashMap iteration visits first.
                        if (rank < bestRank) {
                            bestRank = rank;
                            bestFee = pbReferralFee;
                        }
                        // Only the first matching piece of each key counts, even if a later piece
                        // would match that key exactly.
                        break;
                    }
                    pieceRank++;
                }
            }
            if (bestFee != null) {
                return bestFee.getReferralPercentageFee();
            }
            // Reached only when no key equals the primary category and no key contains any
            // non-empty piece.
            return 0.15f; // default
        }
    }

    /**
     * categoryFullPath must not be null. A key equal to the argument wins. Otherwise a key matches
     * when it contains it, so "Sports" also matches "Sports & Outdoors", and which matching key wins
     * depends on HashMap order. The result is 0.40 when nothing matches.
     */
    public float calculateAmountReferralFeeUk(String categoryFullPath) {
        // An empty argument is matched by the empty key here, so it never reaches the loop, where
        // every key would contain it.
        PbReferralFeeUk exact = referralPercentageAmountFeesMap.get(categoryFullPath);
        if (exact != null) {
            return exact.getReferralAmountFee();
        }
        for (Map.Entry<String, PbReferralFeeUk> entry : referralPercentageAmountFeesMap.entrySet()) {
            String categoryKey = entry.getKey();
            // Values are read through the PbReferralFee type, which PbReferralFeeUk must extend or
            // implement for this assignment to compile.
            PbReferralFee pbReferralFee = entry.getValue();

            if (pbReferralFee == null) {
                continue;
            }
            // Search for specific product category
            if (categoryFullPath.equals(categoryKey)) {
                return pbReferralFee.getReferralAmountFee();
            }
            // Search category contains primary or something close by using the full path
            if (categoryKey.contains(categoryFullPath)) {
                return pbReferralFee.getReferralAmountFee();
            }
        }
        return 0.40f; // default
    }

    // region Utility methods

    private static boolean isGreaterThan(double value, double lowerBound) {
        // Float arguments widen exactly to double, so each float limit is compared at its own
        // float value; NaN makes this false.
        return value > lowerBound;
    }

    private static boolean isLessThanEqualTo(double value, double upperBound) {
        // An inclusive bound; NaN is never less than or equal to anything, so NaN sizes or weights
        // fail every size test.
        return value <= upperBound;
    }

    // endregion
}
