/*
 * An injectable singleton with no fields or behaviour of its own.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ToolbarInstance {

  @Inject
  public ToolbarInstance() {
    super();
  }
}
