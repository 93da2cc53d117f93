/*
 * Maps the VariationParent element to the Identifiers it holds, reusing the same Identifiers type
 * as Product; unmapped children are ignored.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VariationParent", strict = false)
public class VariationParent implements Serializable {

    /**
     * Null when no Identifiers child is present.
     */
    @Element(name = "Identifiers", required = false)
    private Identifiers identifiers;

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public void setIdentifiers(Identifiers identifiers) {
        this.identifiers = identifiers;
    }
}
