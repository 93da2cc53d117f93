/*
 * Wraps the list of history entries under the JSON key history_list; the getter returns the stored
 * list itself, which stays null until set or deserialized.
 */
package com.syratec.profitbandit.sellonamazon.models.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PbHistoryHolder implements Serializable {

    @SerializedName("history_list")
    private List<PbHistory> pbHistoryList;

    public List<PbHistory> getPbHistoryList() {
        return pbHistoryList;
    }

    public void setPbHistoryList(List<PbHistory> pbHistoryList) {
        this.pbHistoryList = pbHistoryList;
    }
}
