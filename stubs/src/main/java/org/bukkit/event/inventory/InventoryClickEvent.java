// Stand-in for the Bukkit server API.
// HumanEntity is folded into Player and InventoryView into Inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Carries no click type, action or slot type, unlike Bukkit's event.
 */
public class InventoryClickEvent {
    private final Player whoClicked;
    private final Inventory view;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, Inventory view, int slot) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.slot = slot;
    }

    public Player getWhoClicked() { return whoClicked; }
    public Inventory getView() { return view; }
    public ItemStack getCurrentItem() { return view.getItem(slot); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
