/*
 * Starts a local HTTP server on a free port, points the ApiUtil.STAND_INS_PROPERTY system property
 * at it, and sends one keyword search through the client from
 * ListMatchingProductsRequest.Companion.create. The handler records the request URI and answers
 * with an empty product list. The test then checks that the response parses, that the https host
 * became the first path segment, and that the query arrived exactly as given.
 */
package com.syratec.profitbandit.sellonamazon.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;
import com.syratec.profitbandit.sellonamazon.api.interfaces.ListMatchingProductsRequest;
import com.syratec.profitbandit.sellonamazon.models.listMatchingProducts.ListMatchingProductsResponse;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class StandInsSettingTest {

    /** The keyword search client allows TLS only; with the setting it must still reach the stand-ins. */
    @Test
    public void aTlsOnlyMwsClientReachesTheStandInsWithTheHostAsFirstPathSegment() throws Exception {
        // Carries the URI from the server's handler thread to the test thread.
        AtomicReference<URI> received = new AtomicReference<>();
        // Port 0 lets the system pick any free port; the real port is read back from getAddress
        // when the property is set.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.set(exchange.getRequestURI());
            // The smallest body that still yields a non-null ListMatchingProductsResult.
            byte[] body = ("<ListMatchingProductsResponse><ListMatchingProductsResult><Products/>"
                    + "</ListMatchingProductsResult></ListMatchingProductsResponse>").getBytes(StandardCharsets.UTF_8);
            // Passing the exact length sends a fixed-length body rather than a chunked one.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Saved for the finally block; a null here needs clearProperty, because System.setProperty
        // rejects a null value.
        String previous = System.getProperty(ApiUtil.STAND_INS_PROPERTY);
        System.setProperty(ApiUtil.STAND_INS_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // blockingFirst returns only after the response, and the handler records the URI
            // before replying, so received is set before the assertions run.
            ListMatchingProductsResponse response = ListMatchingProductsRequest.Companion.create("com")
                    .getRequest("https://mws.amazonservices.com/Products/2011-10-01", "AKID", "ListMatchingProducts", "",
                            "ATVPDKIKX0DER", "harry%20potter", "S1", "c2ln%3D", "HmacSHA256", "2", "2020-01-02T03:04:05Z", "2011-10-01")
                    .blockingFirst();

            assertNotNull(response.getListMatchingProductsResult());
            assertEquals("/mws.amazonservices.com/Products/2011-10-01", received.get().getRawPath());
            // The empty auth token still appears as MWSAuthToken=, and already encoded values such
            // as harry%20potter and c2ln%3D are not encoded again.
            assertEquals("AWSAccessKeyId=AKID&Action=ListMatchingProducts&MWSAuthToken=&MarketplaceId=ATVPDKIKX0DER"
                    + "&Query=harry%20potter&SellerId=S1&Signature=c2ln%3D&SignatureMethod=HmacSHA256&SignatureVersion=2"
                    + "&Timestamp=2020-01-02T03:04:05Z&Version=2011-10-01", received.get().getRawQuery());
        } finally {
            if (previous == null) {
                System.clearProperty(ApiUtil.STAND_INS_PROPERTY);
            } else {
                System.setProperty(ApiUtil.STAND_INS_PROPERTY, previous);
            }
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }
}
