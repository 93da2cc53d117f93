package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import java.util.List;

/**
 * Receives the product lists that remain once digital products are filtered out.
 */
public interface FilterOutDigitalProductsListener {

    void onFilterOutDigitalProductsDone(List<Product> productList, List<GsProductData> gsProductDataList);

}
