/*
 * A Simple XML binding for one ASIN's competitive pricing result. Only the Product is exposed, so
 * callers reach the pricing through it, and a result that carries only an Error gives null from
 * getProduct.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One GetCompetitivePricingForASINResult: the Product on success, the Error otherwise, with the
 * requested ASIN and the status in its attributes.
 */
@Root(name = "GetCompetitivePricingForASINResult", strict = false)
public class CompetitivePricingForAsinResult implements Serializable {

    /**
     * Both attributes are optional, so an absent one stays null and the parse still succeeds.
     */
    @Attribute(name = "ASIN", required = false)
    private String asin;

    @Attribute(name = "status", required = false)
    private String status;

    @Element(name = "Product", required = false)
    private Product product;

    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    public Product getProduct() {
        return product;
    }
}
