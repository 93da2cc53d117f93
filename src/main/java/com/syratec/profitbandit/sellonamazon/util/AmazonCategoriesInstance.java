package com.syratec.profitbandit.sellonamazon.util;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells clothing categories apart; those take the clothing surcharge of the US fulfilment fee.
 */
@Singleton
public class AmazonCategoriesInstance {

    private static final String[] CLOTHING_CATEGORIES = {"Clothing", "Apparel", "Shoes"};

    @Inject
    public AmazonCategoriesInstance() {
    }

    /**
     * True when either the category or the product group and binding names a clothing category,
     * ignoring case.
     */
    public boolean isClothingCategoryItem(String productCategory, String productGroupAndBinding) {
        return Util.stringContainsItemFromList(productCategory, CLOTHING_CATEGORIES)
                || Util.stringContainsItemFromList(productGroupAndBinding, CLOTHING_CATEGORIES);
    }
}
