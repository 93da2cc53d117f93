/*
 * Holds the scan allowance reported for a registered device: a count of free scans, a monthly scan
 * count and a price, each with a getter and setter.
 */
package com.syratec.profitbandit.sellonamazon.models;

import java.io.Serializable;

public class RegisterDeviceIdResponseObject implements Serializable {

    private int freeScans;
    /**
     * Kept as text, so callers must parse it before any arithmetic.
     */
    private String price;
    private int scansPerMonth;

    public int getFreeScans() {
        return freeScans;
    }

    public void setFreeScans(int freeScans) {
        this.freeScans = freeScans;
    }

    public int getScansPerMonth() { return scansPerMonth; }

    public void setScansPerMonth(int scansPerMonth) { this.scansPerMonth = scansPerMonth; }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
