/*
 * Holds the product data a lookup produces: an initial list, a current list whose first element
 * serves as the current product, a separately kept final product and a GsDataObject. Two methods
 * work on a background thread through AsyncTask. One filters digital items out of the initial list
 * and replaces both lists with copies of the result; the other clears offer data on every product
 * in the current list. Each reports to its listener in onPostExecute on the main thread. Lists are
 * stored by reference, so in-place changes are seen by every holder of the same list.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import android.os.AsyncTask;

import com.syratec.profitbandit.sellonamazon.listeners.FilterOutDigitalProductsListener;
import com.syratec.profitbandit.sellonamazon.listeners.ProductsInstanceListener;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductsInstance {
    
    public List<Product> initialProductsList;
    public List<Product> currentProductsList;

    public GsDataObject keepaDataObject;
    public Product finalCurrentProduct;

    public ProductsInstance() {

    }

    public List<Product> getInitialProductsList() {
        return initialProductsList;
    }

    public void setInitialProductsList(List<Product> initialProductsList) {
        this.initialProductsList = initialProductsList;
    }

    public List<Product> getCurrentProductsList() {
        return currentProductsList;
    }

    public void setCurrentProductsList(List<Product> currentProductsList) {
        this.currentProductsList = currentProductsList;
    }

    public Product getCurrentProduct() {
        List<Product> products = getCurrentProductsList();
        // equals(Collections.emptyList()) is true for any empty List, so both null and empty give
        // null; otherwise the first element is returned, for example P1 from [P1, P2].
        if((products == null) || (products.equals(Collections.emptyList()))) {
            return null;
        }
        return products.get(0);
    }

    public void setFinalCurrentProduct(Product finalCurrentProduct) {
        // A null argument is ignored and the previous product stays; clearFinalCurrentProduct is
        // the way to unset it.
        if(finalCurrentProduct != null) {
            this.finalCurrentProduct = finalCurrentProduct;
        }
    }

    public Product getFinalCurrentProduct() {
        return finalCurrentProduct;
    }

    public void filterOutDigitalProducts(final FilterOutDigitalProductsListener callback) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                List<Product> initialProductsList = getInitialProductsList();
                // On a null or empty initial list both lists are left as they are, but
                // onPostExecute still runs, so the listener is told the filtering is done.
                if((initialProductsList == null) || (initialProductsList.equals(Collections.emptyList()))) {
                    return null;
                }

                List<Product> filteredProductsList = new ArrayList<>();
                for(Product product : initialProductsList) {
                    String productCategories = ProductUtil.getAllProductCategories(product, null).toLowerCase();

                    // Each name may appear anywhere in the category text, in any letter case, as
                    // the words are capitalized there ("Ebooks").
                    if(productCategories.contains("digital music")) {
                        continue;
                    }
                    if(productCategories.contains("ebooks")) {
                        continue;
                    }
                    if(productCategories.contains("tv series episode video on demand")) {
                        continue;
                    }
                    if(productCategories.contains("audible audio edition")) {
                        continue;
                    }
                    if(productCategories.contains("mobile application")) {
                        continue;
                    }

                    filteredProductsList.add(product);
                }

                // Current and initial each get their own copy of the filtered list, so in-place
                // edits to one are not seen through the other; setting both to
                // filteredProductsList would link them.
                List<Product> copiedProductsList = new ArrayList<>();
                copiedProductsList.addAll(filteredProductsList);
                setCurrentProductsList(copiedProductsList);

                List<Product> copiedInitialProductsList = new ArrayList<>();
                copiedInitialProductsList.addAll(filteredProductsList);
                setInitialProductsList(copiedInitialProductsList);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if(callback != null) {
                    // Both listener arguments are null here, so the listener must read the updated
                    // lists from this instance.
                    callback.onFilterOutDigitalProductsDone(null, null);
                }
            }
        }.execute();
    }

    public void resetLowestPricedOffersForAllProducts(final ProductsInstanceListener callback) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... voids) {
                List<Product> products = getCurrentProductsList();
                if((products == null) || (products.equals(Collections.emptyList()))) {
                    return null;
                }

                // Products are edited in place, so any list holding the same Product objects,
                // including initialProductsList when it shares them, also sees the offer data
                // cleared.
                for(Product product : products) {
                    product.setLowestPricedOfferList(null);
                    product.setLowestPricedOffersSummary(null);
                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                if(callback != null) {
                    callback.onLowestPricedOffersResetDone();
                }
            }
        }.execute();
    }

    public GsDataObject getKeepaDataObject() {
        return keepaDataObject;
    }

    public void setKeepaDataObject(GsDataObject keepaDataObject) {
        this.keepaDataObject = keepaDataObject;
    }

    public void clearDataCurrentProductsList() {
        if(currentProductsList != null) {
            // clear() empties the list object itself before the field is dropped. Any other
            // reference to it is emptied too, such as initialProductsList after
            // handleMatchingProducts stored one list in both fields.
            currentProductsList.clear();
            currentProductsList = null;
        }
    }

    public void clearFinalCurrentProduct() {
        if(finalCurrentProduct != null) {
            finalCurrentProduct = null;
        }
    }

}
