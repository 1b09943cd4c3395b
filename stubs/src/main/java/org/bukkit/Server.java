// Stand-in for a Minecraft server, which can't be had here, and for the Bukkit API's Server: it holds the
// worlds, advancements, online players and plug-ins that the API hands out.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.advancement.Advancement;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
    final List<World> worlds = new ArrayList<>(List.of(new World("world")));
    final Map<String, Advancement> advancements = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console;

    public Server(PrintStream out) {
        this.out = out;
        console = out::println;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public CommandSender getConsoleSender() { return console; }
}
