/*
 * Dagger binding that builds ConnectivityInstance through its no-argument constructor, under the
 * class's provider key and its members key.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import dagger.internal.Binding;

public final class ConnectivityInstance$$InjectAdapter extends Binding<ConnectivityInstance> {
  public ConnectivityInstance$$InjectAdapter() {
    super("com.syratec.profitbandit.sellonamazon.util.instances.ConnectivityInstance", "members/com.syratec.profitbandit.sellonamazon.util.instances.ConnectivityInstance", true, ConnectivityInstance.class);
  }

  @Override
  public ConnectivityInstance get() {
    return new ConnectivityInstance();
  }
}
