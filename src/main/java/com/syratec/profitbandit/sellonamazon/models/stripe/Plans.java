/*
 * Gson target holding two plan objects read from the JSON keys "pb" and "npm". Both fields carry
 * @Expose, which only matters if Gson is built to exclude fields that lack it.
 */
package com.syratec.profitbandit.sellonamazon.models.stripe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Plans implements Serializable
{
    @Expose
    @SerializedName("pb")
    private ProfitBanditPlan profitBanditPlan;

    @Expose
    @SerializedName("npm")
    private NonProModePlan nonProModePlan;

    public ProfitBanditPlan getProfitBanditPlan() {
        return profitBanditPlan;
    }

    public void setProfitBanditPlan(ProfitBanditPlan profitBanditPlan) {
        this.profitBanditPlan = profitBanditPlan;
    }

    public NonProModePlan getNonProModePlan() {
        return nonProModePlan;
    }

    public void setNonProModePlan(NonProModePlan nonProModePlan) {
        this.nonProModePlan = nonProModePlan;
    }

    /**
     * Each plan's own toString is used, and a missing plan prints as null.
     */
    @Override
    public String toString() {
        return "Plans{" +
                "profitBanditPlan=" + profitBanditPlan +
                ", nonProModePlan=" + nonProModePlan +
                '}';
    }
}
