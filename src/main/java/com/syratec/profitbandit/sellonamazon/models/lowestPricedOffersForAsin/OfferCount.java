/*
 * Maps one OfferCount element, the number of offers for one condition and fulfillment channel,
 * through Simple XML; fields are only read through getters.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * The number of offers for one condition and fulfillment channel, for example
 * &lt;OfferCount condition="new" fulfillmentChannel="Amazon"&gt;3&lt;/OfferCount&gt;.
 */
@Root(name = "OfferCount", strict = false)
public class OfferCount implements Serializable {

    @Attribute(name = "condition", required = false)
    private String condition;

    @Attribute(name = "fulfillmentChannel", required = false)
    private String fulfillmentChannel;

    /**
     * The element text is parsed into an int. With required=false and no text, count keeps its
     * default 0, so 0 alone does not show whether the text was there.
     */
    @Text(required = false)
    private int count;

    public String getCondition() {
        return condition;
    }

    public String getFulfillmentChannel() {
        return fulfillmentChannel;
    }

    public int getCount() {
        return count;
    }
}
