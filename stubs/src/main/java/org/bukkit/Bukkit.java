// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    static Server server;

    public static List<World> getWorlds() { return server.worlds; }
    public static Iterator<Advancement> advancementIterator() { return server.advancements.values().iterator(); }
    public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }

    // InventoryHolder is folded into Object: the plug-in only ever passes null.
    public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }

    /**
     * Returns void, while Bukkit's returns the recipient count; no broadcast permission is checked
     * here.
     */
    public static void broadcastMessage(String message) {
        server.players.values().forEach(p -> p.sendMessage(message));
        server.getConsoleSender().sendMessage(message);
    }
}
