/*
 * Checks the API's static entry point, the Platform defaults and version detection, using a
 * reflective proxy Platform and a temporary jar built at runtime.
 */
package com.welvevik.torque.layer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welvevik.torque.layer.platform.Platform;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TorqueLayerTest {
    @Test
    void platformBeforeInitThrowsAndAfterInitIsTheInstalledOne() {
        // This holds only while no init has run in this JVM, since TorqueLayer keeps the platform
        // in a static field that nothing resets.
        assertThrows(IllegalStateException.class, TorqueLayer::platform);
        Platform platform = bare();
        TorqueLayer.init(platform);
        assertSame(platform, TorqueLayer.platform());
    }

    @Test
    void bridgesAndPlayerWrappingAreUnsupportedUnlessTheLayerOverridesThem() {
        Platform platform = bare();
        assertThrows(UnsupportedOperationException.class, platform::environment);
        assertThrows(UnsupportedOperationException.class, platform::lifecycle);
        assertThrows(UnsupportedOperationException.class, platform::network);
        assertThrows(UnsupportedOperationException.class, () -> platform.serverPlayer(new Object()));
    }

    @Test
    void versionComesFromTheJarManifestElseTheFallback(@TempDir Path dir) throws Exception {
        // Probe, as loaded by the test class loader, carries no Implementation-Version, so the
        // fallback is returned.
        assertEquals("0.0.0-dev", TorqueVersion.detect(Probe.class));

        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, "9.8.7");
        // For the nested class this gives com/welvevik/torque/layer/TorqueLayerTest$Probe.class,
        // the resource name of its bytes.
        String entry = Probe.class.getName().replace('.', '/') + ".class";
        Path jar = dir.resolve("probe.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar), manifest);
             InputStream classBytes = Probe.class.getClassLoader().getResourceAsStream(entry)) {
            out.putNextEntry(new JarEntry(entry));
            classBytes.transferTo(out);
        }
        // A null parent keeps this loader from delegating to the test loader, so Probe is defined
        // again from the jar and its Package takes the version from the jar's manifest.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, null)) {
            assertEquals("9.8.7", TorqueVersion.detect(loader.loadClass(Probe.class.getName())));
        }
    }

    /**
     * A Platform implementing only the abstract members, through which default members run.
     */
    private static Platform bare() {
        // Default methods run their own interface bodies; reaching any abstract member fails the
        // test, which shows that the defaults need none of them.
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            throw new AssertionError("not expected: " + method.getName());
        };
        return (Platform) Proxy.newProxyInstance(Platform.class.getClassLoader(), new Class<?>[] {Platform.class}, handler);
    }

    /**
     * An empty class copied into the jar; only the place it is loaded from matters.
     */
    static final class Probe {
    }
}
