/*
 * Dagger binding for PbAmazonFrInstance: the true flag marks it singleton, and get() builds the
 * instance with the no-argument constructor, since nothing is injected.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class PbAmazonFrInstance$$InjectAdapter extends Binding<PbAmazonFrInstance> {
  public PbAmazonFrInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance", true, PbAmazonFrInstance.class);
  }

  @Override
  public PbAmazonFrInstance get() {
    return new PbAmazonFrInstance();
  }
}
