/*
 * A Simple XML binding for one GetLowestPricedOffersForASIN result. It exposes the item condition,
 * identifier, summary, offers and error. The marketplace, ASIN and status attributes are parsed
 * but have no getter.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The result for one ASIN and item condition: Identifier, Summary and Offers on success, Error
 * otherwise.
 */
@Root(name = "GetLowestPricedOffersForASINResult", strict = false)
public class GetLowestPricedOffersForAsinResult implements Serializable {

    /**
     * All four attributes and four elements are optional, so a partial or error reply still
     * parses, and whatever is missing stays null.
     */
    @Attribute(name = "MarketplaceID", required = false)
    private String marketplaceId;

    @Attribute(name = "ItemCondition", required = false)
    private String itemCondition;

    @Attribute(name = "ASIN", required = false)
    private String asin;

    @Attribute(name = "status", required = false)
    private String status;

    @Element(name = "Identifier", required = false)
    private Identifier identifier;

    @Element(name = "Summary", required = false)
    private Summary summary;

    @Element(name = "Offers", required = false)
    private Offers offers;

    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    /**
     * The raw attribute text as sent, with no conversion or change of case; null when the
     * attribute is absent.
     */
    public String getItemCondition() {
        return itemCondition;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public Summary getSummary() {
        return summary;
    }

    public Offers getOffers() {
        return offers;
    }

    /**
     * Non-null when the result carries an Error element. The other getters do not depend on it, so
     * each still needs its own null check.
     */
    public AmazonError getAmazonError() {
        return amazonError;
    }
}
