/*
 * Fabric entry point that installs a FabricPlatform, carrying this mod's logger and version
 * strings, as the Torque layer's platform and then logs that the layer is ready.
 */
package com.welvevik.torque.layer.fabric;

import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Torqueapi implements ModInitializer {
    public static final String MODID = "torqueapi";
    public static final String MC_VERSION = "1.21.1";
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    @Override
    public void onInitialize() {
        // init comes first because the next line reads the platform back through TorqueLayer.
        TorqueLayer.init(new FabricPlatform(LOGGER, MC_VERSION, API_VERSION));
        TorqueLayer.platform().info("TorqueAPI Fabric 1.21.1 layer initialized");
    }
}
