// Stand-in for Minecraft's FloatProvider: a type only.
package net.minecraft;

public interface class_5863 {
}
