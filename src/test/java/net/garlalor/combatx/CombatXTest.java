/*
 * Tests the plug-in end to end on one CraftServer that every test shares. The server loads the
 * plug-in from the test class path. Text commands such as join, hit, shoot, damage and quit turn
 * into Bukkit events. A registered listener copies every PlayerEvent into a static list, which the
 * tests filter by type and player. The server, the plug-in, its static combat state and the event
 * list all persist across tests, so each test uses its own player names. Where timing matters, the
 * scheduler is ticked by hand.
 */
package net.garlalor.combatx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.garlalor.combatx.event.PlayerCombatQuitEvent;
import net.garlalor.combatx.event.PlayerCombatStatusEvent;
import net.garlalor.combatx.event.PlayerDamageByPlayerEvent;
import net.garlalor.combatx.event.PlayerDiedEvent;
import net.garlalor.combatx.event.PlayerOutOfCombatStatusEvent;
import net.garlalor.combatx.reflection.TitleRef;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The plug-in as the stand-in server loads it with the bundled config. Each test has its own players.
 */
class CombatXTest {
    /**
     * The file is deleted in start before loading, so the plug-in has to write its bundled config
     * again. The file's grandparent folder is the plugins folder the server is built on.
     */
    static final File config = new File("target/test-plugins/CombatX/config.yml");
    /**
     * Constructing the server makes it Bukkit's server. Its package,
     * org.bukkit.craftbukkit.v1_16_R3, is what Reflector reads as VERSION, and that matches the
     * net.minecraft.server.v1_16_R3 classes used for titles.
     */
    static final CraftServer server = new CraftServer(config.getParentFile().getParentFile());
    /**
     * Shared by all tests and never cleared. Events from earlier tests stay in it, so lookups must
     * also match the exact player object.
     */
    static final List<PlayerEvent> events = new ArrayList<>();

    public static class EventLog implements Listener {
        @EventHandler
        public void on(PlayerEvent e) {
            events.add(e);
            // Cancels every hit whose damager is named Vetoed. This lets a test check that a
            // vetoed PlayerDamageByPlayerEvent tags nobody.
            if (e instanceof PlayerDamageByPlayerEvent hit && hit.getDamager().getName().equals("Vetoed")) hit.setCancelled(true);
        }
    }

    @BeforeAll
    static void start() throws Exception {
        Files.deleteIfExists(config.toPath());
        // The test class loader finds the plug-in's plugin.yml on the class path, so this call
        // constructs and enables CombatX.
        server.loadPlugins(CombatXTest.class.getClassLoader());
        // The listener is registered only after enabling, with the plug-in as owner, so events
        // fired while the plug-in enables are not logged.
        Bukkit.getPluginManager().registerEvents(new EventLog(), CombatX.getInstance());
    }

    static CraftPlayer join(String name) {
        // Players are keyed by name, so joining again with a used name would replace the earlier
        // player object.
        server.command("join " + name);
        return server.players.get(name);
    }

    static List<PlayerEvent> events(Class<?> type, Player player) {
        // Matches players by identity, so only events for this exact CraftPlayer object count.
        return events.stream().filter(e -> type.isInstance(e) && e.getPlayer() == player).toList();
    }

    static CombatInfo info(Player player) {
        return CombatManager.getCombatInfo(player);
    }

    @Test
    void startCopiesTheBundledConfig() throws Exception {
        // Passes only because start deleted the file first. The plug-in must then write out
        // exactly the text of its bundled resource.
        assertEquals(new String(CombatX.class.getResourceAsStream("/config.yml").readAllBytes()), Files.readString(config.toPath()));
    }

    @Test
    void aHitTagsBothPlayersAndRecordsTheDamage() {
        Player a = join("HitA"), b = join("HitB");
        // Two hits of 4 and 3. The first event records 4. Each player enters combat only once
        // despite two hits. The victim's recorder sums 4 + 3 = 7 for this attacker.
        server.command("hit HitA HitB 4");
        server.command("hit HitA HitB 3");
        PlayerDamageByPlayerEvent hit = (PlayerDamageByPlayerEvent) events(PlayerDamageByPlayerEvent.class, b).get(0);
        assertEquals(a, hit.getDamager());
        assertEquals(4, hit.getDamage());
        assertEquals(1, events(PlayerCombatStatusEvent.class, a).size());
        assertEquals(1, events(PlayerCombatStatusEvent.class, b).size());
        assertEquals(7, info(b).getRecorder().getTotalDamage(a));
    }

    @Test
    void anArrowCountsAsItsShootersHit() {
        Player a = join("ShootA"), b = join("ShootB");
        // The shoot command wraps the shooter in a projectile, so the plug-in has to report the
        // shooter, not the arrow, as damager.
        server.command("shoot ShootA ShootB 2");
        assertEquals(a, ((PlayerDamageByPlayerEvent) events(PlayerDamageByPlayerEvent.class, b).get(0)).getDamager());
    }

    @Test
    void cancelledDamageNoPlayerVictimAndNoPlayerShooterChangeNothing() {
        Player a = join("NoneA"), b = join("NoneB");
        // None of these four hits may tag anyone: a hit cancelled before the plug-in sees it, a
        // victim that is not a player, a projectile with a null shooter, and the hit that EventLog
        // vetoes.
        EntityDamageByEntityEvent cancelled = new EntityDamageByEntityEvent(a, b, DamageCause.ENTITY_ATTACK, 4);
        cancelled.setCancelled(true);
        server.damage(cancelled);
        server.damage(new EntityDamageByEntityEvent(a, new Entity() { }, DamageCause.ENTITY_ATTACK, 4));
        server.damage(new EntityDamageByEntityEvent((Projectile) () -> null, b, DamageCause.PROJECTILE, 4));
        join("Vetoed");
        server.command("hit Vetoed NoneA 1");
        assertEquals(List.of(), events(PlayerCombatStatusEvent.class, a));
        assertEquals(List.of(), events(PlayerDamageByPlayerEvent.class, b));
        assertEquals(0, info(b).getRecorder().getTotalDamage());
    }

    @Test
    void leavingCombatIsAnnouncedOncePerCombat() {
        Player a = join("LeaveA"), idle = join("LeaveIdle");
        join("LeaveB");
        for (int i = 1; i <= 2; i++) {
            server.command("hit LeaveA LeaveB 1");
            // Zeroing the duration lets the following 40 ticks end combat. After each round
            // exactly i out-of-combat events must exist, so each combat is announced once and an
            // idle player never is.
            info(a).setCombatStatusDuration(0);
            for (int tick = 0; tick < 40; tick++) {
                Bukkit.getScheduler().tick();
            }
            assertEquals(i, events(PlayerOutOfCombatStatusEvent.class, a).size());
        }
        assertTrue(server.output.contains("to LeaveA: §aYou are no longer in combat."));
        assertEquals(List.of(), events(PlayerOutOfCombatStatusEvent.class, idle));
    }

    @Test
    void quittingInCombatRunsTheQuitActions() {
        Player a = join("QuitA"), idle = join("QuitIdle");
        join("QuitB");
        server.command("hit QuitA QuitB 1");
        // Quitting while tagged must fire one quit event and run the configured console command.
        // The idle player's quit must do neither.
        server.command("quit QuitA");
        server.command("quit QuitIdle");
        assertEquals(1, events(PlayerCombatQuitEvent.class, a).size());
        assertTrue(server.output.contains("CONSOLE issued server command: /say QuitA quit during combat"));
        assertEquals(List.of(), events(PlayerCombatQuitEvent.class, idle));
        // The quitter's combat record must be gone, and the idle player must never have been
        // triggered.
        assertTrue(CombatManager.getCombats().stream().noneMatch(c -> c.getPlayer() == a) && !CombatStatusScheduler.getTriggered().contains(idle));
    }

    @Test
    void deathNamesTheLastDamagerAndTheAssists() {
        Player a = join("DeathA"), b = join("DeathB"), victim = join("DeathV");
        // Before any damage the recorder has no killer or assists to name, so it throws instead of
        // returning null.
        assertThrows(IllegalStateException.class, () -> info(victim).getRecorder().getKiller());
        assertThrows(IllegalStateException.class, () -> info(victim).getRecorder().getAssists());
        // A deals 1 and 3 and B deals 2, so the victim's health goes 20 to 14. The fall of 20 then
        // kills it. A hit last, so A is the killer with 4 of the 6 damage, and B is the only
        // assist.
        server.command("hit DeathA DeathV 1");
        server.command("hit DeathB DeathV 2");
        server.command("hit DeathA DeathV 3");
        server.command("damage DeathV FALL 20");
        PlayerDiedEvent died = (PlayerDiedEvent) events(PlayerDiedEvent.class, victim).get(0);
        assertEquals(a, died.getKiller());
        assertEquals(DamageCause.FALL, died.getCause());
        assertEquals(List.of(b), died.getRecorder().getAssists());
        assertEquals(4, died.getRecorder().getTotalDamage(a));
        assertEquals(6, died.getRecorder().getTotalDamage());
        // The death event must hold its own recorder, so later changes to the live recorder leave
        // it unchanged.
        assertNotSame(died.getRecorder(), info(victim).getRecorder());
    }

    @Test
    void aHitOverTenSecondsAgoKillsNobody() throws Exception {
        join("LateA");
        Player victim = join("LateV");
        server.command("hit LateA LateV 1");
        // The ten-second window is measured in real time, not ticks, so the test sleeps past it.
        // The later 30 void damage kills from 19 health.
        Thread.sleep(11_000);
        server.command("damage LateV VOID 30");
        assertNull(((PlayerDiedEvent) events(PlayerDiedEvent.class, victim).get(0)).getKiller());
    }

    @Test
    void durationsFollowTheRuleAndTheVictimGetsAtLeastTen() {
        Player a = join("RuleA"), b = join("RuleB");
        server.command("hit RuleA RuleB 1");
        // The first hit gives the attacker 10 seconds.
        assertEquals(10, info(a).getCombatStatusDuration());
        info(a).setCombatStatusDuration(50);
        info(b).setCombatStatusDuration(30);
        server.command("hit RuleA RuleB 1");
        // Under OVERLAY with both durations preset, the attacker's 50 becomes 52 and the victim's
        // 30 stays 30.
        assertEquals(52, info(a).getCombatStatusDuration());
        assertEquals(30, info(b).getCombatStatusDuration());
        info(a).setCombatStatusDuration(150);
        info(b).setCombatStatusDuration(3);
        server.command("hit RuleA RuleB 1");
        // Under OVERLAY the attacker's 150 comes out as 100, and the victim's 3 is raised to 10.
        assertEquals(100, info(a).getCombatStatusDuration());
        assertEquals(10, info(b).getCombatStatusDuration());
        CombatManager.setDurationCalculator(DurationCalculator.Rule.STABLE);
        server.command("hit RuleA RuleB 1");
        // The calculator is static and shared, so the test restores OVERLAY before asserting that
        // STABLE gave 10. A failure then cannot leak into other tests.
        CombatManager.setDurationCalculator(DurationCalculator.Rule.OVERLAY);
        assertEquals(10, info(a).getCombatStatusDuration());
    }

    @Test
    void reloadReadsTheFileAndSaveWritesTheLoadedConfigBack() throws Exception {
        String original = Files.readString(config.toPath());
        // Version 7 is read back after reload, so reload parses the file again instead of keeping
        // cached values.
        Files.writeString(config.toPath(), original.replace("config-version: 1", "config-version: 7"));
        Config.reload();
        assertEquals(7, Config.getConfig().getInt("config-version"));
        Files.writeString(config.toPath(), "");
        // The file is emptied first, so save must write the loaded config from memory. Reloading
        // then still finds the rule OVERLAY.
        Config.save();
        Config.reload();
        assertEquals("OVERLAY", Config.getConfig().getString("combat.combat-duration-calculation-rule"));
        // The original text is restored so later tests read the bundled settings.
        Files.writeString(config.toPath(), original);
        Config.reload();
    }

    @Test
    void titlesSendTimesThenTitleThenSubtitle() {
        CraftPlayer player = join("Titled");
        // A null title and subtitle send nothing. The next call must produce exactly three
        // packets, in order TIMES, TITLE, SUBTITLE, each with & codes turned into §.
        TitleRef.sendTitle(player, null, null, 10, 70, 20);
        TitleRef.sendTitle(player, "&aFight", "&7ten seconds", 10, 70, 20);
        assertEquals("[TIMES \"§aFight\" 10/70/20, TITLE \"§aFight\" 10/70/20, SUBTITLE \"§7ten seconds\" 10/70/20]",
                player.getHandle().playerConnection.sent.toString());
        // A null player fails with a NullPointerException rather than being ignored.
        assertThrows(NullPointerException.class, () -> TitleRef.sendTitle(null, "a", "b", 1, 2, 3));
    }
}
