/*
 * Checks SignatureUtil.generateRequestSignature against a signature computed inside the test: the
 * string to sign is built by hand, signed with HmacSHA256 under the same secret, Base64-encoded
 * and then percent-encoded, so the two results must match exactly.
 */
package com.syratec.profitbandit.sellonamazon.api.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class SignatureUtilTest {

    @Test
    public void signsTheSortedRfc3986QueryWithHmacSha256AndReturnsItPercentEncoded() throws Exception {
        // A HashMap gives no iteration order, so the name-sorted order in the expected string has
        // to come from the signing code itself.
        Map<String, String> params = new HashMap<>();
        params.put("Version", "2011-10-01");
        params.put("Action", "ListMatchingProducts");
        // The space, * and ~ exercise RFC 3986 rules: the expected string shows space as %20, * as
        // %2A and ~ left as is.
        params.put("Query", "harry potter*~");
        params.put("Timestamp", "2020-01-02T03:04:05Z");
        params.put("AWSAccessKeyId", "AKID");

        String signature = new SignatureUtil().generateRequestSignature("mws.amazonservices.com", "secret", params, new ApiUtil());

        // MWS signature version 2, worked by hand: method, host, path, then the parameters sorted by
        // name with RFC 3986 encoding.
        String stringToSign = "GET\nmws.amazonservices.com\n/Products/2011-10-01\n"
                + "AWSAccessKeyId=AKID&Action=ListMatchingProducts&Query=harry%20potter%2A~"
                + "&Timestamp=2020-01-02T03%3A04%3A05Z&Version=2011-10-01";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String base64 = Base64.getEncoder().encodeToString(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        // Besides letters and digits, standard Base64 output holds only +, / and =, so these three
        // replacements percent-encode it completely.
        assertEquals(base64.replace("+", "%2B").replace("/", "%2F").replace("=", "%3D"), signature);
    }
}
