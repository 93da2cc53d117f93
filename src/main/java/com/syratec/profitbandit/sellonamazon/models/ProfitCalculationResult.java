/*
 * Holds the outcome of one profit calculation as two parallel sets of figures: the fields suffixed
 * Mfn, and their counterparts profit, sellPriceFba, bestSellPrice and profitDetail. Each set gives
 * a profit, a sell price, a best sell price and a text detail, and one total cost is shared by
 * both. The constructor fills all nine fields at once, the setters let any of them change
 * afterwards, and toString prints them all for inspection.
 */
package com.syratec.profitbandit.sellonamazon.models;

import java.io.Serializable;

public class ProfitCalculationResult implements Serializable {
    /**
     * Amounts are float, which carries only about seven significant decimal digits, so cents on
     * large amounts are approximate and computed amounts should be compared with a tolerance
     * rather than ==.
     */
    private float profit;
    private float profitMfn;
    private float sellPriceFba;
    private float sellPriceMfn;
    private float bestSellPrice;
    private float bestSellPriceMfn;
    private float totalCostOfItem;
    private String profitDetail;
    private String profitDetailMfn;

    /**
     * Seven float parameters sit side by side, so the compiler cannot catch two swapped arguments.
     * Callers must pass profit, profitMfn, sellPriceFba, sellPriceMfn, bestSellPrice,
     * bestSellPriceMfn and totalCostOfItem in exactly that order, then the two detail strings.
     */
    public ProfitCalculationResult(float profit, float profitMfn, float sellPriceFba, float sellPriceMfn, float bestSellPrice, float bestSellPriceMfn, float totalCostOfItem, String profitDetail, String profitDetailMfn) {
        this.profit = profit;
        this.profitMfn = profitMfn;
        this.sellPriceFba = sellPriceFba;
        this.sellPriceMfn = sellPriceMfn;
        this.bestSellPrice = bestSellPrice;
        this.bestSellPriceMfn = bestSellPriceMfn;
        this.totalCostOfItem = totalCostOfItem;
        this.profitDetail = profitDetail;
        this.profitDetailMfn = profitDetailMfn;
    }

    public float getProfit() {
        return profit;
    }

    public void setProfit(float profit) {
        this.profit = profit;
    }

    public float getProfitMfn() {
        return profitMfn;
    }

    public void setProfitMfn(float profitMfn) {
        this.profitMfn = profitMfn;
    }

    public float getSellPriceFba() {
        return sellPriceFba;
    }

    public void setSellPriceFba(float sellPriceFba) {
        this.sellPriceFba = sellPriceFba;
    }

    public float getSellPriceMfn() {
        return sellPriceMfn;
    }

    public void setSellPriceMfn(float sellPriceMfn) {
        this.sellPriceMfn = sellPriceMfn;
    }

    public float getBestSellPrice() {
        return bestSellPrice;
    }

    public void setBestSellPrice(float bestSellPrice) {
        this.bestSellPrice = bestSellPrice;
    }

    public float getBestSellPriceMfn() {
        return bestSellPriceMfn;
    }

    public void setBestSellPriceMfn(float bestSellPriceMfn) {
        this.bestSellPriceMfn = bestSellPriceMfn;
    }

    public float getTotalCostOfItem() {
        return totalCostOfItem;
    }

    public void setTotalCostOfItem(float totalCostOfItem) {
        this.totalCostOfItem = totalCostOfItem;
    }

    public String getProfitDetail() {
        return profitDetail;
    }

    public void setProfitDetail(String profitDetail) {
        this.profitDetail = profitDetail;
    }

    public String getProfitDetailMfn() {
        return profitDetailMfn;
    }

    public void setProfitDetailMfn(String profitDetailMfn) {
        this.profitDetailMfn = profitDetailMfn;
    }

    @Override
    public String toString() {
        // Puts each field on its own line through the embedded \n and wraps the two detail strings
        // in single quotes, so a null detail prints as 'null'.
        return "ProfitCalculationResult{" +
                "\nprofit=" + profit +
                ", \nprofitMfn=" + profitMfn +
                ", \nsellPriceFba=" + sellPriceFba +
                ", \nsellPriceMfn=" + sellPriceMfn +
                ", \nbestSellPrice=" + bestSellPrice +
                ", \nbestSellPriceMfn=" + bestSellPriceMfn +
                ", \ntotalCostOfItem=" + totalCostOfItem +
                ", \nprofitDetail='" + profitDetail + '\'' +
                ", \nprofitDetailMfn='" + profitDetailMfn + '\'' +
                '}';
    }
}
