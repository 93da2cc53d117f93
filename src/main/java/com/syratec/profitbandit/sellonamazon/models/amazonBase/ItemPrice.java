/*
 * Reuses PriceItem unchanged under its own type name, without a @Root annotation.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

public class ItemPrice extends PriceItem {
}
