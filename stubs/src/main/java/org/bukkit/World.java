// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
    private final String name;
    /**
     * Only showAdvancementMessages is set, so any other rule reads null, while Bukkit worlds hold
     * every rule.
     */
    private final Map<String, Object> rules = new HashMap<>(Map.of("showAdvancementMessages", true));

    public World(String name) { this.name = name; }

    public String getName() { return name; }
    public Object getGameRuleValue(String rule) { return rules.get(rule); }
    public <T> void setGameRule(GameRule<T> rule, T value) { rules.put(rule.getName(), value); }
}
