/*
 * Root of a Simple XML ListMatchingProductsResponse document, holding only its
 * ListMatchingProductsResult child.
 */
package com.syratec.profitbandit.sellonamazon.models.listMatchingProducts;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ListMatchingProductsResponse", strict = false)
public class ListMatchingProductsResponse implements Serializable {

    @Element(name = "ListMatchingProductsResult")
    private ListMatchingProductsResult listMatchingProductsResult;

    public ListMatchingProductsResult getListMatchingProductsResult() {
        return listMatchingProductsResult;
    }

    public void setListMatchingProductsResult(ListMatchingProductsResult listMatchingProductsResult) {
        this.listMatchingProductsResult = listMatchingProductsResult;
    }
}
