/*
 * Holds an Italian table from category name to a referral percentage and a fixed referral amount,
 * and computes fees from it. The constructor fills the table, and @Singleton lets the injector
 * share one instance. The percentage lookup tries the base category as an exact key, then ranks
 * every key against the pipe-separated category path, falling back to 0.15f. The amount lookup
 * tries an exact key and then any key containing the string, falling back to 0.50f. The
 * pick-and-pack fee depends on the oversize and media flags, with no price limit.
 */
package com.syratec.profitbandit.sellonamazon.util;

import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeIt;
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
public class PbAmazonItInstance
{
    /**
     * Amounts of -1.0f are returned unchanged by calculateAmountReferralFeeIt rather than replaced
     * by the 0.50f default.
     */
    public Map<String, PbReferralFeeIt> referralPercentageFeesMap;

    @Inject
    public PbAmazonItInstance()
    {
        // The field has no initializer, so this is true on each construction and each instance
        // builds its own table.
        if(referralPercentageFeesMap == null)
        {
            // HashMap order is unspecified, so which of several equally ranked substring-matching
            // keys wins below does not follow the order of these puts.
            referralPercentageFeesMap = new HashMap<>();

            // it amazonBase referral fees
            referralPercentageFeesMap.put("Accessories for Amazon devices",  new PbReferralFeeIt(0.45f, 0.50f));
            referralPercentageFeesMap.put("Equipment and supplies for catering services",  new PbReferralFeeIt(0.15f, 0.50f));
            // Categories "Cars" and "Bikes" fit this key by substring, but their own equal keys
            // rank lower and win.
            referralPercentageFeesMap.put("Cars & Bikes",  new PbReferralFeeIt(0.15f, 0.50f));
            referralPercentageFeesMap.put("Cars",  new PbReferralFeeIt(0.15f, 0.50f));
            referralPercentageFeesMap.put("Bikes",  new PbReferralFeeIt(0.15f, 0.50f));
            // contains is case-sensitive: "Beer" fits this key, but "Wine" does not, because the
            // key holds a lowercase "wine".
            referralPercentageFeesMap.put("Beer and wine",  new PbReferralFeeIt(0.10f, 0.50f));
            referralPercentageFeesMap.put("Beer",  new PbReferralFeeIt(0.10f, 0.50f));
            referralPercentageFeesMap.put("Wine",  new PbReferralFeeIt(0.10f, 0.50f));
            referralPercentageFeesMap.put("Liquors",  new PbReferralFeeIt(0.10f, 0.50f));
            referralPercentageFeesMap.put("Childhood",  new PbReferralFeeIt(0.15f, 0.50f));
            referralPercentageFeesMap.put("Game console",  new PbReferralFeeIt(0.08f, -1.0f));
            referralPercentageFeesMap.put("Electronics",  new PbReferralFeeIt(0.07f, 0.50f));
            // A category "Electronics" also matches this key by substring, but the equal key
            // "Electronics" wins.
            referralPercentageFeesMap.put("Accessories Electronics",  new PbReferralFeeIt(0.12f, 0.50f));
            referralPercentageFeesMap.put("do-it-yourself",  new PbReferralFeeIt(0.12f, 0.50f));
            referralPercentageFeesMap.put("Jewels",  new PbReferralFeeIt(0.20f, 1.50f));
            referralPercentageFeesMap.put("Computer",  new PbReferralFeeIt(0.07f, 0.50f));
            referralPercentageFeesMap.put("Computer Accessories",  new PbReferralFeeIt(0.12f, 0.50f));
            referralPercentageFeesMap.put("electrical installations",  new PbReferralFeeIt(0.12f, 0.50f));
            referralPercentageFeesMap.put("metal working",  new PbReferralFeeIt(0.12f, 0.50f));
            // By case, only the category "DVD" fits this key; "Books", "Music" and "Video" do not
            // match the lowercase words inside it.
            referralPercentageFeesMap.put("Media (books, music, video, DVD)",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Books",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Book",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Music",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Video",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("DVD",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Tires",  new PbReferralFeeIt(0.10f, 0.50f));
            referralPercentageFeesMap.put("Products for transporting materials",  new PbReferralFeeIt(0.12f, 0.50f));
            // A category "Video" fits this key by substring, but the equal key "Video" ranks lower
            // and wins.
            referralPercentageFeesMap.put("Software and Video Games",  new PbReferralFeeIt(0.15f, -1.0f));
            referralPercentageFeesMap.put("Musical Instruments & DJ",  new PbReferralFeeIt(0.12f, 0.50f));
        }
    }

    //################################# rules ########################################

    public float calculatePercentageReferralFeeIt(Product product, GsProductData gsProductData)
    {
        String baseCategory = ProductUtil.getProductBaseCategory(product, gsProductData);
        String allCategories = ProductUtil.getAllProductCategories(product, gsProductData);

        // A null baseCategory finds nothing here, as no null key is stored, and goes on to the
        // ranked search.
        PbReferralFeeIt value = referralPercentageFeesMap.get(baseCategory);
        if(value != null) return value.getReferralPercentageFee();

        PbReferralFeeIt bestFee = null;
        int bestRank = Integer.MAX_VALUE;
        for (Map.Entry<String, PbReferralFeeIt> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeIt val = entry.getValue();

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
                // ones included, so earlier segments rank lower.
                Iterator<String> i = new ListReverser<>(categories).iterator();
                int pieceRank = 0;
                while (i.hasNext()){
                    String cat = i.next();
                    // The key must contain the category. "Computer" fits both "Computer" (0.07f)
                    // and "Computer Accessories" (0.12f); the equal key "Computer" wins.
                    if (!cat.isEmpty() && key.contains(cat))
                    {
                        // Example, with the iterator yielding "Accessories" then "Computer":
                        // "Accessories for Amazon devices", "Accessories Electronics" and
                        // "Computer Accessories" each contain "Accessories" at pieceRank 0, rank
                        // 1; "Computer" equals at pieceRank 1, rank 2. The three rank-1 keys tie,
                        // so hash order picks between 0.45f and 0.12f.
                        int rank = pieceRank * 2 + (key.equals(cat) ? 0 : 1);
                        // Strict less-than keeps the entry seen first on a tie.
                        if (rank < bestRank)
                        {
                            bestRank = rank;
                            bestFee = val;
                        }
                        // Later segments have higher pieceRank, so their rank is at least 2p+2 and
                        // cannot beat this hit.
                        break;
                    }
                    pieceRank++;
                }
            }
        }
        if (bestFee != null) return bestFee.getReferralPercentageFee();
        // Reached when no key contains any non-empty segment, as with an empty path.
        return 0.15f;
    }


    /**
     * Returns the fixed amount of the entry whose key equals baseCategory, else of the first entry,
     * in hash order, whose key contains baseCategory, else 0.50f. A null baseCategory throws.
     */
    public float calculateAmountReferralFeeIt(String baseCategory)
    {
        PbReferralFeeIt exact = referralPercentageFeesMap.get(baseCategory);
        if(exact != null) return exact.getReferralAmountFee();

        for (Map.Entry<String, PbReferralFeeIt> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeIt val = entry.getValue();

            if(val != null)
            {
                if(baseCategory.equals(key))
                {
                    return val.getReferralAmountFee();
                }
                // Example: "Accessories" is no key but fits three keys, all with 0.50f; "Game"
                // fits "Game console" and "Software and Video Games", both -1.0f, so hash order
                // does not change the result. An empty string is contained in every key and takes
                // the first entry visited.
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
     * locale is used only for the oversize check; there is no price parameter and no price
     * cut-off.
     */
    public float calculatePickAndPackFeeIt(Product product, GsProductData gsProductData, int locale)
    {
        float pickAndPackFee = 0;

        boolean isOversize = ProductUtil.isProductOversize(product, gsProductData, locale);
        boolean isMedia = ProductUtil.isMediaProduct(product, gsProductData);

        // Oversize is tested first, so an oversize media product gets 3.75f, not the 1.35f media
        // fee.
        if (isOversize)
        {
            pickAndPackFee = 3.75f;
        }
        else if(!isMedia)
        {
            pickAndPackFee = 2.50f;
        }
        else  pickAndPackFee = 1.35f;   // media

        return pickAndPackFee;
    }
}
