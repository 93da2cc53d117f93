/*
 * Holds a tier label with two float amounts, a pick-and-pack fee and a weigh handling fee, as a
 * plain mutable value object. The constructor sets all three values, and each one has its own
 * getter and setter.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonUk;

public class PickAndPackWeightTierUk {

    private float pickAndPackFee;
    private float weighHandlingFee;
    private String tier;

    /**
     * Nothing is checked here, so a null tier or a negative fee is stored exactly as passed.
     */
    public PickAndPackWeightTierUk(float pickAndPackFee, float weighHandlingFee, String tier) {

        this.pickAndPackFee = pickAndPackFee;
        this.weighHandlingFee = weighHandlingFee;
        this.tier = tier;
    }

    public float getPickAndPackFee() {
        return pickAndPackFee;
    }

    public void setPickAndPackFee(float pickAndPackFee) {
        this.pickAndPackFee = pickAndPackFee;
    }

    public float getWeighHandlingFee() {
        return weighHandlingFee;
    }

    public void setWeighHandlingFee(float weighHandlingFee) {
        this.weighHandlingFee = weighHandlingFee;
    }

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }
}
