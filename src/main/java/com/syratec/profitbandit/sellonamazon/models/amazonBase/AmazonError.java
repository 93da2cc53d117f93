/*
 * Holds one MWS Error element read by Simple XML. With its lenient mapping, a missing Type, Code
 * or Message stays null instead of failing the parse.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An MWS Error element: Type (Sender or Server), Code and Message. Detail and other children are
 * skipped.
 */
@Root(name = "Error", strict = false)
public class AmazonError implements Serializable {

    @Element(name = "Type", required = false)
    private String type;

    @Element(name = "Code", required = false)
    private String code;

    @Element(name = "Message", required = false)
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Includes type, which has no getter, so logs show all three fields; null fields print as
        // "null".
        return "AmazonError{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
