// Stand-in for Minecraft 1.19.2's ClickEvent (SRG names): what clicking a text does, such as opening a URL.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        /**
         * Only OPEN_URL; Minecraft's Action also has RUN_COMMAND, SUGGEST_COMMAND and others.
         */
        OPEN_URL
    }
}
