/*
 * Entry point that NeoForge constructs when it loads the mod; it installs the NeoForge platform
 * into the layer and logs that initialization has finished.
 */
package com.welvevik.torque.layer.neoforge;

import com.mojang.logging.LogUtils;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Torqueapi.MODID)
public class Torqueapi {
    public static final String MODID = "torqueapi";
    public static final String MC_VERSION = "1.21.1";
    /**
     * Computed once from Torqueapi.class during class initialization, before the constructor runs.
     */
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);

    private static final Logger LOGGER = LogUtils.getLogger();

    public Torqueapi() {
        TorqueLayer.init(new NeoForgePlatform(LOGGER, MC_VERSION, API_VERSION));
        TorqueLayer.platform().info("TorqueAPI NeoForge 1.21.1 layer initialized");
    }
}
