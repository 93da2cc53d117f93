/*
 * Maps an MWS MarketplaceASIN element with Simple XML, skipping other children; either
 * MarketplaceId or ASIN, if absent, stays null.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "MarketplaceASIN", strict = false)
public class MarketplaceAsin implements Serializable {

    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    @Element(name = "ASIN", required = false)
    private String asin;

    public String getAsin() {
        return asin;
    }
}
