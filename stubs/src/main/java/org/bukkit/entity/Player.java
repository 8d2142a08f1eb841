// Server API stand-in.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.PlayerInventory;

public class Player {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final List<BaseComponent> received = new ArrayList<>();
    private Player killer;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public Player getKiller() { return killer; }

    public void setKiller(Player killer) { this.killer = killer; }

    public PlayerInventory getInventory() { return inventory; }

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public void setAttribute(Attribute attribute, double value) { attributes.put(attribute, () -> value); }

    public List<BaseComponent> getReceived() { return received; }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        /**
         * Records the component in received instead of sending it to the client as Spigot does.
         */
        public void sendMessage(BaseComponent component) { received.add(component); }
    }
}
