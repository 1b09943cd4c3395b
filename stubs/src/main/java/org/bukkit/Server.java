// Stand-in for a Minecraft server, which can't be had here, and for the Bukkit API's Server. Started in a
// server folder, it makes the world "world", loads each jar in plugins/ as a server does, then takes console
// lines (see the README) until "stop" or the end of input, and disables the plug-ins.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.advancement.Advancement;
import org.bukkit.advancement.AdvancementDisplay;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here, while Bukkit's Server is an interface.
 */
public class Server {
    final List<World> worlds = new ArrayList<>(List.of(new World("world")));
    final Map<String, Advancement> advancements = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final File folder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // The console only prints each message on its own line, while Bukkit's
        // ConsoleCommandSender also has a name and permissions.
        console = out::println;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Server server = new Server(new File("."), out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.line(line);
            } catch (RuntimeException e) {
                out.println("Error: " + e.getMessage());
            }
        }
        server.stop();
    }

    // Reads plugin.yml through the loader, makes the main class, gives it plugins/<name>/, and enables it.
    public void load(ClassLoader loader) throws Exception {
        FileConfiguration description;
        try (Reader r = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.load(r);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.getString("name")), description);
        plugins.add(plugin);
        // onEnable comes straight after init with no onLoad call, while a Bukkit server calls
        // onLoad on every plug-in before enabling any.
        plugin.onEnable();
    }

    /**
     * Plug-ins are disabled in load order, while Bukkit's plug-in manager disables them in reverse
     * order.
     */
    public void stop() { plugins.forEach(JavaPlugin::onDisable); }
    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return console; }

    public void line(String line) {
        String[] w = line.trim().split(" +", 3);
        switch (w[0]) {
            case "" -> { }
            case "advancement" -> addAdvancement(w[1], w.length > 2 ? w[2] : null);
            case "join" -> players.put(w[1], new Player(w[1], out));
            case "done" -> pluginManager.callEvent(new PlayerAdvancementDoneEvent(need(players.get(w[1]), w[1]), need(advancements.get(w[2]), w[2])));
            case "as" -> dispatch(need(players.get(w[1]), w[1]), w[2]);
            case "click" -> click(need(players.get(w[1]), w[1]), Integer.parseInt(w[2]));
            case "gamerule" -> worlds.forEach(world -> out.println(world.getName() + ": " + w[1] + " = " + world.getGameRuleValue(w[1])));
            default -> dispatch(console, line.trim());
        }
    }

    private static <T> T need(T value, String name) {
        if (value == null) throw new IllegalArgumentException("not found: " + name);
        return value;
    }

    // display: "<MATERIAL> <title> | <description>", or null for an advancement without display.
    private void addAdvancement(String key, String display) {
        String[] k = key.split(":", 2);
        AdvancementDisplay d = null;
        if (display != null) {
            String[] icon = display.split(" ", 2), text = icon[1].split(" \\| ", 2);
            d = new AdvancementDisplay(text[0], text[1], Material.valueOf(icon[0]));
        }
        advancements.put(key, new Advancement(new NamespacedKey(k[0], k[1]), d));
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.replaceFirst("^/", "").split(" +");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(args[0]);
            if (command == null) continue;
            // The boolean result is ignored here, while Bukkit shows the command's usage when it
            // is false; no permission is checked either.
            command.getExecutor().onCommand(sender, command, args[0], Arrays.copyOfRange(args, 1, args.length));
            return;
        }
        sender.sendMessage("Unknown command: " + args[0]);
    }

    // As a click takes the item, unless a listener cancels the click.
    private void click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, need(player.getOpenInventory(), "open inventory"), slot);
        pluginManager.callEvent(event);
        ItemStack item = event.getCurrentItem();
        if (event.isCancelled()) {
            player.sendMessage("click cancelled");
        } else if (item != null) {
            event.getView().setItem(slot, null);
            player.sendMessage("takes " + item.getType() + " from slot " + slot);
        }
    }
}
