// Server API stand-in.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private String displayName = "";

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) { this.displayName = displayName; }

    public boolean hasEnchants() { return !enchants.isEmpty(); }

    /**
     * Returns the live map, unlike Bukkit, which gives an unmodifiable copy.
     */
    public Map<Enchantment, Integer> getEnchants() { return enchants; }

    public void addEnchant(Enchantment enchantment, int level) { enchants.put(enchantment, level); }
}
