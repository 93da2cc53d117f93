/*
 * Builds one pipe-separated, mostly lower-case string of every category known for a product, from
 * the base category and category list that ProductUtil derives and, when scout data is present,
 * the data's own category and product type. For automotive parts whose type is tires or wheels,
 * the type replaces both derived values before the parts are joined.
 */
package com.syratec.profitbandit.sellonamazon.util

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData

fun retrieveLiterallyAllProductCategories(product: Product?, data: GsProductData?): String? {
    var category: String? = null
    var productType: String? = null
    var productBaseCategory = ProductUtil.getProductBaseCategory(product, data)
    var allCategories = ProductUtil.getAllProductCategories(product, data)
    // Only when both derived values are missing is null returned, so at least one of them is
    // non-null below.
    if (productBaseCategory == null && allCategories == null)
        return null

    if (data != null) {
        category = data.category
        productType = GsProductUtil.getProductDataProductType(data)
    }

    if (data != null && productBaseCategory?.lowercase()?.contains("automotive parts") == true) {
        productType = GsProductUtil.getProductDataProductType(data)
        if(productType != null && (productType.equals("tires", ignoreCase = true) || productType.equals("wheels", ignoreCase = true))) {
            productBaseCategory = productType
            allCategories = productType
        }
    }

    if(allCategories != null) {
        allCategories = allCategories.lowercase()
    }
    if(category != null) {
        val temp = category.lowercase()
        allCategories = if (allCategories == null) temp else "${allCategories}|${temp}"
    }
    // Example: all "Toys", category "Games", base "Toys & Games", type "Puzzle" gives
    // "toys|games|toys & games|Puzzle".
    if(productBaseCategory != null) {
        val temp = productBaseCategory.lowercase()
        allCategories = if (allCategories == null) temp else "${allCategories}|${temp}"
    }
    // allCategories cannot be null here, because the early return or one of the branches above has
    // set it; the type is appended without lower-casing.
    if (productType != null) {
        allCategories += "|${productType}"
    }
    return allCategories
}
