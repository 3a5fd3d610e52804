/*
 * Loads config.yml from the plugin data folder, copying the bundled default the first time, and
 * holds it in a static field for the rest of the plugin. After loading, a config-version mismatch
 * disables the plugin 20 ticks later unless i-know-what-i-am-doing is true. ActionExecutor turns a
 * configured list of prefixed strings into console commands, player commands or chat messages for
 * one player.
 */
package net.garlalor.combatx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Config {
    private static final int CONFIG_VERSION = 1;
    /**
     * Taken when the class loads, so CombatX.getInstance must already be set by then.
     */
    private static final CombatX plugin = CombatX.getInstance();
    private static final File file = new File(plugin.getDataFolder(), "config.yml");
    private static FileConfiguration config;

    public static void init(){
        if(!plugin.getDataFolder().exists()){
            //noinspection ResultOfMethodCallIgnored
            plugin.getDataFolder().mkdirs();
        }
        // An existing file is never overwritten; only a missing config.yml is copied from the jar.
        if(!file.exists()){
            try(InputStream in = plugin.getResource("config.yml")){
                Files.copy(in, file.toPath());
            } catch (IOException e) {
               Loggers.throwable(e);
            }
        }
        config = YamlConfiguration.loadConfiguration(file);
        runConfigVersionCheck();
    }

    private static void runConfigVersionCheck(){
        if(config.getInt("config-version") == CONFIG_VERSION){
            return;
        }
        if(config.getBoolean("i-know-what-i-am-doing")){
            Loggers.error("*** Your config.yml version is outdated or unexpected, plugin may not run properly! ***");
        } else {
            Loggers.error("*** Your config.yml version is outdated or unexpected, plugin has been disabled! ***",
                    "If you insist on enabling the plugin, add the entry \"i-know-what-i-am-doing: true\" in config.yml and restart the server.");
            // Disabling is scheduled 20 ticks later rather than done inside init, which runs from
            // onEnable.
            Bukkit.getScheduler().scheduleSyncDelayedTask(CombatX.getInstance(), () ->
                    Bukkit.getPluginManager().disablePlugin(CombatX.getInstance()), 20);
        }
    }

    public static FileConfiguration getConfig() {
        return config;
    }

    public static void save(){
        try {
            config.save(file);
        } catch (IOException e) {
            Loggers.throwable(e);
        }
    }

    /**
     * Reloads only the file contents; runConfigVersionCheck is not run again.
     */
    public static void reload(){
        Config.config = YamlConfiguration.loadConfiguration(file);
    }

    public static class ActionExecutor{
        private final Player player;
        private final List<String> actions;

        public ActionExecutor(Player player, String path) {
            this.player = player;
            // The list is read once, here; a path missing from the config gives an empty list, so
            // execute does nothing.
            actions = Config.getConfig().getStringList(path);
        }

        public void execute(){
            for(String action : actions){
                // {player} is filled in and & colour codes are translated before the prefix is
                // checked. An action with none of the three prefixes is ignored.
                action = ChatColor.translateAlternateColorCodes('&', action.replace("{player}", player.getName()));
                if(action.startsWith("[command-console] ")){
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), action.replace("[command-console] ", ""));
                } else if (action.startsWith("[command-player] ")){
                    player.performCommand(action.replace("[command-player] ", ""));
                } else if (action.startsWith("[message] ")){
                    player.sendMessage(action.replace("[message] ", ""));
                }
            }
        }
    }
}
