package com.syratec.profitbandit.sellonamazon.models.listOrderItems;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

/**
 * The money value of the points granted; its content is mapped by PriceItem.
 */
@Root(name = "PointsMonetaryValue")
public class PointsMonetaryValue extends PriceItem {
}
