// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<String, Object> map) { super(map); }

    public static YamlConfiguration load(Reader reader) {
        Map<String, Object> map = new Yaml().load(reader);
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    // As on a server, a file that can't be read gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader r = new FileReader(file, StandardCharsets.UTF_8)) {
            return load(r);
        } catch (IOException e) {
            return new YamlConfiguration(new LinkedHashMap<>());
        }
    }
}
