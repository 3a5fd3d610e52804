/*
 * Reaches server internals by reflection. The version package, read from the running server's
 * class, names net.minecraft.server classes, and sendPacket walks from a Bukkit player to its
 * connection.
 */
package net.garlalor.combatx.reflection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Reflector {
    /**
     * The version package of the running server's class, org.bukkit.craftbukkit.<version>.CraftServer.
     */
    public static final String VERSION = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];

    public static Class<?> getNMSClass(String name) {
        try {
            return Class.forName("net.minecraft.server." + VERSION + "." + name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("unsupported server version " + VERSION, e);
        }
    }

    /**
     * Hands the packet to the player's connection: getHandle().playerConnection.sendPacket(packet).
     */
    public static void sendPacket(Player player, Object packet) throws ReflectiveOperationException {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object connection = handle.getClass().getField("playerConnection").get(handle);
        // getMethod matches the declared parameter type, so sendPacket is looked up with the
        // Packet interface rather than the packet's own class.
        connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
    }
}
