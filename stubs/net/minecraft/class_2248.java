// Stand-in for Minecraft's Block: one state, its tags and whether it holds a fluid.
package net.minecraft;

import java.util.List;

public class class_2248 {
    final class_3610 fluidState;
    final List<class_6862<?>> tags;
    private final class_2680 defaultState = new class_2680(this);

    public class_2248(boolean fluid, class_6862<?>... tags) {
        this.fluidState = new class_3610(!fluid);
        this.tags = List.of(tags);
    }

    public class_2680 method_9564() {
        return this.defaultState;
    }
}
