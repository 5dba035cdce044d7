/*
 * Exposes named byte-array channels over NeoForge's custom payload system. Each registration
 * builds three things: a payload type from the layer id, a codec that writes the bytes as a
 * length-prefixed array, and a mod-bus listener. That listener registers the channel, with the
 * given protocol version and marked optional, once RegisterPayloadHandlersEvent is posted.
 * Accepted channels are registered in both directions but drop what they receive and cannot send.
 * Clientbound channels pass received bytes to a handler and send to players through
 * PacketDistributor. Because registration waits for that event, these methods only take effect if
 * called before the mod bus posts it.
 */
package com.welvevik.torque.layer.neoforge;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;
import com.welvevik.torque.layer.net.minecraft.server.level.ServerPlayer;
import com.welvevik.torque.layer.platform.network.BytePayloadChannel;
import com.welvevik.torque.layer.platform.network.ClientboundBytesHandler;
import com.welvevik.torque.layer.platform.network.NetworkBridge;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

final class NeoForgeNetworkBridge implements NetworkBridge {
    /**
     * The mod-specific event bus, where the payload registration listeners are added.
     */
    private final IEventBus modEventBus;

    NeoForgeNetworkBridge(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    @Override
    public BytePayloadChannel registerAcceptedPayloadChannel(ResourceLocation id, String protocolVersion) {
        CustomPacketPayload.Type<BytePayload> type = new CustomPacketPayload.Type<>(toNative(id));
        StreamCodec<RegistryFriendlyByteBuf, BytePayload> codec = codec(type);
        // optional() lets the connection go ahead when the other side lacks this channel. The
        // empty handler means payloads that arrive are decoded and then discarded.
        modEventBus.addListener((RegisterPayloadHandlersEvent event) ->
            event.registrar(protocolVersion)
                .optional()
                .playBidirectional(type, codec, NeoForgeNetworkBridge::handleAcceptedPayload));
        // The returned channel only reports its id; sending through it throws.
        return new AcceptedPayloadChannel(id);
    }

    @Override
    public BytePayloadChannel registerClientboundBytes(
        ResourceLocation id,
        String protocolVersion,
        ClientboundBytesHandler handler
    ) {
        CustomPacketPayload.Type<BytePayload> type = new CustomPacketPayload.Type<>(toNative(id));
        StreamCodec<RegistryFriendlyByteBuf, BytePayload> codec = codec(type);
        modEventBus.addListener((RegisterPayloadHandlersEvent event) ->
            event.registrar(protocolVersion)
                .optional()
                .playToClient(
                    type,
                    codec,
                    (payload, context) -> handler.handle(payload.bytes())
                ));
        // The channel keeps the same type object used at registration, so outgoing payloads match
        // the registered codec.
        return new ClientboundBytePayloadChannel(id, type);
    }

    private static void handleAcceptedPayload(BytePayload payload, IPayloadContext context) {
    }

    private static StreamCodec<RegistryFriendlyByteBuf, BytePayload> codec(
        CustomPacketPayload.Type<BytePayload> type
    ) {
        // Writes a length prefix followed by the bytes and reads them back the same way. The
        // decoder binds each new payload to this channel's type.
        return StreamCodec.of(
            (buffer, payload) -> buffer.writeByteArray(payload.bytes()),
            buffer -> new BytePayload(type, buffer.readByteArray())
        );
    }

    private static net.minecraft.resources.ResourceLocation toNative(ResourceLocation id) {
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(id.getNamespace(), id.getPath());
    }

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

    private static final class ClientboundBytePayloadChannel implements BytePayloadChannel {
        private final ResourceLocation id;
        private final CustomPacketPayload.Type<BytePayload> type;

        private ClientboundBytePayloadChannel(
            ResourceLocation id,
            CustomPacketPayload.Type<BytePayload> type
        ) {
            this.id = id;
            this.type = type;
        }

        @Override
        public ResourceLocation id() {
            return id;
        }

        @Override
        public void sendToPlayer(ServerPlayer player, byte[] payload) {
            // Players from any other wrapper implementation are skipped, and nothing is sent to
            // them.
            if (player instanceof NeoForgeServerPlayer neoForgePlayer) {
                PacketDistributor.sendToPlayer(neoForgePlayer.nativePlayer(), new BytePayload(type, payload));
            }
        }
    }

    private static final class BytePayload implements CustomPacketPayload {
        private final CustomPacketPayload.Type<BytePayload> type;
        private final byte[] bytes;

        private BytePayload(CustomPacketPayload.Type<BytePayload> type, byte[] bytes) {
            this.type = type;
            // Null becomes an empty array and any other array is copied, so later changes by the
            // caller do not alter the payload.
            this.bytes = bytes == null ? new byte[0] : bytes.clone();
        }

        private byte[] bytes() {
            // Returns a copy, so callers cannot change the bytes a payload holds.
            return bytes.clone();
        }

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return type;
        }
    }
}
