// Stand-in for Forge's IEventBus: delivers each posted event to the listeners added for its type.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

import net.neoforged.bus.api.BusBuilder;

public interface IEventBus {
    /**
     * The event type is read from the listener's parameter.
     */
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Returns nothing here, unlike Forge's post, which returns whether the event was cancelled.
     */
    void post(Event event);

    /**
     * A bus backed by the event bus library.
     */
    static IEventBus create() {
        net.neoforged.bus.api.IEventBus bus = BusBuilder.builder().build();
        return new IEventBus() {
            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                bus.addListener(listener);
            }

            @Override
            public void post(Event event) {
                bus.post(event);
            }
        };
    }
}
