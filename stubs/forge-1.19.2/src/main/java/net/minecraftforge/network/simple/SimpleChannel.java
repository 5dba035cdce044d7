// Stand-in for Forge's SimpleChannel: sends registered message classes through their encoder and decoder to their handler.
package net.minecraftforge.network.simple;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class SimpleChannel {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder,
                                      BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                      Optional<NetworkDirection> networkDirection) {
        // The index is ignored here; Forge writes it as the byte that picks the message's decoder.
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer, networkDirection));
    }

    /**
     * The receiving side runs in this process: the message is encoded, decoded there and handed
     * to its handler, unless it was registered for the other direction. Work the handler
     * enqueues runs once the handler returns; a packet left unhandled is logged and dropped.
     */
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message<?> registered = messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " is not registered on channel " + name);
        }
        if (!registered.receive(message, target.direction())) {
            LOGGER.warn("Unhandled packet on channel {}", name);
        }
    }

    private record Message<MSG>(BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
                                BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer, Optional<NetworkDirection> direction) {
        @SuppressWarnings("unchecked")
        private boolean receive(Object message, NetworkDirection travelling) {
            if (direction.isPresent() && direction.get() != travelling) {
                return false;
            }
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            encoder.accept((MSG) message, buffer);
            List<Runnable> mainThreadWork = new ArrayList<>();
            NetworkEvent.Context context = new NetworkEvent.Context(mainThreadWork::add);
            consumer.accept(decoder.apply(buffer), () -> context);
            mainThreadWork.forEach(Runnable::run);
            return context.getPacketHandled();
        }
    }
}
