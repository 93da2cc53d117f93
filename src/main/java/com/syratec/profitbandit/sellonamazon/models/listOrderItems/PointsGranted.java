/*
 * Maps a PointsGranted XML element to a points count and a nested PointsMonetaryValue object
 * through Simple XML annotations.
 */
package com.syratec.profitbandit.sellonamazon.models.listOrderItems;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PointsGranted")
public class PointsGranted implements Serializable {
    @Element(name = "PointsNumber")
    private int pointsNumber;

    @Element(name = "PointsMonetaryValue")
    private PointsMonetaryValue PointsMonetaryValue;

    public int getPointsNumber() {
        return pointsNumber;
    }

    public void setPointsNumber(int pointsNumber) {
        this.pointsNumber = pointsNumber;
    }

    public com.syratec.profitbandit.sellonamazon.models.listOrderItems.PointsMonetaryValue getPointsMonetaryValue() {
        return PointsMonetaryValue;
    }

    public void setPointsMonetaryValue(com.syratec.profitbandit.sellonamazon.models.listOrderItems.PointsMonetaryValue pointsMonetaryValue) {
        PointsMonetaryValue = pointsMonetaryValue;
    }
}
