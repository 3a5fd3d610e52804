// Stand-in of the server internals: not the real server.
package net.minecraft.server.v1_16_R3;

public interface Packet {
}
