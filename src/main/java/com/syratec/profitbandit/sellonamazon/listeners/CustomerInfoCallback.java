package com.syratec.profitbandit.sellonamazon.listeners;

import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;

/**
 * Receives the billing customer record, or the Parse error that stopped its retrieval.
 */
public interface CustomerInfoCallback {

    void onCustomerInfoDone(Customer customer, boolean userSwitchedPlans);

    void onCustomerInfoError(ParseException e);

}
