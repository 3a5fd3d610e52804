// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
