// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration description;
    private FileConfiguration config;
    private final Map<String, Command> commands = new HashMap<>();

    // Called by the server before onEnable, with the plug-in's plugin.yml.
    public void init(Server server, File dataFolder, FileConfiguration description) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.description = description;
    }

    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public void saveDefaultConfig() { saveResource("config.yml", false); }

    public Command getCommand(String name) {
        FileConfiguration declared = description.getConfigurationSection("commands");
        return declared != null && declared.getKeys(false).contains(name) ? commands.computeIfAbsent(name, n -> new Command()) : null;
    }

    public FileConfiguration getConfig() {
        // No defaults from the jar's config.yml are attached, while Bukkit adds them, so unset
        // keys read null here.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        return config;
    }

    // Copies the resource out of the plug-in's own jar; an existing file is kept unless replace.
    public void saveResource(String name, boolean replace) {
        File file = new File(dataFolder, name);
        // Returns silently, while Bukkit logs a warning that the file already exists.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IllegalArgumentException("The plug-in's jar has no " + name);
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
