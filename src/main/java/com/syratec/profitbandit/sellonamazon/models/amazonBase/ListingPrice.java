/*
 * Reuses PriceItem unchanged; the bare @Root sets no name or strictness, so the library defaults
 * apply.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import org.simpleframework.xml.Root;

@Root
public class ListingPrice extends PriceItem {
}
