package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Only the URL is mapped; Height and Width are skipped.
 */
@Root(name = "SmallImage", strict = false)
public class SmallImage implements Serializable {

    @Element(name = "URL", required = false)
    private String url;

    public String getUrl() {
        return url;
    }
}
