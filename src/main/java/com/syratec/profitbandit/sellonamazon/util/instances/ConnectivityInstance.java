/*
 * Empty singleton with an injectable constructor and no state.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ConnectivityInstance {

    @Inject
    public ConnectivityInstance() {
    }
}
