package com.syratec.profitbandit.sellonamazon.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category of a Keepa category lookup, keyed by its id in the reply.
 */
public class GsCategoryInner implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
