/*
 * Maps GetMyFeesEstimateResult: an optional request-level Error and the list of per-item
 * FeesEstimateResult entries. Each entry carries its own status and error for one item.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMyFeesEstimateResult")
public class MyFeesEstimateResult implements Serializable {

    /**
     * A request-level error, separate from the errors carried inside each FeesEstimateResult.
     */
    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    /**
     * Required by default, so FeesEstimateResultList must be present for the parse to succeed,
     * even when an Error is also given.
     */
    @ElementList(entry = "FeesEstimateResult", name = "FeesEstimateResultList")
    private List<FeesEstimateResult> feesEstimateResultList;


    public List<FeesEstimateResult> getFeesEstimateResultList() {
        return feesEstimateResultList;
    }

    public void setFeesEstimateResultList(List<FeesEstimateResult> feesEstimateResultList) {
        this.feesEstimateResultList = feesEstimateResultList;
    }

    public AmazonError getAmazonError() {
        return amazonError;
    }

    public void setAmazonError(AmazonError amazonError) {
        this.amazonError = amazonError;
    }
}
