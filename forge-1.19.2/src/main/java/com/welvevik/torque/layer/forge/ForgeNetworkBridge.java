/*
 * Registers Forge network channels for the layer and returns BytePayloadChannel handles.
 * registerAcceptedPayloadChannel only makes a channel id exist for version negotiation and marks
 * its incoming packets handled. registerClientboundBytes builds a SimpleChannel that carries raw
 * byte arrays from server to client inside BytePayload. Both kinds accept a peer that lacks the
 * channel or reports exactly the same protocol version string. Received bytes reach the
 * ClientboundBytesHandler through work queued on the packet's context.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.platform.network.BytePayloadChannel;
import com.welvevik.torque.layer.platform.network.ClientboundBytesHandler;
import com.welvevik.torque.layer.platform.network.NetworkBridge;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.event.EventNetworkChannel;
import net.minecraftforge.network.simple.SimpleChannel;

final class ForgeNetworkBridge implements NetworkBridge {
    static final ForgeNetworkBridge INSTANCE = new ForgeNetworkBridge();

    private ForgeNetworkBridge() {
    }

    @Override
    public BytePayloadChannel registerAcceptedPayloadChannel(ResourceLocation id, String protocolVersion) {
        // acceptMissingOr lets a peer through when it lacks the channel or reports a version equal
        // to protocolVersion; any other version string is refused, for both client and server
        // checks.
        EventNetworkChannel channel = NetworkRegistry.newEventChannel(
                toNative(id),
                () -> protocolVersion,
                NetworkRegistry.acceptMissingOr(protocolVersion::equals),
                NetworkRegistry.acceptMissingOr(protocolVersion::equals)
        );
        // Custom payloads arriving in either direction are only marked handled; their contents are
        // not read.
        channel.addListener((NetworkEvent.ServerCustomPayloadEvent event) -> markHandled(event));
        channel.addListener((NetworkEvent.ClientCustomPayloadEvent event) -> markHandled(event));
        return new AcceptedPayloadChannel(id);
    }

    @Override
    public BytePayloadChannel registerClientboundBytes(ResourceLocation id, String protocolVersion, ClientboundBytesHandler handler) {
        SimpleChannel channel = NetworkRegistry.newSimpleChannel(
                toNative(id),
                () -> protocolVersion,
                NetworkRegistry.acceptMissingOr(protocolVersion::equals),
                NetworkRegistry.acceptMissingOr(protocolVersion::equals)
        );
        // Only one message type, discriminator 0, is registered, and it is limited to play-phase
        // server-to-client traffic.
        channel.registerMessage(
                0,
                BytePayload.class,
                BytePayload::encode,
                BytePayload::decode,
                (payload, contextSupplier) -> handle(payload, contextSupplier, handler),
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
        return new SimpleBytePayloadChannel(id, channel);
    }

    private static void handle(
            BytePayload payload,
            Supplier<NetworkEvent.Context> contextSupplier,
            ClientboundBytesHandler handler
    ) {
        // The handler is queued on the context rather than called here, because Forge runs network
        // handlers off the main thread; the packet is marked handled at once, before the queued
        // work runs.
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> handler.handle(payload.bytes));
        context.setPacketHandled(true);
    }

    private static void markHandled(NetworkEvent event) {
        // A null event or a null source is skipped, so this is a no-op rather than a failure for
        // those inputs.
        if (event != null && event.getSource() != null) {
            event.getSource().get().setPacketHandled(true);
        }
    }

    private static net.minecraft.resources.ResourceLocation toNative(ResourceLocation id) {
        return new net.minecraft.resources.ResourceLocation(id.getNamespace(), id.getPath());
    }

    /**
     * Handle returned for accept-only channels: it reports its id, but every send throws
     * UnsupportedOperationException.
     */
    private static final class AcceptedPayloadChannel implements BytePayloadChannel {
        private final ResourceLocation id;

        private AcceptedPayloadChannel(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public ResourceLocation id() {
            return id;
        }

        @Override
        public void sendToPlayer(ServerPlayer player, byte[] payload) {
            throw new UnsupportedOperationException("Accepted payload channels only mark foreign custom payloads as handled");
        }
    }

    private static final class SimpleBytePayloadChannel implements BytePayloadChannel {
        private final ResourceLocation id;
        private final SimpleChannel channel;

        private SimpleBytePayloadChannel(ResourceLocation id, SimpleChannel channel) {
            this.id = id;
            this.channel = channel;
        }

        @Override
        public ResourceLocation id() {
            return id;
        }

        @Override
        public void sendToPlayer(ServerPlayer player, byte[] payload) {
            // A player not wrapped as ForgeServerPlayer is skipped without error, because only
            // that wrapper exposes the native player that PacketDistributor.PLAYER needs.
            if (player instanceof ForgeServerPlayer forgePlayer) {
                channel.send(
                        PacketDistributor.PLAYER.with(forgePlayer::nativePlayer),
                        new BytePayload(payload)
                );
            }
        }
    }

    /**
     * Byte-array message that copies its input and maps null to an empty array, so later changes
     * to the caller's array do not alter a payload already built.
     */
    private static final class BytePayload {
        private final byte[] bytes;

        private BytePayload(byte[] bytes) {
            this.bytes = bytes == null ? new byte[0] : bytes.clone();
        }

        private static void encode(BytePayload payload, FriendlyByteBuf buffer) {
            // A null payload is written as an empty array, matching the constructor's rule for
            // null.
            buffer.m_130087_(payload == null ? new byte[0] : payload.bytes);
        }

        private static BytePayload decode(FriendlyByteBuf buffer) {
            // The decoded array goes through the constructor, so it is copied once more.
            return new BytePayload(buffer.m_130052_());
        }
    }
}
