package com.syratec.profitbandit.sellonamazon.models.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The non-Pro plan ("npm") of the plans the server offers. Amounts are in
 * the smallest currency unit.
 */
public class NonProModePlan implements Serializable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("amount")
    private int amount;

    @Expose
    @SerializedName("currency")
    private String currency;

    @Expose
    @SerializedName("interval")
    private String interval;

    @Override
    public String toString() {
        return "NonProModePlan{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", interval='" + interval + '\'' +
                '}';
    }
}
