/*
 * A single method, so an anonymous class or a lambda can implement it in one place.
 */
package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.stripe.Plans;

/**
 * Receives the subscription plans.
 */
public interface ParsePlansDoneCallback {

    void onParsePlansRetrieved(Plans plans);

}
