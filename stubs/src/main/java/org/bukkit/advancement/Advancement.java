// Stand-in for the Bukkit server API.
package org.bukkit.advancement;

import org.bukkit.NamespacedKey;

/**
 * A class, unlike Bukkit's interface.
 */
public class Advancement {
    private final NamespacedKey key;
    private final AdvancementDisplay display;

    public Advancement(NamespacedKey key, AdvancementDisplay display) { this.key = key; this.display = display; }

    public NamespacedKey getKey() { return key; }
    public AdvancementDisplay getDisplay() { return display; }
}
