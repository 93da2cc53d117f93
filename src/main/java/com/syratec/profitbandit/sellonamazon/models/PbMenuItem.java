package com.syratec.profitbandit.sellonamazon.models;

import java.io.Serializable;

/**
 * One entry of the overflow menu: its id (from an integer resource), icon and title.
 */
public class PbMenuItem implements Serializable {

    private int id;
    private int drawableResourceId;
    private String title;

    public PbMenuItem(int id, int drawableResourceId, String title) {
        this.id = id;
        this.drawableResourceId = drawableResourceId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public int getDrawableResourceId() {
        return drawableResourceId;
    }

    public String getTitle() {
        return title;
    }
}
