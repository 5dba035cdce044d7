package com.welvevik.torque.layer.platform.network;

/**
 * Handler for payloads sent to the server on a bidirectional channel; no layer implements such
 * channels yet.
 */
public interface ServerboundBytesHandler {
}
