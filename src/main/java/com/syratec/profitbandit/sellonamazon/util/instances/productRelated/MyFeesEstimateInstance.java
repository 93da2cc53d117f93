/*
 * Stores successful fee-estimate results on products, either as FBA or as MFN fees according to
 * calculateWithFba. In the default path every product held by the ProductsInstance is checked
 * against every result by ASIN, and the full list is written back. In the buy-list path only the
 * BuyListObject at the edited position is updated, and it is saved through editBuyList. Each path
 * returns early when its list, the response or the parsed result list is null or empty.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.productRelated;

import android.content.Context;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.FeesEstimateResult;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.MyFeesEstimateResponse;
import com.syratec.profitbandit.sellonamazon.models.myFeesEstimate.MyFeesEstimateResult;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.BuyListInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This class is responsible for handling changes to Fees Estimates.
 */
public class MyFeesEstimateInstance {

  public void updateProductForFeesEstimate(Context context, ProductsInstance productsInstance,
                                           BuyListInstance buyListInstance,
                                           MyFeesEstimateResponse myFeesEstimateResponse,
                                           boolean calculateWithFba, boolean conditionIsForBuyListObject) {

    // conditionIsForBuyListObject chooses the target: false updates the products in
    // ProductsInstance, true updates the edited buy-list entry.
    if (! conditionIsForBuyListObject) {
      List<Product> currentProductList = productsInstance.getCurrentProductsList();
      if (currentProductList == null || currentProductList.equals(Collections.emptyList())) {
        return;
      }
      if (myFeesEstimateResponse == null) {
        return;
      }

      // Parse feesEstimateResult
      final MyFeesEstimateResult myFeesEstimateResult = myFeesEstimateResponse.getMyFeesEstimateResult();

      List<FeesEstimateResult> feesEstimateResultList;
      if (myFeesEstimateResult != null) {
        feesEstimateResultList = myFeesEstimateResult.getFeesEstimateResultList();
      } else {
        return;
      }

      if (feesEstimateResultList == null || feesEstimateResultList.equals(Collections.<FeesEstimateResult>emptyList())) {
        return;
      }

      String productAsin, feesEstimateResultAsin;
      List<Product> productList = new ArrayList<>();

      for (Product currentProduct : currentProductList) {
        productAsin = ProductUtil.getProductAsin(currentProduct);
        // Every result is checked for every product; if several successful results share an ASIN,
        // the last one in the list wins.
        for (FeesEstimateResult feesEstimateResult : feesEstimateResultList) {
          feesEstimateResultAsin = ProductUtil.getMyFeesEstimateResultAsin(feesEstimateResult);
          // The ASIN match is case-sensitive here, unlike the buy-list path below.
          if (productAsin != null && feesEstimateResultAsin != null && productAsin.equals(feesEstimateResultAsin)) {
            // Results whose status is not success, in any letter case, are ignored and leave
            // earlier fees on the product unchanged.
            if (feesEstimateResult.getStatus().equalsIgnoreCase("success")) {
              if (calculateWithFba) {
                currentProduct.setFeesEstimateResultFba(feesEstimateResult);
              } else {
                currentProduct.setFeesEstimateResultMfn(feesEstimateResult);
              }
            }
          }
        }
        // Each product is added whether or not it matched, so the write-back keeps the full list
        // in its original order.
        productList.add(currentProduct);
      }
      productsInstance.setCurrentProductsList(productList);

    } else {
      // FOR BUY LIST
      final List<BuyListObject> buyListObjectList = buyListInstance.getBuyListList(context);

      if (buyListObjectList == null || buyListObjectList.equals(Collections.<BuyListObject>emptyList())) {
        return;
      }
      if (myFeesEstimateResponse == null) {
        return;
      }

      // Parse feesEstimateResult
      final MyFeesEstimateResult myFeesEstimateResult = myFeesEstimateResponse.getMyFeesEstimateResult();

      List<FeesEstimateResult> feesEstimateResultList;
      if (myFeesEstimateResult != null) {
        feesEstimateResultList = myFeesEstimateResult.getFeesEstimateResultList();
      } else {
        return;
      }

      if (feesEstimateResultList == null || feesEstimateResultList.equals(Collections.<FeesEstimateResult>emptyList())) {
        return;
      }

      // Only the entry being edited is updated; for example, position -1 or a position equal to
      // the list size skips the update entirely.
      final int positionEditedBuyListObject = buyListInstance.getPositionOfEditedBuyListObject();
      if (positionEditedBuyListObject > -1 && positionEditedBuyListObject < buyListObjectList.size()) {
        final BuyListObject buyListObject = buyListObjectList.get(positionEditedBuyListObject);
        if (buyListObject == null) return;

        Product product = buyListObject.getProduct();
        String productAsin = buyListObject.getAsin();
        String feesEstimateResultAsin;

        for (FeesEstimateResult feesEstimateResult : feesEstimateResultList) {
          feesEstimateResultAsin = ProductUtil.getMyFeesEstimateResultAsin(feesEstimateResult);
          // The ASIN comes from the buy-list entry, not from its Product, and is compared ignoring
          // case.
          if (productAsin != null && feesEstimateResultAsin != null && productAsin.equalsIgnoreCase(feesEstimateResultAsin)) {
            if (feesEstimateResult.getStatus().equalsIgnoreCase("success")) {
              if (calculateWithFba) {
                product.setFeesEstimateResultFba(feesEstimateResult);
              } else {
                product.setFeesEstimateResultMfn(feesEstimateResult);
              }
              buyListObject.setProduct(product);
              // The entry is saved once for each successful matching result, so duplicate ASINs in
              // the response cause repeated saves.
              buyListInstance.editBuyList(context, buyListObject, false, false);
            }
          }
        }
      }
    }
  }
}
