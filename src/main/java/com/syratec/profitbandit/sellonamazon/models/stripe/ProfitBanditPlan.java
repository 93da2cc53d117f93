package com.syratec.profitbandit.sellonamazon.models.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Pro plan ("pb") of the plans the server offers. Amounts are in the smallest currency unit.
 */
public class ProfitBanditPlan implements Serializable {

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
        return "ProfitBanditPlan{" +
                "id='" + id + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                ", interval='" + interval + '\'' +
                '}';
    }
}
