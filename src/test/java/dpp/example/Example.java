// The server's part: loads the plug-in that plugin.yml names, fires two deaths, prints what is seen.
package dpp.example;

import java.util.Map;

import dpp.stubs.LuckPermsStub;
import net.luckperms.api.LuckPerms;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Example {

    /**
     * Starts the plug-in with prefixes for both players, fires a fall death and then a kill with
     * an enchanted sword, and prints the death messages and every received component with its
     * hover text before disabling.
     */
    public static void main(String[] args) throws Exception {
        Player steve = new Player("Steve");
        Player alex = new Player("Alex");
        JavaPlugin plugin = start(Map.of("Steve", "&c[Admin] ", "Alex", "&a[VIP] "), steve, alex);
        PluginManager plugins = Bukkit.getPluginManager();

        PlayerDeathEvent death = new PlayerDeathEvent(steve, "Steve fell from a high place");
        plugins.callEvent(death);
        System.out.println("Death message: " + death.getDeathMessage());

        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.getItemMeta().setDisplayName("Excalibur");
        sword.getItemMeta().addEnchant(Enchantment.SHARPNESS, 5);
        sword.getItemMeta().addEnchant(Enchantment.FIRE_ASPECT, 2);
        alex.getInventory().setItemInMainHand(sword);
        alex.setAttribute(Attribute.GENERIC_ATTACK_DAMAGE, 7);
        alex.setAttribute(Attribute.GENERIC_ATTACK_SPEED, 1.6);
        steve.setKiller(alex);
        death = new PlayerDeathEvent(steve, "Steve was slain by Alex");
        plugins.callEvent(death);
        System.out.println("Death message: " + death.getDeathMessage());
        // Players are visited in the order passed to start, and each list holds what
        // spigot().sendMessage recorded for that player.
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (BaseComponent message : player.getReceived()) {
                System.out.println(player.getName() + " sees: " + message.toLegacyText() + "\nHover:\n" + hoverText(message));
            }
        }
        // Calls onDisable directly, and the stub leaves the listener registered.
        plugins.disablePlugin(plugin);
    }

    /**
     * Each call installs a new server holding the given players, so earlier plug-ins stop getting
     * events. Null prefixes register no LuckPerms at all, while an empty map registers one that
     * knows no users. The plug-in class comes from plugin.yml and is enabled before being
     * returned.
     */
    static JavaPlugin start(Map<String, String> prefixes, Player... players) throws Exception {
        Bukkit.setServer(new Server(players));
        if (prefixes != null) Bukkit.getServicesManager().register(LuckPerms.class, LuckPermsStub.create(prefixes));
        JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin();
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /**
     * Returns the text of the first top-level extra part that carries a hover event, or null if
     * none does. The message's own hover and nested parts are not searched, and the first hover
     * content must be a Text or the cast throws.
     */
    static String hoverText(BaseComponent message) {
        for (BaseComponent part : message.getExtra()) {
            if (part.getHoverEvent() != null) return (String) ((Text) part.getHoverEvent().getContents().get(0)).getValue();
        }
        return null;
    }
}
