// Stand-in for Minecraft's CarverDebugConfig: a type only.
package net.minecraft;

public interface class_5872 {
}
