// Stand-in for Minecraft's HeightProvider: a type only.
package net.minecraft;

public interface class_6122 {
}
