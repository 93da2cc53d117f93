/*
 * Sorts a product into a postal size band using its dimensions in millimetres and its packaged
 * weight in grams, and returns the band's fee with its label from string resources. Dimensions
 * come from ProductUtil, and weight is converted from pounds with Util.poundsToGrams. Bands are
 * tested from smallest to largest, so the first match wins.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.content.Context
import com.syratec.profitbandit.sellonamazon.R
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData

object PbAmazonAusInstance {

    // calculations are all basically done through items' length, width, height and weight
    fun calculatePostalFeeAus(context: Context, product: Product?, data: GsProductData?): PostalFeeAndEntityTypeAus {
        var postalFee: Float
        var entityType: String
        val lengthInMillimeters = ProductUtil.getProductLengthInMillimeters(product, data, true)
        val widthInMillimeters = ProductUtil.getProductWidthInMillimeters(product, data, true)
        val heightInMillimeters = ProductUtil.getProductHeightInMillimeters(product, data, true)
        val weightInGrams = Util.poundsToGrams(ProductUtil.getProductWeightIncludingPackage(product, data))

        // Every limit in a band must hold. For example, 200 x 300 x 10 mm at 400 g fails the first
        // band on width but fits the second.
        if ((widthInMillimeters <= 130) && (lengthInMillimeters <= 240)
            && (heightInMillimeters <= 5) && (weightInGrams <= 250)
        ) {
            entityType = context.getString(R.string.small_letter)
            postalFee = 1f
        } else if ((widthInMillimeters <= 260) && (lengthInMillimeters <= 360)
            && (heightInMillimeters <= 20) && (weightInGrams <= 500)
        ) {
            entityType = context.getString(R.string.large_letter)
            // Within this band the fee steps up by weight: 100 g gives 2, 200 g gives 3 and 400 g
            // gives 5.
            postalFee = if (weightInGrams <= 125) 2f
            else if (weightInGrams > 125 && weightInGrams <= 250) 3f
            else if (weightInGrams > 250 && weightInGrams <= 500) 5f
            else 0f
        } else if (weightInGrams <= 500) {
            entityType = context.getString(R.string.small_parcel)
            postalFee = 8.30f
        } else if (weightInGrams > 500 && weightInGrams <= 22000) {
            entityType = context.getString(R.string.regular_parcel)
            postalFee = 13.85f
        } else {
            // Above 22000 g no band applies, so the label is empty and the fee is 0.
            entityType = ""
            postalFee = 0f
        }
        return PostalFeeAndEntityTypeAus(postalFee, entityType)
    }
}
