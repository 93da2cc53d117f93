/*
 * Seller Central stand-in (not part of the app): a plain sign-in (any e-mail with a password makes
 * a seller account and a session cookie), the MWS authorisation page that Sellery's URL opens, and
 * the "sell yours" listing pages that the app's restricted-item detector reads: without a session
 * they show the sign-in page; with one they show the conditions the seller may list the catalogue
 * product in, or that approval is needed (a restricted item), or that the ASIN cannot be listed.
 */
package standins;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import standins.Catalogue.Marketplace;
import standins.Catalogue.Product;

/**
 * Keeps accounts, sessions and developer authorisations only in memory, in maps of this object,
 * and never expires a session, unlike Seller Central, where sessions time out and accounts outlast
 * any one process. Any e-mail with any password signs in, and every page but sign-in, sign-out and
 * the MWS registration page is answered from the ASIN found in the request, so tests can reach a
 * listing page with made-up credentials.
 */
final class SellerCentralStandIn {

    private static final String[] CONDITION_LABELS = {"New", "Used - Like New", "Used - Very Good", "Used - Good", "Used - Acceptable",
            "Collectible - Like New", "Collectible - Very Good", "Collectible - Good", "Collectible - Acceptable", "Refurbished"};
    private static final String SESSION = "session-token";

    /** A seller account: made at the first sign-in; the MWS auth token once the seller authorises the developer. */
    static final class Account {
        String email, passwordHash, sellerId, mwsAuthToken;
        final Set<String> marketplaces = new LinkedHashSet<>();
    }

    private final Catalogue catalogue;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accountsByEmail = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** The account that completed the MWS authorisation started under each Sellery token. */
    private final Map<String, Account> authorisations = new ConcurrentHashMap<>();

    SellerCentralStandIn(Catalogue catalogue, String baseUrl) {
        this.catalogue = catalogue;
        this.baseUrl = baseUrl;
    }

    Account account(String sellerId) {
        for (Account a : accountsByEmail.values()) {
            if (a.sellerId.equals(sellerId)) return a;
        }
        return null;
    }

    /** The account that authorised the developer under a Sellery token, or null while that is pending. */
    Account authorisation(String selleryToken) {
        return selleryToken == null ? null : authorisations.get(selleryToken);
    }

    /** The URL of the MWS authorisation page for a marketplace, which reports back under the Sellery token. */
    String authorisationUrl(Marketplace m, String selleryToken) {
        return baseUrl + "/sellercentral.amazon." + m.tld + "/gp/mws/registration/register.html?signInPageDisplayed=1&devAuth=1"
                + "&developerName=Sellery&returnPathAndParameters=" + selleryToken;
    }

    void handle(StandIns.Call call) throws IOException {
        String tld = call.host.substring("sellercentral.amazon.".length());
        Marketplace m = catalogue.marketplaceForTld(tld);
        if (m == null) {
            call.send(404, "text/html", "<html><body>Unknown Seller Central site " + StandIns.escape(call.host) + "</body></html>");
            return;
        }
        String home = "/" + call.host;
        if (call.path.equals("/ap/signin")) {
            if ("POST".equals(call.method)) {
                signIn(call, m, StandIns.form(call.body), home);
            } else {
                call.send(200, "text/html", signInPage(m, home, call.query.getOrDefault("return_to", home + "/home"), null));
            }
            return;
        }
        String token = call.cookie(SESSION);
        Account account = token == null ? null : sessions.get(token);
        if (call.path.equals("/ap/signout")) {
            if (token != null) sessions.remove(token);
            call.addHeader("Set-Cookie", SESSION + "=; Path=/; Max-Age=0");
            call.send(200, "text/html", signInPage(m, home, home + "/home", null));
            return;
        }
        if (account == null) {
            String here = home + call.path + (call.exchange.getRequestURI().getRawQuery() == null ? "" : "?" + call.exchange.getRequestURI().getRawQuery());
            call.send(200, "text/html", signInPage(m, home, here, null));
        } else if (call.path.equals("/gp/mws/registration/register.html")) {
            call.send(200, "text/html", authorise(call, m, account, home));
        } else {
            String asin = call.query.get("asin");
            // The path itself is ignored here, whereas Seller Central serves a different page for
            // each path. An asin query parameter wins; otherwise the first 10-character
            // letter-and-digit part of the path or query values that the catalogue knows as an
            // ASIN in this marketplace selects the listing page. Anything else gets the welcome
            // page.
            for (String part : (call.path + "/" + String.join("/", call.query.values())).split("[/?&=]")) {
                if (asin == null && part.matches("[A-Za-z0-9]{10}") && catalogue.byAsin(part, m) != null) asin = part;
            }
            call.send(200, "text/html", asin == null ? page(home, "Seller Central", "<p>Welcome, " + StandIns.escape(account.email) + ".</p>")
                    : listingPage(home, m, asin));
        }
    }

    private void signIn(StandIns.Call call, Marketplace m, Map<String, String> form, String home) throws IOException {
        String email = form.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        String password = form.getOrDefault("password", "");
        String returnTo = form.getOrDefault("return_to", home + "/home");
        if (email.isEmpty() || password.isEmpty()) {
            call.send(200, "text/html", signInPage(m, home, returnTo, "Enter your email address and your password."));
            return;
        }
        Account account;
        synchronized (accountsByEmail) {
            account = accountsByEmail.get(email);
            // An e-mail not seen before makes a new account here with the given password, where
            // Seller Central refuses an unknown e-mail; only a later sign-in with the same e-mail
            // checks the password.
            if (account == null) {
                account = new Account();
                account.email = email;
                account.passwordHash = hash(email, password);
                account.sellerId = "A" + Long.toString(Math.abs(random.nextLong()), 36).toUpperCase(Locale.ROOT);
                accountsByEmail.put(email, account);
            } else if (!account.passwordHash.equals(hash(email, password))) {
                call.send(200, "text/html", signInPage(m, home, returnTo, "Your password is incorrect."));
                return;
            }
            for (Marketplace r : catalogue.region(m.tld)) {
                account.marketplaces.add(r.id);
            }
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        call.addHeader("Set-Cookie", SESSION + "=" + token + "; Path=/; HttpOnly");
        call.addHeader("Location", returnTo.startsWith("/") ? returnTo : home + "/home");
        call.send(302, "text/html", "");
    }

    private String authorise(StandIns.Call call, Marketplace m, Account account, String home) {
        String selleryToken = call.query.getOrDefault("returnPathAndParameters", "");
        String developer = StandIns.escape(call.query.getOrDefault("developerName", "the developer"));
        if (!"yes".equals(call.query.get("accept"))) {
            String accept = home + "/gp/mws/registration/register.html?developerName=" + developer + "&returnPathAndParameters="
                    + StandIns.escape(selleryToken) + "&accept=yes";
            return page(home, "Authorise a developer", "<p>Allow " + developer + " to access your seller account " + account.sellerId
                    + " through Amazon MWS?</p><a id=\"accept\" href=\"" + accept + "\">Accept</a>");
        }
        synchronized (accountsByEmail) {
            if (account.mwsAuthToken == null) account.mwsAuthToken = "amzn.mws." + UUID.randomUUID();
        }
        if (!selleryToken.isEmpty()) authorisations.put(selleryToken, account);
        return page(home, "Authorisation complete", "<p>" + developer + " may now access your seller account.</p><p>Seller ID: <span id=\"seller-id\">"
                + account.sellerId + "</span></p><p>MWS Auth Token: <span id=\"mws-auth-token\">" + account.mwsAuthToken + "</span></p>");
    }

    private String listingPage(String home, Marketplace m, String asin) {
        Product p = catalogue.byAsin(asin, m);
        if (p == null || p.parentOnly) {
            return page(home, "Sell yours", "<p>This product is not in the " + m.name + " catalogue. You cannot list this ASIN.</p>");
        }
        if (p.restricted) {
            return page(home, "Sell yours: " + StandIns.escape(p.title), "<ul class=\"a-unordered-list\"><li><span class=\"a-list-item\">"
                    + "You need approval to list in this category (" + StandIns.escape(p.group) + ").</span></li></ul><a id=\"request-approval\" href=\""
                    + home + "/approvalrequest?asin=" + p.asin + "\">Request approval</a>");
        }
        StringBuilder options = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        for (String label : CONDITION_LABELS) {
            if (p.conditions != null && !p.conditions.contains(label.split(" ")[0])) continue;
            options.append("<option>").append(label).append("</option>");
            labels.append(labels.length() > 0 ? "," : "").append("{\"value\":\"").append(label.toLowerCase(Locale.ROOT).replaceAll("[^a-z]+", "_"))
                    .append("\",\"displayLabel\":\"").append(label).append("\"}");
        }
        return page(home, "Sell yours: " + StandIns.escape(p.title), "<p>ASIN: " + p.asin + "</p><form><label>Condition</label><select name=\"condition_type\">"
                + options + "</select><div id=\"condition-data\">{\"conditions\":[" + labels + "]}</div>"
                + "<label><input type=\"radio\" name=\"fulfillment\" value=\"MFN\"> I want to ship this item myself</label>"
                + "<label><input type=\"radio\" name=\"fulfillment\" value=\"AFN\"> I want Amazon to ship and provide customer service</label>"
                + "<button id=\"calculatefees\" type=\"button\">Calculate fees</button></form>");
    }

    private static String page(String home, String title, String content) {
        return "<!DOCTYPE html><html><head><title>" + title + " - Seller Central</title></head><body><div id=\"nav\">"
                + "<a href=\"" + home + "/home\">Home</a> <a id=\"sign-out\" href=\"" + home + "/ap/signout\">Sign out</a></div><h1>"
                + title + "</h1>" + content + "</body></html>";
    }

    /** The sign-in page, in the marketplace's language where the glossary has it. */
    private String signInPage(Marketplace m, String home, String returnTo, String problem) {
        return "<!DOCTYPE html><html><head><title>" + local(m, "Sign in") + "</title></head><body><form name=\"signIn\" method=\"post\" action=\""
                + home + "/ap/signin\"><h1>" + local(m, "Sign in") + "</h1>" + (problem == null ? "" : "<div class=\"alert\">" + problem + "</div>")
                + "<label for=\"email\">" + local(m, "Enter your email address or mobile phone number") + "</label><input type=\"email\" id=\"email\" name=\"email\">"
                + "<label for=\"password\">" + local(m, "Password") + "</label><input type=\"password\" id=\"password\" name=\"password\">"
                + "<input type=\"hidden\" name=\"return_to\" value=\"" + StandIns.escape(returnTo) + "\"><input id=\"signInSubmit\" type=\"submit\" value=\""
                + local(m, "Continue") + "\"></form></body></html>";
    }

    private String local(Marketplace m, String english) {
        Map<String, String> words = catalogue.glossary.get(m.language.substring(0, 2));
        if (words != null) {
            for (Map.Entry<String, String> e : words.entrySet()) {
                if (e.getValue().equals(english)) return StandIns.escape(e.getKey());
            }
        }
        return english;
    }

    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
