/*
 * Keeps the scan history as one JSON-serialized PbHistoryHolder in a file named
 * "history_file_name", read and rewritten whole through FileUtilities and the injected Gson. Every
 * changing method follows the same cycle: it loads the holder with getHistoryHolder, creates a
 * holder or list when one is missing, edits the list, serializes it with toJson and overwrites the
 * file. getHistoryList first moves any entries still held by HistoryPrefsInstance into the file
 * and then clears them from preferences, before reading. A null Context makes each method return
 * early with nothing done, or with null.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;
import com.syratec.profitbandit.sellonamazon.models.history.PbHistoryHolder;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.HistoryPrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.FileUtilities;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryInstance {
    
    public HistoryPrefsInstance historyPrefsInstance;
    public Gson gson;

    public HistoryInstance(HistoryPrefsInstance historyPrefsInstance, Gson gson) {
        this.historyPrefsInstance = historyPrefsInstance;
        this.gson = gson;
    }

    public List<PbHistory> getHistoryList(Context context) {
        if(context == null) {
            return null;
        }

        List<PbHistory> oldHistoryList = historyPrefsInstance.getOldHistoryList();
        // equals(Collections.emptyList()) is true for any empty List, so this block runs only when
        // preferences still hold at least one entry. The entries are written to the file before
        // preferences are cleared, so if the add throws, they remain in preferences.
        if(!(oldHistoryList == null || oldHistoryList.equals(Collections.emptyList()))) {
            addAllToHistoryList(context, oldHistoryList);
            historyPrefsInstance.deleteAllFromHistory();
        }

        PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
        if(pbHistoryHolder == null) {
            // A null holder yields null rather than an empty list, so callers must check for null.
            return null;
        } else {
            return pbHistoryHolder.getPbHistoryList();
        }
    }

    public void addToHistoryList(Context context, PbHistory pbHistory) {
        if((context == null) || (pbHistory == null)) {
            return;
        }

        PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
        if(pbHistoryHolder == null) {
            pbHistoryHolder = new PbHistoryHolder();
        }

        List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
        if(pbHistoryList == null) {
            pbHistoryList = new ArrayList<>();
        }
        // Duplicates are found with PbHistory.equals through contains, so an entry equal to a
        // stored one is not added again, though the file is still rewritten; new entries go at the
        // end.
        if(!pbHistoryList.contains(pbHistory)) {
            pbHistoryList.add(pbHistory);
        }
        pbHistoryHolder.setPbHistoryList(pbHistoryList);

        String newPbHistoryHolder = gson.toJson(pbHistoryHolder);
        if(newPbHistoryHolder != null) {
            FileUtilities.writeToFile(context, "history_file_name", newPbHistoryHolder);
        }
    }

    public void addAllToHistoryList(Context context, List<PbHistory> newPbHistoryList) {
        if((context == null) || (newPbHistoryList == null) || (newPbHistoryList.equals(Collections.emptyList()))) {
            return;
        }

        PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
        if(pbHistoryHolder == null) {
            pbHistoryHolder = new PbHistoryHolder();
        }

        List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
        if(pbHistoryList == null) {
            pbHistoryList = new ArrayList<>();
        }
        for(PbHistory history: newPbHistoryList) {
            // Each incoming entry is checked against the growing list, so duplicates inside
            // newPbHistoryList are dropped too: stored [A] plus incoming [B, A, B] gives [A, B].
            if(!pbHistoryList.contains(history)) {
                pbHistoryList.add(history);
            }
        }
        pbHistoryHolder.setPbHistoryList(pbHistoryList);

        String newPbHistoryHolder = gson.toJson(pbHistoryHolder);
        if(newPbHistoryHolder != null) {
            FileUtilities.writeToFile(context, "history_file_name", newPbHistoryHolder);
        }
    }

    public void deleteFromHistory(Context context, PbHistory pbHistory) {
        if((context == null) || (pbHistory == null)) {
            return;
        }

        PbHistoryHolder pbHistoryHolder = getHistoryHolder(context);
        // With no stored holder there is nothing to remove, so the file is left untouched.
        if(pbHistoryHolder == null) {
            return;
        }

        List<PbHistory> pbHistoryList = pbHistoryHolder.getPbHistoryList();
        if(pbHistoryList != null) {
            if(pbHistoryList.contains(pbHistory)) {
                // remove(Object) drops only the first equal entry; the add methods here skip
                // duplicates, so that is normally the only match.
                pbHistoryList.remove(pbHistory);
            }
        }
        pbHistoryHolder.setPbHistoryList(pbHistoryList);

        String newPbHistoryHolder = gson.toJson(pbHistoryHolder);
        if(newPbHistoryHolder != null) {
            FileUtilities.writeToFile(context, "history_file_name", newPbHistoryHolder);
        }
    }

    public void deleteAllFromHistory(Context context) {
        if(context == null) {
            return;
        }

        // Overwrites the file rather than deleting it, so the next write reuses the same file
        // name.
        FileUtilities.writeToFile(context, "history_file_name", "");
    }

    public final PbHistoryHolder getHistoryHolder(Context context) {
        if(context == null) {
            return null;
        }

        String storedPbHistoryHolder = FileUtilities.readFromFile(context, "history_file_name");
        if(storedPbHistoryHolder == null) {
            return null;
        }

        JsonReader reader = new JsonReader(new StringReader(storedPbHistoryHolder));
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        reader.setLenient(true);
        return gson.fromJson(reader, PbHistoryHolder.class);
    }

}
