// Stand-in for Fabric API's CommandRegistrationCallback: fired with the dispatcher that commands register on.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;

/**
 * Here the last two parameters are typed Object; Fabric API types them as the command registry
 * access and the registration environment.
 */
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
        listeners.forEach(listener -> listener.register(dispatcher, registryAccess, environment)));

    /**
     * The registry access and environment are passed on as the game gives them; nothing here reads them.
     */
    void register(CommandDispatcher<class_2168> dispatcher, Object registryAccess, Object environment);
}
