/*
 * Wraps a list of buy list entries so Gson can map a JSON field named buy_list_list onto it.
 */
package com.syratec.profitbandit.sellonamazon.models.buyList;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BuyListHolder implements Serializable {

	/**
	 * The list stays null until it is set or filled by deserialization.
	 */
	@SerializedName("buy_list_list")
	private List<BuyListObject> buyListObjectList;

	public List<BuyListObject> getBuyListObjectList() {
		return buyListObjectList;
	}

	public void setBuyListObjectList(List<BuyListObject> buyListObjectList) {
		this.buyListObjectList = buyListObjectList;
	}

}
