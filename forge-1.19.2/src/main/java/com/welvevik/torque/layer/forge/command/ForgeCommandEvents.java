/*
 * Connects Forge's command-registration event to the layer by wrapping the event's dispatcher in a
 * ForgeCommandRegistrar and handing it to the supplied callback.
 */
package com.welvevik.torque.layer.forge.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;

import java.util.function.Consumer;

import net.minecraftforge.event.RegisterCommandsEvent;

public final class ForgeCommandEvents {
    private ForgeCommandEvents() {
    }

    public static void register(RegisterCommandsEvent event, Consumer<CommandRegistrar> registration) {
        registration.accept(new ForgeCommandRegistrar(event.getDispatcher()));
    }
}
