/*
 * Tracks which product conditions have already been requested, so callers can skip a handled
 * condition and stop once ProductUtil.productConditionsSize entries are recorded. The list is
 * created lazily on the first add and set back to null on clear.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.productRelated;

import com.syratec.profitbandit.sellonamazon.util.ProductUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductConditionRequestInstance {

  public List<ProductUtil.ProductConditionType> productConditionTypeList;

  public void addToProductConditionTypeList(ProductUtil.ProductConditionType productConditionType) {
    if (productConditionType == null) {
      return;
    }
    if (productConditionTypeList == null) {
      productConditionTypeList = new ArrayList<>();
    }
    productConditionTypeList.add(productConditionType);
  }

  /**
   * This is false while the list is null, before the first add or after a clear. Duplicate adds
   * also count toward the size, so with a size of 4, three recorded entries return true.
   */
  public boolean shouldLaunchTheNextLowestPricedOfferRequest() {
    return productConditionTypeList != null && productConditionTypeList.size() < ProductUtil.productConditionsSize;
  }

  public boolean isCurrentConditionAlreadyHandled(ProductUtil.ProductConditionType currentProductConditionType) {
    return productConditionTypeList != null && productConditionTypeList.contains(currentProductConditionType);
  }

  /**
   * The list is emptied before it is nulled, so any caller still holding the old reference through
   * the public field sees it empty.
   */
  public void clearProductConditionTypeList() {
    if (productConditionTypeList != null) {
      productConditionTypeList.clear();
      productConditionTypeList = null;
    }
  }
}
