/*
 * Builds a paged 54-slot chest view of advancements that have a display and are not recipe
 * unlocks. They are sorted by key path and can be narrowed to one category by a per-player filter
 * held in a static map. Each page fills the 28 inner slots: completed advancements show as lime
 * panes with who and when from FileManager, the rest with their own icon. Arrow and hopper buttons
 * carry an action string, and the arrows also carry a page number, in persistent data. GuiListener
 * reads these back to call open again with a new page, or with page 0 after toggleFilter has moved
 * the player on.
 */
package de.dorralia.allAdvancementsV3.gui;

import de.dorralia.allAdvancementsV3.AllAdvancementsV3;
import de.dorralia.allAdvancementsV3.utils.FileManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class AdvancementGui {

    private final AllAdvancementsV3 plugin;
    private final FileManager fm;

    /**
     * These keys tag the navigation buttons; GuiListener reads the same keys to tell buttons apart
     * from border panes and advancement items.
     */
    public static final NamespacedKey KEY_PAGE = new NamespacedKey("alladvancements", "page");
    public static final NamespacedKey KEY_ACTION = new NamespacedKey("alladvancements", "action");

    // Speichert den aktuellen Filter für jeden Spieler (Spieler-UUID -> Filter-String)
    private static final Map<UUID, String> activeFilters = new HashMap<>();
    
    // Die Reihenfolge der Kategorien für den Klick-Zyklus
    private static final List<String> CATEGORIES = Arrays.asList(
            "ALL", 
            "minecraft:story", 
            "minecraft:nether", 
            "minecraft:end", 
            "minecraft:adventure", 
            "minecraft:husbandry"
    );

    // Slots für den 4x7 Innen-Bereich
    private final int[] ITEM_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34,
            37, 38, 39, 40, 41, 42, 43
    };

    public AdvancementGui(AllAdvancementsV3 plugin) {
        this.plugin = plugin;
        this.fm = plugin.getFileManager();
    }

    /**
     * Page is zero-based, so page 2 shows sorted entries 56 to 83. The list is rebuilt from the
     * server's advancements on every call.
     */
    public void open(Player player, int page) {
        // 1. Filter ermitteln
        String filter = activeFilters.getOrDefault(player.getUniqueId(), "ALL");

        // 2. Liste holen
        List<Advancement> list = new ArrayList<>();
        Iterator<Advancement> it = Bukkit.advancementIterator();
        while (it.hasNext()) {
            Advancement adv = it.next();
            // Recipe-unlock advancements are skipped by their key path, the same rule
            // AdvancementListener uses.
            if (adv.getKey().getKey().contains("recipes/")) continue;
            // Skipping entries without a display is what lets the code below call getDisplay()
            // without a null check.
            if (adv.getDisplay() == null) continue;

            // Filter-Logik
            if (!filter.equals("ALL")) {
                // Matching is a prefix test on the full "namespace:path" key, so
                // "minecraft:story/mine_stone" passes the "minecraft:story" filter.
                String key = adv.getKey().toString();
                if (!key.startsWith(filter)) continue;
            }
            
            list.add(adv);
        }
        // Alphabetische Sortierung
        list.sort(Comparator.comparing(a -> a.getKey().getKey()));

        // 3. Inventar erstellen
        Inventory inv = Bukkit.createInventory(null, 54, fm.getMsg("gui_title"));
        
        // Runs first and leaves the 28 item slots empty, so a short last page shows blank slots
        // rather than border panes.
        fillBorder(inv);

        int itemsPerPage = ITEM_SLOTS.length;
        int start = page * itemsPerPage;
        // Example with 40 entries on page 1: start is 28 and end is min(56, 40) = 40, so 12 items
        // are placed.
        int end = Math.min(start + itemsPerPage, list.size());

        // 4. Items setzen
        for (int i = start; i < end; i++) {
            Advancement adv = list.get(i);
            String key = adv.getKey().toString();
            boolean done = fm.isCompleted(key);

            ItemStack item;
            if (done) {
                item = new ItemStack(Material.LIME_STAINED_GLASS_PANE);
            } else {
                item = adv.getDisplay().getIcon();
            }

            ItemMeta meta = item.getItemMeta();
            if (meta != null) {
                meta.setDisplayName("§6" + adv.getDisplay().getTitle());
                
                List<String> lore = new ArrayList<>();
                lore.add("§8" + adv.getKey().getKey());
                lore.add("");
                lore.add("§7" + adv.getDisplay().getDescription());
                lore.add("");
                
                if (done) {
                    lore.add(fm.getMsg("completed_by").replace("%player%", fm.getCompletedBy(key)));
                    lore.add(fm.getMsg("completed_at").replace("%time%", fm.getCompletedAt(key)));
                } else {
                    lore.add(fm.getMsg("not_completed"));
                }
                
                meta.setLore(lore);
                item.setItemMeta(meta);
            }

            int slotIndex = i - start;
            // This always holds, because end is at most start + 28.
            if (slotIndex < ITEM_SLOTS.length) {
                inv.setItem(ITEM_SLOTS[slotIndex], item);
            }
        }

        // 5. Navigation
        if (end < list.size()) {
            // Shown only when entries remain after this page. It stores the current page, and the
            // listener adds one.
            ItemStack next = new ItemStack(Material.ARROW);
            ItemMeta m = next.getItemMeta();
            m.setDisplayName(fm.getMsg("next_page"));
            m.getPersistentDataContainer().set(KEY_ACTION, PersistentDataType.STRING, "NEXT");
            m.getPersistentDataContainer().set(KEY_PAGE, PersistentDataType.INTEGER, page);
            next.setItemMeta(m);
            inv.setItem(50, next);
        }

        if (page > 0) {
            // Shown only after the first page. It stores the current page, and the listener
            // subtracts one.
            ItemStack prev = new ItemStack(Material.ARROW);
            ItemMeta m = prev.getItemMeta();
            m.setDisplayName(fm.getMsg("prev_page"));
            m.getPersistentDataContainer().set(KEY_ACTION, PersistentDataType.STRING, "PREV");
            m.getPersistentDataContainer().set(KEY_PAGE, PersistentDataType.INTEGER, page);
            prev.setItemMeta(m);
            inv.setItem(48, prev);
        }

        // --- FILTER BUTTON ---
        // Zeigt den aktuellen Filter an und hat eine Klick-Aktion
        ItemStack filterItem = new ItemStack(Material.HOPPER);
        ItemMeta filterMeta = filterItem.getItemMeta();
        
        // Text ersetzen: Wenn "ALL", zeige den "filter_all"-Text, sonst den Namen des Filters
        String filterName = filter.equals("ALL") ? fm.getMsg("filter_all") : filter;
        filterMeta.setDisplayName(fm.getMsg("filter_lbl").replace("%filter%", filterName));
        
        // The filter button has no page number; clicking it sends the player back to page 0.
        filterMeta.getPersistentDataContainer().set(KEY_ACTION, PersistentDataType.STRING, "FILTER");
        filterItem.setItemMeta(filterMeta);
        inv.setItem(49, filterItem); // Slot 49 ist die untere Mitte

        // GuiListener recognises this view only by its title matching the gui_title message.
        player.openInventory(inv);
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_OPEN, 0.5f, 1.2f);
    }

    /**
     * Puts a black pane named "§0" in each of the 26 slots outside ITEM_SLOTS. The buttons placed
     * later in slots 48 to 50 overwrite three of them.
     */
    private void fillBorder(Inventory inv) {
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta meta = border.getItemMeta();
        meta.setDisplayName("§0");
        border.setItemMeta(meta);
        for (int i = 0; i < 54; i++) {
            boolean isItemSlot = false;
            for (int slot : ITEM_SLOTS) {
                if (i == slot) { isItemSlot = true; break; }
            }
            if (!isItemSlot) inv.setItem(i, border);
        }
    }

    // --- Filter wechseln ---
    public static void toggleFilter(Player p) {
        // Cycles through CATEGORIES in order. An unknown stored value counts as "ALL", so the next
        // filter is story. From husbandry, index 5 becomes 6, which wraps to 0, giving "ALL".
        String current = activeFilters.getOrDefault(p.getUniqueId(), "ALL");
        int index = CATEGORIES.indexOf(current);
        if (index == -1) {
            index = 0;
        }
        
        // Zum nächsten Index springen (oder zum Anfang, wenn am Ende)
        index++;
        if (index >= CATEGORIES.size()) {
            index = 0;
        }
        
        activeFilters.put(p.getUniqueId(), CATEGORIES.get(index));
    }
}
