/*
 * Records the first completion of each displayed, non-recipe advancement for the whole server. On
 * the first done event for a key not yet marked in FileManager, it stores the player's name and
 * the current time. It then broadcasts the configured message with its placeholders filled and
 * plays a toast sound to every online player. Later completions of that key by anyone else change
 * nothing, so the GUI lists only the first finisher.
 */
package de.dorralia.allAdvancementsV3.listeners;

import de.dorralia.allAdvancementsV3.AllAdvancementsV3;
import de.dorralia.allAdvancementsV3.utils.FileManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerAdvancementDoneEvent;

public class AdvancementListener implements Listener {

    private final AllAdvancementsV3 plugin;

    public AdvancementListener(AllAdvancementsV3 plugin) { this.plugin = plugin; }

    @EventHandler
    public void onAdvancementDone(PlayerAdvancementDoneEvent e) {
        // These are the same two exclusions the GUI applies, so only advancements it can list are
        // recorded.
        if (e.getAdvancement().getKey().getKey().contains("recipes/")) return;
        if (e.getAdvancement().getDisplay() == null) return;

        FileManager fm = plugin.getFileManager();
        String key = e.getAdvancement().getKey().toString();

        // Completion is tracked per advancement key, not per player.
        if (!fm.isCompleted(key)) {
            // Day.month.year hour:minute in the server's default time zone. This is the string the
            // GUI puts in place of %time%.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            String time = sdf.format(new Date());
            
            // Stored before the broadcast, so a repeat event for this key finds it already
            // completed.
            fm.setCompleted(key, e.getPlayer().getName(), time);

            String msg = fm.getMsg("broadcast")
                    .replace("%player%", e.getPlayer().getName())
                    .replace("%advancement%", e.getAdvancement().getDisplay().getTitle())
                    .replace("%desc%", e.getAdvancement().getDisplay().getDescription());

            Bukkit.broadcastMessage(msg);

            for(Player online : Bukkit.getOnlinePlayers()) {
                online.playSound(online.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 0.5f, 1.0f);
            }
        }
    }
}
