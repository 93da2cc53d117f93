/*
 * Maps one Marketplace element onto six optional string fields, filled by Simple XML and read back
 * through plain getters and setters. strict = false drops any child element not mapped here. A
 * missing child leaves its field null. No value is parsed or validated, so codes and names stay
 * exactly as the XML text gives them.
 */
package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Marketplace", strict = false)
public class Marketplace implements Serializable {

    // <Marketplace>
    //  <DefaultCountryCode>US</DefaultCountryCode>
    //  <DefaultCurrencyCode>USD</DefaultCurrencyCode>
    //  <DefaultLanguageCode>en-US</DefaultLanguageCode>
    //  <DomainName>www.amazon.com.mx</DomainName>
    //  <MarketplaceId>A1AM78C64UM0Y8</MarketplaceId>
    //  <Name>Amazon.com.mx</Name>
    // </Marketplace>

    @Element(name = "DefaultCountryCode", required = false)
    private String defaultCountryCode;

    /**
     * Kept as the raw code text, for example USD in the sample above, with no check against a
     * currency list.
     */
    @Element(name = "DefaultCurrencyCode", required = false)
    private String defaultCurrencyCode;

    /**
     * Language tag text such as en-US, stored unparsed, so region and language are not split
     * apart.
     */
    @Element(name = "DefaultLanguageCode", required = false)
    private String defaultLanguageCode;

    /**
     * Host name text as given in the XML, with no scheme or path added.
     */
    @Element(name = "DomainName", required = false)
    private String domainName;

    /**
     * Shares its element name with the MarketplaceId in Participation, so a participation can be
     * matched to its marketplace by comparing these strings exactly, case included.
     */
    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    @Element(name = "Name", required = false)
    private String name;

    public String getDefaultLanguageCode() {
        return defaultLanguageCode;
    }

    public void setDefaultLanguageCode(String defaultLanguageCode) {
        this.defaultLanguageCode = defaultLanguageCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultCurrencyCode() {
        return defaultCurrencyCode;
    }

    public void setDefaultCurrencyCode(String defaultCurrencyCode) {
        this.defaultCurrencyCode = defaultCurrencyCode;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }
}
