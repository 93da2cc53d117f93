/*
 * Adds no fields and reuses PriceItem's mapping for a FinalFee element. Its sample amount is 0.00,
 * the fee after promotion.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

@Root
public class FinalFee extends PriceItem {
    /**
     <FinalFee>
     <CurrencyCode>USD</CurrencyCode>
     <CurrencyAmount>0.00</CurrencyAmount>
     </FinalFee>
     */
}
