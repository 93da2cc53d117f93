/*
 * Adds no fields and reuses PriceItem's mapping for the TotalFeesEstimate element, for example USD
 * 3.99.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

@Root
public class TotalFeesEstimate extends PriceItem {
    /**
     <TotalFeesEstimate>
     <CurrencyCode>USD</CurrencyCode>
     <CurrencyAmount>3.99</CurrencyAmount>
     </TotalFeesEstimate>
     */
}
