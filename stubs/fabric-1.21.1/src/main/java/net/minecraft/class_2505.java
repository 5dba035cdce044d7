// Stand-in for Minecraft 1.21.1's NbtAccounter (class_2505, intermediary names): counts the bytes an NBT read takes and refuses past its quota.
package net.minecraft;

/**
 * Unlike Minecraft's, it never limits nesting depth.
 */
public class class_2505 {
    private final long quota;
    private long usage;

    private class_2505(long quota) {
        this.quota = quota;
    }

    public static class_2505 method_53899(long quota) {
        return new class_2505(quota);
    }

    public void accountBytes(long bytes) {
        usage += bytes;
        if (usage > quota) {
            throw new IllegalStateException("Tried to read NBT tag that was too big; tried to allocate: " + usage + " bytes where max allowed: " + quota);
        }
    }
}
