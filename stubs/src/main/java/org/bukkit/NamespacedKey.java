// Server API stand-in.
package org.bukkit;

public final class NamespacedKey {

    private final String key;

    /**
     * Takes no namespace, unlike Bukkit's keys.
     */
    public NamespacedKey(String key) { this.key = key; }

    public String getKey() { return key; }
}
