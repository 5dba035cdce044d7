/*
 * Serves as the Forge mod entrypoint. When Forge constructs this @Mod class, it builds a
 * ForgePlatform from the class's logger and version constants, installs it in TorqueLayer, and
 * logs a startup line through the installed platform.
 */
package com.welvevik.torque.layer.forge;

import com.welvevik.torque.layer.TorqueLayer;
import com.welvevik.torque.layer.TorqueVersion;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Minecraft Forge 1.16.5 entrypoint.
 */
@Mod(Torqueapi.MODID)
public class Torqueapi
{
    public static final String MODID = "torqueapi";
    public static final String MC_VERSION = "1.16.5";
    /**
     * Worked out once during class initialisation, which finishes before the constructor runs and
     * passes the value to ForgePlatform.
     */
    public static final String API_VERSION = TorqueVersion.detect(Torqueapi.class);

    private static final Logger LOGGER = LogManager.getLogger();

    public Torqueapi()
    {
        TorqueLayer.init(new ForgePlatform(LOGGER, MC_VERSION, API_VERSION));
        // This has to follow init, because the message goes out through the platform that init has
        // just installed.
        TorqueLayer.platform().info("TorqueAPI Forge 1.16.5 layer initialized");
    }
}
