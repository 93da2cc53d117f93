/*
 * Gives the DimensionsBase maps the ItemDimensions element name and ignores unmapped children.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import org.simpleframework.xml.Root;

@Root(name = "ItemDimensions", strict = false)
public class ItemDimensions extends DimensionsBase {
}
