package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import org.simpleframework.xml.Root;

/**
 * The list price of the item attributes and of the offers summary; its content is mapped by
 * PriceItem.
 */
@Root(name = "ListPrice")
public class ListPrice extends PriceItem {
}
