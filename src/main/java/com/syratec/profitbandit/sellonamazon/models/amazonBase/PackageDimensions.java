/*
 * Gives the DimensionsBase maps the PackageDimensions element name and ignores unmapped children.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import org.simpleframework.xml.Root;

@Root(name = "PackageDimensions", strict = false)
public class PackageDimensions extends DimensionsBase {
}
