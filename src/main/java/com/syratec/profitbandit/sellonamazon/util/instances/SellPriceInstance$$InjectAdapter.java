/*
 * Dagger binding for SellPriceInstance whose get() builds a new instance through the no-argument
 * constructor, with no fields or dependencies to inject.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import dagger.internal.Binding;

public final class SellPriceInstance$$InjectAdapter extends Binding<SellPriceInstance> {
    public SellPriceInstance$$InjectAdapter() {
        // Both keys are the fully qualified class name, the members key prefixed by members/, and
        // true marks the binding as a singleton.
        super(
                "com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance",
                "members/com" + ".syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance",
                true,
                SellPriceInstance.class);
    }
    @Override
    public SellPriceInstance get() {
        return new SellPriceInstance();
    }
}
