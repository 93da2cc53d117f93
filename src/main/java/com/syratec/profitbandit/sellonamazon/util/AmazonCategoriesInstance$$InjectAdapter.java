/*
 * Lets Dagger's object graph provide AmazonCategoriesInstance: get() builds a new instance with
 * its no-argument constructor.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class AmazonCategoriesInstance$$InjectAdapter extends Binding<AmazonCategoriesInstance> {

  public AmazonCategoriesInstance$$InjectAdapter() {
    // The two keys identify the type for injection, and the true flag marks the binding as a
    // singleton, in line with @Singleton on the class.
    super("com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance", "members/com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance", true, AmazonCategoriesInstance.class);
  }

  @Override
  public AmazonCategoriesInstance get() {
    return new AmazonCategoriesInstance();
  }

}
