/*
 * Dagger binding that creates StripeUtilInstance objects through the class's no-argument
 * constructor.
 */
package com.syratec.profitbandit.sellonamazon.util.instances.stripe;

import dagger.internal.Binding;

public final class StripeUtilInstance$$InjectAdapter extends Binding<StripeUtilInstance> {
  public StripeUtilInstance$$InjectAdapter() {
    // Passes the provide key, the members key, a singleton flag of true and the class as the
    // requiring object.
    super("com.syratec.profitbandit.sellonamazon.util.instances.stripe.StripeUtilInstance", "members/com.syratec.profitbandit.sellonamazon.util.instances.stripe.StripeUtilInstance", true, StripeUtilInstance.class);
  }

  @Override
  public StripeUtilInstance get() {
    return new StripeUtilInstance();
  }
}
