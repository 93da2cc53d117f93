/*
 * Holds the values Gson reads from a JSON reply with the keys freeScans, scansPerMonth and price.
 * Each key maps to one private field with a plain getter and setter, and the class is
 * Serializable.
 */
package com.syratec.profitbandit.sellonamazon.models.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterDeviceIdResponse implements Serializable
{
    @SerializedName("freeScans")
    private int freeScans;

    @SerializedName("scansPerMonth")
    private int scansPerMonth;

    /**
     * If the reply has no price key, this field keeps its default of 0.0, and missing scan counts
     * stay 0.
     */
    @SerializedName("price")
    private float price;

    public int getFreeScans() {
        return freeScans;
    }

    public void setFreeScans(int freeScans) {
        this.freeScans = freeScans;
    }

    public int getScansPerMonth() {
        return scansPerMonth;
    }

    public void setScansPerMonth(int scansPerMonth) {
        this.scansPerMonth = scansPerMonth;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
