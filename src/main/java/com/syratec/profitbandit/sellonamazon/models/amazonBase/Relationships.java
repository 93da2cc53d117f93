/*
 * Maps the Relationships element to its VariationParent child, through which identifiers are read;
 * other children are skipped because strict is false.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Relationships", strict = false)
public class Relationships implements Serializable {

    /**
     * Null when absent, as required is false.
     */
    @Element(name = "VariationParent", required = false)
    private VariationParent variationParent;

    public VariationParent getVariationParent() {
        return variationParent;
    }

    public void setVariationParent(VariationParent variationParent) {
        this.variationParent = variationParent;
    }

}
