// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
