/*
 * Merges a lowest-offer-listings result into the matching products held by a ProductsInstance.
 * Only the first result in the list is read. Its listing set is merged into each current product
 * with the same ASIN, and its all-listings flag is copied onto that product. Outside a batch scan
 * the held list is then replaced by the matched products alone.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.productRelated;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.GetLowestOfferListingsForAsinResult;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for handling changes to Lowest Offer Listings.
 */
public class LowestOfferListingsInstance {

  public void updateProductForLowestOfferListings(ProductsInstance productsInstance, boolean forBatchScan, List<GetLowestOfferListingsForAsinResult> getLowestOfferListingsForAsinResultList) {
    List<Product> currentProductList = productsInstance.getCurrentProductsList();
    if (currentProductList == null || currentProductList.equals(Collections.emptyList())) {
      return;
    }
    if (getLowestOfferListingsForAsinResultList == null || getLowestOfferListingsForAsinResultList.equals(Collections.emptyList())) {
      return;
    }

    // Only index 0 is used; both the flag and the product come from it, and any later entries are
    // ignored.
    boolean allListings = getLowestOfferListingsForAsinResultList.get(0).isAllOfferListingsConsidered();
    Product requestProduct = getLowestOfferListingsForAsinResultList.get(0).getProduct();
    Set<LowestOfferListing> requestLowestOfferListingSet;

    if (requestProduct != null) {
      requestLowestOfferListingSet = requestProduct.getLowestOfferListingList();
        List<Product> productList = new ArrayList<>();

        Set<LowestOfferListing> lowestOfferListingSet;
        for (Product currentProduct : currentProductList) {
          // Both ASINs come from ProductUtil.getProductAsin, and the request ASIN is the receiver
          // of equals.
          if (ProductUtil.getProductAsin(requestProduct).equals(ProductUtil.getProductAsin(currentProduct))) {
            lowestOfferListingSet = currentProduct.getLowestOfferListingList();
            if (lowestOfferListingSet != null) {
              if (requestLowestOfferListingSet != null) {
                // The request listings are added into the product's existing set in place rather
                // than replacing it.
                lowestOfferListingSet.addAll(requestLowestOfferListingSet);
              }
              currentProduct.setLowestOfferListingList(lowestOfferListingSet);
            } else {
              currentProduct.setLowestOfferListingList(requestLowestOfferListingSet);
            }
            // The flag is copied even when the request carries no listings.
            currentProduct.setAllOfferListingsConsidered(allListings);
            productList.add(currentProduct);
          }
        }
        // In a batch scan the held list stays as it was, but the matched products have already
        // been changed in place. Otherwise only the matched products remain.
        if (! forBatchScan){
           productsInstance.setCurrentProductsList(productList);
        }
    }
  }
}
