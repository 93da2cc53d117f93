/*
 * Keepa API stand-in (not part of the app): /product (by asin or by code, with offers on request)
 * and /category, in Keepa's JSON shapes, computed from catalogue.json. Price and rank histories
 * are made from each listing's current offers and rank: a point every five days over the last
 * 120 days around today's value, ending at it. Keepa time is minutes since 2011-01-01; prices are
 * in cents, sizes in millimetres and grams.
 */
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standins.Catalogue.Listing;
import standins.Catalogue.Marketplace;
import standins.Catalogue.Offer;
import standins.Catalogue.Product;

final class KeepaStandIn {

    private static final int CSV_TYPES = 30;

    private final Catalogue catalogue;

    KeepaStandIn(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    void handle(StandIns.Call call) throws IOException {
        // Any non-empty key is accepted here, while Keepa rejects an unknown or invalid access key
        // with an error.
        String key = call.query.getOrDefault("key", "");
        if (key.isEmpty()) {
            fail(call, 400, "invalidKey", "The request has no access key.");
            return;
        }
        String domain = call.query.getOrDefault("domain", "");
        Marketplace m = catalogue.marketplaceForKeepaDomain(domain.matches("\\d{1,3}") ? Integer.parseInt(domain) : -1);
        if (m == null) {
            fail(call, 400, "invalidParameter", "Invalid domain " + call.query.get("domain") + ".");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("timestamp", System.currentTimeMillis());
        // tokensLeft is always 1000 and no request spends tokens, unlike Keepa, where each call
        // draws down the key's token balance.
        answer.addProperty("tokensLeft", 1000);
        if (call.path.equals("/product")) {
            Set<Product> found = new LinkedHashSet<>();
            String asins = call.query.get("asin");
            String codes = call.query.get("code");
            if ((asins == null) == (codes == null)) {
                fail(call, 400, "invalidParameter", "Give either asin or code.");
                return;
            }
            for (String id : Catalogue.split(asins != null ? asins : codes)) {
                if (asins != null) {
                    Product p = catalogue.byAsin(id, m);
                    if (p != null && !p.parentOnly) found.add(p);
                } else {
                    found.addAll(catalogue.byCode(null, id, m));
                }
            }
            // Only the presence of offers is checked and its value is ignored, so every offer of
            // the listing is returned; Keepa reads offers as the number of offers to fetch, within
            // a fixed range.
            boolean offers = call.query.containsKey("offers");
            JsonArray products = new JsonArray();
            for (Product p : found) {
                products.add(product(p, m, offers));
            }
            answer.add("products", products);
        } else if (call.path.equals("/category")) {
            JsonObject categories = new JsonObject();
            String wanted = call.query.getOrDefault("category", "");
            catalogue.categories.forEach((id, name) -> {
                if (wanted.equals("0") || Catalogue.split(wanted).contains(id)) {
                    JsonObject category = new JsonObject();
                    category.addProperty("domainId", m.keepaDomain);
                    category.addProperty("catId", Long.parseLong(id));
                    category.addProperty("name", name);
                    // Every category comes back with no children and parent 0, unlike Keepa, which
                    // returns each category's place in the category tree.
                    category.add("children", new JsonArray());
                    category.addProperty("parent", 0);
                    categories.add(id, category);
                }
            });
            answer.add("categories", categories);
        } else {
            fail(call, 404, "notFound", "No such endpoint " + call.path + ".");
            return;
        }
        call.send(200, "application/json", answer.toString());
    }

    private JsonObject product(Product p, Marketplace m, boolean withOffers) {
        Listing l = p.in(m);
        JsonObject o = new JsonObject();
        o.addProperty("asin", p.asin);
        o.addProperty("domainId", m.keepaDomain);
        o.addProperty("productType", 0);
        o.addProperty("title", p.title);
        o.addProperty("brand", p.brand);
        o.addProperty("productGroup", p.group);
        o.addProperty("type", p.type);
        o.addProperty("binding", p.binding);
        o.addProperty("rootCategory", p.category);
        JsonArray categories = new JsonArray();
        categories.add(p.category);
        o.add("categories", categories);
        o.addProperty("parentAsin", p.parent);
        o.addProperty("imagesCSV", p.image == null ? null : p.image + ".jpg");
        if (p.pack != null) {
            o.addProperty("packageHeight", Math.round(p.pack.height * 25.4));
            o.addProperty("packageLength", Math.round(p.pack.length * 25.4));
            o.addProperty("packageWidth", Math.round(p.pack.width * 25.4));
            o.addProperty("packageWeight", Math.round(p.pack.weight * 453.592));
        }
        o.add("upcList", strings(p.upc));
        o.add("eanList", strings(p.ean));
        long now = keepaNow();
        o.addProperty("lastUpdate", now);

        // Today's values: lowest landed prices by kind, offer counts and rank.
        int amazon = -1, newPrice = -1, used = -1, newFba = -1, fbmPrice = -1, fbmShip = -1, buyBoxShip = -1, newCount = 0, usedCount = 0;
        for (Offer offer : Catalogue.sorted(l.offers)) {
            int landed = cents(offer.landed());
            if (offer.condition.equals("New")) {
                newCount++;
                if (newPrice < 0) newPrice = landed;
                if (offer.amazon && amazon < 0) amazon = cents(offer.price);
                if (offer.fba && newFba < 0) newFba = landed;
                if (!offer.fba && fbmPrice < 0) {
                    fbmPrice = cents(offer.price);
                    fbmShip = cents(offer.ship);
                }
            } else if (offer.condition.equals("Used")) {
                usedCount++;
                if (used < 0) used = landed;
            }
        }
        Offer buyBox = Catalogue.buyBox(l, "New");
        if (buyBox != null) buyBoxShip = cents(buyBox.ship);
        JsonArray csv = new JsonArray();
        for (int type = 0; type < CSV_TYPES; type++) {
            csv.add(JsonNull.INSTANCE);
        }
        String seed = p.asin + m.country;
        csv.set(0, history(now, amazon, seed + 0, 0.05));
        csv.set(1, history(now, newPrice, seed + 1, 0.08));
        csv.set(2, history(now, used, seed + 2, 0.12));
        csv.set(3, history(now, (int) l.rank, seed + 3, 0.25));
        csv.set(4, history(now, cents(l.listPrice), seed + 4, 0));
        csv.set(7, fbmHistory(now, fbmPrice, fbmShip, seed + 7));
        csv.set(10, history(now, newFba, seed + 10, 0.06));
        csv.set(11, history(now, newCount, seed + 11, 0));
        csv.set(12, history(now, usedCount, seed + 12, 0));
        csv.set(18, history(now, buyBoxShip, seed + 18, 0));
        o.add("csv", csv);

        if (withOffers) {
            JsonArray offers = new JsonArray();
            List<Offer> all = new ArrayList<>(l.offers);
            for (int i = 0; i < all.size(); i++) {
                Offer offer = all.get(i);
                JsonObject k = new JsonObject();
                k.addProperty("offerId", i);
                k.addProperty("lastSeen", now);
                k.addProperty("sellerId", Catalogue.sellerOf(offer, m));
                JsonArray offerCsv = new JsonArray();
                for (long t : new long[]{now - 10 * 24 * 60, now}) {
                    offerCsv.add(t);
                    offerCsv.add(cents(offer.price));
                    offerCsv.add(cents(offer.ship));
                }
                k.add("offerCSV", offerCsv);
                k.addProperty("condition", condition(offer));
                k.addProperty("isPrime", offer.fba);
                k.addProperty("isMAP", false);
                k.addProperty("isShippable", true);
                k.addProperty("isAddonItem", false);
                k.addProperty("isPreorder", false);
                k.addProperty("isWarehouseDeal", false);
                k.addProperty("isScam", false);
                k.addProperty("isAmazon", offer.amazon);
                k.addProperty("isPrimeExcl", false);
                k.addProperty("isCustomizeable", false);
                offers.add(k);
            }
            // Live offers in display order: by landed price.
            JsonArray order = new JsonArray();
            for (Offer offer : Catalogue.sorted(all)) {
                order.add(all.indexOf(offer));
            }
            o.add("offers", offers);
            o.add("liveOffersOrder", order);
            o.addProperty("offersSuccessful", true);
        }
        return o;
    }

    /** (time, value) pairs every five days over 120 days, varying around the value and ending at it; null without a value. */
    private static JsonElement history(long now, int value, String seed, double spread) {
        if (value < 0 || (value == 0 && spread > 0)) return JsonNull.INSTANCE;
        JsonArray pairs = new JsonArray();
        for (int step = 24; step >= 0; step--) {
            pairs.add(now - step * 5L * 24 * 60);
            pairs.add(step == 0 ? value : (int) Math.round(value * (1 + spread * Math.sin(step * 0.7 + seed.hashCode()))));
        }
        return pairs;
    }

    /** (time, price, shipping) triples of the lowest merchant-fulfilled new offer. */
    private static JsonElement fbmHistory(long now, int price, int shipping, String seed) {
        if (price < 0) return JsonNull.INSTANCE;
        JsonArray triples = new JsonArray();
        for (int step = 24; step >= 0; step--) {
            triples.add(now - step * 5L * 24 * 60);
            triples.add(step == 0 ? price : (int) Math.round(price * (1 + 0.07 * Math.sin(step * 0.9 + seed.hashCode()))));
            triples.add(shipping);
        }
        return triples;
    }

    /** Keepa's offer condition code. */
    private static int condition(Offer offer) {
        int grade;
        switch (offer.sub) {
            case "Mint": case "LikeNew": grade = 0; break;
            case "VeryGood": grade = 1; break;
            case "Good": grade = 2; break;
            default: grade = 3;
        }
        switch (offer.condition) {
            case "New": return 1;
            case "Used": return 2 + grade;
            case "Refurbished": return 6;
            case "Collectible": return 7 + grade;
            default: return 0;
        }
    }

    private static long keepaNow() {
        return System.currentTimeMillis() / 60000 - 21564000L;
    }

    private static int cents(double amount) {
        return (int) Math.round(amount * 100);
    }

    private static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static void fail(StandIns.Call call, int status, String type, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        call.send(status, "application/json", answer.toString());
    }
}
