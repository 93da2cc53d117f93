/*
 * Gson fills the three keys by name. A key missing from the JSON leaves its field null, so
 * getMessage can return null.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The error object of a Keepa reply.
 */
public class GsError implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("message")
    private String message;

    @SerializedName("details")
    private String details;

    public String getMessage() {
        return message;
    }
}
