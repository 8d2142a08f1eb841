// Server API stand-in.
package org.bukkit.enchantments;

import java.util.Locale;

import org.bukkit.NamespacedKey;

/**
 * An enum here; Bukkit's Enchantment is not.
 */
public enum Enchantment {
    SHARPNESS, FIRE_ASPECT;

    public NamespacedKey getKey() { return new NamespacedKey(name().toLowerCase(Locale.ROOT)); }
}
