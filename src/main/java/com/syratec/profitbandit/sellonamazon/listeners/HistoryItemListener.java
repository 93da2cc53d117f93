package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.history.PbHistory;

/**
 * Notified when the delete button of a history row is tapped.
 */
public interface HistoryItemListener {

    void onHistoryItemDeleteClick(PbHistory pbHistory);

}
