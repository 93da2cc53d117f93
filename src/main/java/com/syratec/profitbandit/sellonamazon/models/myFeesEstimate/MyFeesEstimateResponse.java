/*
 * Maps the GetMyFeesEstimateResponse root onto its result and ResponseMetadata. Only the result is
 * exposed.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.ResponseMetadata;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMyFeesEstimateResponse")
public class MyFeesEstimateResponse implements Serializable{
    /**
     * <GetMyFeesEstimateResponse>
     <GetMyFeesEstimateResult>....</GetMyFeesEstimateResult>
     <ResponseMetadata>...</ResponseMetadata>
     </GetMyFeesEstimateResponse>
     */

    @Element(name = "GetMyFeesEstimateResult", required = false)
    private MyFeesEstimateResult myFeesEstimateResult;

    @Element(name = "ResponseMetadata", required = false)
    private ResponseMetadata responseMetadata;

    /**
     * Null when GetMyFeesEstimateResult is absent, since the element is optional.
     */
    public MyFeesEstimateResult getMyFeesEstimateResult() {
        return myFeesEstimateResult;
    }

}
