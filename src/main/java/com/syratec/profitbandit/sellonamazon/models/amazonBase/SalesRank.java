/*
 * Maps one SalesRank entry, pairing a category id string with a numeric rank; both Product and
 * SalesRankings list this type.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SalesRank")
public class SalesRank implements Serializable {

    @Element(name = "ProductCategoryId", required = false)
    private String productCategoryId;

    /**
     * A primitive long, so a missing Rank reads as 0 rather than null, and callers cannot tell an
     * absent rank from a rank of 0.
     */
    @Element(name = "Rank", required = false)
    private long rank;

    public String getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }
}
