// Stand-in for Minecraft's CarverContext: a type only.
package net.minecraft;

public interface class_5873 {
}
