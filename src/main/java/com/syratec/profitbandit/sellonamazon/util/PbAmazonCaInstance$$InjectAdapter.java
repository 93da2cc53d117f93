/*
 * Dagger binding that gives out PbAmazonCaInstance by calling its no-argument constructor,
 * registered under its provider and members keys with the singleton flag set.
 */
package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

public final class PbAmazonCaInstance$$InjectAdapter extends Binding<PbAmazonCaInstance> {
    public PbAmazonCaInstance$$InjectAdapter() {
        super("com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance", true, PbAmazonCaInstance.class);
    }

    @Override
    public PbAmazonCaInstance get() {
        return new PbAmazonCaInstance();
    }
}
