package com.welvevik.torque.layer.platform.network;

/**
 * A bidirectional byte channel; no layer implements such channels yet.
 */
public interface ByteChannel {
}
