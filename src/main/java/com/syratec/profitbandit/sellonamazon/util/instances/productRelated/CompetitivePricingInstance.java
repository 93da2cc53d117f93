/*
 * Merges competitive-pricing results into the product list held by a ProductsInstance, matching by
 * ASIN and changing the matched Product objects in place. The batch method replaces the held list
 * with only the products that matched a result. The single-ASIN method keeps every product and
 * only adds sales ranks to the match. Both return untouched when the list or the input is null or
 * empty.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.productRelated;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.SalesRank;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.CompetitivePricingForAsinResult;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is responsible for handling changes to Competitive Pricing.
 */
public class CompetitivePricingInstance {

  public void updateProductForCompetitivePricing(ProductsInstance productsInstance, List<CompetitivePricingForAsinResult> competitivePricingForAsinResultList) {
    List<Product> currentProducts = productsInstance.getCurrentProductsList();

    // List equality makes this true for any empty list, not only the shared Collections.emptyList
    // instance.
    if (currentProducts == null || currentProducts.equals(Collections.emptyList())) {
      return;
    }
    if (competitivePricingForAsinResultList == null || competitivePricingForAsinResultList.equals(Collections.emptyList())) {
      return;
    }

    Product mutatedProduct;
    Product getCompetitivePricingResultProduct;
    List<Product> productsList = new ArrayList<>();

    // Results are handled in order, and each one is compared against every current product.
    for (CompetitivePricingForAsinResult competitivePricingForAsinResult : competitivePricingForAsinResultList) {
      getCompetitivePricingResultProduct = competitivePricingForAsinResult.getProduct();

      if (getCompetitivePricingResultProduct != null) {
        for (Product currentProduct : currentProducts) {
          // Matching compares the ASIN reached through getIdentifiers().getMarketplaceAsin() on
          // both the result product and the current product.
          if (getCompetitivePricingResultProduct.getIdentifiers().getMarketplaceAsin().getAsin().equals(currentProduct.getIdentifiers().getMarketplaceAsin().getAsin())) {
            mutatedProduct = currentProduct;
            // Competitive pricing is replaced outright, so a later matching result overwrites an
            // earlier one.
            mutatedProduct.setCompetitivePricing(getCompetitivePricingResultProduct.getCompetitivePricing());
            List<SalesRank> salesRanksList = mutatedProduct.getSalesRanksList();
            if (salesRanksList != null) {
              // Ranks are appended to the product's own list in place, so repeated updates
              // accumulate and duplicates are kept.
              salesRanksList.addAll(getCompetitivePricingResultProduct.getSalesRanksList());
              mutatedProduct.setSalesRanksList(salesRanksList);
            } else {
              mutatedProduct.setSalesRanksList(getCompetitivePricingResultProduct.getSalesRanksList());
            }
            // A product is added once for each result that matches it, and products with no match
            // never enter productsList, so the write-back below removes them from the held list.
            productsList.add(mutatedProduct);
          }
        }
      }
    }
    productsInstance.setCurrentProductsList(productsList);
  }

  /**
   * Every current product is kept. Only the products whose ASIN equals asin get the result's sales
   * ranks appended, and competitive pricing is left unchanged.
   */
  public void updateProductForSalesRankings(ProductsInstance productsInstance, String asin, CompetitivePricingForAsinResult competitivePricingForAsinResult) {
    List<Product> currentProducts = productsInstance.getCurrentProductsList();

    if (currentProducts == null || currentProducts.equals(Collections.emptyList())) {
      return;
    }

    if (competitivePricingForAsinResult == null || asin == null) {
      return;
    }

    Product mutatedProduct;
    Product getCompetitivePricingResultProduct;
    List<Product> productsList = new ArrayList<>();

    getCompetitivePricingResultProduct = competitivePricingForAsinResult.getProduct();
    if (getCompetitivePricingResultProduct != null) {
      for (Product currentProduct : currentProducts) {
        // The ASIN is read through ProductUtil.getProductAsin, and asin is the receiver, so a null
        // product ASIN simply fails the match.
        if (asin.equals(ProductUtil.getProductAsin(currentProduct))) {
          mutatedProduct = currentProduct;
          List<SalesRank> salesRanksList = mutatedProduct.getSalesRanksList();
          if (salesRanksList != null) {
            salesRanksList.addAll(getCompetitivePricingResultProduct.getSalesRanksList());
            mutatedProduct.setSalesRanksList(salesRanksList);
          } else {
            mutatedProduct.setSalesRanksList(getCompetitivePricingResultProduct.getSalesRanksList());
          }
        }
        // This add sits outside the ASIN check so that unmatched products survive the write-back.
        productsList.add(currentProduct);
      }
      // The held list is replaced only when the result carries a product; otherwise nothing is
      // written.
      productsInstance.setCurrentProductsList(productsList);
    }
  }
}
