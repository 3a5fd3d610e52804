// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
