/*
 * Gson target for a Keepa reply. @SerializedName binds the JSON fields products and error to a
 * GsKeepaProduct array and a GsError, and either one stays null when its field is absent.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GsKeepaResponse implements Serializable {

    @SerializedName("products")
    private GsKeepaProduct[] products;
    @SerializedName("error")
    private GsError error;

    public GsKeepaProduct[] getProducts() {
        return products;
    }

    public void setProducts(GsKeepaProduct[] products) {
        this.products = products;
    }

    public GsError getError() {
        return error;
    }

    public void setError(GsError error) {
        this.error = error;
    }
}
