// Stand-in for the Bukkit server API.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    public String getKey() { return key; }
    @Override
    public String toString() { return namespace + ":" + key; }
}
