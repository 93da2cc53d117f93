/*
 * Room table row with the same fields as NPHistory, but non-null, plus a category column.
 */
package com.syratec.profitbandit.sellonamazon.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NPHistoryEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var title: String,
    var userId: String,
    var uuid: String,
    var timestamp: Long,
    var barcode: String,
    var scanCodeSearchQuery: String,
    var imageUrl: String,
    var category: String
)
