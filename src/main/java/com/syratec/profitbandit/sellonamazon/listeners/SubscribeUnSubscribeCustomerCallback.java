package com.syratec.profitbandit.sellonamazon.listeners;

import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;

/**
 * Receives the customer after a subscribe or unsubscribe, or the Parse error.
 */
public interface SubscribeUnSubscribeCustomerCallback {

    void onSubscribeUnSubscribeDone(Customer customer, boolean isSubscribe, boolean userSwitchedPlans);

    void onSubscribeUnSubscribeError(ParseException e);

}
