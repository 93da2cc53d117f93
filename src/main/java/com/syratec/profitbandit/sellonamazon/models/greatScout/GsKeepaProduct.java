package com.syratec.profitbandit.sellonamazon.models.greatScout;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product of a Keepa product reply, as Gson reads it. A key missing from the JSON leaves its
 * field at 0, false or null; rows of csv may be null.
 */
public class GsKeepaProduct implements Serializable {

    @SerializedName("asin")
    private String asin;

    @SerializedName("title")
    private String title;

    @SerializedName("productGroup")
    private String productGroup;

    @SerializedName("type")
    private String type;

    @SerializedName("rootCategory")
    private double rootCategory;

    /**
     * Comma-separated image file names.
     */
    @SerializedName("imagesCSV")
    private String imageCsv;

    /**
     * Millimetres and grams.
     */
    @SerializedName("packageHeight")
    private int packageHeight;

    @SerializedName("packageLength")
    private int packageLength;

    @SerializedName("packageWidth")
    private int packageWidth;

    @SerializedName("packageWeight")
    private int packageWeight;

    /**
     * Price and rank histories indexed by Keepa's csv type, each alternating Keepa time and value.
     */
    @SerializedName("csv")
    private int[][] csvs;

    /**
     * Present when offers were requested.
     */
    @SerializedName("offers")
    private GsRawOffer[] offers;

    /**
     * Indexes into offers of the live offers, in display order.
     */
    @SerializedName("liveOffersOrder")
    private int[] liveOffersOrder;

    @SerializedName("offersSuccessful")
    private boolean offersSuccessful;

    public String getAsin() {
        return asin;
    }

    public String getTitle() {
        return title;
    }

    public String getProductGroup() {
        return productGroup;
    }

    public String getType() {
        return type;
    }

    public double getRootCategory() {
        return rootCategory;
    }

    public String getImageCsv() {
        return imageCsv;
    }

    public int getPackageHeight() {
        return packageHeight;
    }

    public int getPackageLength() {
        return packageLength;
    }

    public int getPackageWidth() {
        return packageWidth;
    }

    public int getPackageWeight() {
        return packageWeight;
    }

    public int[][] getCsvs() {
        return csvs;
    }

    public GsRawOffer[] getOffers() {
        return offers;
    }

    public int[] getLiveOffersOrder() {
        return liveOffersOrder;
    }

    public boolean isOffersSuccessful() {
        return offersSuccessful;
    }
}
