/*
 * Bukkit player event describing a player's death. Alongside the dying player held by PlayerEvent,
 * it carries the killing player, the damage cause and a DamageRecorder. All instances share one
 * static HandlerList, as Bukkit's event system requires.
 */
package net.garlalor.combatx.event;

import net.garlalor.combatx.DamageRecorder;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerEvent;

public class PlayerDiedEvent extends PlayerEvent {

    /**
     * Static so that getHandlers and getHandlerList return the same list, since Bukkit looks up
     * the static getHandlerList when it registers listeners for this event.
     */
    private static final HandlerList handlerList = new HandlerList();
    private final Player killer;
    private final EntityDamageEvent.DamageCause cause;
    private final DamageRecorder recorder;

    public HandlerList getHandlers() {
        return PlayerDiedEvent.handlerList;
    }

    public static HandlerList getHandlerList() {
        return PlayerDiedEvent.handlerList;
    }

    public PlayerDiedEvent(final Player player, final Player killer, final EntityDamageEvent.DamageCause cause, final DamageRecorder recorder) {
        super(player);
        this.killer = killer;
        this.cause = cause;
        this.recorder = recorder;
    }

    public Player getKiller() {
        return this.killer;
    }

    public EntityDamageEvent.DamageCause getCause() {
        return this.cause;
    }

    public DamageRecorder getRecorder() {
        return this.recorder;
    }
}
