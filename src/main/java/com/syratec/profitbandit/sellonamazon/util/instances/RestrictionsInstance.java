/*
 * Holds restriction details as mutable public fields: an int type code, a data string, and flags
 * for FBA restriction and slow movement; resetRestrictionData returns them to a cleared state.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class RestrictionsInstance {
    
    public int restrictionType;
    public String restrictedData;
    public boolean isProductFbaRestricted = false;
    public boolean isProductSlowMoving = false;

    public RestrictionsInstance() {

    }

    public int getRestrictionType() {
        return restrictionType;
    }

    public void setRestrictionType(int restrictionType) {
        this.restrictionType = restrictionType;
    }

    public String getRestrictedData() {
        return restrictedData;
    }

    public void setRestrictedData(String restrictedData) {
        this.restrictedData = restrictedData;
    }

    public boolean isProductFbaRestricted() {
        return isProductFbaRestricted;
    }

    public void setProductFbaRestricted(boolean productFbaRestricted) {
        isProductFbaRestricted = productFbaRestricted;
    }

    public boolean isProductSlowMoving() {
        return isProductSlowMoving;
    }

    public void setProductSlowMoving(boolean productSlowMoving) {
        isProductSlowMoving = productSlowMoving;
    }

    public void resetRestrictionData() {
        // Reset uses -1, while a newly built instance starts with Java's default 0, so a reset
        // instance and a fresh one can be told apart by this value.
        restrictionType = -1;
        restrictedData = null;
        isProductFbaRestricted = false;
        isProductSlowMoving = false;
    }
}
