/*
 * A Bukkit player event that holds nothing beyond the player. Both the instance getHandlers and
 * the static getHandlerList return one shared HandlerList, and Bukkit needs that static method to
 * register listeners for it.
 */
package net.garlalor.combatx.event;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired when a player enters combat.
 */
public class PlayerCombatStatusEvent extends PlayerEvent {

    private static final HandlerList handlerList = new HandlerList();

    public HandlerList getHandlers() {
        return PlayerCombatStatusEvent.handlerList;
    }

    public static HandlerList getHandlerList() {
        return PlayerCombatStatusEvent.handlerList;
    }

    public PlayerCombatStatusEvent(final Player player) {
        super(player);
    }
}
