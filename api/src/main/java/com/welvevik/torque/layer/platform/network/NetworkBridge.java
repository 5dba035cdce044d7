package com.welvevik.torque.layer.platform.network;

import com.welvevik.torque.layer.net.minecraft.resources.ResourceLocation;

/**
 * Low-level byte network channel registration.
 */
public interface NetworkBridge {
    /**
     * Defines a unidirectional byte payload channel that accepts data sent from the other side.
     * This can only be used for custom payloads that are sent from the logical opposite side.
     *
     * @param channelId       custom channel ID
     * @param protocolVersion protocol version string for client compatibility
     * @return channel for sending payloads
     */
    BytePayloadChannel registerAcceptedPayloadChannel(ResourceLocation channelId, String protocolVersion);

    /**
     * Defines a clientbound unidirectional byte payload channel that accepts data sent from the server.
     *
     * @param channelId       custom channel ID
     * @param protocolVersion protocol version string for client compatibility
     * @param handler         handler for received payloads
     * @return channel for sending payloads
     */
    BytePayloadChannel registerClientboundBytes(ResourceLocation channelId, String protocolVersion,
                                                ClientboundBytesHandler handler);

    /**
     * Defines a byte-stream-oriented bidirectional channel.
     *
     * @param id                  the identifier of the channel
     * @param protocolVersion     the protocol version, used for client compatibility negotiation
     * @param clientboundHandler  clientbound byte handler
     * @param serverboundHandler  serverbound byte handler
     * @return the bidirectional byte channel
     * @throws UnsupportedOperationException if the layer does not implement bidirectional channels
     */
    default ByteChannel defineByteChannel(ResourceLocation id, String protocolVersion,
                                          ClientboundBytesHandler clientboundHandler, ServerboundBytesHandler serverboundHandler) {
        // Implementations that support two-way traffic must override this method. Callers that
        // fall back to the one-way channels can catch this exception, since nothing is registered
        // before it is thrown.
        throw new UnsupportedOperationException("Bidirectional byte channels are not implemented for this TorqueAPI layer");
    }
}
