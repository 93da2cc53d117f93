/*
 * Holds the state of a product lookup: the list of results, the chosen product, its offers and the
 * scan code or query that led to them. The accessors read and write the fields directly with no
 * checks. clearAllData resets the product data but not the query.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import com.syratec.profitbandit.sellonamazon.models.greatScout.GsOffersHolder;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.util.List;

public class GsProductsInstance {

    public List<GsProductData> productDataList;
    public GsProductData currentProductData;
    public GsOffersHolder offersHolder;
    public String scanCodeOrSearchQuery;

    public List<GsProductData> getProductDataList() {
        return productDataList;
    }

    public void setProductDataList(List<GsProductData> productDataList) {
        this.productDataList = productDataList;
    }

    public GsProductData getCurrentProductData() {
        return currentProductData;
    }

    public void setCurrentProductData(GsProductData currentProductData) {
        this.currentProductData = currentProductData;
    }

    public GsOffersHolder getOffersHolder() {
        return offersHolder;
    }

    public void setOffersHolder(GsOffersHolder offersHolder) {
        this.offersHolder = offersHolder;
    }

    public String getScanCodeOrSearchQuery() {
        return scanCodeOrSearchQuery;
    }

    public void setScanCodeOrSearchQuery(String scanCodeOrSearchQuery) {
        this.scanCodeOrSearchQuery = scanCodeOrSearchQuery;
    }

    /**
     * scanCodeOrSearchQuery is left as it is.
     */
    public void clearAllData() {
        if (productDataList != null) {
            // Emptying the list object itself also empties it for any caller still holding the
            // reference returned by getProductDataList.
            productDataList.clear();
            productDataList = null;
        }

        if (currentProductData != null)
            currentProductData = null;

        if (offersHolder != null)
            offersHolder = null;
    }
}
