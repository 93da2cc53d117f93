/*
 * Amazon MWS stand-in (not part of the app): answers the Products (2011-10-01), Sellers (2011-07-01)
 * and FulfillmentInboundShipment (2010-10-01) calls the app makes, in MWS's XML shapes, computed
 * from catalogue.json and the request. It checks that the MWS parameters are present but does not
 * verify signatures. Sellers calls answer from the seller accounts of the Seller Central stand-in.
 */
package standins;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import standins.Catalogue.Listing;
import standins.Catalogue.Marketplace;
import standins.Catalogue.Offer;
import standins.Catalogue.Product;

final class MwsStandIn {

    private static final String PRODUCTS = "/Products/2011-10-01";
    private static final String SELLERS = "/Sellers/2011-07-01";
    private static final String INBOUND = "/FulfillmentInboundShipment/2010-10-01";
    private static final String[] REQUIRED = {"Action", "SellerId", "AWSAccessKeyId", "SignatureVersion", "SignatureMethod", "Signature", "Timestamp", "Version"};
    private static final String[] CONDITIONS = {"New", "Used", "Collectible", "Refurbished", "Club"};

    private final Catalogue catalogue;
    private final SellerCentralStandIn accounts;

    MwsStandIn(Catalogue catalogue, SellerCentralStandIn accounts) {
        this.catalogue = catalogue;
        this.accounts = accounts;
    }

    /** An MWS error that ends the call with an ErrorResponse. */
    private static final class MwsError extends Exception {
        final int status;
        final String code;

        MwsError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    void handle(StandIns.Call call) throws IOException {
        Map<String, String> q = new LinkedHashMap<>(call.query);
        if ("POST".equals(call.method)) q.putAll(StandIns.form(call.body));
        String host = call.host;
        String tld = host.startsWith("mws-eu.") ? "co.uk" : host.substring("mws.amazonservices.".length());
        String section = call.path.endsWith("/") ? call.path.substring(0, call.path.length() - 1) : call.path;
        try {
            // The Timestamp is only checked for presence, whereas MWS also rejects a request whose
            // Timestamp is too far from the current time.
            for (String name : REQUIRED) {
                if (q.get(name) == null || q.get(name).isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter " + name + " is required.");
            }
            if (catalogue.region(tld).isEmpty()) throw new MwsError(400, "InvalidAddress", "Unknown endpoint " + host);
            String action = q.get("Action");
            String expected = sectionOf(action);
            if (expected == null) throw new MwsError(400, "InvalidAction", "The action " + action + " is not valid for this web service.");
            if (!expected.equals(section)) throw new MwsError(400, "InvalidAction", "The action " + action + " is not valid for the section " + section + ".");
            if (!expected.endsWith(q.get("Version"))) throw new MwsError(400, "InvalidParameterValue", "Invalid version " + q.get("Version") + " for " + section + ".");
            String body;
            // Only ListMarketplaceParticipations and GetAuthToken look up the seller's account.
            // Products and inbound calls accept any SellerId and MWSAuthToken, whereas MWS denies
            // access when the seller has not authorised the developer.
            switch (action) {
                case "GetMatchingProductForId": body = matchingProductForId(q, tld); break;
                case "ListMatchingProducts": body = listMatchingProducts(q, tld); break;
                case "GetCompetitivePricingForASIN": body = competitivePricing(q, tld); break;
                case "GetLowestOfferListingsForASIN": body = lowestOfferListings(q, tld); break;
                case "GetLowestPricedOffersForASIN": body = lowestPricedOffers(q, tld); break;
                case "GetMyFeesEstimate": body = myFeesEstimate(q, tld); break;
                case "ListMarketplaceParticipations": body = marketplaceParticipations(q, tld); break;
                case "GetAuthToken": body = authToken(q); break;
                case "GetInboundGuidanceForASIN": body = inboundGuidance(q, tld); break;
                default: body = inboundShipmentPlan(q, tld);
            }
            // No call is ever throttled here, whereas MWS enforces per-operation request quotas
            // and answers RequestThrottled with status 503 once they run out.
            call.send(200, "text/xml", wrap(action, expected, body));
        } catch (MwsError e) {
            call.send(e.status, "text/xml", "<?xml version=\"1.0\"?>\n<ErrorResponse xmlns=\"" + namespace(section) + "\">"
                    + error(e.code, e.getMessage()) + "<RequestID>" + UUID.randomUUID() + "</RequestID></ErrorResponse>");
        }
    }

    private static String sectionOf(String action) {
        switch (action) {
            case "GetMatchingProductForId": case "ListMatchingProducts": case "GetCompetitivePricingForASIN":
            case "GetLowestOfferListingsForASIN": case "GetLowestPricedOffersForASIN": case "GetMyFeesEstimate":
                return PRODUCTS;
            case "ListMarketplaceParticipations": case "GetAuthToken":
                return SELLERS;
            case "GetInboundGuidanceForASIN": case "CreateInboundShipmentPlan":
                return INBOUND;
            default:
                return null;
        }
    }

    private static String namespace(String section) {
        if (SELLERS.equals(section)) return "https://mws.amazonservices.com/Sellers/2011-07-01";
        if (INBOUND.equals(section)) return "http://mws.amazonaws.com/FulfillmentInboundShipment/2010-10-01/";
        return "http://mws.amazonservices.com/schema/Products/2011-10-01";
    }

    private static String wrap(String action, String section, String body) {
        return "<?xml version=\"1.0\"?>\n<" + action + "Response xmlns=\"" + namespace(section) + "\">" + body
                + "<ResponseMetadata><RequestId>" + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action + "Response>";
    }

    private static String error(String code, String message) {
        return "<Error><Type>Sender</Type><Code>" + code + "</Code><Message>" + StandIns.escape(message) + "</Message></Error>";
    }

    /** The request's marketplace, which must belong to the endpoint's region. */
    private Marketplace marketplace(String id, String tld) throws MwsError {
        if (id == null || id.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter MarketplaceId is required.");
        Marketplace m = catalogue.marketplace(id);
        if (m == null || !catalogue.region(tld).contains(m)) throw new MwsError(400, "InvalidParameterValue", "Invalid MarketplaceId " + id + " for this endpoint.");
        return m;
    }

    /** The values of a numbered list parameter (prefix + 1, prefix + 2, ...) in order. */
    private static List<String> list(Map<String, String> q, String prefix) {
        TreeMap<Integer, String> byIndex = new TreeMap<>();
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getKey().substring(prefix.length()).matches("\\d+")) {
                byIndex.put(Integer.parseInt(e.getKey().substring(prefix.length())), e.getValue());
            }
        }
        return new ArrayList<>(byIndex.values());
    }

    private static List<String> asins(Map<String, String> q, String prefix, int max) throws MwsError {
        List<String> asins = list(q, prefix);
        if (asins.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter " + prefix + "1 is required.");
        if (asins.size() > max) throw new MwsError(400, "InvalidParameterValue", "At most " + max + " ASINs may be requested.");
        return asins;
    }

    private static String itemCondition(String value, boolean required) throws MwsError {
        if (value == null || value.isEmpty()) {
            if (required) throw new MwsError(400, "MissingParameter", "Parameter ItemCondition is required.");
            return null;
        }
        for (String c : CONDITIONS) {
            if (c.equalsIgnoreCase(value)) return c;
        }
        throw new MwsError(400, "InvalidParameterValue", "Invalid ItemCondition " + value + ".");
    }

    // ---- Products

    private String matchingProductForId(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        String idType = q.get("IdType");
        if (idType == null || idType.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter IdType is required.");
        if (!idType.matches("ASIN|GCID|SellerSKU|UPC|EAN|ISBN|JAN")) throw new MwsError(400, "InvalidParameterValue", "Invalid IdType " + idType + ".");
        List<String> ids = list(q, "IdList.Id.");
        if (ids.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter IdList.Id.1 is required.");
        if (ids.size() > 5) throw new MwsError(400, "InvalidParameterValue", "At most 5 ids may be requested.");
        StringBuilder x = new StringBuilder();
        for (String id : ids) {
            List<Product> found = catalogue.byCode(idType, id, m);
            x.append("<GetMatchingProductForIdResult Id=\"").append(StandIns.escape(id)).append("\" IdType=\"").append(idType)
                    .append("\" status=\"").append(found.isEmpty() ? "ClientError" : "Success").append("\">");
            if (found.isEmpty()) {
                x.append(error("InvalidParameterValue", "Invalid " + idType + " identifier " + id + " for marketplace " + m.id));
            } else {
                x.append("<Products>");
                for (Product p : found) {
                    product(x, p, m);
                }
                x.append("</Products>");
            }
            x.append("</GetMatchingProductForIdResult>");
        }
        return x.toString();
    }

    private String listMatchingProducts(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        String query = q.get("Query");
        if (query == null || query.trim().isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter Query is required.");
        StringBuilder x = new StringBuilder("<ListMatchingProductsResult><Products>");
        List<Product> found = catalogue.search(query, m);
        for (Product p : found.subList(0, Math.min(10, found.size()))) {
            product(x, p, m);
        }
        return x.append("</Products></ListMatchingProductsResult>").toString();
    }

    private String competitivePricing(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        StringBuilder x = new StringBuilder();
        for (String asin : asins(q, "ASINList.ASIN.", 20)) {
            Product p = catalogue.byAsin(asin, m);
            x.append("<GetCompetitivePricingForASINResult ASIN=\"").append(StandIns.escape(asin)).append("\" status=\"")
                    .append(p == null ? "ClientError" : "Success").append("\">");
            if (p == null) {
                x.append(error("InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + m.id));
            } else {
                x.append("<Product>");
                identifiers(x, p.asin, m);
                Listing l = p.in(m);
                x.append("<CompetitivePricing><CompetitivePrices>");
                int id = 1;
                for (String condition : new String[]{"New", "Used"}) {
                    Offer o = Catalogue.buyBox(l, condition);
                    if (o != null) {
                        x.append("<CompetitivePrice belongsToRequester=\"").append(Catalogue.sellerOf(o, m).equals(q.get("SellerId")))
                                .append("\" condition=\"").append(condition).append("\" subcondition=\"").append(o.sub).append("\">")
                                .append("<CompetitivePriceId>").append(id).append("</CompetitivePriceId>");
                        price(x, "Price", m.currency, o.price, o.ship);
                        x.append("</CompetitivePrice>");
                    }
                    id++;
                }
                x.append("</CompetitivePrices><NumberOfOfferListings>");
                for (String condition : CONDITIONS) {
                    int count = 0;
                    for (Offer o : l.offers) {
                        if (o.condition.equals(condition)) count++;
                    }
                    if (count > 0) x.append("<OfferListingCount condition=\"").append(condition).append("\">").append(count).append("</OfferListingCount>");
                }
                x.append("<OfferListingCount condition=\"Any\">").append(l.offers.size()).append("</OfferListingCount>");
                x.append("</NumberOfOfferListings></CompetitivePricing>");
                salesRankings(x, p, l);
                x.append("</Product>");
            }
            x.append("</GetCompetitivePricingForASINResult>");
        }
        return x.toString();
    }

    private String lowestOfferListings(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        String condition = itemCondition(q.get("ItemCondition"), false);
        boolean excludeMe = "true".equalsIgnoreCase(q.get("ExcludeMe"));
        StringBuilder x = new StringBuilder();
        for (String asin : asins(q, "ASINList.ASIN.", 20)) {
            Product p = catalogue.byAsin(asin, m);
            x.append("<GetLowestOfferListingsForASINResult ASIN=\"").append(StandIns.escape(asin)).append("\" status=\"")
                    .append(p == null ? "ClientError" : "Success").append("\">");
            if (p == null) {
                x.append(error("InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + m.id));
            } else {
                // One listing per group of offers with the same qualifiers, priced at the group's lowest offer.
                Map<String, List<Offer>> groups = new LinkedHashMap<>();
                for (Offer o : Catalogue.sorted(p.in(m).offers)) {
                    if (condition != null && !o.condition.equals(condition)) continue;
                    if (excludeMe && Catalogue.sellerOf(o, m).equals(q.get("SellerId"))) continue;
                    groups.computeIfAbsent(o.condition + "|" + o.sub + "|" + o.fba + "|" + ratingBucket(o), k -> new ArrayList<>()).add(o);
                }
                x.append("<AllOfferListingsConsidered>true</AllOfferListingsConsidered><Product>");
                identifiers(x, p.asin, m);
                x.append("<LowestOfferListings>");
                for (List<Offer> group : groups.values()) {
                    Offer o = group.get(0);
                    boolean multiple = group.size() > 1 && Math.abs(group.get(1).landed() - o.landed()) < 0.001;
                    // ShipsDomestically is always True and the shipping time comes only from the
                    // FBA flag, whereas MWS reports each offer's own shipping terms.
                    x.append("<LowestOfferListing><Qualifiers><ItemCondition>").append(o.condition).append("</ItemCondition><ItemSubcondition>")
                            .append(o.sub).append("</ItemSubcondition><FulfillmentChannel>").append(o.fba ? "Amazon" : "Merchant")
                            .append("</FulfillmentChannel><ShipsDomestically>True</ShipsDomestically><ShippingTime><Max>")
                            .append(o.fba ? "0-2 days" : "3-7 days").append("</Max></ShippingTime><SellerPositiveFeedbackRating>")
                            .append(ratingBucket(o)).append("</SellerPositiveFeedbackRating></Qualifiers><NumberOfOfferListingsConsidered>")
                            .append(group.size()).append("</NumberOfOfferListingsConsidered><SellerFeedbackCount>").append(o.feedback)
                            .append("</SellerFeedbackCount>");
                    price(x, "Price", m.currency, o.price, o.ship);
                    x.append("<MultipleOffersAtLowestPrice>").append(multiple ? "True" : "False").append("</MultipleOffersAtLowestPrice></LowestOfferListing>");
                }
                x.append("</LowestOfferListings></Product>");
            }
            x.append("</GetLowestOfferListingsForASINResult>");
        }
        return x.toString();
    }

    private String lowestPricedOffers(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        String asin = q.get("ASIN");
        if (asin == null || asin.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter ASIN is required.");
        String condition = itemCondition(q.get("ItemCondition"), true);
        Product p = catalogue.byAsin(asin, m);
        // TimeOfOfferChange is always two hours before the request, whereas MWS reports when the
        // offers last changed.
        StringBuilder x = new StringBuilder("<GetLowestPricedOffersForASINResult MarketplaceID=\"").append(m.id).append("\" ItemCondition=\"")
                .append(condition).append("\" ASIN=\"").append(StandIns.escape(asin)).append("\" status=\"").append(p == null ? "ClientError" : "Success")
                .append("\"><Identifier><MarketplaceId>").append(m.id).append("</MarketplaceId><ASIN>").append(StandIns.escape(asin))
                .append("</ASIN><ItemCondition>").append(condition).append("</ItemCondition><TimeOfOfferChange>")
                .append(Instant.now().minus(2, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)).append("</TimeOfOfferChange></Identifier>");
        if (p == null) {
            x.append(error("InvalidParameterValue", "ASIN " + asin + " is not valid for marketplace " + m.id));
            return x.append("</GetLowestPricedOffersForASINResult>").toString();
        }
        Listing l = p.in(m);
        List<Offer> all = Catalogue.sorted(l.offers);
        // Counts, lowest prices and buy-box-eligible counts per condition and fulfilment channel, over all conditions.
        Map<String, Integer> counts = new LinkedHashMap<>();
        Map<String, Integer> eligible = new LinkedHashMap<>();
        Map<String, Offer> lowest = new LinkedHashMap<>();
        for (Offer o : all) {
            String key = o.condition.toLowerCase(Locale.ROOT) + "\" fulfillmentChannel=\"" + (o.fba ? "Amazon" : "Merchant");
            counts.merge(key, 1, Integer::sum);
            if (o.rating >= 90 || o.amazon) eligible.merge(key, 1, Integer::sum);
            lowest.putIfAbsent(key, o);
        }
        x.append("<Summary><TotalOfferCount>").append(all.size()).append("</TotalOfferCount><NumberOfOffers>");
        counts.forEach((k, n) -> x.append("<OfferCount condition=\"").append(k).append("\">").append(n).append("</OfferCount>"));
        x.append("</NumberOfOffers><LowestPrices>");
        lowest.forEach((k, o) -> {
            x.append("<LowestPrice condition=\"").append(k).append("\">");
            priceParts(x, m.currency, o.price, o.ship);
            x.append("</LowestPrice>");
        });
        x.append("</LowestPrices><BuyBoxPrices>");
        for (String c : new String[]{"New", "Used"}) {
            Offer o = Catalogue.buyBox(l, c);
            if (o != null) {
                x.append("<BuyBoxPrice condition=\"").append(c).append("\">");
                priceParts(x, m.currency, o.price, o.ship);
                x.append("</BuyBoxPrice>");
            }
        }
        x.append("</BuyBoxPrices>");
        if (l.listPrice > 0) money(x, "ListPrice", m.currency, l.listPrice);
        x.append("<BuyBoxEligibleOffers>");
        eligible.forEach((k, n) -> x.append("<OfferCount condition=\"").append(k).append("\">").append(n).append("</OfferCount>"));
        x.append("</BuyBoxEligibleOffers></Summary><Offers>");
        Offer winner = Catalogue.buyBox(l, condition);
        int shown = 0;
        for (Offer o : all) {
            if (!o.condition.equals(condition) || shown++ == 20) continue;
            x.append("<Offer><Condition>").append(o.condition).append("</Condition><SubCondition>")
                    .append(o.sub.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT))
                    .append("</SubCondition><SellerFeedbackRating><SellerPositiveFeedbackRating>").append(o.rating)
                    .append(".0</SellerPositiveFeedbackRating><FeedbackCount>").append(o.feedback).append("</FeedbackCount></SellerFeedbackRating>")
                    .append("<ShippingTime minimumHours=\"").append(o.fba ? 0 : 24).append("\" maximumHours=\"").append(o.fba ? 0 : 48)
                    .append("\" availabilityType=\"NOW\"/>");
            money(x, "ListingPrice", m.currency, o.price);
            money(x, "Shipping", m.currency, o.ship);
            x.append("<IsFulfilledByAmazon>").append(o.fba).append("</IsFulfilledByAmazon><IsBuyBoxWinner>").append(o == winner)
                    .append("</IsBuyBoxWinner><IsFeaturedMerchant>").append(o.rating >= 90 || o.amazon).append("</IsFeaturedMerchant></Offer>");
        }
        return x.append("</Offers></GetLowestPricedOffersForASINResult>").toString();
    }

    private String myFeesEstimate(Map<String, String> q, String tld) throws MwsError {
        TreeMap<Integer, Map<String, String>> requests = new TreeMap<>();
        String prefix = "FeesEstimateRequestList.FeesEstimateRequest.";
        for (Map.Entry<String, String> e : q.entrySet()) {
            if (!e.getKey().startsWith(prefix)) continue;
            String rest = e.getKey().substring(prefix.length());
            int dot = rest.indexOf('.');
            if (dot < 1 || !rest.substring(0, dot).matches("\\d+")) throw new MwsError(400, "InvalidParameterValue", "Invalid parameter " + e.getKey() + ".");
            requests.computeIfAbsent(Integer.parseInt(rest.substring(0, dot)), k -> new LinkedHashMap<>()).put(rest.substring(dot + 1), e.getValue());
        }
        if (requests.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter FeesEstimateRequestList.FeesEstimateRequest.1 is required.");
        if (requests.size() > 20) throw new MwsError(400, "InvalidParameterValue", "At most 20 fee estimates may be requested.");
        StringBuilder x = new StringBuilder("<GetMyFeesEstimateResult><FeesEstimateResultList>");
        for (Map<String, String> r : requests.values()) {
            Marketplace m = marketplace(r.get("MarketplaceId"), tld);
            boolean fba = "true".equalsIgnoreCase(r.get("IsAmazonFulfilled"));
            String currency = r.getOrDefault("PriceToEstimateFees.ListingPrice.CurrencyCode", "");
            double price = number(r.get("PriceToEstimateFees.ListingPrice.Amount"));
            double shipping = r.containsKey("PriceToEstimateFees.Shipping.Amount") ? number(r.get("PriceToEstimateFees.Shipping.Amount")) : 0;
            String problem = null;
            Product p = "ASIN".equals(r.get("IdType")) && r.get("IdValue") != null ? catalogue.byAsin(r.get("IdValue"), m) : null;
            if (!"ASIN".equals(r.get("IdType"))) problem = "IdType " + r.get("IdType") + " is not supported; use ASIN.";
            else if (p == null) problem = "The item " + r.get("IdValue") + " is not in the catalogue of marketplace " + m.id + ".";
            else if (!currency.equals(m.currency)) problem = "The currency code " + currency + " is not valid for marketplace " + m.id + ".";
            else if (Double.isNaN(price) || price < 0 || Double.isNaN(shipping) || shipping < 0) problem = "The price to estimate fees is not valid.";
            x.append("<FeesEstimateResult><FeesEstimateIdentifier><MarketplaceId>").append(m.id).append("</MarketplaceId><IdType>")
                    .append(StandIns.escape(r.get("IdType"))).append("</IdType><SellerId>").append(StandIns.escape(q.get("SellerId")))
                    .append("</SellerId><SellerInputIdentifier>").append(StandIns.escape(r.get("Identifier")))
                    .append("</SellerInputIdentifier><IsAmazonFulfilled>").append(fba).append("</IsAmazonFulfilled><IdValue>")
                    .append(StandIns.escape(r.get("IdValue"))).append("</IdValue><PriceToEstimateFees>");
            money(x, "ListingPrice", currency, Double.isNaN(price) ? 0 : price);
            money(x, "Shipping", currency, Double.isNaN(shipping) ? 0 : shipping);
            x.append("<Points><PointsNumber>").append(StandIns.escape(r.getOrDefault("PriceToEstimateFees.Points.PointsNumber", "0")))
                    .append("</PointsNumber></Points></PriceToEstimateFees></FeesEstimateIdentifier>");
            if (problem != null) {
                x.append(error("InvalidParameterValue", problem)).append("<Status>ClientError</Status></FeesEstimateResult>");
                continue;
            }
            List<Object[]> lines = catalogue.feeLines(p, m, price, shipping, fba);
            double total = 0;
            StringBuilder details = new StringBuilder();
            for (Object[] line : lines) {
                if (!"FBAPickAndPack".equals(line[0])) {
                    feeDetail(details, (String) line[0], m.currency, (Double) line[1], null);
                }
                total += (Double) line[1];
            }
            if (fba) {
                Object[] pick = lines.get(lines.size() - 1);
                StringBuilder included = new StringBuilder();
                feeDetail(included, "FBAPickAndPack", m.currency, (Double) pick[1], null);
                feeDetail(details, "FBAFees", m.currency, (Double) pick[1], included.toString());
            }
            x.append("<FeesEstimate><TimeOfFeesEstimation>").append(Instant.now().truncatedTo(ChronoUnit.SECONDS)).append("</TimeOfFeesEstimation>");
            money(x, "TotalFeesEstimate", m.currency, total);
            x.append("<FeeDetailList>").append(details).append("</FeeDetailList></FeesEstimate><Status>Success</Status></FeesEstimateResult>");
        }
        return x.append("</FeesEstimateResultList></GetMyFeesEstimateResult>").toString();
    }

    private static void feeDetail(StringBuilder x, String type, String currency, double amount, String included) {
        x.append("<FeeDetail><FeeType>").append(type).append("</FeeType>");
        money(x, "FeeAmount", currency, amount);
        // FeePromotion is always zero, so FinalFee always equals FeeAmount. MWS can deduct a
        // promotion here.
        money(x, "FeePromotion", currency, 0);
        money(x, "FinalFee", currency, amount);
        if (included != null) x.append("<IncludedFeeDetailList>").append(included).append("</IncludedFeeDetailList>");
        x.append("</FeeDetail>");
    }

    // ---- Sellers

    private String marketplaceParticipations(Map<String, String> q, String tld) throws MwsError {
        SellerCentralStandIn.Account account = authorisedAccount(q);
        StringBuilder participations = new StringBuilder();
        StringBuilder marketplaces = new StringBuilder();
        for (Marketplace m : catalogue.region(tld)) {
            if (!account.marketplaces.contains(m.id)) continue;
            // HasSellerSuspendedListings is always No, whereas MWS reports when a seller has
            // suspended listings.
            participations.append("<Participation><MarketplaceId>").append(m.id).append("</MarketplaceId><SellerId>").append(account.sellerId)
                    .append("</SellerId><HasSellerSuspendedListings>No</HasSellerSuspendedListings></Participation>");
            marketplaces.append("<Marketplace><MarketplaceId>").append(m.id).append("</MarketplaceId><DefaultCountryCode>").append(m.country)
                    .append("</DefaultCountryCode><DomainName>www.amazon.").append(m.tld).append("</DomainName><Name>").append(m.name)
                    .append("</Name><DefaultCurrencyCode>").append(m.currency).append("</DefaultCurrencyCode><DefaultLanguageCode>")
                    .append(m.language).append("</DefaultLanguageCode></Marketplace>");
        }
        return "<ListMarketplaceParticipationsResult><ListParticipations>" + participations + "</ListParticipations><ListMarketplaces>"
                + marketplaces + "</ListMarketplaces></ListMarketplaceParticipationsResult>";
    }

    private String authToken(Map<String, String> q) throws MwsError {
        SellerCentralStandIn.Account account = accounts.account(q.get("SellerId"));
        if (account == null || account.mwsAuthToken == null) {
            throw new MwsError(401, "AccessDenied", "Seller " + q.get("SellerId") + " has not authorised this developer.");
        }
        return "<GetAuthTokenResult><MWSAuthToken>" + account.mwsAuthToken + "</MWSAuthToken><SellerId>" + account.sellerId
                + "</SellerId></GetAuthTokenResult>";
    }

    /** The seller of the request, who must have authorised the developer; a given MWSAuthToken must be that seller's. */
    private SellerCentralStandIn.Account authorisedAccount(Map<String, String> q) throws MwsError {
        SellerCentralStandIn.Account account = accounts.account(q.get("SellerId"));
        String token = q.get("MWSAuthToken");
        if (account == null || account.mwsAuthToken == null || (token != null && !token.isEmpty() && !token.equals(account.mwsAuthToken))) {
            throw new MwsError(401, "AccessDenied", "Access to seller " + q.get("SellerId") + " is denied for this MWSAuthToken.");
        }
        return account;
    }

    // ---- FulfillmentInboundShipment

    private String inboundGuidance(Map<String, String> q, String tld) throws MwsError {
        Marketplace m = marketplace(q.get("MarketplaceId"), tld);
        StringBuilder guidance = new StringBuilder();
        StringBuilder invalid = new StringBuilder();
        for (String asin : asins(q, "ASINList.Id.", 50)) {
            Product p = catalogue.byAsin(asin, m);
            if (p == null) {
                invalid.append("<InvalidASIN><ASIN>").append(StandIns.escape(asin)).append("</ASIN><ErrorReason>DoesNotExist</ErrorReason></InvalidASIN>");
            } else {
                guidance.append("<ASINInboundGuidance><ASIN>").append(p.asin).append("</ASIN><InboundGuidance>")
                        .append(p.slowMoving ? "InboundNotRecommended" : "InboundOK").append("</InboundGuidance>");
                if (p.slowMoving) guidance.append("<GuidanceReasonList><GuidanceReason>SlowMovingASIN</GuidanceReason></GuidanceReasonList>");
                guidance.append("</ASINInboundGuidance>");
            }
        }
        return "<GetInboundGuidanceForASINResult><ASINInboundGuidanceList>" + guidance + "</ASINInboundGuidanceList>"
                + (invalid.length() > 0 ? "<InvalidASINList>" + invalid + "</InvalidASINList>" : "") + "</GetInboundGuidanceForASINResult>";
    }

    private String inboundShipmentPlan(Map<String, String> q, String tld) throws MwsError {
        for (String name : new String[]{"Name", "AddressLine1", "City", "CountryCode"}) {
            String value = q.get("ShipFromAddress." + name);
            if (value == null || value.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter ShipFromAddress." + name + " is required.");
        }
        Marketplace m = catalogue.marketplaceForTld(tld);
        if (m == null) m = catalogue.region(tld).get(0);
        List<String[]> items = new ArrayList<>();
        for (int n = 1; q.containsKey("InboundShipmentPlanRequestItems.member." + n + ".SellerSKU"); n++) {
            String prefix = "InboundShipmentPlanRequestItems.member." + n + ".";
            items.add(new String[]{q.get(prefix + "SellerSKU"), q.get(prefix + "ASIN"), q.getOrDefault(prefix + "Quantity", "")});
        }
        if (items.isEmpty()) throw new MwsError(400, "MissingParameter", "Parameter InboundShipmentPlanRequestItems.member.1.SellerSKU is required.");
        StringBuilder invalid = new StringBuilder();
        StringBuilder planned = new StringBuilder();
        for (String[] item : items) {
            if (!item[2].matches("\\d+")) throw new MwsError(400, "InvalidParameterValue", "Invalid Quantity " + item[2] + " for SellerSKU " + item[0] + ".");
            Product p = item[1] == null ? null : catalogue.byAsin(item[1], m);
            String reason = p == null ? "NOT_IN_PRODUCT_CATALOG" : p.inbound;
            if (reason != null) {
                invalid.append(invalid.length() > 0 ? ", " : "").append("(sku=").append(item[0]).append(", asin=").append(item[1])
                        .append(", reason=").append(reason).append(")");
            } else {
                planned.append("<member><SellerSKU>").append(StandIns.escape(item[0])).append("</SellerSKU><FulfillmentNetworkSKU>X00")
                        .append(p.asin.substring(3)).append("</FulfillmentNetworkSKU><Quantity>").append(item[2]).append("</Quantity></member>");
            }
        }
        if (invalid.length() > 0) {
            throw new MwsError(400, "InvalidRequestException", "Shipment plan not created. Invalid items: [" + invalid + "]");
        }
        String label = q.getOrDefault("LabelPrepPreference", "SELLER_LABEL").startsWith("AMAZON_LABEL") ? "AMAZON_LABEL" : "SELLER_LABEL";
        // The result is always a single plan sent to one centre named after the marketplace's
        // country, whereas MWS can split the items across several plans and fulfilment centres.
        return "<CreateInboundShipmentPlanResult><InboundShipmentPlans><member><DestinationFulfillmentCenterId>" + m.country
                + "FC1</DestinationFulfillmentCenterId><LabelPrepType>" + label + "</LabelPrepType><ShipToAddress><Name>Fulfilment centre "
                + m.country + "FC1</Name><CountryCode>" + m.country + "</CountryCode></ShipToAddress><Items>" + planned
                + "</Items><ShipmentId>FBA" + Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()), 36).toUpperCase(Locale.ROOT)
                + "</ShipmentId></member></InboundShipmentPlans></CreateInboundShipmentPlanResult>";
    }

    // ---- shared XML pieces

    private void product(StringBuilder x, Product p, Marketplace m) {
        Listing l = p.in(m);
        x.append("<Product>");
        identifiers(x, p.asin, m);
        x.append("<AttributeSets><ItemAttributes xml:lang=\"").append(m.language.replace('_', '-')).append("\">");
        for (String author : p.authors) {
            x.append("<Author>").append(StandIns.escape(author)).append("</Author>");
        }
        x.append("<Binding>").append(StandIns.escape(p.binding)).append("</Binding><Brand>").append(StandIns.escape(p.brand)).append("</Brand>");
        dimensions(x, "ItemDimensions", p.item);
        if (l.listPrice > 0) money(x, "ListPrice", m.currency, l.listPrice);
        dimensions(x, "PackageDimensions", p.pack);
        x.append("<ProductGroup>").append(StandIns.escape(p.group)).append("</ProductGroup><ProductTypeName>").append(p.type).append("</ProductTypeName>");
        if (p.image != null) {
            x.append("<SmallImage><URL>http://ecx.images-amazon.com/images/I/").append(p.image)
                    .append("._SL75_.jpg</URL><Height Units=\"pixels\">75</Height><Width Units=\"pixels\">75</Width></SmallImage>");
        }
        x.append("<Title>").append(StandIns.escape(p.title)).append("</Title></ItemAttributes></AttributeSets><Relationships>");
        if (p.parent != null) {
            x.append("<VariationParent>");
            identifiers(x, p.parent, m);
            x.append("</VariationParent>");
        }
        x.append("</Relationships>");
        salesRankings(x, p, l);
        x.append("</Product>");
    }

    private static void identifiers(StringBuilder x, String asin, Marketplace m) {
        x.append("<Identifiers><MarketplaceASIN><MarketplaceId>").append(m.id).append("</MarketplaceId><ASIN>").append(asin)
                .append("</ASIN></MarketplaceASIN></Identifiers>");
    }

    private static void salesRankings(StringBuilder x, Product p, Listing l) {
        x.append("<SalesRankings>");
        if (l.rank > 0) {
            x.append("<SalesRank><ProductCategoryId>").append(p.rankCategory).append("</ProductCategoryId><Rank>").append(l.rank).append("</Rank></SalesRank>");
        }
        x.append("</SalesRankings>");
    }

    private static void dimensions(StringBuilder x, String name, Catalogue.Size size) {
        if (size == null) return;
        x.append('<').append(name).append('>');
        x.append("<Height Units=\"inches\">").append(amount(size.height)).append("</Height>");
        x.append("<Length Units=\"inches\">").append(amount(size.length)).append("</Length>");
        x.append("<Width Units=\"inches\">").append(amount(size.width)).append("</Width>");
        x.append("<Weight Units=\"pounds\">").append(amount(size.weight)).append("</Weight>");
        x.append("</").append(name).append('>');
    }

    private static void price(StringBuilder x, String name, String currency, double listing, double shipping) {
        x.append('<').append(name).append('>');
        priceParts(x, currency, listing, shipping);
        x.append("</").append(name).append('>');
    }

    private static void priceParts(StringBuilder x, String currency, double listing, double shipping) {
        money(x, "LandedPrice", currency, listing + shipping);
        money(x, "ListingPrice", currency, listing);
        money(x, "Shipping", currency, shipping);
    }

    private static void money(StringBuilder x, String name, String currency, double amount) {
        x.append('<').append(name).append("><CurrencyCode>").append(StandIns.escape(currency)).append("</CurrencyCode><Amount>")
                .append(amount(amount)).append("</Amount></").append(name).append('>');
    }

    private static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double number(String text) {
        try {
            return text == null ? Double.NaN : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String ratingBucket(Offer o) {
        if (o.amazon || o.rating >= 98) return "98-100%";
        if (o.rating >= 95) return "95-97%";
        if (o.rating >= 90) return "90-94%";
        if (o.rating >= 80) return "80-89%";
        if (o.rating >= 70) return "70-79%";
        return o.feedback == 0 ? "Just Launched" : "Less than 70%";
    }
}
