package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified with the side of the compound drawable that was tapped.
 */
public interface DrawableClickListener {

    enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT }

    void onClick(DrawablePosition target);

}
