// Stand-in for Minecraft's AquiferSampler: a type only.
package net.minecraft;

public interface class_6350 {
}
