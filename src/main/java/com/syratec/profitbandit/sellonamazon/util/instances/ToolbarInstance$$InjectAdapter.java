/*
 * Dagger binding for ToolbarInstance whose get() builds a new instance through the no-argument
 * constructor, with no fields or dependencies to inject.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import dagger.internal.Binding;

public final class ToolbarInstance$$InjectAdapter extends Binding<ToolbarInstance> {
    public ToolbarInstance$$InjectAdapter() {
        // Both keys are the fully qualified class name, the members key prefixed by members/, and
        // true marks the binding as a singleton.
        super(
                "com.syratec.profitbandit.sellonamazon.util.instances.ToolbarInstance",
                "members/com" + ".syratec.profitbandit.sellonamazon.util.instances.ToolbarInstance",
                true,
                ToolbarInstance.class);
    }
    @Override
    public ToolbarInstance get() {
        return new ToolbarInstance();
    }
}
