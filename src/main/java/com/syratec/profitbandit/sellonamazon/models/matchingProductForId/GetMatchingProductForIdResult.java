/*
 * Maps one GetMatchingProductForIdResult element. In the sample it carries either a Products list
 * or an Error for its id. strict = false lets attributes such as IdType and status pass without
 * fields, so those values are dropped.
 */
package com.syratec.profitbandit.sellonamazon.models.matchingProductForId;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMatchingProductForIdResult", strict = false)
public class GetMatchingProductForIdResult implements Serializable {

    /**
     * Simple XML matches attribute names case-sensitively, so this field fills only from a
     * lowercase id attribute and stays null for the Id="3585-902" form in the sample.
     */
    @Attribute(name = "id", required = false)
    private String id;
    // same attribute, capitalised spelling
    @Attribute(name = "Id", required = false)
    private String idSimple;

    /**
     * Filled when the lookup failed, for example Code InvalidParameterValue in the sample, and
     * null otherwise.
     */
    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    /**
     * Read from a Products wrapper holding Product entries. It is null when the wrapper is absent,
     * as in an error result.
     */
    @ElementList(entry = "Product", name = "Products", required = false)
    private List<Product> productsList;



    /**
     * Returns the capitalised Id attribute. Use this for input shaped like the sample, where getId
     * returns null.
     */
    public String getIdSimple() {
        return idSimple;
    }

    public void setIdSimple(String idSimple) {
        this.idSimple = idSimple;
    }

    public List<Product> getProductsList() {
        return productsList;
    }

    public void setProductsList(List<Product> productsList) {
        this.productsList = productsList;
    }

    public AmazonError getAmazonError() {
        return amazonError;
    }

    public void setAmazonError(AmazonError amazonError) {
        this.amazonError = amazonError;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
