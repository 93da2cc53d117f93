/*
 * Maps one FeeDetail element: the fee type, the fee, any promotion, the final fee and a nested
 * breakdown. The nested list reuses this class, so the structure is recursive. Fields are filled
 * only by Simple XML, as there are no setters.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FeeDetail implements Serializable {
/**
 <FeeDetail>
 <FeeType>FBAPerUnitFulfillmentFee</FeeType>
 <FeeAmount> </FeeAmount>
 <FeePromotion> </FeePromotion>
 <FinalFee> </FinalFee>
 <IncludedFeeDetailList> </IncludedFeeDetailList>
 </FeeDetail>
 **/

    @Element(name = "FeeType", required = false)
    private String feedType;

    /**
     * Gross fee before promotion. In the samples this is 3.99.
     */
    @Element(name = "FeeAmount", required = false)
    private FeeAmount feeAmount;

    /**
     * The samples show a promotion of -3.99 next to a fee of 3.99 and a final fee of 0.00. Nothing
     * here sums them, so callers read FinalFee directly.
     */
    @Element(name = "FeePromotion", required = false)
    private FeePromotion feePromotion;

    /**
     * Optional, so this is null when the element is missing, not zero.
     */
    @Element(name = "FinalFee", required = false)
    private FinalFee finalFee;

    /**
     * Each nested FeeDetail is parsed with this same class, so breakdowns can nest to any depth.
     * The list is null when IncludedFeeDetailList is absent.
     */
    @ElementList(entry = "FeeDetail", name = "IncludedFeeDetailList", required = false)
    private List<FeeDetail> feeDetailList;

    /**
     * Returns the FeeType element text, for example FBAPerUnitFulfillmentFee.
     */
    public String getFeedType() {
        return feedType;
    }

    public FeeAmount getFeeAmount() {
        return feeAmount;
    }

    public FeePromotion getFeePromotion() {
        return feePromotion;
    }

    public FinalFee getFinalFee() {
        return finalFee;
    }

    public List<FeeDetail> getFeeDetailList() {
        return feeDetailList;
    }

    /**
     * Printing feeDetailList calls toString on each nested FeeDetail, so the output grows with the
     * nesting depth.
     */
    @Override
    public String toString() {
        return "FeeDetail{" +
                "feedType='" + feedType + '\'' +
                ", feeAmount=" + feeAmount +
                ", feePromotion=" + feePromotion +
                ", finalFee=" + finalFee +
                ", feeDetailList=" + feeDetailList +
                '}';
    }
}
