/*
 * Wraps a list of SalesRank entries under a SalesRankings root so that the list can be decoded on
 * its own.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "SalesRankings")
public class SalesRankings {

    /**
     * Unlike Product's field, required defaults to true here, so decoding fails when the list
     * element is absent.
     */
    @ElementList(entry = "SalesRank", name = "SalesRankings")
    private List<SalesRank> salesRanksList;

    public List<SalesRank> getSalesRanksList() {
        return salesRanksList;
    }

    public void setSalesRanksList(List<SalesRank> salesRanksList) {
        this.salesRanksList = salesRanksList;
    }
}
