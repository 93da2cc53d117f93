/*
 * Maps the AttributeSets element, reading only its ItemAttributes child and skipping any other
 * child because strict is false.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AttributeSets", strict = false)
public class AttributeSets implements Serializable {

    /**
     * Null when the element lacks ItemAttributes, since required is false.
     */
    @Element(name = "ItemAttributes", required = false)
    private ItemAttributes itemAttributes;

    public ItemAttributes getItemAttributes() {
        return itemAttributes;
    }

    public void setItemAttributes(ItemAttributes itemAttributes) {
        this.itemAttributes = itemAttributes;
    }
}
