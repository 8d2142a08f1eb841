// Server API stand-in.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/**
 * Unlike Bukkit's Server interface, a concrete class here.
 */
public class Server {

    final ServicesManager servicesManager = new ServicesManager();
    final PluginManager pluginManager = new PluginManager();
    final List<Player> onlinePlayers;

    public Server(Player... onlinePlayers) { this.onlinePlayers = List.of(onlinePlayers); }

    public PluginManager getPluginManager() { return pluginManager; }
}
