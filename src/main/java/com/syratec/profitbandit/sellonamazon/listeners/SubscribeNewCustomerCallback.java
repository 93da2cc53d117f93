package com.syratec.profitbandit.sellonamazon.listeners;

import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;

/**
 * Receives the new billing customer, or the Parse error.
 */
public interface SubscribeNewCustomerCallback {

    void onSubscribeNewCustomerDone(Customer customer);

    void onSubscribeNewCustomerError(ParseException e);

}
