/*
 * Works out a float sell price for a product from an Amazon Product, a GsProductData, or both, for
 * a condition given as a user string, with ProductUtil doing the lookup. The FBA method first asks
 * ProductUtil with both flags forced on and only uses the caller's flags when it retries through
 * the general method. A third method reports whether any offers exist for a condition. It holds no
 * state and is provided as an injected singleton.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SellPriceInstance {

    @Inject
    public SellPriceInstance() {
        super();
    }

    public float calculateBestFbaSellPrice(Product product, GsProductData gsProductData,
                                           String conditionFromUser, boolean compareToLowestFba, boolean considerFbaOffers) {

        // One data source is enough; a null condition string yields 0f, the same value the caller
        // gets when no price is found.
        if ((product == null && gsProductData == null) || conditionFromUser == null)
            return 0f;

        final ProductUtil.ProductConditionType productConditionType =
                ProductUtil.getProductConditionTypeForConditionString(conditionFromUser);

        // Both flags are true here whatever the caller passed; compareToLowestFba and
        // considerFbaOffers only reach the lookup through the retry below.
        float price = ProductUtil.getBestProductPriceOfferForCondition(product, gsProductData, productConditionType,
                true, true);
        // No usable FBA price: fall back to the general best sell price
        if (Float.compare(price, 0.0f) <= 0)
            price = calculateBestSellPrice(product, gsProductData, conditionFromUser,
                    compareToLowestFba, considerFbaOffers);
        return price;
    }



    /**
     * Unlike the FBA method, the caller's two flags go straight to ProductUtil, so the result is
     * exactly that single lookup, or 0f from the guard.
     */
    public float calculateBestSellPrice(Product product, GsProductData gsProductData,
                                        String conditionFromUser, boolean compareToLowestFba,
                                        boolean considerFbaOffers) {

        if ((product == null && gsProductData == null) || conditionFromUser == null)
            return 0f;

        final ProductUtil.ProductConditionType productConditionType =
                ProductUtil.getProductConditionTypeForConditionString(conditionFromUser);
        float price;

        price = ProductUtil.getBestProductPriceOfferForCondition(product, gsProductData, productConditionType,
                compareToLowestFba, considerFbaOffers);

        return price;
    }

    /**
     * There is no null check on product here, and the result is true only when the summed offer
     * count is at least 1.
     */
    public boolean checkIfAvailableOffersForCondition(Product product,
                                                      ProductUtil.ProductConditionType productConditionType) {
        final int offers = ProductUtil.getSummaryNumberOfProductOffersForCondition(product, productConditionType);
        return offers > 0;
    }
}
