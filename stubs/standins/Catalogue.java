/*
 * Stand-in data access (not part of the app): reads catalogue.json beside this file, the product
 * catalogue, marketplaces, fee schedule, billing plans and glossary that the stand-in servers answer
 * from, and does the lookups they share (by ASIN, product code or keywords; fee estimates).
 */
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalogue {

    static final class Marketplace {
        String id, country, tld, currency, language, name;
        int keepaDomain;
    }

    static final class Offer {
        String condition, sub, seller;
        boolean fba, amazon;
        double price, ship;
        int rating, feedback;

        double landed() {
            return price + ship;
        }
    }

    static final class Listing {
        long rank;
        double listPrice;
        List<Offer> offers = new ArrayList<>();
    }

    static final class Size {
        double height, length, width, weight;
    }

    static final class Product {
        String asin, parent, title, brand, binding, group, type, rankCategory, image, inbound;
        long category;
        boolean parentOnly, restricted, slowMoving;
        List<String> authors = new ArrayList<>(), upc = new ArrayList<>(), ean = new ArrayList<>(), isbn = new ArrayList<>();
        List<String> conditions;
        Size item;
        @SerializedName("package")
        Size pack;
        Map<String, Listing> markets;

        Listing in(Marketplace marketplace) {
            return marketplace == null ? null : markets.get(marketplace.country);
        }
    }

    static final class Tier {
        double upTo, fee;
    }

    static final class Fees {
        Map<String, Double> referral, closing;
        double minReferral, perPoundAbove;
        List<Tier> fba;
    }

    List<Marketplace> marketplaces;
    Map<String, String> regions, categories;
    Map<String, Fees> fees;
    List<Product> products;
    JsonObject plans;
    Map<String, Map<String, String>> glossary;

    /** Reads catalogue.json. */
    static Catalogue load() {
        return new Gson().fromJson(new String(read("catalogue.json"), StandardCharsets.UTF_8), Catalogue.class);
    }

    /** Reads the named file under stubs/standins of the working directory or one of its parents. */
    static byte[] read(String name) {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/standins/" + name);
            if (file.isFile()) {
                try {
                    return Files.readAllBytes(file.toPath());
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
        }
        throw new IllegalStateException("stubs/standins/" + name + " not found from " + System.getProperty("user.dir"));
    }

    Marketplace marketplace(String id) {
        for (Marketplace m : marketplaces) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    Marketplace marketplaceForTld(String tld) {
        for (Marketplace m : marketplaces) {
            if (m.tld.equalsIgnoreCase(tld)) return m;
        }
        return null;
    }

    Marketplace marketplaceForKeepaDomain(int domain) {
        for (Marketplace m : marketplaces) {
            if (domain > 0 && m.keepaDomain == domain) return m;
        }
        return null;
    }

    Marketplace marketplaceForCountry(String country) {
        for (Marketplace m : marketplaces) {
            if (m.country.equalsIgnoreCase(country) || (country.equalsIgnoreCase("uk") && m.country.equals("GB"))) return m;
        }
        return null;
    }

    /** The marketplaces of the region that the given host suffix (com, co.uk, ...) belongs to. */
    List<Marketplace> region(String tld) {
        List<Marketplace> result = new ArrayList<>();
        String region = regions.get(tld.toLowerCase(Locale.ROOT));
        for (Marketplace m : marketplaces) {
            if (region != null && region.equals(regions.get(m.tld))) result.add(m);
        }
        return result;
    }

    /** A product sold (or ranked) in the marketplace, by ASIN, case-insensitive. */
    Product byAsin(String asin, Marketplace marketplace) {
        for (Product p : products) {
            if (p.asin.equalsIgnoreCase(asin.trim()) && p.in(marketplace) != null) return p;
        }
        return null;
    }

    /** Products of the marketplace with the code, for an MWS IdType (ASIN, UPC, EAN, ISBN, JAN) or any type if null. */
    List<Product> byCode(String idType, String code, Marketplace marketplace) {
        String c = code.replace("-", "").trim().toUpperCase(Locale.ROOT);
        String type = idType == null ? "" : idType.toUpperCase(Locale.ROOT);
        List<Product> result = new ArrayList<>();
        for (Product p : products) {
            if (p.parentOnly || p.in(marketplace) == null) continue;
            boolean match;
            switch (type) {
                case "ASIN": match = p.asin.equals(c); break;
                case "UPC": match = p.upc.contains(c); break;
                case "EAN": case "JAN": match = p.ean.contains(c) || p.upc.contains(c.replaceFirst("^0", "")); break;
                case "ISBN": match = p.isbn.contains(c); break;
                default: match = p.asin.equals(c) || p.upc.contains(c) || p.ean.contains(c) || p.isbn.contains(c);
            }
            if (match) result.add(p);
        }
        return result;
    }

    /** Products of the marketplace whose title, brand, authors or group hold every word of the query. */
    List<Product> search(String query, Marketplace marketplace) {
        List<Product> result = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (Product p : products) {
            if (p.parentOnly || p.in(marketplace) == null) continue;
            String text = (p.title + " " + p.brand + " " + String.join(" ", p.authors) + " " + p.group + " " + p.binding).toLowerCase(Locale.ROOT);
            boolean all = words.length > 0;
            for (String w : words) {
                if (!w.isEmpty() && !text.matches("(?s).*\\b" + java.util.regex.Pattern.quote(w) + "s?\\b.*")) all = false;
            }
            if (all) result.add(p);
        }
        return result;
    }

    /** Offers of the listing sorted by landed price, lowest first. */
    static List<Offer> sorted(List<Offer> offers) {
        List<Offer> list = new ArrayList<>(offers);
        list.sort((a, b) -> Double.compare(a.landed(), b.landed()));
        return list;
    }

    /** The buy box winner among the listing's offers of a condition: the lowest landed price, an FBA offer winning a tie. */
    static Offer buyBox(Listing listing, String condition) {
        Offer best = null;
        for (Offer o : listing.offers) {
            if (!o.condition.equalsIgnoreCase(condition)) continue;
            if (best == null || o.landed() < best.landed() - 0.001 || (Math.abs(o.landed() - best.landed()) < 0.001 && o.fba && !best.fba)) best = o;
        }
        return best;
    }

    static String sellerOf(Offer offer, Marketplace marketplace) {
        return offer.amazon ? marketplace.id : offer.seller;
    }

    /** Fee lines (type, amount) for selling the product at price + shipping in the marketplace. */
    List<Object[]> feeLines(Product product, Marketplace marketplace, double price, double shipping, boolean fba) {
        Fees f = fees.get(marketplace.country);
        List<Object[]> lines = new ArrayList<>();
        Double pct = f.referral.getOrDefault(product.group, f.referral.get("default"));
        double referral = Math.max(f.minReferral, round((price + shipping) * pct / 100.0));
        lines.add(new Object[]{"ReferralFee", referral});
        lines.add(new Object[]{"VariableClosingFee", f.closing.getOrDefault(product.group, 0.0)});
        lines.add(new Object[]{"PerItemFee", 0.0});
        if (fba) {
            double weight = product.pack != null ? product.pack.weight : product.item != null ? product.item.weight : 0;
            Tier last = f.fba.get(f.fba.size() - 1);
            double fee = last.fee + Math.ceil(Math.max(0, weight - last.upTo)) * f.perPoundAbove;
            for (Tier t : f.fba) {
                if (weight <= t.upTo) {
                    fee = t.fee;
                    break;
                }
            }
            lines.add(new Object[]{"FBAPickAndPack", round(fee)});
        }
        return lines;
    }

    static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        if (csv == null) return list;
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }
}
