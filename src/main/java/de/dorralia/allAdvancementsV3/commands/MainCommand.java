/*
 * Opens the advancement overview GUI at page 0, its first page, for a player sender, building a
 * new AdvancementGui on each call. Any other sender only gets the only_players message, looked up
 * through the plug-in's file manager.
 */
package de.dorralia.allAdvancementsV3.commands;

import de.dorralia.allAdvancementsV3.AllAdvancementsV3;
import de.dorralia.allAdvancementsV3.gui.AdvancementGui;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /alladvancements: opens the overview for a player; other senders, such as the console, get a message.
 */
public class MainCommand implements CommandExecutor {

    private final AllAdvancementsV3 plugin;

    public MainCommand(AllAdvancementsV3 plugin) { this.plugin = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getFileManager().getMsg("only_players"));
            // Both branches return true, so Bukkit never answers with the command's usage text.
            return true;
        }
        new AdvancementGui(plugin).open((Player) sender, 0);
        return true;
    }
}
