// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.entity;

public interface Entity {
}
