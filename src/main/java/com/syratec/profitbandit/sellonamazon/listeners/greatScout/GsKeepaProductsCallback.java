/*
 * Callback for a Keepa product request, which ends in one of three ways: a GsDataObject, an error
 * message, or a detected manual search.
 */
package com.syratec.profitbandit.sellonamazon.listeners.greatScout;

import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject;

public interface GsKeepaProductsCallback {

    void onKeepaProductServiceDone(GsDataObject dataObject);

    void onKeepaProductServiceError(String errorString);

    void onKeepaProductServiceManualSearchDetected();

}
