// Stand-in for NeoForge's PacketDistributor: sends payloads to a player's client.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * The player's client runs in this process, so the payload goes straight to its handler.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player is ignored, unlike NeoForge, which sends over that player's connection.
        PayloadRegistrar.deliverToClient(payload);
    }
}
