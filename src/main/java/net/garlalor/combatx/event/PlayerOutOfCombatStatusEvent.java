/*
 * A Bukkit player event that holds only the player whose combat status has run out. A single
 * static HandlerList serves both getHandlers and the static getHandlerList that Bukkit uses to
 * register listeners.
 */
package net.garlalor.combatx.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired once when a player's combat status runs out.
 */
public class PlayerOutOfCombatStatusEvent extends PlayerEvent {

    private static final HandlerList handlerList = new HandlerList();

    public HandlerList getHandlers() {
        return PlayerOutOfCombatStatusEvent.handlerList;
    }

    public static HandlerList getHandlerList() {
        return PlayerOutOfCombatStatusEvent.handlerList;
    }

    public PlayerOutOfCombatStatusEvent(final Player player) {
        super(player);
    }
}
