/*
 * Maps SuggestedLowerPricePlusShipping onto the shared PriceItem shape, adding only its own XML
 * root name.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

@Root(name = "SuggestedLowerPricePlusShipping", strict = false)
public class SuggestedLowerPricePlusShipping extends PriceItem {
}
