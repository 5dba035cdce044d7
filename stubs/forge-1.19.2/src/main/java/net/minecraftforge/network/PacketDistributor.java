// Stand-in for Forge's PacketDistributor: picks who a packet is sent to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /**
     * Only PLAYER; Forge also has ALL, NEAR and other targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT);

    private final NetworkDirection direction;

    private PacketDistributor(NetworkDirection direction) {
        this.direction = direction;
    }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(direction, target.get());
    }

    /**
     * Where a packet goes, and the direction it travels to get there.
     */
    public record PacketTarget(NetworkDirection direction, Object target) {
    }
}
