package com.syratec.profitbandit.sellonamazon.util;

import com.syratec.profitbandit.sellonamazon.models.PbReferralFeeDe;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton holder of the German referral-fee table and the rules that read it; one instance is
 * shared through injection.
 */
@Singleton
public class PbAmazonDeInstance
{
    public Map<String, PbReferralFeeDe> referralPercentageFeesMap;

    @Inject
    public PbAmazonDeInstance()
    {
        if (referralPercentageFeesMap == null)
        {
            // A HashMap keeps no insertion order, so the substring fallbacks below visit entries
            // in hash order, not in the order they are put here.
            referralPercentageFeesMap = new HashMap<>();

            // germany amazonBase referral fees
            referralPercentageFeesMap.put("Car", new PbReferralFeeDe(0.150f, 0.50f));
            // Keys are matched exactly and also by substring, so a new key that contains an
            // existing category name can take over that category's rate.
            referralPercentageFeesMap.put("Hardware", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Beer", new PbReferralFeeDe(0.10f, -1.0f));
            referralPercentageFeesMap.put("Wine", new PbReferralFeeDe(0.10f, -1.0f));
            referralPercentageFeesMap.put("Spirits", new PbReferralFeeDe(0.10f, -1.0f));
            //####books
            referralPercentageFeesMap.put("Books", new PbReferralFeeDe(0.15f, -1.0f));
            referralPercentageFeesMap.put("Book", new PbReferralFeeDe(0.15f, -1.0f));
            //#####music
            referralPercentageFeesMap.put("Music", new PbReferralFeeDe(0.15f, -1.0f));
            //#####video

            referralPercentageFeesMap.put("VHS", new PbReferralFeeDe(0.15f, -1.0f));
            //#####DVD
            referralPercentageFeesMap.put("DVD", new PbReferralFeeDe(0.15f, -1.0f));
            //#####pc
            referralPercentageFeesMap.put("Computer", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Computer Accessories", new PbReferralFeeDe(0.12f, 0.50f));
            //#####electrical
            referralPercentageFeesMap.put("Electrical", new PbReferralFeeDe(0.12f, 0.50f));
            //######electronics
            referralPercentageFeesMap.put("Electronics", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Electronic Accessories", new PbReferralFeeDe(0.12f, 0.50f));
            //######large appliances
            referralPercentageFeesMap.put("Large Appliances", new PbReferralFeeDe(0.07f, 0.50f));
            referralPercentageFeesMap.put("Large Electrical Appliances", new PbReferralFeeDe(0.07f, 0.50f));
            //#########bicycles
            referralPercentageFeesMap.put("Cycles", new PbReferralFeeDe(0.10f, 0.50f));
            //######food
            referralPercentageFeesMap.put("Food", new PbReferralFeeDe(0.15f, -1.0f));
            referralPercentageFeesMap.put("Materials Handling Products", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Musical Instruments & DJ Equipment", new PbReferralFeeDe(0.12f, 0.50f));
            referralPercentageFeesMap.put("Tire", new PbReferralFeeDe(0.10f, 0.50f));
            referralPercentageFeesMap.put("Tires", new PbReferralFeeDe(0.10f, 0.50f));
            referralPercentageFeesMap.put("Abrasives & Finishing Products", new PbReferralFeeDe(0.12f, 0.50f));
            //######jewelry
            referralPercentageFeesMap.put("Jewelry", new PbReferralFeeDe(0.20f, 1.50f));
            referralPercentageFeesMap.put("Software, video games", new PbReferralFeeDe(0.15f, -1.0f));
            referralPercentageFeesMap.put("Sports & Freetime", new PbReferralFeeDe(0.15f, 0.50f));
            referralPercentageFeesMap.put("System Catering Equipment & Accessories", new PbReferralFeeDe(0.15f, 0.50f));
            //######watches
            referralPercentageFeesMap.put("Watches", new PbReferralFeeDe(0.15f, 1.50f));
            //#####video game console
            referralPercentageFeesMap.put("Video game consoles", new PbReferralFeeDe(0.08f, -1.0f));
            referralPercentageFeesMap.put("Accessories for Amazon devices", new PbReferralFeeDe(0.45f, 0.50f));
        }
    }

    //################################# rules ########################################

    public float calculatePercentageReferralFeeDe(Product product, GsProductData gsProductData)
    {
        // Returns the referral percentage as a fraction. An exact match on the base category wins,
        // then a substring match against any listed category, else 0.15f (15 percent).
        String baseCategory = ProductUtil.getProductBaseCategory(product, gsProductData);
        String allCategories = ProductUtil.getAllProductCategories(product, gsProductData);

        // A null base category just misses here, because HashMap allows get with a null key.
        PbReferralFeeDe value = referralPercentageFeesMap.get(baseCategory);
        if(value != null) return value.getReferralPercentageFee();

        PbReferralFeeDe bestFee = null;
        int bestRank = Integer.MAX_VALUE;
        for (Map.Entry<String, PbReferralFeeDe> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeDe val = entry.getValue();

            if(val != null)
            {
                if(baseCategory != null && baseCategory.equals(key))
                {
                    return val.getReferralPercentageFee();
                }
                // split takes a regex, so the pipe must be escaped; a bare "|" would split between
                // every character. allCategories must not be null here. Empty segments are
                // skipped, so an empty string falls back to 0.15f.
                List<String> categories = Arrays.asList(allCategories.split("\\|"));
                // The list is rebuilt for every map entry. Each entry is ranked by its first hit:
                // the most specific category first, and a key equal to it before a longer key.
                Iterator<String> i = new ListReverser<>(categories).iterator();
                int pieceRank = 0;
                while (i.hasNext()){
                    String cat = i.next();
                    // The key must contain the category. A category "Music" therefore also matches
                    // "Musical Instruments & DJ Equipment" (0.12f), but ranks below the key
                    // "Music" itself.
                    if (!cat.isEmpty() && key.contains(cat))
                    {
                        int rank = pieceRank * 2 + (key.equals(cat) ? 0 : 1);
                        if (rank < bestRank)
                        {
                            bestRank = rank;
                            bestFee = val;
                        }
                        break;
                    }
                    pieceRank++;
                }
            }
        }
        if (bestFee != null) return bestFee.getReferralPercentageFee();
        // Fallback rate when no key contains any category.
        return 0.15f;
    }

    /**
     * Returns the fixed referral amount of the entry whose key equals baseCategory, else of the
     * first entry, in hash order, whose key contains baseCategory, else 0.50f. baseCategory must
     * not be null.
     */
    public float calculateAmountReferralFeeDe(String baseCategory)
    {
        PbReferralFeeDe value = referralPercentageFeesMap.get(baseCategory);
        if(value != null) return value.getReferralAmountFee();

        for (Map.Entry<String, PbReferralFeeDe> entry : referralPercentageFeesMap.entrySet())
        {
            String key = entry.getKey();
            PbReferralFeeDe val = entry.getValue();

            if(val != null)
            {
                if(baseCategory.equals(key))
                {
                    return val.getReferralAmountFee();
                }
                // An empty baseCategory is contained in every key and takes the first entry
                // visited. A base category that is not a key can hit any longer key containing it.
                if (key.contains(baseCategory))
                {
                    return val.getReferralAmountFee();
                }
            }
        }
        return 0.50f;
    }

    /**
     * Pick-and-pack fee. It is zero at a sell price of 35000 or more; below that it is 2 for
     * oversize, 1.35 for other non-media and 0.85 for media.
     */
    public float calculatePickAndPackFeeDe(Product product, GsProductData gsProductData, float sellPriceFba, int locale)
    {
        float pickAndPackFee = 0;

        boolean isOversize = ProductUtil.isProductOversize(product, gsProductData, locale);
        boolean isMedia = ProductUtil.isMediaProduct(product, gsProductData);

        if (sellPriceFba < 35000f)
        {
            // Oversize is tested first, so an oversize media item pays 2, not 0.85.
            if (isOversize)  pickAndPackFee = 2f;
            else if(!isMedia)  pickAndPackFee = 1.35f;
            else  pickAndPackFee = 0.85f;   // media
        }

        return pickAndPackFee;
    }

}
