/*
 * Applies one lowest-priced-offers result to the products held by a ProductsInstance whose ASIN
 * equals the result's identifier ASIN. The result's summary replaces each match's summary. The
 * result's offers are stamped with the result's item condition and appended to the product's offer
 * list. The held list is then replaced by the matched products alone, so without an identifier
 * ASIN nothing changes.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.productRelated;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.GetLowestPricedOffersForAsinResult;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Identifier;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offer;
import com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin.Offers;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This class is responsible for handling changes to Lowest Priced Offers.
 */
public class LowestPricedOffersInstance {

  public void updateProductForLowestPricedOffers(ProductsInstance productsInstance, final GetLowestPricedOffersForAsinResult getLowestPricedOffersForAsinResult) {
    List<Product> currentProductList = productsInstance.getCurrentProductsList();
    if (currentProductList == null || currentProductList.equals(Collections.emptyList())) {
      return;
    }
    if (getLowestPricedOffersForAsinResult == null) {
      return;
    }


    final Identifier identifier = getLowestPricedOffersForAsinResult.getIdentifier();
    final String resultAsin = identifier != null ? identifier.getAsin() : null;
    // A missing identifier or ASIN ends the method with the held list untouched.
    if (resultAsin != null) {
      final Offers offers = getLowestPricedOffersForAsinResult.getOffers();
      List<Offer> resultOfferList = offers != null ? offers.getOfferList() : null;
      Product mutatedProduct;
      String productAsin;
      List<Product> productList = new ArrayList<>();

      for (Product currentProduct : currentProductList) {
        productAsin = ProductUtil.getProductAsin(currentProduct);
        if (productAsin != null && productAsin.equals(resultAsin)){
          mutatedProduct = currentProduct;
          // The summary is set even when the result carries no offers.
          mutatedProduct.setLowestPricedOffersSummary(getLowestPricedOffersForAsinResult.getSummary());
          List<Offer> offerList = mutatedProduct.getLowestPricedOfferList();
          if (resultOfferList != null) {
            for (Offer offer : resultOfferList) {
              // The result's own Offer objects are changed, so each one records which condition
              // request it came from.
              offer.setCondition(getLowestPricedOffersForAsinResult.getItemCondition());
            }
            // Offers are appended to the existing list in place, so results for several conditions
            // build up on the same product.
            if (offerList != null) {
              offerList.addAll(resultOfferList);
              mutatedProduct.setLowestPricedOfferList(offerList);
            } else {
              mutatedProduct.setLowestPricedOfferList(resultOfferList);
            }
          }
          productList.add(mutatedProduct);
        }
      }
      // Products that did not match are not in productList and drop out of the held list here.
      productsInstance.setCurrentProductsList(productList);
    }
  }
}
