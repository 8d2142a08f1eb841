// Server API stand-in.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();

    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        Properties description = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
            description.load(in);
        }
        // Reads plugin.yml as Java properties, so only a flat "main:" line is understood.
        return Class.forName(description.getProperty("main")).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    }

    public void enablePlugin(JavaPlugin plugin) { plugin.onEnable(); }

    /**
     * Only calls onDisable, and listeners stay registered, unlike Bukkit, which unregisters them.
     */
    public void disablePlugin(JavaPlugin plugin) { plugin.onDisable(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

    public void callEvent(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
