package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

/**
 * Notified with the product of the tapped row.
 */
public interface ProductClickListener {

    void onProductClicked(Product product);

}
