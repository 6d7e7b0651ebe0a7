// Stand-in for Minecraft's BlockState: answers from its block.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_3610 method_26227() {
        return this.block.fluidState;
    }

    /**
     * Minecraft's isAir also covers cave and void air; this doesn't.
     */
    public boolean method_26215() {
        return this.block == class_2246.field_10124;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return this.block.tags.contains(tag);
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public class_2248 method_26204() {
        return this.block;
    }
}
