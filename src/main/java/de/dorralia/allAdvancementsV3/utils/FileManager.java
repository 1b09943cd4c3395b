/*
 * Stores advancement completion records in data.yml and chat texts in language.yml, both in the
 * plugin data folder. The constructor creates or copies these files and loads them, then copies
 * the chosen language section into a message map that getMsg reads. Each completion lives under
 * advancements.<key>, and setCompleted writes it straight to disk.
 */
package de.dorralia.allAdvancementsV3.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FileManager {
    private final JavaPlugin plugin;
    private File dataFile;
    private FileConfiguration dataConfig;
    private File langFile;
    private FileConfiguration langConfig;
    private final Map<String, String> messages = new HashMap<>();

    /**
     * saveDefaultConfig must run before loadLanguage reads the language setting, and createFiles
     * must run first because loadLanguage needs langConfig.
     */
    public FileManager(JavaPlugin plugin) {
        this.plugin = plugin;
        plugin.saveDefaultConfig();
        createFiles();
        loadLanguage();
    }

    private void createFiles() {
        // data.yml
        dataFile = new File(plugin.getDataFolder(), "data.yml");
        if (!dataFile.exists()) {
            // A failed create is only printed, and loading still goes on with an empty config.
            try { dataFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // language.yml
        langFile = new File(plugin.getDataFolder(), "language.yml");
        // With false, an existing language.yml is never overwritten, so edits made by the user are
        // kept.
        if (!langFile.exists()) plugin.saveResource("language.yml", false);
        langConfig = YamlConfiguration.loadConfiguration(langFile);
    }

    public void saveData() {
        try { dataConfig.save(dataFile); } catch (IOException e) { e.printStackTrace(); }
    }

    private void loadLanguage() {
        String lang = plugin.getConfig().getString("language", "en");
        // An unknown code such as "fr" becomes "en". If "en" is missing too, no messages are
        // loaded, and only the broadcast fallback below applies.
        if (!langConfig.contains(lang)) lang = "en";

        if (langConfig.getConfigurationSection(lang) != null) {
            for (String key : langConfig.getConfigurationSection(lang).getKeys(false)) {
                messages.put(key, langConfig.getString(lang + "." + key));
            }
        }

        // Fallback-Broadcast, falls der Schlüssel in der language.yml fehlt
        if (!messages.containsKey("broadcast")) {
            if (lang.equals("de"))
                messages.put("broadcast", "§8[§6Challenge§8] §a%player% §7hat den Fortschritt §e%advancement% §aerzielt! §8(§f%desc%§8)");
            else
                messages.put("broadcast", "§8[§6Challenge§8] §a%player% §7has completed §e%advancement%§7! §8(§f%desc%§8)");
        }
    }

    public String getMsg(String key) {
        // A missing key comes back as itself, so getMsg("foo") returns "foo".
        return messages.getOrDefault(key, key);
    }

    public FileConfiguration getData() {
        return dataConfig;
    }

    public void setCompleted(String key, String player, String date) {
        dataConfig.set("advancements." + key + ".completed", true);
        dataConfig.set("advancements." + key + ".player", player);
        dataConfig.set("advancements." + key + ".date", date);
        // The whole file is saved on each call.
        saveData();
    }

    public boolean isCompleted(String key) {
        // If the key was never recorded, this returns false.
        return dataConfig.getBoolean("advancements." + key + ".completed");
    }

    public String getCompletedBy(String key) {
        return dataConfig.getString("advancements." + key + ".player");
    }

    public String getCompletedAt(String key) {
        return dataConfig.getString("advancements." + key + ".date");
    }
}
