/*
 * Turns a Keepa product response into the app's GsDataObject. For each product, parseKeepaResponse
 * walks the csv history arrays by position and reads each as alternating time and value entries.
 * It feeds every completed pair from the last three months into one of six history maps on a
 * GsProductData: prices are divided by 100, and sales rank is kept as an integer. It then copies
 * identity fields, package dimensions and a deduplicated image list, and collects the products in
 * input order. generateKeepaMainScreenUrl only formats a product page link from an ASIN.
 */
package com.syratec.profitbandit.sellonamazon.util

import android.text.TextUtils
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData

class KeepaUtils {
    companion object {
        /**
         * Builds the link by appending the ASIN to a fixed prefix; the ASIN is neither checked nor
         * encoded.
         */
        fun generateKeepaMainScreenUrl(asin: String): String {
            return "https://keepa.com/#!product/1-$asin"
        }

        fun parseKeepaResponse(response: GsKeepaResponse?): GsDataObject? {
            // A null response or null product list yields null, while an empty product list still
            // yields an object holding an empty list.
            val products = response?.products ?: return null

            val dataObject = GsDataObject()

            val productDataList = ArrayList<GsProductData>()

            // The cutoff is computed once per call, so every entry in this response is compared
            // with the same moment, and only points strictly after it are kept.
            val referenceDate = generateReferenceDateThreeMonthsBack()

            // Keepa csv arrays alternate keepa time and value; the pending pair is shared across arrays
            var date = -1L
            // -1 means not yet read; both values must be positive before a pair is recorded, and
            // then both reset to -1.
            var price = -1

            for (product in products) {
                val productData = GsProductData()

                val csvs = product.csvs
                if (csvs != null) {
                    products@
                    // The label names this inner loop, so continue@products skips only a null or
                    // empty array and moves on to the next index of the same product.
                    for ((index, csv) in csvs.withIndex()) {

                        if (csv == null || csv.isEmpty()) {
                            continue@products
                        }

                        var parseCounter = 0

                        // Array position picks the target map; indices not listed are passed over
                        // without touching the pending pair.
                        when (index) {
                            0 -> {
                                for (i in csv) {
                                    // Entries of zero or below are not stored, but parseCounter
                                    // still advances, so even positions stay times and odd
                                    // positions stay values. For example, [7000000, -1, 7000060,
                                    // 2599] sets date 7000000, skips -1, replaces the date with
                                    // 7000060, then records 25.99 at 7000060.
                                    if (i > 0) {
                                        if (parseCounter.rem(2) == 0) {
                                            date = i.toLong()
                                        } else {
                                            price = i
                                        }
                                    }
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            // The raw value is divided by 100 as a Float, so 1999
                                            // is stored as 19.99.
                                            productData.addToAmazonPriceHistoryMap(date, (price.toFloat() / 100f))
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                    parseCounter++
                                }
                            }
                            1 -> {
                                for (i in csv) {
                                    if (i > 0) {
                                        if (parseCounter.rem(2) == 0) {
                                            date = i.toLong()
                                        } else {
                                            price = i
                                        }
                                    }
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            productData.addToNewPriceHistoryMap(date, (price.toFloat() / 100f))
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                    parseCounter++
                                }
                            }
                            2 -> {
                                for (i in csv) {
                                    if (i > 0) {
                                        if (parseCounter.rem(2) == 0) {
                                            date = i.toLong()
                                        } else {
                                            price = i
                                        }
                                    }
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            productData.addToUsedPriceHistoryMap(date, (price.toFloat() / 100f))
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                    parseCounter++
                                }
                            }
                            3 -> {
                                for (i in csv) {
                                    if (i > 0) {

                                        if (parseCounter.rem(2) == 0) {
                                            date = i.toLong()
                                        } else {
                                            price = i
                                        }
                                    }
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            // Sales rank is stored as the raw integer, not divided
                                            // by 100.
                                            productData.addToSalesRankHistoryMap(date, price)
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                    parseCounter++
                                }
                            }
                            28 -> {
                                for (i in csv) {
                                    if (i > 0) {
                                        if (parseCounter.rem(2) == 0) {
                                            date = i.toLong()
                                        } else {
                                            price = i
                                        }
                                    }
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            productData.addToEbayNewPriceHistoryMap(date, (price.toFloat() / 100f))
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                    parseCounter++
                                }
                            }
                            29 -> for (i in csv) {
                                if (i > 0) {
                                    if (parseCounter.rem(2) == 0) {
                                        date = i.toLong()
                                    } else {
                                        price = i
                                    }
                                    // Here the pair check sits inside the positive branch; because
                                    // date and price only change on positive entries, it records
                                    // the same pairs as the other branches.
                                    if (date.toFloat() > 0 && price.toFloat() > 0) {
                                        if (generateDateFromKeepaDate(date).after(referenceDate)) {
                                            productData.addToEbayUsedPriceHistoryMap(date, (price.toFloat() / 100f))
                                        }
                                        date = -1L
                                        price = -1
                                    }
                                }
                                parseCounter++
                            }
                        }
                    }
                }



                // Only non-null identity fields overwrite GsProductData's defaults; rootCategory
                // and the package sizes below are copied even when null.
                product.asin?.let { productData.asin = it }

                product.title?.let { productData.title = it }

                product.productGroup?.let { productData.productGroup = it }

                product.type?.let { productData.type = it }

                productData.rootCategory = product.rootCategory

                val imageCsv = product.imageCsv

                if (imageCsv != null && !TextUtils.isEmpty(imageCsv)) {

                    // Splitting drops only trailing empty parts, so an empty part between commas
                    // is kept. The LinkedHashSet then removes repeats in first-seen order, so
                    // "a.jpg,b.jpg,a.jpg," gives [a.jpg, b.jpg].
                    val urlList = imageCsv.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    val imageSet = LinkedHashSet<String>()

                    for (s in urlList) {
                        imageSet.add(s)
                    }

                    productData.setImageListList(imageSet)
                }

                productData.packageHeight = product.packageHeight

                productData.packageLength = product.packageLength

                productData.packageWeight = product.packageWeight

                productData.packageWidth = product.packageWidth

                // Every product gets an entry, even one without csv data, so the list matches the
                // response in size and order.
                productDataList.add(productData)
            }

            dataObject.productDataList = productDataList

            return dataObject
        }
    }
}
