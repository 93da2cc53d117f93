/*
 * Stores, returns and clears a single ASIN-or-barcode string in the app prefs holder. Each call
 * does nothing, or returns null, when App.Companion.getPrefs() is null.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.instances;

import com.syratec.profitbandit.sellonamazon.main.App;

public class ProductPrefsInstance {

    public void saveAsinOrBarcodeToPrefs(String asinOrBarcode){
        if(App.Companion.getPrefs() != null) {
            App.Companion.getPrefs().setProductSharedPreferences(asinOrBarcode);
        }
    }

    public String getAsinOrBarcodeFromPrefs(){
        if(App.Companion.getPrefs() == null) {
            return null;
        }

        return App.Companion.getPrefs().getProductSharedPreferences();
    }

    public void clearAsinOrBarcode(){
        // Clearing works by writing null in place of the stored value.
        if (App.Companion.getPrefs() != null) {
            App.Companion.getPrefs().setProductSharedPreferences(null);
        }
    }

}
