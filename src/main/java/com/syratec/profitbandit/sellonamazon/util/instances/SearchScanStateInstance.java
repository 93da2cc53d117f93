/*
 * Empty class with an @Inject constructor, marked @Singleton so Dagger can share one instance.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SearchScanStateInstance {

    @Inject
    public SearchScanStateInstance() {

    }

}
