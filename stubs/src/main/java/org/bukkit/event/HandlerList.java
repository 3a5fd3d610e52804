// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.event;

// The stand-in's PluginManager finds handlers by their parameter type.
public class HandlerList {
}
