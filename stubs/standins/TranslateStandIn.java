/*
 * Google Translate (v2) stand-in (not part of the app): detects the source language of the text
 * by the phrases of the small glossary in catalogue.json and translates those phrases into the
 * target language; English text, and text in no known language, stays as it is.
 */
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TranslateStandIn {

    private final Catalogue catalogue;

    TranslateStandIn(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    void handle(StandIns.Call call) throws IOException {
        Map<String, String> q = call.query;
        if ("POST".equals(call.method)) q.putAll(StandIns.form(call.body));
        if (!call.path.equals("/language/translate/v2")) {
            fail(call, 404, "NOT_FOUND", "No such method " + call.path + ".");
        } else if (q.getOrDefault("key", "").isEmpty()) {
            fail(call, 403, "PERMISSION_DENIED", "The request is missing a valid API key.");
        } else if (q.get("q") == null || q.getOrDefault("target", "").isEmpty()) {
            fail(call, 400, "INVALID_ARGUMENT", q.get("q") == null ? "Required Text" : "Required Target");
        } else {
            String text = q.get("q");
            String target = q.get("target").toLowerCase();
            String source = q.getOrDefault("source", detect(text));
            String english = replace(text, catalogue.glossary.get(source), true);
            JsonObject translation = new JsonObject();
            translation.addProperty("translatedText", source.equals(target) ? text : replace(english, catalogue.glossary.get(target), false));
            if (!q.containsKey("source")) translation.addProperty("detectedSourceLanguage", source);
            JsonArray translations = new JsonArray();
            translations.add(translation);
            JsonObject data = new JsonObject();
            data.add("translations", translations);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            call.send(200, "application/json", answer.toString());
        }
    }

    /** The glossary language with the most phrases in the text, or "en". */
    private String detect(String text) {
        String best = "en";
        int bestCount = 0;
        for (Map.Entry<String, Map<String, String>> language : catalogue.glossary.entrySet()) {
            int count = 0;
            for (String phrase : language.getValue().keySet()) {
                if (!phrase.equals(language.getValue().get(phrase)) && text.contains(phrase)) count++;
            }
            if (count > bestCount) {
                best = language.getKey();
                bestCount = count;
            }
        }
        return best;
    }

    /** Replaces the glossary's phrases by their English (toEnglish) or English phrases by the glossary's, longest first. */
    private static String replace(String text, Map<String, String> glossary, boolean toEnglish) {
        if (glossary == null) return text;
        List<String[]> pairs = new ArrayList<>();
        glossary.forEach((local, english) -> pairs.add(toEnglish ? new String[]{local, english} : new String[]{english, local}));
        pairs.sort((a, b) -> b[0].length() - a[0].length());
        for (String[] pair : pairs) {
            text = text.replace(pair[0], pair[1]);
        }
        return text;
    }

    private static void fail(StandIns.Call call, int status, String reason, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        error.addProperty("status", reason);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        call.send(status, "application/json", answer.toString());
    }
}
