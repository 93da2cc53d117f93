/*
 * Dagger binding for PbAmazonDeInstance: the true flag marks it singleton, and get() builds the
 * instance with the no-argument constructor, since nothing is injected.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class PbAmazonDeInstance$$InjectAdapter extends Binding<PbAmazonDeInstance> {
  public PbAmazonDeInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance", true, PbAmazonDeInstance.class);
  }

  @Override
  public PbAmazonDeInstance get() {
    return new PbAmazonDeInstance();
  }
}
