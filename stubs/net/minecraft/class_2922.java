// Stand-in for Minecraft's ConfiguredCarver.
package net.minecraft;

public record class_2922<C extends class_5871>(class_2939<C> comp_330, C comp_331) {
}
