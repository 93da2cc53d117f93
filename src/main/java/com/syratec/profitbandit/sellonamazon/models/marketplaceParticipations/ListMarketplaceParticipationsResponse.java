/*
 * Maps the root ListMarketplaceParticipationsResponse XML element with Simple XML onto its single
 * result child. strict = false lets the parser skip sibling elements that have no matching field
 * here.
 */
package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListMarketplaceParticipationsResponse", strict = false)
public class ListMarketplaceParticipationsResponse implements Serializable {

    /**
     * Required by default, so a document without ListMarketplaceParticipationsResult fails to
     * deserialize instead of leaving this field null.
     */
    @Element(name = "ListMarketplaceParticipationsResult")
    private ListMarketplaceParticipationsResult ListMarketplaceParticipationsResult;

    public ListMarketplaceParticipationsResult getListMarketplaceParticipationsResult() {
        return ListMarketplaceParticipationsResult;
    }

    public void setListMarketplaceParticipationsResult(ListMarketplaceParticipationsResult listMarketplaceParticipationsResult) {
        ListMarketplaceParticipationsResult = listMarketplaceParticipationsResult;
    }
}
