// Stand-in for Minecraft 1.21.1's Item (class_1792, intermediary names): one registered kind of item.
package net.minecraft;

public class class_1792 {
}
