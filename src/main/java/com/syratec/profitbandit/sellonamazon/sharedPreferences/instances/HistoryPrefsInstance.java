/*
 * Loads the history list saved as a single JSON string in the prefs holder from
 * App.Companion.getPrefs() and decodes it into a PbHistoryHolder with the injected Gson. It wipes
 * the list by writing null. getOldHistoryList builds on getHistoryHolder, so no prefs holder, no
 * stored string or a decoded null holder all give null.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.instances;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistoryHolder;

import java.io.StringReader;
import java.util.List;

public class HistoryPrefsInstance {

    public Gson gson;

    public HistoryPrefsInstance(Gson gson) {
        this.gson = gson;
    }

    public List<PbHistory> getOldHistoryList() {
        PbHistoryHolder pbHistoryHolder = getHistoryHolder();
        if (pbHistoryHolder == null) {
            return null;
        }
        return pbHistoryHolder.getPbHistoryList();
    }

    public void deleteAllFromHistory() {
        if (App.Companion.getPrefs() != null) {
            App.Companion.getPrefs().setHistorySharedPreferences(null);
        }
    }

    public final PbHistoryHolder getHistoryHolder() {
        if (App.Companion.getPrefs() == null) {
            return null;
        }

        String cachedQueries = App.Companion.getPrefs().getHistorySharedPreferences();

        if (cachedQueries == null) {
            return null;
        }

        JsonReader reader = new JsonReader(new StringReader(cachedQueries));
        // Lenient mode lets the parse accept loosely formed JSON, such as unquoted names or
        // single-quoted strings.
        reader.setLenient(true);
        return gson.fromJson(reader, PbHistoryHolder.class);
    }
}
