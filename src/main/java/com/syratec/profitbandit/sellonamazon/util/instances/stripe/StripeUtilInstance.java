/*
 * Empty class whose injectable constructor and singleton scope let Dagger share one instance.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.stripe;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StripeUtilInstance {

    @Inject
    public StripeUtilInstance() {
    }
}
