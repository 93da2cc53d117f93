/*
 * Dagger binding for SearchScanStateInstance. Its constructor registers the class under provider
 * and members keys, and get() returns a new instance from the no-argument constructor on each
 * call.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import dagger.internal.Binding;

public final class SearchScanStateInstance$$InjectAdapter extends Binding<SearchScanStateInstance> {
  public SearchScanStateInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.instances.SearchScanStateInstance", "members/com.syratec.profitbandit.sellonamazon.util.instances.SearchScanStateInstance", true, SearchScanStateInstance.class);
  }

  @Override
  public SearchScanStateInstance get() {
    return new SearchScanStateInstance();
  }

}
