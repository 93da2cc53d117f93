/*
 * Holds a seller's positive feedback percentage and feedback count. Both are primitives, so
 * missing elements leave them at 0. Value-based equals and hashCode let Offer's own equals compare
 * ratings field by field.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SellerFeedbackRating", strict = false)
public class SellerFeedbackRating implements Serializable {

    @Element(name = "SellerPositiveFeedbackRating", required = false)
    private float sellerPositiveFeedbackRating;

    @Element(name = "FeedbackCount", required = false)
    private int feedbackCount;

    public float getSellerPositiveFeedbackRating() {
        return sellerPositiveFeedbackRating;
    }

    public void setSellerPositiveFeedbackRating(float sellerPositiveFeedbackRating) {
        this.sellerPositiveFeedbackRating = sellerPositiveFeedbackRating;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SellerFeedbackRating that = (SellerFeedbackRating) o;
        // Float.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different.
        return Float.compare(that.sellerPositiveFeedbackRating, sellerPositiveFeedbackRating) == 0 && feedbackCount == that.feedbackCount;
    }

    @Override
    public int hashCode() {
        // In Java, -0.0f == +0.0f is true, so both zeros hash to 0. Objects that are equal still
        // share a hash, which is all the hashCode contract requires.
        int result = (sellerPositiveFeedbackRating != +0.0f ? Float.floatToIntBits(sellerPositiveFeedbackRating) : 0);
        result = 31 * result + feedbackCount;
        return result;
    }
}
