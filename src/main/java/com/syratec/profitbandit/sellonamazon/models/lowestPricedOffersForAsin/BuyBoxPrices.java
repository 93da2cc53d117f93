/*
 * Collects the BuyBoxPrice children of a BuyBoxPrices element into a list, one entry per child.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxPrices", strict = false)
public class BuyBoxPrices implements Serializable {

    /**
     * The entries sit directly under BuyBoxPrices with no wrapper element. If there are none, the
     * list stays null rather than empty.
     */
    @ElementList(entry = "BuyBoxPrice", inline = true, name = "BuyBoxPrice", required = false)
    private List<BuyBoxPrice> buyBoxPriceList;

    public List<BuyBoxPrice> getBuyBoxPriceList() {
        return buyBoxPriceList;
    }

    public void setBuyBoxPriceList(List<BuyBoxPrice> buyBoxPriceList) {
        this.buyBoxPriceList = buyBoxPriceList;
    }
}
