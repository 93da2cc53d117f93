/*
 * Holds the two children of ListMarketplaceParticipationsResult: the wrapper of Marketplace
 * entries and the wrapper of participations. Marketplace and Participation both carry a
 * MarketplaceId element, so entries of the two lists can be matched on that value.
 */
package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaceParticipationsResult", strict = false)
public class ListMarketplaceParticipationsResult implements Serializable {

    /**
     * Both wrappers are required by default, so the parse fails if either ListMarketplaces or
     * ListParticipations is absent.
     */
    @Element(name = "ListMarketplaces")
    private ListMarketplaces listMarketplaces;

    @Element(name = "ListParticipations")
    private ListParticipations listParticipations;

    public ListParticipations getListParticipations() {
        return listParticipations;
    }

    public void setListParticipations(ListParticipations listParticipations) {
        this.listParticipations = listParticipations;
    }

    public ListMarketplaces getListMarketplaces() {
        return listMarketplaces;
    }

    public void setListMarketplaces(ListMarketplaces listMarketplaces) {
        this.listMarketplaces = listMarketplaces;
    }
}
