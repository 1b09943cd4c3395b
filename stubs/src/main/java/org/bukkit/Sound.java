// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Sound { BLOCK_CHEST_OPEN, ITEM_BOOK_PAGE_TURN, UI_LOOM_TAKE_RESULT, UI_TOAST_CHALLENGE_COMPLETE }
