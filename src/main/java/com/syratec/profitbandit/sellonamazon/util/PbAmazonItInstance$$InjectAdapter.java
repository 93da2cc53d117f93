/*
 * Dagger binding for PbAmazonItInstance: the true flag marks it singleton, and get() builds the
 * instance with the no-argument constructor, since nothing is injected.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class PbAmazonItInstance$$InjectAdapter extends Binding<PbAmazonItInstance> {
  public PbAmazonItInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance", true, PbAmazonItInstance.class);
  }

  @Override
  public PbAmazonItInstance get() {
    return new PbAmazonItInstance();
  }
}
