/*
 * Parse server stand-in (not part of the app): a plain sign-in and billing service for the REST
 * calls that the Parse Android SDK makes (sign-up, login, logout, password reset, the current user,
 * fetching and saving it) and the app's cloud functions. Users and sessions are stored in memory.
 * Billing answers unpaid: each user's customer record starts as no customer with no free scans
 * (registerDeviceID grants the record's "freeScans"), and no subscription or card payment is ever
 * made here. Test code alone may change a stored record through user() and customer().
 */
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class ParseStandIn {

    static final String HOST = "api.backend.example";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A Parse error answered as {"code": .., "error": ..}. */
    private static final class ParseError extends Exception {
        final int status;
        final int code;

        ParseError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final class User {
        String objectId, passwordHash, resetToken;
        Instant createdAt, updatedAt;
        final JsonObject data = new JsonObject();
        final JsonObject customer = new JsonObject();
    }

    private final Catalogue catalogue;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new LinkedHashMap<>();

    ParseStandIn(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** The stored fields of a user (username, email, settings, deviceIDs, unconsumedScans, ...), or null; for test code. */
    public synchronized JsonObject user(String username) {
        User user = byField("username", username);
        return user == null ? null : user.data;
    }

    /**
     * The stored customer record that getCustomerInfo answers for a user (isCustomer, isActive,
     * isSubscribed, plan, ...), or null for an unknown user. It starts unpaid; only test code may
     * change it.
     */
    public synchronized JsonObject customer(String username) {
        User user = byField("username", username);
        return user == null ? null : user.customer;
    }

    synchronized void handle(StandIns.Call call) throws IOException {
        try {
            if (call.header("X-Parse-Application-Id") == null || call.header("X-Parse-Application-Id").isEmpty()) {
                throw new ParseError(403, 119, "unauthorized");
            }
            JsonObject body = call.body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(call.body).getAsJsonObject();
            String method = call.method;
            if (body.has("_method")) {
                method = body.get("_method").getAsString();
                body.remove("_method");
            }
            for (Map.Entry<String, String> e : call.query.entrySet()) {
                body.addProperty(e.getKey(), e.getValue());
            }
            String path = call.path.startsWith("/parse/") ? call.path.substring("/parse".length()) : "";
            String token = call.header("X-Parse-Session-Token");
            User current = token == null ? null : sessions.get(token);
            if (token != null && current == null) throw new ParseError(400, 209, "Invalid session token");
            JsonObject answer;
            int status = 200;
            if (path.equals("/users") && method.equals("POST")) {
                answer = signUp(body);
                status = 201;
            } else if (path.equals("/login") && method.equals("GET")) {
                answer = logIn(body);
            } else if (path.equals("/logout") && method.equals("POST")) {
                if (token != null) sessions.remove(token);
                answer = new JsonObject();
            } else if (path.equals("/requestPasswordReset") && method.equals("POST")) {
                answer = requestPasswordReset(body);
            } else if (path.equals("/users/me") && method.equals("GET")) {
                if (current == null) throw new ParseError(400, 209, "Invalid session token");
                answer = publicFields(current);
                answer.addProperty("sessionToken", token);
            } else if (path.matches("/(users|classes/_User)/[^/]+") && method.equals("GET")) {
                User user = users.get(path.substring(path.lastIndexOf('/') + 1));
                if (user == null) throw new ParseError(404, 101, "Object not found.");
                answer = publicFields(user);
            } else if (path.matches("/(users|classes/_User)/[^/]+") && method.equals("PUT")) {
                User user = users.get(path.substring(path.lastIndexOf('/') + 1));
                if (user == null) throw new ParseError(404, 101, "Object not found.");
                if (user != current) throw new ParseError(400, 206, "Cannot modify user " + user.objectId + ".");
                apply(user, body);
                answer = new JsonObject();
                answer.addProperty("updatedAt", DATE.format(user.updatedAt));
            } else if (path.startsWith("/functions/") && method.equals("POST")) {
                answer = new JsonObject();
                answer.add("result", function(path.substring("/functions/".length()), body, current));
            } else {
                throw new ParseError(404, 1, "Cannot " + method + " " + call.path);
            }
            call.send(status, "application/json", answer.toString());
        } catch (ParseError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("error", e.getMessage());
            call.send(e.status, "application/json", error.toString());
        } catch (RuntimeException e) {
            call.send(400, "application/json", "{\"code\":107,\"error\":\"Invalid JSON: " + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
    }

    private JsonObject signUp(JsonObject body) throws ParseError {
        String username = text(body, "username");
        String password = text(body, "password");
        String email = text(body, "email");
        if (username == null || username.isEmpty()) throw new ParseError(400, 200, "bad or missing username");
        if (password == null || password.isEmpty()) throw new ParseError(400, 201, "password is required");
        if (byField("username", username) != null) throw new ParseError(400, 202, "Account already exists for this username.");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ParseError(400, 125, "Email address format is invalid.");
        if (email != null && byField("email", email) != null) throw new ParseError(400, 203, "Account already exists for this email address.");
        User user = new User();
        user.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        user.createdAt = Instant.now();
        user.customer.addProperty("isCustomer", false);
        user.customer.addProperty("isActive", false);
        user.customer.addProperty("isSubscribed", false);
        apply(user, body);
        users.put(user.objectId, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("objectId", user.objectId);
        answer.addProperty("createdAt", DATE.format(user.createdAt));
        answer.addProperty("sessionToken", newSession(user));
        return answer;
    }

    private JsonObject logIn(JsonObject body) throws ParseError {
        String username = text(body, "username");
        String password = text(body, "password");
        if (username == null || username.isEmpty()) throw new ParseError(400, 200, "username/email is required.");
        if (password == null || password.isEmpty()) throw new ParseError(400, 201, "password is required.");
        User user = byField("username", username);
        if (user == null || !user.passwordHash.equals(SellerCentralStandIn.hash(user.objectId, password))) {
            throw new ParseError(404, 101, "Invalid username/password.");
        }
        JsonObject answer = publicFields(user);
        answer.addProperty("sessionToken", newSession(user));
        return answer;
    }

    private JsonObject requestPasswordReset(JsonObject body) throws ParseError {
        String email = text(body, "email");
        if (email == null || email.isEmpty()) throw new ParseError(400, 204, "you must provide an email");
        User user = byField("email", email);
        if (user == null) throw new ParseError(400, 205, "No user found with email " + email + ".");
        // This only keeps a random reset token and sends no e-mail. Parse Server mails a reset
        // link through its configured email adapter, and answers with an error when none is
        // configured.
        user.resetToken = UUID.randomUUID().toString();
        return new JsonObject();
    }

    private JsonElement function(String name, JsonObject params, User user) throws ParseError {
        if (name.equals("getPlans")) {
            return new JsonPrimitive(catalogue.plans.toString());
        }
        if (user == null) throw new ParseError(400, 141, "You must be logged in to call " + name + ".");
        JsonObject customer = user.customer;
        switch (name) {
            case "getCustomerInfo": {
                JsonObject answer = customer.deepCopy();
                answer.addProperty("unconsumedScans", user.data.has("unconsumedScans") ? user.data.get("unconsumedScans").getAsInt() : 0);
                return answer;
            }
            case "registerDeviceID": {
                String deviceId = text(params, "deviceID");
                if (deviceId == null || deviceId.isEmpty()) throw new ParseError(400, 141, "deviceID is required.");
                JsonObject add = new JsonObject();
                JsonObject op = new JsonObject();
                op.addProperty("__op", "AddUnique");
                JsonArray objects = new JsonArray();
                objects.add(deviceId);
                op.add("objects", objects);
                add.add("deviceIDs", op);
                apply(user, add);
                JsonObject settings = user.data.has("settings") && user.data.get("settings").isJsonObject() ? user.data.getAsJsonObject("settings") : new JsonObject();
                boolean nonPro = settings.has("pb_user_is_not_pro_merchant_key") && settings.get("pb_user_is_not_pro_merchant_key").getAsBoolean();
                JsonObject plan = catalogue.plans.getAsJsonObject(nonPro ? "npm" : "pb");
                JsonObject answer = new JsonObject();
                answer.addProperty("freeScans", customer.has("freeScans") ? customer.get("freeScans").getAsInt() : 0);
                answer.addProperty("scansPerMonth", plan.get("scansPerMonth").getAsInt());
                answer.addProperty("price", plan.get("price").getAsString());
                return answer;
            }
            case "setSubscription": {
                if (!customer.get("isCustomer").getAsBoolean()) throw new ParseError(400, 141, "User is not a customer.");
                boolean subscribed = params.has("subscribed") && params.get("subscribed").getAsBoolean();
                String plan = text(params, "plan");
                if (subscribed && plan != null && catalogue.plans.has(plan)) {
                    customer.addProperty("plan", plan);
                    customer.addProperty("planName", catalogue.plans.getAsJsonObject(plan).get("name").getAsString());
                }
                customer.addProperty("isSubscribed", subscribed);
                return customer.deepCopy();
            }
            case "subscribeNewCustomer":
            case "updateCustomer":
                if (text(params, "tokenId") == null) throw new ParseError(400, 141, "tokenId is required.");
                if (name.equals("updateCustomer") && !customer.get("isCustomer").getAsBoolean()) throw new ParseError(400, 141, "User is not a customer.");
                throw new ParseError(400, 141, "Card payments are not available; nothing was charged.");
            default:
                throw new ParseError(400, 141, "Invalid function: \"" + name + "\"");
        }
    }

    /** Applies the fields and operations (Delete, Increment, Add, AddUnique, Remove) of a save to the user. */
    private void apply(User user, JsonObject changes) throws ParseError {
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            String key = e.getKey();
            JsonElement value = e.getValue();
            if (key.matches("objectId|createdAt|updatedAt|sessionToken")) continue;
            if (key.equals("password")) {
                if (value.isJsonNull() || value.getAsString().isEmpty()) throw new ParseError(400, 201, "password is required");
                user.passwordHash = SellerCentralStandIn.hash(user.objectId, value.getAsString());
                continue;
            }
            if ((key.equals("username") || key.equals("email")) && value.isJsonPrimitive()) {
                User other = byField(key, value.getAsString());
                if (other != null && other != user) {
                    throw key.equals("username") ? new ParseError(400, 202, "Account already exists for this username.")
                            : new ParseError(400, 203, "Account already exists for this email address.");
                }
            }
            JsonObject op = value.isJsonObject() && value.getAsJsonObject().has("__op") ? value.getAsJsonObject() : null;
            if (op == null) {
                user.data.add(key, value);
                continue;
            }
            String kind = op.get("__op").getAsString();
            JsonArray current = user.data.has(key) && user.data.get(key).isJsonArray() ? user.data.getAsJsonArray(key) : new JsonArray();
            switch (kind) {
                case "Delete":
                    user.data.remove(key);
                    break;
                case "Increment":
                    double sum = (user.data.has(key) ? user.data.get(key).getAsDouble() : 0) + op.get("amount").getAsDouble();
                    user.data.addProperty(key, sum == Math.rint(sum) ? (Number) (long) sum : sum);
                    break;
                case "Add":
                case "AddUnique":
                case "Remove":
                    for (JsonElement object : op.getAsJsonArray("objects")) {
                        if (kind.equals("Remove")) {
                            while (current.remove(object)) {
                                // removes every copy
                            }
                        } else if (kind.equals("Add") || !current.contains(object)) {
                            current.add(object);
                        }
                    }
                    user.data.add(key, current);
                    break;
                default:
                    // Any other operation ends here with error 111, including AddRelation and
                    // RemoveRelation, which Parse Server supports.
                    throw new ParseError(400, 111, "Unsupported operation " + kind + " on " + key + ".");
            }
        }
        if (user.passwordHash == null) throw new ParseError(400, 201, "password is required");
        user.updatedAt = Instant.now();
    }

    private JsonObject publicFields(User user) {
        JsonObject answer = user.data.deepCopy();
        answer.addProperty("objectId", user.objectId);
        answer.addProperty("createdAt", DATE.format(user.createdAt));
        answer.addProperty("updatedAt", DATE.format(user.updatedAt));
        return answer;
    }

    private String newSession(User user) {
        String token = "r:" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    private User byField(String field, String value) {
        for (User user : users.values()) {
            if (user.data.has(field) && user.data.get(field).isJsonPrimitive()) {
                String stored = user.data.get(field).getAsString();
                if (field.equals("email") ? stored.equalsIgnoreCase(value) : stored.equals(value)) return user;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }
}
