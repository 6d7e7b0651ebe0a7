// Stand-in for Minecraft's DimensionType: only whether it has sky light.
package net.minecraft;

public record class_2874(boolean comp_642) {
}
