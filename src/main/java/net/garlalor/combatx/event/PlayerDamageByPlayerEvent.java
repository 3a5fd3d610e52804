/*
 * A cancellable Bukkit player event whose player is the victim. It carries the attacking player
 * and the damage amount, both fixed at construction, and only the cancelled flag changes after
 * that. Every instance shares the static HandlerList that both handler getters return.
 */
package net.garlalor.combatx.event;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Fired when a player hurts another player, by hand or with a projectile they shot. The event's
 * player is the victim.
 */
public class PlayerDamageByPlayerEvent extends PlayerEvent implements Cancellable {

    private static final HandlerList handlerList = new HandlerList();
    private final Player damager;
    private final double damage;
    /**
     * Starts false and is changed only by listeners through setCancelled. A veto takes effect only
     * where the code that fired the event reads isCancelled after the call.
     */
    private boolean cancelled;

    public HandlerList getHandlers() {
        return PlayerDamageByPlayerEvent.handlerList;
    }

    public static HandlerList getHandlerList() {
        return PlayerDamageByPlayerEvent.handlerList;
    }

    public PlayerDamageByPlayerEvent(final Player victim, final Player damager, final double damage) {
        super(victim);
        this.damager = damager;
        this.damage = damage;
    }

    public Player getDamager() {
        return this.damager;
    }

    public double getDamage() {
        return this.damage;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
}
