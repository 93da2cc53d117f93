/*
 * Labels chart axis values as dates: each float is truncated to Long, converted by
 * Util.convertKeepaTimestapToTimestamp and read by Date as epoch milliseconds.
 */
package com.syratec.profitbandit.sellonamazon.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.syratec.profitbandit.sellonamazon.util.Util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val myDate = Date(Util.convertKeepaTimestapToTimestamp(value.toLong()))
        // Pattern dd-MMM prints the day and abbreviated month in the device locale.
        val format = SimpleDateFormat("dd-MMM", Locale.getDefault())
        return format.format(myDate)
    }
}
