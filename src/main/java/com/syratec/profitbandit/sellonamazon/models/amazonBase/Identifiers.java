/*
 * Maps the Identifiers element down to its MarketplaceASIN child; other children are ignored
 * because strict is false.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Identifiers", strict = false)
public class Identifiers implements Serializable {

    /**
     * Null when MarketplaceASIN is missing, as required is false; VariationParent reuses this type
     * for its own Identifiers.
     */
    @Element(name = "MarketplaceASIN", required = false)
    private MarketplaceAsin marketplaceAsin;

    public MarketplaceAsin getMarketplaceAsin() {
        return marketplaceAsin;
    }

    public void setMarketplaceAsin(MarketplaceAsin marketplaceAsin) {
        this.marketplaceAsin = marketplaceAsin;
    }
}
