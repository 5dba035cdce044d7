// Stand-in for Forge's NetworkRegistry: creates channels and hands arriving custom payloads to the channel named in them.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.event.EventNetworkChannel;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /**
     * The version a peer reports for a channel it does not have.
     */
    public static final String ABSENT = "ABSENT";

    private static final Map<ResourceLocation, EventNetworkChannel> EVENT_CHANNELS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    /**
     * No remote peer connects in this process, so the versions are never negotiated.
     */
    public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                      Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        EventNetworkChannel channel = new EventNetworkChannel();
        // A second channel with the same name replaces the first, unlike Forge, which throws
        // IllegalArgumentException.
        EVENT_CHANNELS.put(name, channel);
        return channel;
    }

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        return new SimpleChannel(name);
    }

    public static Predicate<String> acceptMissingOr(Predicate<String> positiveTest) {
        return positiveTest.or(ABSENT::equals);
    }

    /**
     * Posts an arriving payload to the event channel with that name; the answer is whether a
     * listener marked it handled, and a payload for no such channel is not.
     */
    public static boolean onCustomPayload(ResourceLocation name, NetworkEvent event) {
        EventNetworkChannel channel = EVENT_CHANNELS.get(name);
        if (channel == null) {
            return false;
        }
        channel.post(event);
        return event.getSource().get().getPacketHandled();
    }
}
