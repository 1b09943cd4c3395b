// Stand-in for the Bukkit server API.
package org.bukkit.advancement;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A class with a public constructor, while Bukkit's is an interface.
 */
public class AdvancementDisplay {
    private final String title;
    private final String description;
    private final Material icon;

    public AdvancementDisplay(String title, String description, Material icon) {
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public ItemStack getIcon() { return new ItemStack(icon); }
}
