// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
