// Stand-in for Fabric API's PacketSender: sends packets to a connection's other side; nothing here sends through it.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Empty here; Fabric API's PacketSender declares methods for sending packets.
 */
public interface PacketSender {
}
