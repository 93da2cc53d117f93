/*
 * Callback for a Keepa category lookup, which reports either the found category or an error.
 */
package com.syratec.profitbandit.sellonamazon.listeners.greatScout;

public interface GsKeepaCategoryLookupCallback {

    void onKeepaCategoryLookupServiceDoneWithCategory(String category);

    void onKeepaCategoryLookupServiceError();

}
