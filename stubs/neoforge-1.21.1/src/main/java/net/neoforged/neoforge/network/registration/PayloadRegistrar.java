// Stand-in for NeoForge's PayloadRegistrar: records payload types with their codec and client handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /**
     * One map shared by every registrar, so the version string separates nothing.
     */
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> CLIENTBOUND = new ConcurrentHashMap<>();

    /**
     * Every peer here has every channel, so being optional changes nothing.
     */
    public PayloadRegistrar optional() {
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
        CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A repeated type replaces the earlier entry, unlike NeoForge, which rejects duplicates.
        CLIENTBOUND.put(type, new Registration<>(codec, handler));
        return this;
    }

    /**
     * Both sides handle the payload with the same handler; this process only plays the client's.
     */
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(
        CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return playToClient(type, codec, handler);
    }

    /**
     * Sends the payload over the in-process connection: it is encoded with its type's codec,
     * decoded on the other end and handed to the registered client handler.
     */
    public static void deliverToClient(CustomPacketPayload payload) {
        Registration<?> registration = CLIENTBOUND.get(payload.type());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to clients");
        }
        registration.deliver(payload);
    }

    private record Registration<T extends CustomPacketPayload>(
        StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        private void deliver(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), new IPayloadContext() {
            });
        }
    }
}
