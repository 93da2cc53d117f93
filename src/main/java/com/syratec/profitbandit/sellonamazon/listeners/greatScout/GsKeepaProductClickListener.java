/*
 * Receives the GsProductData of a Keepa product that was clicked.
 */
package com.syratec.profitbandit.sellonamazon.listeners.greatScout;

import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

public interface GsKeepaProductClickListener {

    void onKeepaProductClicked(GsProductData keepaProductData);

}
