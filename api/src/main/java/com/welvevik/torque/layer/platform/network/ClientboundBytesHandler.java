package com.welvevik.torque.layer.platform.network;

/**
 * Receives the bytes of a payload sent from the server.
 */
public interface ClientboundBytesHandler {
    /**
     * The examples decode these bytes as UTF-8 and print them.
     */
    void handle(byte[] payload);
}
