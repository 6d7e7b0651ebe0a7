// Stand-in for Minecraft's Random: a type only.
package net.minecraft;

public interface class_5819 {
}
