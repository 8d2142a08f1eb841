// Server API stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    AQUA('b'), DARK_GREEN('2'), GRAY('7'), WHITE('f'), ITALIC('o'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    /**
     * Keeps the code letter's case, unlike Bukkit, which lowercases it.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
