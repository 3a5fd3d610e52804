// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
