// Stand-in of the Bukkit server: not the real server.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
    public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    public final List<String> output = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final File pluginFolder;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public CraftServer(File pluginFolder) {
        this.pluginFolder = pluginFolder;
        Bukkit.setServer(this);
        LogManager.getLogManager().reset();
        Logger.getLogger("").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLoggerName() + "] " + record.getLevel() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        URL[] jars = new URL[args.length];
        for (int i = 0; i < args.length; i++) {
            jars[i] = new File(args[i]).toURI().toURL();
        }
        CraftServer server = new CraftServer(new File("plugins"));
        server.loadPlugins(new URLClassLoader(jars, CraftServer.class.getClassLoader()));
        // The ticks and the console lines take turns on the server, as on one main thread.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(() -> {
            synchronized (server) {
                server.scheduler.tick();
            }
        }, 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                if (line.startsWith("wait ")) {
                    Thread.sleep((long) (Double.parseDouble(line.substring(5)) * 1000));
                } else {
                    synchronized (server) {
                        server.command(line);
                    }
                }
            } catch (RuntimeException e) {
                server.print("Cannot run '" + line + "': " + e.getMessage());
            }
        }
        synchronized (server) {
            server.pluginManager.disablePlugins();
        }
        System.exit(0);
    }

    /**
     * Enables each plug-in whose plugin.yml the loader finds.
     */
    public void loadPlugins(ClassLoader loader) throws IOException, ReflectiveOperationException {
        for (URL description : Collections.list(loader.getResources("plugin.yml"))) {
            Map<String, Object> yml;
            try (InputStream in = description.openStream()) {
                yml = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
            plugin.init(this, new File(pluginFolder, (String) yml.get("name")), description);
            pluginManager.enablePlugin(plugin);
        }
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> {
                CraftPlayer player = new CraftPlayer(this, words[1]);
                players.put(words[1], player);
                print(words[1] + " joined the game");
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
                print(words[1] + " left the game");
            }
            case "hit" -> damage(new EntityDamageByEntityEvent(player(words[1]), player(words[2]), DamageCause.ENTITY_ATTACK, Double.parseDouble(words[3])));
            case "shoot" -> {
                Player shooter = player(words[1]);
                Projectile arrow = () -> shooter;
                damage(new EntityDamageByEntityEvent(arrow, player(words[2]), DamageCause.PROJECTILE, Double.parseDouble(words[3])));
            }
            case "damage" -> damage(new EntityDamageEvent(player(words[1]), DamageCause.valueOf(words[2].toUpperCase()), Double.parseDouble(words[3])));
            default -> print("Unknown command: " + words[0]);
        }
    }

    public void damage(EntityDamageEvent event) {
        pluginManager.callEvent(event);
        if (!event.isCancelled() && event.getEntity() instanceof CraftPlayer player) {
            player.damage(event.getFinalDamage());
        }
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A live view that allows removal, unlike CraftBukkit, whose online-player view cannot be
        // modified.
        return players.values();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public void dispatchCommand(CommandSender sender, String commandLine) {
        // Only prints the line and runs nothing, unlike Bukkit, whose dispatchCommand executes the
        // command and returns whether it was handled.
        print(sender.getName() + " issued server command: /" + commandLine);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
