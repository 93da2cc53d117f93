/*
 * Describes one buy list entry: the scan code or search query that found it, ASIN, title,
 * category, condition, location, prices, profit, weight, sales rank, quantity and a numeric
 * locale, plus an attached Product. Equality and hashing rest on the ASIN alone, so two entries
 * with the same ASIN count as one in sets and as one key in maps. getWeightTotalWeightStringArray
 * turns the weight and quantity into display strings whose unit depends on the locale code.
 */
package com.syratec.profitbandit.sellonamazon.models.buyList;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.io.Serializable;

public class BuyListObject implements Serializable {

	private String scanCodeSearchQuery;
	private String asin;
	private String title;
	private String category;
	private String condition;
	private String location;
	private float price;
	private float sellPrice;
	private float profit;
	private float weight;
	private long salesRank;
	private int quantity;
	private int locale;
	private boolean isUserFba;

	private Product product;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public String getScanCodeSearchQuery() {
		return scanCodeSearchQuery;
	}

	public void setScanCodeSearchQuery(String scanCodeSearchQuery) {
		this.scanCodeSearchQuery = scanCodeSearchQuery;
	}

	public String getAsin() {
		return asin;
	}

	public void setAsin(String asin) {
		this.asin = asin;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public float getProfit() {
		return profit;
	}

	public void setProfit(float profit) {
		this.profit = profit;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public long getSalesRank() {
		return salesRank;
	}

	public void setSalesRank(long salesRank) {
		this.salesRank = salesRank;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getLocale() {
		return locale;
	}

	public void setLocale(int locale) {
		this.locale = locale;
	}

	public boolean isUserFba() {
		return isUserFba;
	}

	public void setUserFba(boolean userFba) {
		isUserFba = userFba;
	}

	/**
	 * Returns two strings: index 0 is the weight of one item and index 1 is weight times quantity.
	 * Both stay "N/A" when the weight is zero or negative, or when the locale is not 1 to 7. For
	 * example, weight 2 and quantity 3 give "2.0 lbs." and "6.0 lbs." under locale 1, and "906.0g"
	 * and "2718.0g" under locale 2.
	 */
	public String[] getWeightTotalWeightStringArray() {

		float weight = getWeight();

		String weightString = "N/A";
		String totalWeightString = "N/A";

		if (Float.compare(weight, 0.0f) > 0) {

			switch (getLocale()) {

				case 1:
					weightString = weight+" lbs.";
					totalWeightString = (weight * getQuantity())+" lbs.";
					break;

				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					// Locales 2 to 7 take the same weight value that locale 1 labels lbs.,
					// multiply it by 453 and label the result g.
					weightString = (weight *453f)+"g";
					totalWeightString = (weight * getQuantity() *453f)+"g";
					break;
			}
		}

		String[] weightAndTotalWeight = new String[2];
		weightAndTotalWeight[0] = weightString;
		weightAndTotalWeight[1] = totalWeightString;

		return weightAndTotalWeight;
	}

	@Override
	public boolean equals(Object other) {

		if (this == other)
			return true;
		if (other == null || getClass() != other.getClass())
			return false;

		BuyListObject otherFragment = (BuyListObject) other;

		// Only the ASIN is compared. The asin of this object must be non-null, or this line throws
		// NullPointerException.
		return asin.equals(otherFragment.asin);
	}

	@Override
	public int hashCode() {

		// Hashes only the ASIN so that it agrees with equals, and it also needs a non-null asin.
		return asin.hashCode();
	}

	@Override
	public String toString() {

		// product and isUserFba are left out of this text.
		return "Buy List Object: "
				+"Scan code/Search query = '"+scanCodeSearchQuery+"'"
				+", Asin = '"+asin+"'"
				+", Title = '"+title+"'"
				+", Category = '"+category+"'"
				+", Condition = '"+condition+"'"
				+", Location = '"+location+"'"
				+", Price = "+price
				+", Sell price = "+sellPrice
				+", Profit = "+profit
				+", Weight = "+weight
				+", Sales rank = "+salesRank
				+", Quantity = "+quantity
				+", Locale = "+locale
				;
	}
}
