/*
 * Dagger binding that supplies PostalRatesInstance. Its constructor registers the class under
 * provider and members keys, and get() builds the instance with the no-argument constructor.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import dagger.internal.Binding;

public final class PostalRatesInstance$$InjectAdapter extends Binding<PostalRatesInstance> {
  public PostalRatesInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.instances.PostalRatesInstance", "members/com.syratec.profitbandit.sellonamazon.util.instances.PostalRatesInstance", true, PostalRatesInstance.class);
  }

  @Override
  public PostalRatesInstance get() {
    return new PostalRatesInstance();
  }

}
