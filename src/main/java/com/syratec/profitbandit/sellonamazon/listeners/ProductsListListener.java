package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told which product was picked in the products list; ProductsListFragment passes its rows' taps
 * on to the host that implements it.
 */
public interface ProductsListListener extends ProductClickListener {

}
