package com.welvevik.torque.layer;

/**
 * Finds the API version that a layer reports from its jar's manifest.
 */
public final class TorqueVersion {
    /**
     * Returned for classes that are not loaded from a jar carrying Implementation-Version, such as
     * classes in a build output folder.
     */
    private static final String FALLBACK = "0.0.0-dev";

    private TorqueVersion() {
    }

    public static String detect(Class<?> type) {
        Package typePackage = type.getPackage();
        // A class with no package and a jar without the attribute both end at FALLBACK, so the
        // result is never null.
        String version = typePackage == null ? null : typePackage.getImplementationVersion();
        return version == null ? FALLBACK : version;
    }
}
