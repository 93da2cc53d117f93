/*
 * Maps one FeesEstimate element: the estimate time as raw text, the total fees, and the per-fee
 * breakdown in FeeDetail objects. All values are read-only once parsed.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FeesEstimate implements Serializable {
/**
 <FeesEstimate>
 <TimeOfFeesEstimation>...</TimeOfFeesEstimation>
 <TotalFeesEstimate></TotalFeesEstimate>
 <FeeDetailList></FeeDetailList>
 </FeesEstimate>
 */

    @Element(name = "TimeOfFeesEstimation", required = false)
    private String timeOfFeesEstimation;

    /**
     * Optional total. Its amount is not checked against the sum of the FeeDetail entries.
     */
    @Element(name = "TotalFeesEstimate", required = false)
    private TotalFeesEstimate totalFeesEstimate;

    /**
     * Required by default, so a FeesEstimate without a FeeDetailList wrapper fails to parse.
     */
    @ElementList(entry = "FeeDetail", name = "FeeDetailList")
    private List<FeeDetail> feeDetailList;


    public String getTimeOfFeesEstimation() {
        return timeOfFeesEstimation;
    }

    public TotalFeesEstimate getTotalFeesEstimate() {
        return totalFeesEstimate;
    }

    public List<FeeDetail> getFeeDetailList() {
        return feeDetailList;
    }
}
