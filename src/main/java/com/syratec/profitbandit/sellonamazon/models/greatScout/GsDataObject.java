/*
 * Serializable wrapper around a list of GsProductData that stores and returns the same list
 * reference, with no copying or null handling.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.io.Serializable;
import java.util.List;

public class GsDataObject implements Serializable{

    private List<GsProductData> productDataList;

    public List<GsProductData> getProductDataList() {
        return productDataList;
    }

    public void setProductDataList(List<GsProductData> productDataList) {
        this.productDataList = productDataList;
    }

}
