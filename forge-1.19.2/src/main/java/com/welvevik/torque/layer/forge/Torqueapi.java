/*
 * Forge mod entry point: when Forge constructs this @Mod class, it installs a ForgePlatform into
 * TorqueLayer and logs through it.
 */
package com.welvevik.torque.layer.forge;

import com.mojang.logging.LogUtils;
import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(Torqueapi.MODID)
public class Torqueapi {
    public static final String MODID = "torqueapi";
    public static final String MC_VERSION = "1.19.2";
    /**
     * Computed once, when the class is initialized, before the constructor passes it to the
     * platform.
     */
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);
    private static final Logger LOGGER = LogUtils.getLogger();

    public Torqueapi() {
        // TorqueLayer.init runs first so that platform() on the next line returns this
        // ForgePlatform.
        TorqueLayer.init(new ForgePlatform(LOGGER, MC_VERSION, API_VERSION));
        TorqueLayer.platform().info("TorqueAPI Forge 1.19.2 layer initialized");
    }
}
