/*
 * Runs in its own JVM and loads the bundled config with its version changed from 1 to 2 and no
 * override. It checks that the plug-in logs that it has been disabled. Combat still works at
 * first, and the plug-in actually turns off only after 20 ticks.
 */
package net.garlalor.combatx;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.Test;

/**
 * In its own JVM: the bundled config with another version.
 */
class ConfigVersionTest {
    @Test
    void anUnexpectedVersionDisablesThePluginTwentyTicksLater() throws Exception {
        File config = new File("target/version-plugins/CombatX/config.yml");
        config.getParentFile().mkdirs();
        String bundled = new String(CombatX.class.getResourceAsStream("/config.yml").readAllBytes());
        Files.writeString(config.toPath(), bundled.replace("config-version: 1", "config-version: 2"));
        CraftServer server = new CraftServer(new File("target/version-plugins"));
        server.loadPlugins(getClass().getClassLoader());
        assertTrue(server.output.contains("[CombatX] SEVERE: *** Your config.yml version is outdated or unexpected, plugin has been disabled! ***"));
        server.command("join A");
        server.command("join B");
        server.command("hit A B 1");
        // Right after loading, the plug-in still tags players, which shows the disabling has not
        // yet taken effect.
        assertTrue(server.output.contains("to A: §cYou are now in combat!"));
        for (int tick = 0; tick < 20; tick++) {
            Bukkit.getScheduler().tick();
        }
        server.command("quit A");
        // After the 20 ticks, a quit in combat no longer runs the quit command, so the plug-in is
        // off.
        assertFalse(server.output.contains("CONSOLE issued server command: /say A quit during combat"));
    }
}
