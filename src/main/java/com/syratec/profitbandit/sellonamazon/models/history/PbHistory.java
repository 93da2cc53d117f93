/*
 * Records one history entry: a barcode, a search query, a title and two extra strings, stamped at
 * construction with the current time and a display date built from it. Gson annotations name each
 * JSON key, and equals and hashCode compare the same six fields, the timestamp and five strings,
 * leaving the formatted date out.
 */
package com.syratec.profitbandit.sellonamazon.models.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PbHistory implements Serializable {
    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("barcode")
    private String barcode;

    @SerializedName("scanCodeSearchQuery")
    private String scanCodeSearchQuery;

    @SerializedName("title")
    private String title;

    @SerializedName("extra1")
    private String extra1;

    @SerializedName("extra2")
    private String extra2;

    @SerializedName("date")
    private String date;

    /**
     * The only constructor takes the time from System.currentTimeMillis, so two entries built with
     * the same strings in different milliseconds are unequal.
     */
    public PbHistory(String barcode, String scanCodeSearchQuery, String title, String extra1, String extra2) {
        this.timestamp = System.currentTimeMillis();
        this.barcode = barcode;
        this.scanCodeSearchQuery = scanCodeSearchQuery;
        this.title = title;
        this.extra1 = extra1;
        this.extra2 = extra2;

        // fall back to "MMMM" where the stand-alone month pattern "LLLL" is not supported
        SimpleDateFormat dateFormat;
        try {
            dateFormat = new SimpleDateFormat("EEE LLLL dd", Locale.US);
        } catch (IllegalArgumentException iae) {
            dateFormat = new SimpleDateFormat("EEE MMMM dd", Locale.US);
        }
        // The date is formatted in the JVM's default time zone with US English names, as
        // abbreviated weekday, full month name and two-digit day; it is computed here only, so
        // setTimestamp and setDate each change one field without touching the other.
        this.date = dateFormat.format(new Date(timestamp));
    }


    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScanCodeSearchQuery() {
        return scanCodeSearchQuery;
    }

    public void setScanCodeSearchQuery(String scanCodeSearchQuery) {
        this.scanCodeSearchQuery = scanCodeSearchQuery;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PbHistory pbHistory = (PbHistory) o;

        // The formatted date is not compared, so two entries with equal timestamp and strings are
        // equal even if setDate gave them different dates; each string comparison treats two nulls
        // as equal.
        if (timestamp != pbHistory.timestamp) return false;
        if (barcode != null ? !barcode.equals(pbHistory.barcode) : pbHistory.barcode != null)
            return false;
        if (scanCodeSearchQuery != null ? !scanCodeSearchQuery.equals(
                pbHistory.scanCodeSearchQuery) : pbHistory.scanCodeSearchQuery != null)
            return false;
        if (title != null ? !title.equals(pbHistory.title) : pbHistory.title != null) return false;
        if (extra1 != null ? !extra1.equals(pbHistory.extra1) : pbHistory.extra1 != null)
            return false;
        return extra2 != null ? extra2.equals(pbHistory.extra2) : pbHistory.extra2 == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves, then mixes in
        // each string with multiplier 31, null counting as 0, over the same fields equals uses.
        int result = (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (scanCodeSearchQuery != null ? scanCodeSearchQuery.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (extra1 != null ? extra1.hashCode() : 0);
        result = 31 * result + (extra2 != null ? extra2.hashCode() : 0);
        return result;
    }
}
