/*
 * Holds a category lookup result as a map from string keys to GsCategoryInner values, stored and
 * returned by reference.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.util.Map;

public class GsKeepaCategoryLookupResponse {

    private Map<String, GsCategoryInner> categories;

    public Map<String, GsCategoryInner> getCategories() {
        return categories;
    }

    public void setCategories(Map<String, GsCategoryInner> categories) {
        this.categories = categories;
    }

}
