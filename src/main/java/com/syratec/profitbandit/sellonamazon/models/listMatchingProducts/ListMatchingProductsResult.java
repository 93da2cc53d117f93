/*
 * A Simple XML binding for one ListMatchingProducts result. Both getters can return null, so a
 * reader has to test each before use.
 */
package com.syratec.profitbandit.sellonamazon.models.listMatchingProducts;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The products that match a free-text query, or the Error. Either stays null when absent.
 */
@Root(name = "ListMatchingProductsResult", strict = false)
public class ListMatchingProductsResult implements Serializable {

    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    /**
     * Products is a named wrapper rather than an inline list, so only Product entries nested
     * inside a Products element are collected.
     */
    @ElementList(entry = "Product", name = "Products", required = false)
    private List<Product> productsList;

    public AmazonError getAmazonError() {
        return amazonError;
    }

    public List<Product> getProductsList() {
        return productsList;
    }
}
