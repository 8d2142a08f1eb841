// Server API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public final class Bukkit {

    private static Server server;

    public static Server getServer() { return server; }

    /**
     * Replaces any earlier server, unlike Bukkit, which throws once one is set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static ConsoleCommandSender getConsoleSender() { return message -> System.out.println(message); }

    public static ServicesManager getServicesManager() { return server.servicesManager; }

    public static PluginManager getPluginManager() { return server.pluginManager; }

    public static Collection<Player> getOnlinePlayers() { return server.onlinePlayers; }
}
