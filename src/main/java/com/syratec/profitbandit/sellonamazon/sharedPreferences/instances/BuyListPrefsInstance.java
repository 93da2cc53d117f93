/*
 * Reads the buy list stored as one JSON string in the app-wide prefs holder from
 * App.Companion.getPrefs() and turns it into a BuyListHolder with the supplied Gson. It clears the
 * list by storing null. getOldBuyListList goes through getBuyListHolder, so a missing prefs
 * holder, a missing string or a decoded null holder all come back as null.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.instances;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListHolder;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;

import java.io.StringReader;
import java.util.List;

public class BuyListPrefsInstance {

    public Gson gson;

    public BuyListPrefsInstance(Gson gson) {
        this.gson = gson;
    }

    public List<BuyListObject> getOldBuyListList() {
        BuyListHolder buyListHolder = getBuyListHolder();
        if (buyListHolder == null) {
            return null;
        }
        return buyListHolder.getBuyListObjectList();
    }

    public void deleteAllFromBuyList() {
        if (App.Companion.getPrefs() != null) {
            App.Companion.getPrefs().setBuyListSharedPreferences(null);
        }
    }

    public final BuyListHolder getBuyListHolder() {
        if (App.Companion.getPrefs() == null) {
            return null;
        }

        String cachedQueries = App.Companion.getPrefs().getBuyListSharedPreferences();

        if (cachedQueries == null) {
            return null;
        }

        JsonReader reader = new JsonReader(new StringReader(cachedQueries));
        // Lenient mode lets the reader accept loosely formed JSON that strict parsing would
        // reject, such as unquoted names.
        reader.setLenient(true);
        return gson.fromJson(reader, BuyListHolder.class);
    }
}
