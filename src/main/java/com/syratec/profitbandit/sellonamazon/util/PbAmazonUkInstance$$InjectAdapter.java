/*
 * Dagger binding for PbAmazonUkInstance: the constructor registers its provide and members keys,
 * marks the binding singleton, and get builds each instance with the no-argument constructor.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class PbAmazonUkInstance$$InjectAdapter extends Binding<PbAmazonUkInstance> {

  public PbAmazonUkInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance", true, PbAmazonUkInstance.class);

  }

  @Override
  public PbAmazonUkInstance get() {
    return new PbAmazonUkInstance();
  }

}
