/*
 * Connects the NeoForge command registration event to the layer: the callback gets a registrar
 * bound to that event's dispatcher, and each register call adds commands to it.
 */
package com.welvevik.torque.layer.neoforge.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;

import java.util.function.Consumer;

import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class NeoForgeCommandEvents {
    private NeoForgeCommandEvents() {
    }

    public static void register(RegisterCommandsEvent event, Consumer<CommandRegistrar> registration) {
        registration.accept(new NeoForgeCommandRegistrar(event.getDispatcher()));
    }
}
