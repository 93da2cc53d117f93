/*
 * Listener for a Keepa product list that reports either a clicked product's data or that the list
 * was dismissed.
 */
package com.syratec.profitbandit.sellonamazon.listeners.greatScout;

import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

public interface GsKeepaProductListListener {

    void onKeepaProductClicked(GsProductData keepaProductData);

    void onKeepaProductListDismissed();

}
