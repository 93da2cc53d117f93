package com.syratec.profitbandit.sellonamazon.listeners;

import java.util.Set;

/**
 * Receives the indexes of the restriction alerts the user selected.
 */
public interface RestrictionsSelectListener {

    void onRestrictionsSelected(Set<Integer> selectedItems);

}
