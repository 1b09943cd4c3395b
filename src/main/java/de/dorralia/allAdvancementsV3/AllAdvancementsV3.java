/*
 * Sets up the plugin when the server enables it. It creates the shared FileManager, wires the
 * command executor and the two event listeners, which reach that FileManager through the plugin,
 * prints a banner to the console and turns off vanilla advancement chat messages. On disable it
 * asks the FileManager to save, so progress recorded by the listeners during the session is
 * written out at shutdown.
 */
package de.dorralia.allAdvancementsV3;

import de.dorralia.allAdvancementsV3.commands.MainCommand;
import de.dorralia.allAdvancementsV3.listeners.AdvancementListener;
import de.dorralia.allAdvancementsV3.listeners.GuiListener;
import de.dorralia.allAdvancementsV3.utils.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class AllAdvancementsV3 extends JavaPlugin {

    private FileManager fileManager;
    /**
     * Static handle set in onEnable, so getInstance returns null until the plugin has been
     * enabled.
     */
    private static AllAdvancementsV3 instance;

    @Override
    public void onEnable() {
        instance = this;
        // Created before the command and listeners are registered, because they read it from the
        // plugin through getFileManager.
        fileManager = new FileManager(this);
        
        getCommand("alladvancements").setExecutor(new MainCommand(this));
        getServer().getPluginManager().registerEvents(new GuiListener(this), this);
        getServer().getPluginManager().registerEvents(new AdvancementListener(this), this);

        // Design der Ladenachricht
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("§8§m--------------------------------------------------");
        getServer().getConsoleSender().sendMessage("  §6§lAllAdvancementsV3");
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("  §8» §7Version: §e3.0");
        getServer().getConsoleSender().sendMessage("  §8» §7Autor: §bexampledev");
        getServer().getConsoleSender().sendMessage("  §8» §7Status: §aSuccess");
        getServer().getConsoleSender().sendMessage(" ");
        getServer().getConsoleSender().sendMessage("§8§m--------------------------------------------------");
        getServer().getConsoleSender().sendMessage(" ");

        // Only worlds loaded at this moment are changed. Vanilla announcements are silenced so the
        // listener's own broadcast is the only chat message for an advancement.
        for (World w : Bukkit.getWorlds()) {
            w.setGameRule(GameRule.SHOW_ADVANCEMENT_MESSAGES, false);
        }
    }

    @Override
    public void onDisable() {
        // Persists whatever the listeners recorded through setCompleted during this session.
        fileManager.saveData();
    }

    public static AllAdvancementsV3 getInstance() { return instance; }
    public FileManager getFileManager() { return fileManager; }
}
