/*
 * Gathers the LowestPrice children of a LowestPrices element into a Set.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.Set;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LowestPrices", strict = false)
public class LowestPrices implements Serializable {

    /**
     * Because this is a Set, children that LowestPrice's equals treats as equal are kept only
     * once. Iteration order depends on the Set implementation the parser creates.
     */
    @ElementList(entry = "LowestPrice", inline = true, name = "LowestPrice", required = false)
    private Set<LowestPrice> lowestPriceList;

    public Set<LowestPrice> getLowestPriceList() {
        return lowestPriceList;
    }

    public void setLowestPriceList(Set<LowestPrice> lowestPriceList) {
        this.lowestPriceList = lowestPriceList;
    }
}
