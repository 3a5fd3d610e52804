// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.event;

/**
 * Handlers run in this order, LOWEST first and MONITOR last.
 */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
