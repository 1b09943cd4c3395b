/*
 * Makes the advancement view read-only and routes its button clicks. A view is recognised by its
 * title matching the gui_title message, and every click inside it is cancelled. The clicked item's
 * persistent action string then decides whether to reopen at the next or previous page, or to
 * cycle the filter and reopen at page 0.
 */
package de.dorralia.allAdvancementsV3.listeners;

import de.dorralia.allAdvancementsV3.AllAdvancementsV3;
import de.dorralia.allAdvancementsV3.gui.AdvancementGui;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class GuiListener implements Listener {

    private final AllAdvancementsV3 plugin;

    public GuiListener(AllAdvancementsV3 plugin) { this.plugin = plugin; }

    @EventHandler
    public void onInvClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        Player p = (Player) e.getWhoClicked();
        
        // Wir holen den GUI-Titel zum Vergleichen
        String title = plugin.getFileManager().getMsg("gui_title");
        
        if (e.getView().getTitle().equals(title)) {
            // Cancelled before any item checks, so nothing can be taken or moved. This covers the
            // border panes and also the player's own inventory slots while the view is open.
            e.setCancelled(true);
            
            ItemStack item = e.getCurrentItem();
            // Clicks on empty slots end here, after the cancel has already been applied.
            if (item == null || item.getType() == Material.AIR) return;
            if (!item.hasItemMeta()) return;

            ItemMeta meta = item.getItemMeta();
            // Border panes and advancement items carry no action, so clicking them does nothing
            // further.
            String action = meta.getPersistentDataContainer().get(AdvancementGui.KEY_ACTION, PersistentDataType.STRING);

            if (action != null) {
                if (action.equals("NEXT")) {
                    p.playSound(p.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1f, 1f);
                    // The stored page is the one the arrow was created on, so NEXT from page 0
                    // opens page 1.
                    int page = meta.getPersistentDataContainer().get(AdvancementGui.KEY_PAGE, PersistentDataType.INTEGER);
                    new AdvancementGui(plugin).open(p, page + 1);
                } 
                else if (action.equals("PREV")) {
                    p.playSound(p.getLocation(), Sound.ITEM_BOOK_PAGE_TURN, 1f, 1f);
                    int page = meta.getPersistentDataContainer().get(AdvancementGui.KEY_PAGE, PersistentDataType.INTEGER);
                    new AdvancementGui(plugin).open(p, page - 1);
                }
                else if (action.equals("FILTER")) {
                    p.playSound(p.getLocation(), Sound.UI_LOOM_TAKE_RESULT, 1f, 1f);
                    // Filter wechseln und Inventar neu laden, zurück auf Seite 0
                    AdvancementGui.toggleFilter(p);
                    new AdvancementGui(plugin).open(p, 0);
                }
            }
        }
    }
}
