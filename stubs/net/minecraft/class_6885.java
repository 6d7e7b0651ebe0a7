// Stand-in for Minecraft's RegistryEntryList: a type only.
package net.minecraft;

public interface class_6885<T> {
}
