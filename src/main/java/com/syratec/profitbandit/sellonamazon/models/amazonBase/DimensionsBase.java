/*
 * Shared base for the dimension elements. Each of four inline Simple XML maps collects the Height,
 * Length, Width or Weight children, keyed by their Units attribute, with the element text parsed
 * as a Float. It has no @Root of its own; the subclasses supply the element name and strictness.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.ElementMap;

public class DimensionsBase implements Serializable {

    /**
     * For example, <Height Units="inches">4.5</Height> becomes the entry "inches" → 4.5. Inline
     * means the entries sit directly in the parent with no wrapper element, and when there is no
     * Height at all the map stays null.
     */
    @ElementMap(entry = "Height", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> heightMap;

    @ElementMap(entry = "Length", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> lengthMap;

    @ElementMap(entry = "Width", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> widthMap;

    @ElementMap(entry = "Weight", key = "Units", attribute = true, inline = true, required = false)
    private Map<String, Float> weightMap;

    public Map<String, Float> getHeightMap() {
        return heightMap;
    }

    public void setHeightMap(Map<String, Float> heightMap) {
        this.heightMap = heightMap;
    }

    public Map<String, Float> getLengthMap() {
        return lengthMap;
    }

    public void setLengthMap(Map<String, Float> lengthMap) {
        this.lengthMap = lengthMap;
    }

    public Map<String, Float> getWidthMap() {
        return widthMap;
    }

    public void setWidthMap(Map<String, Float> widthMap) {
        this.widthMap = widthMap;
    }

    public Map<String, Float> getWeightMap() {
        return weightMap;
    }

    public void setWeightMap(Map<String, Float> weightMap) {
        this.weightMap = weightMap;
    }
}
