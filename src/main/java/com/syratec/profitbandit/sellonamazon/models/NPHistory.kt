/*
 * Serializable record pairing a barcode and its scan query with title, image URL, user and
 * timestamp; every field is nullable.
 */
package com.syratec.profitbandit.sellonamazon.models

import java.io.Serializable

data class NPHistory(
    var userId: String? = null,
    var uuid: String? = null,
    var timestamp: Long? = null,
    var barcode: String? = null,
    var scanCodeSearchQuery: String? = null,
    var title: String? = null,
    var imageUrl: String? = null
): Serializable
