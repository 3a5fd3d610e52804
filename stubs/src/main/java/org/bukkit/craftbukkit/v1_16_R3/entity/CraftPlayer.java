// Stand-in of the Bukkit server: not the real server.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityPlayer;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final EntityPlayer handle;
    private double health = 20;

    public CraftPlayer(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(name);
    }

    /**
     * At 0 health the player dies and comes back with 20.
     */
    public void damage(double amount) {
        // Only lowers health and fires no damage or death event, unlike a real player's
        // damage(double), which goes through the server's damage handling.
        health -= amount;
        if (health <= 0) {
            server.print(name + " died");
            health = 20;
        }
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void sendMessage(String message) {
        server.print("to " + name + ": " + message);
    }

    @Override
    public void performCommand(String command) {
        server.dispatchCommand(this, command);
    }
}
