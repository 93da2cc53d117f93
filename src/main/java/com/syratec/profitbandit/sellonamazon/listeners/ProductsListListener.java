package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told which product was picked in the products list; the list hands its host on to the rows as
 * their click listener.
 */
public interface ProductsListListener extends ProductClickListener {

}
