package com.syratec.profitbandit.sellonamazon.models.listOrderItems;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One item of an order. Only the ASIN and the points granted are mapped; other children are
 * skipped.
 */
@Root(name = "OrderItem", strict = false)
public class OrderItem implements Serializable {

    @Element(name = "ASIN", required = false)
    private String asin;

    @Element(name = "PointsGranted", required = false)
    private PointsGranted pointsGranted;
}
