// Stand-in for Minecraft 1.19.2's Style (SRG names): a text's colour and click event; each with- method returns a changed copy.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, ClickEvent clickEvent) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131140_(ChatFormatting color) {
        return new Style(color, clickEvent);
    }

    public Style m_131142_(ClickEvent clickEvent) {
        return new Style(color, clickEvent);
    }
}
