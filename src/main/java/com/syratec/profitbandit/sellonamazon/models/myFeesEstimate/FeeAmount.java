/*
 * Adds no fields and reuses PriceItem's mapping for a FeeAmount element, such as CurrencyCode USD
 * with CurrencyAmount 3.99.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.PriceItem;

import org.simpleframework.xml.Root;

@Root
public class FeeAmount extends PriceItem {
    /**
     <FeeAmount>
     <CurrencyCode>USD</CurrencyCode>
     <CurrencyAmount>3.99</CurrencyAmount>
     </FeeAmount>
     */
}
