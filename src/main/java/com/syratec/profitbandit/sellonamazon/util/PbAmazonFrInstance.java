/*
 * Holds a French table from category name to a referral percentage and a fixed referral amount,
 * and computes fees from it. The constructor fills the table, and @Singleton lets the injector
 * share one instance. The percentage lookup tries the base category as an exact key, then ranks
 * every key against the pipe-separated category path, falling back to 0.15f. The amount lookup
 * takes a category string, tries an exact key and then any key containing it, falling back to
 * 0.50f. The pick-and-pack fee depends only on price and the media flag.
 */
package com.syratec.profitbandit.sellonamazon.util;

import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeFr;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PbAmazonFrInstance
{
    /**
     * Entries whose amount is -1.0f pass that value unchanged out of calculateAmountReferralFeeFr,
     * instead of the 0.50f default.
     */
    public Map<String, PbReferralFeeFr> referralPercentageFeesMap;

    @Inject
    public PbAmazonFrInstance()
    {
        // The field has no initializer, so it is null here and the table is built on each
        // construction.
        if(referralPercentageFeesMap == null)
        {
            referralPercentageFeesMap = new HashMap<>();

            // fr amazonBase referral fees
            referralPercentageFeesMap.put("High Tech Accessories", new PbReferralFeeFr(0.12f, 0.50f));
            referralPercentageFeesMap.put("Computer accessories", new PbReferralFeeFr(0.12f, 0.50f));
            referralPercentageFeesMap.put("Amazon Gift Cards", new PbReferralFeeFr(0.45f, 0.50f));
            referralPercentageFeesMap.put("Auto and Moto", new PbReferralFeeFr(0.15f, 0.50f));
            referralPercentageFeesMap.put("Jewelry", new PbReferralFeeFr(0.20f, 1.50f));
            referralPercentageFeesMap.put("Alcoholic beverages", new PbReferralFeeFr(0.10f, 0.50f));
            referralPercentageFeesMap.put("Housing", new PbReferralFeeFr(0.12f, 0.50f));
            // The category "Video" is also contained in this key, but the equal key "Video" wins.
            referralPercentageFeesMap.put("Video Games Consoles", new PbReferralFeeFr(0.08f, -1.0f));
            referralPercentageFeesMap.put("Big Appliances", new PbReferralFeeFr(0.07f, 0.50f));
            referralPercentageFeesMap.put("Industrial Electrical Supplies", new PbReferralFeeFr(0.12f, 0.50f));
            referralPercentageFeesMap.put("High-Tech", new PbReferralFeeFr(0.07f, 0.50f));
            referralPercentageFeesMap.put("Musical Instruments", new PbReferralFeeFr(0.12f, 0.50f));
            referralPercentageFeesMap.put("Books, Music, Videos, DVDs", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Books", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Book", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Music", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Videos", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Video", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("DVDs", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("DVD", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Software, Video Games", new PbReferralFeeFr(0.15f, -1.0f));
            referralPercentageFeesMap.put("Material Handling", new PbReferralFeeFr(0.12f, 0.50f));
            referralPercentageFeesMap.put("Watches", new PbReferralFeeFr(0.15f, 1.50f));
            // A category "Computer" fits this key and "Computer accessories" only by substring,
            // both at the same rank, so hash order decides between 0.05f and 0.12f.
            referralPercentageFeesMap.put("Computers, PC Peripherals & Televisions", new PbReferralFeeFr(0.05f, 0.50f));
            referralPercentageFeesMap.put("Tires", new PbReferralFeeFr(0.10f, 0.50f));
            referralPercentageFeesMap.put("Grocery", new PbReferralFeeFr(0.10f, 0.50f));
            referralPercentageFeesMap.put("Metallurgical work", new PbReferralFeeFr(0.12f, 0.50f));
        }
    }

    //################################# rules ########################################

    public float calculatePercentageReferralFeeFr(Product product, GsProductData gsProductData)
    {
        ProductUtil.isMediaProduct(product, gsProductData);
        String baseCategory = ProductUtil.getProductBaseCategory(product, gsProductData);
        String allCategories = ProductUtil.getAllProductCategories(product, gsProductData);

        // A null baseCategory finds nothing here, as no null key is stored, and goes on to the
        // ranked search.
        PbReferralFeeFr value = referralPercentageFeesMap.get(baseCategory);
        if(value != null) return value.getReferralPercentageFee();

        PbReferralFeeFr bestFee = null;
        int bestRank = Integer.MAX_VALUE;
        for (Map.Entry<String, PbReferralFeeFr> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeFr val = entry.getValue();

            if(val != null)
            {
                if(baseCategory != null && baseCategory.equals(key))
                {
                    return val.getReferralPercentageFee();
                }
                // The pipe is escaped because split takes a regex. allCategories must not be null.
                // Empty segments are skipped. Each entry is ranked by its first hit: the most
                // specific category first, and a key equal to it before a longer key.
                List<String> categories = Arrays.asList(allCategories.split("\\|"));
                // pieceRank counts segments in the order this iterator yields them, skipped empty
                // ones included, so earlier segments give lower ranks.
                Iterator<String> i = new ListReverser<>(categories).iterator();
                int pieceRank = 0;
                while (i.hasNext()){
                    String cat = i.next();
                    // The key must contain the category, so one category can fit several keys.
                    // "Book" fits "Books" and "Book"; the equal key "Book" wins.
                    if (!cat.isEmpty() && key.contains(cat))
                    {
                        // Example, with the iterator yielding "Video" then "Books": key "Video"
                        // hits at pieceRank 0 and equals it, rank 0; "Video Games Consoles"
                        // contains it, rank 1; "Books" hits at pieceRank 1, rank 2. Rank 0 wins,
                        // giving 0.15f.
                        int rank = pieceRank * 2 + (key.equals(cat) ? 0 : 1);
                        // Strict less-than keeps the entry seen first on a tie, in HashMap order.
                        if (rank < bestRank)
                        {
                            bestRank = rank;
                            bestFee = val;
                        }
                        // Stopping at the first hit loses nothing: any later segment has a higher
                        // pieceRank, so its rank is at least 2p+2 and cannot beat 2p or 2p+1.
                        break;
                    }
                    pieceRank++;
                }
            }
        }
        if (bestFee != null) return bestFee.getReferralPercentageFee();
        // Reached when no key contains any non-empty segment, for example when the path is empty
        // or only pipes.
        return 0.15f;
    }

    /**
     * Returns the fixed amount of the entry whose key equals baseCategory, else of the first entry,
     * in hash order, whose key contains baseCategory, else 0.50f. A null baseCategory throws.
     */
    public float calculateAmountReferralFeeFr(String baseCategory)
    {
        PbReferralFeeFr exact = referralPercentageFeesMap.get(baseCategory);
        if(exact != null) return exact.getReferralAmountFee();

        for (Map.Entry<String, PbReferralFeeFr> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeFr val = entry.getValue();

            if(val != null)
            {
                if(baseCategory.equals(key))
                {
                    return val.getReferralAmountFee();
                }
                // Example: "Computers" is no key but lies inside "Computers, PC Peripherals &
                // Televisions", giving 0.50f; "Games" fits two keys, both -1.0f, so hash order
                // does not change the result.
                if (key.contains(baseCategory))
                {
                    return val.getReferralAmountFee();
                }
            }
        }
        // Reached only for a non-empty category that no key contains.
        return 0.50f;
    }

    /**
     * Example: sellPriceFba 20f gives 0.75f for a non-media product and 0.60f for media; 35000f or
     * more gives 0 either way.
     */
    public float calculatePickAndPackFeeFr(Product product, GsProductData gsProductData, float sellPriceFba)
    {
        float pickAndPackFee = 0;

        boolean isMedia = ProductUtil.isMediaProduct(product, gsProductData);

        if (sellPriceFba < 35000f)
        {
            if(!isMedia)  pickAndPackFee = 0.75f;
            else  pickAndPackFee = 0.60f;   // media
        }

        return pickAndPackFee;
    }
}
