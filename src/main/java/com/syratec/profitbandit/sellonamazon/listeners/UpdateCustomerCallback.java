package com.syratec.profitbandit.sellonamazon.listeners;

import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;

/**
 * Receives the updated billing customer, or the Parse error.
 */
public interface UpdateCustomerCallback {

    void onUpdateCustomerDone(Customer customer);

    void onUpdateCustomerError(ParseException e);

}
