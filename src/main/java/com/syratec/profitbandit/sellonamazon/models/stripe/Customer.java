/*
 * Gson target for a customer's billing state. It holds subscription and activity flags, trial and
 * period end values, the next billing amount, card expiry and last four digits, plan, coupon and
 * unconsumed scans. Each field has its own getter and setter. Unlike the parse models, this class
 * is not Serializable, so it cannot be put into a Bundle or Intent as a Serializable extra.
 * toString prints every field for logging.
 */
package com.syratec.profitbandit.sellonamazon.models.stripe;

import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * The annotation fixes the JSON key to "isSubscribed" even if the field is renamed later. The
     * same holds for every field below.
     */
    @SerializedName("isSubscribed")
    private boolean isSubscribed;

    /**
     * trialEnd and periodEnd stay as raw strings, and nothing here parses them as dates. Callers
     * must read the format themselves.
     */
    @SerializedName("trialEnd")
    private String trialEnd;

    @SerializedName("periodEnd")
    private String periodEnd;

    /**
     * This is a float. A missing key leaves 0.0, which can't be told apart from a real zero
     * amount.
     */
    @SerializedName("nextBillingAmount")
    private float nextBillingAmount;

    /**
     * Card expiry is kept as strings, not numbers, so a value such as "07" keeps its leading zero.
     */
    @SerializedName("expYear")
    private String expYear;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("expMonth")
    private String expMonth;

    /**
     * When the key is absent this stays 0, the int default.
     */
    @SerializedName("unconsumedScans")
    private int unconsumedScans;

    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("isCustomer")
    private boolean isCustomer;

    @SerializedName("last4")
    private String last4;

    @SerializedName("coupon")
    private String coupon;

    @SerializedName("planName")
    private String planName;

    @SerializedName("plan")
    private String plan;

    /**
     * The boolean getters drop the "is" from the field name but the setters keep it, as in
     * setIsSubscribed. isActive and isCustomer follow the same pattern.
     */
    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setIsSubscribed(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public String getTrialEnd() {
        return trialEnd;
    }

    public void setTrialEnd(String trialEnd) {
        this.trialEnd = trialEnd;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public float getNextBillingAmount() {
        return nextBillingAmount;
    }

    public void setNextBillingAmount(float nextBillingAmount) {
        this.nextBillingAmount = nextBillingAmount;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public int getUnconsumedScans() {
        return unconsumedScans;
    }

    public void setUnconsumedScans(int unconsumedScans) {
        this.unconsumedScans = unconsumedScans;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(boolean isCustomer) {
        this.isCustomer = isCustomer;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * String fields are wrapped in single quotes. A missing one prints as trialEnd='null', while
     * numbers and booleans print bare, as in unconsumedScans=0. The output includes customerId,
     * last4 and coupon.
     */
    @Override
    public String toString() {
        return "Customer{" +
                "isSubscribed=" + isSubscribed +
                ", trialEnd='" + trialEnd + '\'' +
                ", periodEnd='" + periodEnd + '\'' +
                ", nextBillingAmount=" + nextBillingAmount +
                ", expYear='" + expYear + '\'' +
                ", customerId='" + customerId + '\'' +
                ", expMonth='" + expMonth + '\'' +
                ", unconsumedScans=" + unconsumedScans +
                ", isActive=" + isActive +
                ", isCustomer=" + isCustomer +
                ", last4='" + last4 + '\'' +
                ", coupon='" + coupon + '\'' +
                ", planName='" + planName + '\'' +
                ", plan='" + plan + '\'' +
                '}';
    }
}
