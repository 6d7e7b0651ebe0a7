// Stand-in for Minecraft's YOffset: a type only.
package net.minecraft;

public interface class_5843 {
}
