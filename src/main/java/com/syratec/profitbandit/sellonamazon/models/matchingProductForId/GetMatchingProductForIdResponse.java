/*
 * Maps the GetMatchingProductForIdResponse root to a list of per-id results plus ResponseMetadata.
 * The result elements sit directly under the root, and each is parsed by
 * GetMatchingProductForIdResult into either products or an error, as the sample at the bottom
 * shows. strict = false skips any other root children.
 */
package com.syratec.profitbandit.sellonamazon.models.matchingProductForId;

import com.syratec.profitbandit.sellonamazon.models.ResponseMetadata;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetMatchingProductForIdResponse", strict = false)
public class GetMatchingProductForIdResponse implements Serializable {

    /**
     * inline = true collects every GetMatchingProductForIdResult child of the root, with no
     * wrapper element. required = false leaves the list null, not empty, when none appear.
     */
    @ElementList(entry = "GetMatchingProductForIdResult", inline = true, required = false)
    private List<GetMatchingProductForIdResult> matchingProductForIdResults;
    /**
     * Required by default, so a response without ResponseMetadata fails to parse.
     */
    @Element(name = "ResponseMetadata")
    private ResponseMetadata responseMetadata;

    /**
     * May return null when the response holds no result elements, so check before iterating.
     */
    public List<GetMatchingProductForIdResult> getMatchingProductForIdResults() {
        return matchingProductForIdResults;
    }

    public void setMatchingProductForIdResults(List<GetMatchingProductForIdResult> matchingProductForIdResults) {
        this.matchingProductForIdResults = matchingProductForIdResults;
    }

    public ResponseMetadata getResponseMetadata() {
        return responseMetadata;
    }

    public void setResponseMetadata(ResponseMetadata responseMetadata) {
        this.responseMetadata = responseMetadata;
    }

//    <GetMatchingProductForIdResult Id="3585-902" IdType="ASIN" status="ClientError">
//        <Error>
//            <Type>Sender</Type>
//            <Code>InvalidParameterValue</Code>
//            <Message>Id is not in a valid ASIN format</Message>
//        </Error>
//    </GetMatchingProductForIdResult>
//<ResponseMetadata>
//        <RequestId>a7ed8560-6dd2-4ad9-8d72-edd17e5cd7e9</RequestId>
//</ResponseMetadata>
}
