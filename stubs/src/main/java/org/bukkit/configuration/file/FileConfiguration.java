// Stand-in for the Bukkit server API.
// A YAML tree kept through SnakeYAML; dotted paths walk nested sections. ConfigurationSection is folded in:
// getConfigurationSection gives a FileConfiguration over the nested map.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private final Map<String, Object> map;

    public FileConfiguration(Map<String, Object> map) { this.map = map; }

    private Object get(String path) {
        Object o = map;
        for (String part : path.split("\\.")) {
            if (!(o instanceof Map)) return null;
            o = ((Map<String, Object>) o).get(part);
        }
        return o;
    }

    public void set(String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object o = m.get(parts[i]);
            if (!(o instanceof Map)) m.put(parts[i], o = new LinkedHashMap<String, Object>());
            m = (Map<String, Object>) o;
        }
        // A null value is kept under its key, while in Bukkit setting null removes the key.
        m.put(parts[parts.length - 1], value);
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public String getString(String path) { return getString(path, null); }
    /**
     * The deep flag is ignored and only top-level keys come back, while Bukkit adds nested paths
     * when it is true.
     */
    public Set<String> getKeys(boolean deep) { return map.keySet(); }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null ? def : o.toString();
    }

    public FileConfiguration getConfigurationSection(String path) {
        Object o = get(path);
        return o instanceof Map ? new FileConfiguration((Map<String, Object>) o) : null;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer w = new FileWriter(file, StandardCharsets.UTF_8)) { new Yaml(options).dump(map, w); }
    }
}
