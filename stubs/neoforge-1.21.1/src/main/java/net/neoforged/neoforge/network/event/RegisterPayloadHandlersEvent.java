// Stand-in for NeoForge's RegisterPayloadHandlersEvent: posted on the mod bus to collect payload registrations.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    /**
     * No remote peer negotiates versions in this process, so every version gets the same registrar.
     */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
