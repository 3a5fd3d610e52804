/*
 * Runs in its own JVM, because building a second CraftServer replaces Bukkit's static server and
 * logging. Before loading, it writes a config of version 2 with the override flag, the STABLE rule
 * and four combat-trigger action lines. It then checks that the plug-in only warns and stays
 * enabled after 40 ticks. It also checks that each action runs by its prefix.
 */
package net.garlalor.combatx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.junit.jupiter.api.Test;

/**
 * In its own JVM: an edited config of another version, with the override and every kind of action line.
 */
class ConfigVersionOverrideTest {
    @Test
    void theOverrideStaysEnabledAndActionsRunByPrefix() throws Exception {
        File config = new File("target/override-plugins/CombatX/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "config-version: 2\ni-know-what-i-am-doing: true\ncombat:\n"
                + "  combat-duration-calculation-rule: STABLE\n  trigger-combat-status:\n    action:\n"
                + "      - '[message] &eFight, {player}'\n      - '[command-player] spawn'\n"
                + "      - '[command-console] say {player} fights'\n      - '[sound] {player} ding'\n");
        CraftServer server = new CraftServer(new File("target/override-plugins"));
        server.loadPlugins(getClass().getClassLoader());
        // With the override, the warning says the plug-in may not run properly instead of saying
        // it was disabled.
        assertTrue(server.output.contains("[CombatX] SEVERE: *** Your config.yml version is outdated or unexpected, plugin may not run properly! ***"));
        for (int tick = 0; tick < 40; tick++) {
            Bukkit.getScheduler().tick();
        }
        server.command("join A");
        server.command("join B");
        int before = server.output.size();
        server.command("hit A B 1");
        // The sound line prints nothing here, so each player shows three lines, attacker first and
        // then victim. {player} becomes that player's own name, and &e becomes §e.
        assertEquals(List.of("to A: §eFight, A", "A issued server command: /spawn", "CONSOLE issued server command: /say A fights",
                "to B: §eFight, B", "B issued server command: /spawn", "CONSOLE issued server command: /say B fights"),
                server.output.subList(before, server.output.size()));
    }
}
