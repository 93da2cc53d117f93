package com.syratec.profitbandit.sellonamazon.models

/**
 * Only id has a default of 0; all other fields are required and non-null.
 */
data class NPHistoryEntity(
    var id: Int = 0,
    var title: String,
    var userId: String,
    var uuid: String,
    var timestamp: Long,
    var barcode: String,
    var scanCodeSearchQuery: String,
    var imageUrl: String,
    var category: String
)
