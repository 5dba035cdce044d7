/*
 * Fabric entry point that, on mod initialization, hands the shared layer a platform adapter built
 * from this mod's logger and version strings, then logs a startup message.
 */
package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Torqueapi implements ModInitializer {

    public static final String MODID = "torqueapi";

    public static final String MC_VERSION = "1.19.2";
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);

    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitialize() {
        TorqueLayer.init(new FabricPlatform(LOGGER, MC_VERSION, API_VERSION));
        // Logs through the layer's platform, so it comes after init has set one.
        TorqueLayer.platform().info("TorqueAPI Fabric " + MC_VERSION + " layer initialized");
    }
}
