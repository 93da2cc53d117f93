/*
 * Pairs a float postal fee with the name of a postal method in a mutable value object. The
 * constructor sets both, and plain getters and setters read or replace them.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonUk;

public class PostalFeeMethodObjectUk {

    private float postalFee;
    private String postalMethod;

    public PostalFeeMethodObjectUk(float postalFee, String postalMethod) {

        this.postalFee = postalFee;
        this.postalMethod = postalMethod;
    }

    public float getPostalFee() {
        return postalFee;
    }

    public void setPostalFee(float postalFee) {
        this.postalFee = postalFee;
    }

    public String getPostalMethod() {
        return postalMethod;
    }

    public void setPostalMethod(String postalMethod) {
        this.postalMethod = postalMethod;
    }
}
