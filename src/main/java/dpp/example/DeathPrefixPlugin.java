/*
 * Rewrites player death messages so that names carry their LuckPerms prefixes. On enable it looks
 * up the LuckPerms service and registers itself as the death listener only if that service exists;
 * otherwise it disables itself. When a player kills the victim, it builds a chat component naming
 * both players and the killer's main-hand item. The item has a hover tooltip listing its
 * enchantments and the killer's attack damage and speed. That component is sent to every online
 * player and the vanilla message is cleared. Other deaths keep their vanilla text, with the
 * prefixed name substituted in.
 */
package dpp.example;

import java.util.Map;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class DeathPrefixPlugin extends JavaPlugin implements Listener {

    /**
     * Assigned only when the service is found, and the listener is registered only in that same
     * case, so onPlayerDeath never reads it as null.
     */
    private LuckPerms luckPerms;

    @Override
    public void onEnable() {
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&cDPP&7] &2Plugin has been enabled"));
        // getRegistration yields null when no plugin provides the LuckPerms API, which sends
        // startup down the disabling branch.
        RegisteredServiceProvider<LuckPerms> provider = Bukkit.getServicesManager().getRegistration(LuckPerms.class);
        if (provider != null) {
            luckPerms = provider.getProvider();
            Bukkit.getPluginManager().registerEvents(this, this);
        } else {
            Bukkit.getConsoleSender()
                    .sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&cDPP&7] &4LuckPerms not found! Disabling plugin..."));
            // On this path the listener was never registered, so no death message is changed.
            getServer().getPluginManager().disablePlugin(this);
        }
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender()
                .sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&cDPP&7] &2Plugin has been disabled"));
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        String playerName = event.getEntity().getName();
        // Lookup is by name among users LuckPerms has loaded; a null result makes the handler do
        // nothing, leaving the vanilla message as is.
        User user = luckPerms.getUserManager().getUser(playerName);
        String deathMessage = event.getDeathMessage();

        if (user != null) {
            String prefix = user.getCachedData().getMetaData().getPrefix();
            // Example: prefix "&c[Admin] " and name Steve give a red "[Admin] Steve", and the
            // appended RESET keeps that colour from running into the rest of the text.
            String formattedPlayerName = (prefix != null) ? ChatColor.translateAlternateColorCodes('&', prefix) + playerName : playerName;
            formattedPlayerName += ChatColor.RESET;

            // getKiller is non-null only when the killer is a player, so mob and environmental
            // deaths take the else branch.
            if (event.getEntity().getKiller() != null) {
                String killerName = event.getEntity().getKiller().getName();
                User killerUser = luckPerms.getUserManager().getUser(killerName);

                // Get killer's prefix
                String killerPrefixStr = "";
                if (killerUser != null) {
                    String killerPrefix = killerUser.getCachedData().getMetaData().getPrefix();
                    // Unlike the victim's prefix, this one is trimmed, so "&c[Admin] " sits
                    // directly against the killer's name with no space.
                    killerPrefixStr = (killerPrefix != null) ? ChatColor.translateAlternateColorCodes('&', killerPrefix.trim()) : "";
                }

                // Get item information
                ItemStack itemUsed = event.getEntity().getKiller().getInventory().getItemInMainHand();
                String itemUsedName = "";
                boolean isEnchanted = false;
                double attackDamage = 0;
                double attackSpeed = 0;

                if (itemUsed.getType() != Material.AIR && itemUsed.getItemMeta() != null) {
                    itemUsedName = itemUsed.getItemMeta().getDisplayName();
                    isEnchanted = itemUsed.getItemMeta().hasEnchants();

                    Player killer = event.getEntity().getKiller();
                    // These are the killer's total attribute values after all modifiers, including
                    // those from the held item, not figures stored on the item itself.
                    AttributeInstance attackDamageAttr = killer.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
                    AttributeInstance attackSpeedAttr = killer.getAttribute(Attribute.GENERIC_ATTACK_SPEED);

                    if (attackDamageAttr != null) attackDamage = attackDamageAttr.getValue();
                    if (attackSpeedAttr != null) attackSpeed = attackSpeedAttr.getValue();
                }

                // Construct the final death message
                TextComponent newDeathMessage = new TextComponent();
                newDeathMessage.addExtra(formattedPlayerName + ChatColor.RESET + " was slain by ");
                // The killer's name also goes through colour translation, so any '&' code in it
                // becomes formatting.
                newDeathMessage.addExtra(killerPrefixStr + ChatColor.translateAlternateColorCodes('&', killerName) + ChatColor.RESET);

                // Handle item used and add hover text
                if (!itemUsedName.isEmpty()) {
                    newDeathMessage.addExtra(" using ");

                    // Enchanted items show in aqua and others in white, both italic, in the chat
                    // text and on the tooltip's first line.
                    ChatColor itemColor = isEnchanted ? ChatColor.AQUA : ChatColor.WHITE;
                    TextComponent itemComponent = new TextComponent(itemColor + ChatColor.ITALIC.toString() + "[" + itemUsedName + "]");

                    StringBuilder hoverText = new StringBuilder(itemColor + ChatColor.ITALIC.toString() + itemUsedName + "\n");

                    if (isEnchanted) {
                        for (Map.Entry<Enchantment, Integer> enchantment : itemUsed.getEnchantments().entrySet()) {
                            // Turn the namespaced key (e.g. "fire_aspect") into a title-cased name
                            String enchantmentName = enchantment.getKey().getKey().getKey();
                            enchantmentName = enchantmentName.replace("_", " ");
                            StringBuilder capitalizedEnchantmentName = new StringBuilder();
                            String[] words = enchantmentName.split(" ");
                            for (String word : words) {
                                // Consecutive underscores leave empty words after splitting, and
                                // this check skips them.
                                if (word.length() > 0) {
                                    capitalizedEnchantmentName.append(word.substring(0, 1).toUpperCase())
                                            .append(word.substring(1).toLowerCase())
                                            .append(" ");
                                }
                            }
                            enchantmentName = capitalizedEnchantmentName.toString().trim();
                            // Example: key "fire_aspect" at level 2 becomes the line "Fire Aspect
                            // II".
                            int enchantmentLevel = enchantment.getValue();
                            hoverText.append(ChatColor.GRAY + enchantmentName + " " + getRomanNumeral(enchantmentLevel) + "\n");
                        }
                    }
                    // After the last line's newline, this leaves one blank line before the stats.
                    hoverText.append("\n");

                    hoverText.append(ChatColor.GRAY + "When in main hand:\n");
                    // %.1f rounds to one decimal, e.g. 7.0 or 1.6, using the default locale's
                    // decimal separator.
                    hoverText.append(ChatColor.DARK_GREEN + String.format(" %.1f Attack Damage\n", attackDamage));
                    hoverText.append(ChatColor.DARK_GREEN + String.format(" %.1f Attack Speed", attackSpeed));

                    itemComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text(hoverText.toString())));
                    newDeathMessage.addExtra(itemComponent);
                }

                // Broadcast the new message to all players
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // Sending through spigot() delivers the component itself, which keeps the
                    // hover event.
                    p.spigot().sendMessage(newDeathMessage);
                }

                // Suppress the default death message
                event.setDeathMessage(null);

            } else {
                // Replace death message if there is no killer
                event.setDeathMessage(deathMessage.replace(event.getEntity().getName(), formattedPlayerName));
            }
        }
    }

    /**
     * Levels 1 to 5 map to Roman numerals and any other value falls back to its digits, e.g. 10
     * gives "10" and 0 gives "0".
     */
    private String getRomanNumeral(int number) {
        switch (number) {
            case 1: return "I";
            case 2: return "II";
            case 3: return "III";
            case 4: return "IV";
            case 5: return "V";
            default: return Integer.toString(number); // Fallback to the plain number
        }
    }
}
