/*
 * Routes the result of a product lookup. Each matching Product is tagged with the scanned query,
 * and the list is stored in ProductsInstance as the current list, and also as the initial list
 * when isFreshScan is set. The callback is then told whether one product, several or none came
 * back. Without a callback it returns before changing anything.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import com.syratec.profitbandit.sellonamazon.listeners.MatchingProductsServicesCallback;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.Constants;

import java.util.List;

public class MatchingProductsServicesUtil {

    public static void handleMatchingProducts(String scanCodeSearchQuery,
                                              List<Product> matchingProductsList,
                                              ProductsInstance productsInstance,
                                              boolean isFreshScan,
                                              Constants.AmazonIdType amazonIdType,
                                              MatchingProductsServicesCallback callback) {
        if(callback == null) {
            return;
        }
        if(matchingProductsList != null) {
            for(Product product : matchingProductsList) {
                product.setScanCodeSearchQuery(scanCodeSearchQuery);
            }

            // Only a size of exactly 1 takes the single-product path; an empty list falls to the
            // else branch and is reported as multiple products.
            if(matchingProductsList.size() == 1) {
                if(isFreshScan) {
                    // On a fresh scan, initial and current are set to the same list object, so
                    // in-place changes to one are seen through the other.
                    productsInstance.setInitialProductsList(matchingProductsList);
                }
                productsInstance.setCurrentProductsList(matchingProductsList);

                callback.onMatchingProductsServicesDoneWithSingleProduct(matchingProductsList.get(0));
            } else {
                if (isFreshScan) {
                    productsInstance.setInitialProductsList(matchingProductsList);
                }
                productsInstance.setCurrentProductsList(matchingProductsList);

                callback.onMatchingProductsServicesDoneWithMultipleProduct(matchingProductsList);
            }
        } else {
            // A null list is reported as an error with null details, passing back the query, id
            // type and scan flag.
            callback.onMatchingProductsServicesError(null, null, scanCodeSearchQuery,
                amazonIdType, isFreshScan);
        }
    }

}
