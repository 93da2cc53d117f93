/*
 * Maps one CompetitivePrice XML element for the Simple XML framework. The belongsToRequester,
 * condition and subcondition attributes become strings, and the CompetitivePriceId and Price child
 * elements become an int and a Price object. strict = false lets the parser skip unknown content,
 * and required = false on every member lets each one be absent.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Price;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CompetitivePrice", strict = false)
public class CompetitivePrice implements Serializable {

    @Attribute(name = "belongsToRequester", required = false)
    private String belongsToRequester;

    @Attribute(name = "condition", required = false)
    private String condition;

    @Attribute(name = "subcondition", required = false)
    private String subCondition;

    /**
     * If this element is absent, the int keeps its default of 0, so a missing id reads the same as
     * an id of 0.
     */
    @Element(name = "CompetitivePriceId", required = false)
    private int competitivePriceId;

    @Element(name = "Price", required = false)
    private Price price;

    public String getBelongsToRequester() {
        return belongsToRequester;
    }

    public void setBelongsToRequester(String belongsToRequester) {
        this.belongsToRequester = belongsToRequester;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSubCondition() {
        return subCondition;
    }

    public void setSubCondition(String subCondition) {
        this.subCondition = subCondition;
    }

    public int getCompetitivePriceId() {
        return competitivePriceId;
    }

    public void setCompetitivePriceId(int competitivePriceId) {
        this.competitivePriceId = competitivePriceId;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }
}
