/*
 * Holds the fee and size-band label that calculatePostalFeeAus returns together.
 */
package com.syratec.profitbandit.sellonamazon.util

data class PostalFeeAndEntityTypeAus(
    val postalFee: Float,
    val entityType: String
)
