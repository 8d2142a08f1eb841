// Server API stand-in.
package org.bukkit;

public enum Material { AIR, DIAMOND_SWORD }
