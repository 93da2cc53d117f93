package com.syratec.profitbandit.sellonamazon.util;

import dagger.internal.Binding;

/**
 * Dagger binding that builds the instance with the no-argument constructor. The true argument
 * marks it as a singleton binding.
 */
public final class PbAmazonUsInstance$$InjectAdapter extends Binding<PbAmazonUsInstance> {
    public PbAmazonUsInstance$$InjectAdapter() {
        super("com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance", "members/com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance", true, PbAmazonUsInstance.class);
    }

    @Override
    public PbAmazonUsInstance get() {
        return new PbAmazonUsInstance();
    }
}
