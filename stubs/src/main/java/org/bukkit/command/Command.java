// Stand-in for the Bukkit server API.
// PluginCommand is folded in: JavaPlugin.getCommand gives a Command.
package org.bukkit.command;

public class Command {
    private CommandExecutor executor;

    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
}
