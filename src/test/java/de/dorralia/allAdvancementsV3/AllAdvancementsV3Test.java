/*
 * Runs the plug-in end to end: each test starts a Server over a fresh temporary folder, loads the
 * plug-in from the test class path, feeds it console lines and checks the printed text and the
 * files under plugins/AllAdvancementsV3. Both start and run clear the shared output buffer first,
 * so each returns only what its own step printed. start must come before run, because run uses the
 * server that start sets. Calling start again builds a new server over the same folder, which is
 * how restarts and edited files are tested.
 */
package de.dorralia.allAdvancementsV3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Loads the plug-in through the stand-in server as a server does, and drives it with console lines.
class AllAdvancementsV3Test {
    /**
     * Server's addAdvancement splits this line into the key, the STONE icon, the title "Stone Age"
     * and, after " | ", the description "Mine stone".
     */
    private static final String STONE = "advancement minecraft:story/mine_stone STONE Stone Age | Mine stone";

    @TempDir File dir;
    /**
     * The output is read back as UTF-8, so the § colour codes and umlauts compare exactly.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    /**
     * The result is what enabling printed, such as the banner. Files that write put in place
     * beforehand are read while the plug-in enables.
     */
    private String start() throws Exception {
        bytes.reset();
        server = new Server(dir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private String run(String... lines) {
        bytes.reset();
        for (String line : lines) server.line(line);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * file("") is the data folder itself, which write creates before writing into it.
     */
    private File file(String name) { return new File(dir, "plugins/AllAdvancementsV3/" + name); }

    private void write(String name, String text) throws Exception {
        file("").mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    // 29 story advancements, added out of key order, and one in the nether.
    private String[] fill() {
        String[] lines = new String[31];
        // Keys count down, so the GUI's ordering is under test: i = 0 adds a28 with title T28, and
        // i = 28 adds a00 with title T00.
        for (int i = 0; i < 29; i++) lines[i] = String.format("advancement minecraft:story/a%02d STONE T%02d | D", 28 - i, 28 - i);
        lines[29] = "advancement minecraft:nether/n NETHERRACK N | D";
        lines[30] = "join Alice";
        return lines;
    }

    @Test
    void enableMakesFilesKeepsAnEditedLanguageAndHidesVanillaMessages() throws Exception {
        String banner = start();
        assertTrue(banner.contains("§6§lAllAdvancementsV3") && file("config.yml").exists() && file("language.yml").exists() && file("data.yml").exists());
        // Enabling has to turn this rule off in every world, because World starts it as true.
        assertEquals("world: showAdvancementMessages = false\n", run("gamerule showAdvancementMessages"));
        // Restarting after rewriting language.yml shows that an existing file is not replaced by
        // the bundled one.
        write("language.yml", "en:\n  only_players: edited\n");
        start();
        assertEquals("edited\n", run("alladvancements"));
    }

    @Test
    void onlyTheFirstCompletionIsStoredAndAnnounced() throws Exception {
        start();
        String out = run(STONE, "advancement minecraft:recipes/stick STONE Stick | S", "advancement minecraft:story/hidden",
                "join Alice", "join Bob", "done Alice minecraft:story/mine_stone");
        // The broadcast reaches every online player, so Bob sees Alice's completion.
        assertTrue(out.contains("[Bob] §8[§6Challenge§8] §aAlice §7has completed §eStone Age§7! §8(§fMine stone§8)\n"));
        assertTrue(out.contains("[Alice] sound UI_TOAST_CHALLENGE_COMPLETE") && out.contains("[Bob] sound UI_TOAST_CHALLENGE_COMPLETE"));
        String data = Files.readString(file("data.yml").toPath());
        // The date is stored as two digits, two digits and four digits with dots between, then
        // hours and minutes.
        assertTrue(data.matches("(?s).*mine_stone.*completed: true.*player: Alice.*date: \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d\n"));
        // A second completion of the same advancement, a recipes advancement and an advancement
        // without a display must all print nothing and leave data.yml byte for byte as it was.
        assertEquals("", run("done Bob minecraft:story/mine_stone", "done Bob minecraft:recipes/stick", "done Bob minecraft:story/hidden"));
        assertEquals(data, Files.readString(file("data.yml").toPath()));
    }

    @Test
    void commandOpensPageZeroForPlayersAndAnswersTheConsole() throws Exception {
        start();
        assertEquals("§cOnly players can open the overview.\n", run("alladvancements"));
        String out = run("join Alice", "as Alice alladvancements");
        // Page zero shows no back arrow in slot 48.
        assertTrue(out.startsWith("[Alice] opens §6§lAll Advancements\n") && !out.contains("48 ARROW"));
    }

    @Test
    void overviewSortsMarksCompletedAndPages() throws Exception {
        start();
        run(fill());
        String out = run("done Alice minecraft:story/a01", "as Alice alladvancements");
        // Since minecraft:nether/n sorts before every story key, it takes slot 10. Page zero then
        // fills slots 10 to 16, 19 to 25, 28 to 34 and 37 to 43, 28 entries in all, which puts a00
        // in slot 11 and a26 in slot 43.
        assertTrue(out.contains("[Alice] 11 STONE §6T00 [§8story/a00, , §7D, , §cNot completed yet]\n"));
        assertTrue(out.matches("(?s).*\\[Alice] 12 LIME_STAINED_GLASS_PANE §6T01 \\[§8story/a01, , §7D, , §aCompleted by §fAlice, §7on §f[0-9. :]+]\n.*"));
        assertTrue(out.contains("43 STONE §6T26") && out.contains("50 ARROW") && !out.contains("48 ARROW"));
    }

    @Test
    void arrowsTurnThePage() throws Exception {
        start();
        run(fill());
        run("as Alice alladvancements");
        String out = run("click Alice 50");
        // Page one holds the two entries left over from page zero, a27 in slot 10 and a28 in slot
        // 11.
        assertTrue(out.contains("sound ITEM_BOOK_PAGE_TURN") && out.contains("[Alice] 10 STONE §6T27") && out.contains("11 STONE §6T28"));
        assertTrue(out.contains("48 ARROW") && !out.contains("12 STONE"));
        assertTrue(run("click Alice 48").contains("[Alice] 10 NETHERRACK"));
    }

    @Test
    void filterCyclesCategoriesFromPageZero() throws Exception {
        start();
        run(fill());
        // The filter is clicked while on page one, which shows that changing the filter goes back
        // to page zero.
        String out = run("as Alice alladvancements", "click Alice 50", "click Alice 49");
        String page = out.substring(out.lastIndexOf("opens"));
        assertTrue(page.contains("49 HOPPER §7Filter: §eminecraft:story") && page.contains("10 STONE §6T00") && !page.contains("NETHERRACK"));
        assertTrue(run("click Alice 49").contains("10 NETHERRACK §6N"));
        // Categories without any advancement still take their turn in the cycle and show a page
        // with no entry at slot 10.
        for (String next : new String[] {"end", "adventure", "husbandry"}) {
            String empty = run("click Alice 49");
            assertTrue(empty.contains("Filter: §eminecraft:" + next) && !empty.contains("10 "));
        }
        assertTrue(run("click Alice 49").contains("Filter: §eAll"));
    }

    @Test
    void everyClickInTheOverviewIsCancelledAndOtherViewsAreLeftAlone() throws Exception {
        start();
        run("join Alice", "as Alice alladvancements");
        // Clicks on slot 0 and on the filled slot 10 are both cancelled, so nothing is taken.
        assertEquals("[Alice] click cancelled\n[Alice] click cancelled\n", run("click Alice 0", "click Alice 10"));
        // The event is raised directly for a separate 9-slot "Chest" inventory, which the listener
        // must leave uncancelled.
        InventoryClickEvent click = new InventoryClickEvent(new Player("Dan", System.out), new Inventory(9, "Chest"), 0);
        server.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled());
    }

    @Test
    void languageIsPickedFromConfigWithFallbacks() throws Exception {
        write("config.yml", "language: de\n");
        start();
        assertEquals("§cNur Spieler können die Übersicht öffnen.\n", run("alladvancements"));
        write("config.yml", "language: fr\n");
        start();
        // An unknown language such as fr falls back to English.
        assertEquals("§cOnly players can open the overview.\n", run("alladvancements"));
        write("config.yml", "language: de\n");
        // With a de section that lacks only_players, the test expects the bare key for that
        // message and still a German announcement.
        write("language.yml", "de:\n  gui_title: Titel\n");
        start();
        String out = run(STONE, "alladvancements", "join Alice", "done Alice minecraft:story/mine_stone");
        assertTrue(out.startsWith("only_players\n[Alice] §8[§6Challenge§8] §aAlice §7hat den Fortschritt §eStone Age §aerzielt!"));
    }

    @Test
    void disableSavesDataThatARestartShows() throws Exception {
        start();
        run(STONE, "join Alice", "done Alice minecraft:story/mine_stone");
        // The file is deleted before stop, so it only exists after the restart if onDisable wrote
        // it again.
        file("data.yml").delete();
        server.stop();
        start();
        // The new server starts with no advancements or players, so both are added again.
        String out = run(STONE, "join Alice", "as Alice alladvancements");
        assertTrue(out.contains("10 LIME_STAINED_GLASS_PANE §6Stone Age") && out.contains("§aCompleted by §fAlice"));
    }
}
