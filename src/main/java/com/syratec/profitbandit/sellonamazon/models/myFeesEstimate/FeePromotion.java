/*
 * Adds no fields and reuses PriceItem's mapping for a FeePromotion element, whose sample amount is
 * negative (-3.99).
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

@Root
public class FeePromotion extends PriceItem {
    /**
     <FeePromotion>
     <CurrencyCode>USD</CurrencyCode>
     <CurrencyAmount>-3.99</CurrencyAmount>
     </FeePromotion>
     */
}
