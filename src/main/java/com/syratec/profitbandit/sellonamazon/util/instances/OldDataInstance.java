/*
 * Holds one barcode search query string, oldBarcodeSearchQuery, readable through its accessors or
 * the public field; it stays null until set.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class OldDataInstance {
    
    public String oldBarcodeSearchQuery;

    public OldDataInstance() {

    }

    public String getOldBarcodeSearchQuery() {
        return oldBarcodeSearchQuery;
    }

    public void setOldBarcodeSearchQuery(String oldBarcodeSearchQuery) {
        this.oldBarcodeSearchQuery = oldBarcodeSearchQuery;
    }
}
