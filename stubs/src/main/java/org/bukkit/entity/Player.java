// Stand-in for the Bukkit server API.
// What the player would see is printed as "[name] ...".
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private Inventory openInventory;

    public Player(String name, PrintStream out) { this.name = name; this.out = out; }

    public String getName() { return name; }
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }
    public Location getLocation() { return new Location(); }
    /**
     * Null until an inventory is opened, while Bukkit always gives a view.
     */
    public Inventory getOpenInventory() { return openInventory; }

    @Override
    public void sendMessage(String message) { out.println("[" + name + "] " + message); }

    /**
     * Location, volume and pitch are ignored.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("opens " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            sendMessage(slot + " " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
        }
    }
}
