/*
 * An immutable namespace-and-path id with value equality, usable as a map key and printed in the
 * namespace:path form.
 */
package com.welvevik.torque.layer.net.minecraft.resources;

import java.util.Objects;

/**
 * A namespaced id, written namespace:path; two ids are equal when both parts are.
 */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof ResourceLocation other
            && namespace.equals(other.namespace) && path.equals(other.path);
    }

    /**
     * Hashes exactly the two fields that equals compares, so equal ids always share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(namespace, path);
    }

    @Override
    public String toString() {
        // For example, namespace minecraft and path air print as minecraft:air.
        return namespace + ":" + path;
    }
}
