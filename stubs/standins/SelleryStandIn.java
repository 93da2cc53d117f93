/*
 * Sellery stand-in (not part of the app): starts an MWS authorisation for a marketplace (an admin
 * token and the Seller Central authorisation page's URL), tells whether the authorisation under a
 * token is complete (then with the seller's merchant id and MWS auth token), and hands out the MWS
 * auth token of a seller who authorised through it. State is kept per token.
 */
package standins;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standins.Catalogue.Marketplace;

final class SelleryStandIn {

    static final String HOST = "api.sellery.example";

    private final Catalogue catalogue;
    private final SellerCentralStandIn sellerCentral;
    /** The marketplace each admin token was started for. */
    private final Map<String, Marketplace> tokens = new ConcurrentHashMap<>();

    SelleryStandIn(Catalogue catalogue, SellerCentralStandIn sellerCentral) {
        this.catalogue = catalogue;
        this.sellerCentral = sellerCentral;
    }

    static boolean serves(String host) {
        return host.equals(HOST);
    }

    void handle(StandIns.Call call) throws IOException {
        JsonObject answer = new JsonObject();
        switch (call.path) {
            case "/mws/onboarding": {
                String country = call.query.getOrDefault("country", "").toLowerCase(Locale.ROOT);
                Marketplace m = catalogue.marketplaceForTld(country.equals("au") ? "com.au" : country);
                if (m == null && !country.isEmpty()) m = catalogue.marketplaceForCountry(country);
                if (m == null) {
                    fail(call, 400, "Unknown marketplace country '" + country + "'.");
                    return;
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, m);
                answer.addProperty("token", token);
                answer.addProperty("url", sellerCentral.authorisationUrl(m, token));
                break;
            }
            case "/mws/onboarding/check": {
                String token = call.query.get("token");
                Marketplace m = token == null ? null : tokens.get(token);
                if (m == null) {
                    fail(call, 404, "Unknown token.");
                    return;
                }
                SellerCentralStandIn.Account account = sellerCentral.authorisation(token);
                answer.addProperty("complete", account != null);
                answer.addProperty("marketplaceId", m.id);
                if (account != null) {
                    answer.addProperty("merchantId", account.sellerId);
                    answer.addProperty("mwsAuthToken", account.mwsAuthToken);
                }
                break;
            }
            case "/mws/auth_token": {
                String merchantId = call.query.getOrDefault("merchantId", "");
                String marketplaceId = call.query.getOrDefault("marketplaceId", "");
                SellerCentralStandIn.Account found = null;
                for (String token : tokens.keySet()) {
                    SellerCentralStandIn.Account account = sellerCentral.authorisation(token);
                    if (account != null && account.sellerId.equals(merchantId) && account.marketplaces.contains(marketplaceId)) found = account;
                }
                answer.addProperty("success", found != null);
                if (found != null) answer.addProperty("mwsAuthToken", found.mwsAuthToken);
                break;
            }
            default:
                fail(call, 404, "No such endpoint " + call.path + ".");
                return;
        }
        call.send(200, "application/json", answer.toString());
    }

    private static void fail(StandIns.Call call, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        call.send(status, "application/json", answer.toString());
    }
}
