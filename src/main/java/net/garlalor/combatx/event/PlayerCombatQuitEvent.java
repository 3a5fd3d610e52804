/*
 * A Bukkit player event that carries only the player who quit. Its one static HandlerList is
 * returned both by getHandlers and by the static getHandlerList that Bukkit looks up when it
 * registers listeners.
 */
package net.garlalor.combatx.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired when a player quits while in combat.
 */
public class PlayerCombatQuitEvent extends PlayerEvent {

    private static final HandlerList handlerList = new HandlerList();

    public HandlerList getHandlers() {
        return PlayerCombatQuitEvent.handlerList;
    }

    public static HandlerList getHandlerList() {
        return PlayerCombatQuitEvent.handlerList;
    }

    public PlayerCombatQuitEvent(final Player player) {
        super(player);
    }
}
