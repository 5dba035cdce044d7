// Stand-in for Forge's EventNetworkChannel: a channel whose arriving payloads are posted to its listeners.
package net.minecraftforge.network.event;

import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkEvent;

public class EventNetworkChannel {
    private final IEventBus bus = IEventBus.create();

    public <T extends NetworkEvent> void addListener(Consumer<T> listener) {
        bus.addListener(listener);
    }

    public void post(NetworkEvent event) {
        bus.post(event);
    }
}
