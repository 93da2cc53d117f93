package com.syratec.profitbandit.sellonamazon.models.listOrders;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

/**
 * The total of an order; its content is mapped by PriceItem.
 */
@Root(name = "OrderTotal")
public class OrderTotal extends PriceItem {
}
