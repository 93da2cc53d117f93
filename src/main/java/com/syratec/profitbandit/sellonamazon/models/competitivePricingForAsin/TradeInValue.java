package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

/**
 * What Amazon pays for the item in trade-in; its content is mapped by PriceItem.
 */
@Root(name = "TradeInValue")
public class TradeInValue extends PriceItem {
}
