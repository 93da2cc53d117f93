/*
 * Wraps the Marketplace entries found under a ListMarketplaces element.
 */
package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaces", strict = false)
public class ListMarketplaces implements Serializable {

    /**
     * inline = true reads Marketplace elements directly under ListMarketplaces with no inner
     * wrapper. required = false leaves the list null rather than empty when none appear, so
     * callers must check for null.
     */
    @ElementList(inline = true, name = "Marketplace", required = false)
    private List<Marketplace> marketplaceList;

    public List<Marketplace> getMarketplaceList() {
        return marketplaceList;
    }

    public void setMarketplaceList(List<Marketplace> marketplaceList) {
        this.marketplaceList = marketplaceList;
    }
}
