// Stand-in for Minecraft 1.19.2's Component (SRG names): a piece of chat text with its style.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();

    Style m_7383_();
}
