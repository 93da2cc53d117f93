/*
 * Maps the Points element, which holds a single integer count.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Points implements Serializable {
    /**
     * <Points>
     <PointsNumber>0</PointsNumber>
     </Points>
     */

    @Element(name = "PointsNumber", required = false)
    private int pointsNumber;

    /**
     * A primitive int, so an absent PointsNumber reads as 0, the same as an explicit
     * <PointsNumber>0</PointsNumber>.
     */
    public int getPointsNumber() {
        return pointsNumber;
    }
}
