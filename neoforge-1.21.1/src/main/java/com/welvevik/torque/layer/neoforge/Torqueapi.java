/*
 * Mod entry point that NeoForge constructs with the mod event bus. It builds the NeoForge platform
 * with a fixed Minecraft version and a detected API version, installs it in TorqueLayer, and logs
 * that the layer is ready.
 */
package com.welvevik.torque.layer.neoforge;

import com.mojang.logging.LogUtils;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Torqueapi.MODID)
public class Torqueapi {
    // Define mod id in a common place for everything to reference
    public static final String MODID = "torqueapi";
    public static final String MC_VERSION = "1.21.1";
    /**
     * Worked out from this class when the class loads, before the constructor runs.
     */
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);
    private static final Logger LOGGER = LogUtils.getLogger();

    public Torqueapi(IEventBus modEventBus, ModContainer modContainer) {
        TorqueLayer.init(new NeoForgePlatform(LOGGER, MC_VERSION, API_VERSION, modEventBus));
        // Runs after init so the message goes through the platform just installed.
        TorqueLayer.platform().info("TorqueAPI NeoForge " + MC_VERSION + " layer initialized");
    }
}
