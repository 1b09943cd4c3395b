// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Defines only this one rule.
 */
public final class GameRule<T> {
    public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = new GameRule<>("showAdvancementMessages");

    private final String name;

    private GameRule(String name) { this.name = name; }

    public String getName() { return name; }
}
