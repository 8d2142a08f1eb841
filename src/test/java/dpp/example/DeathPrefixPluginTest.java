/*
 * Drives a plug-in that prefixes death messages through the stub server: each test starts it with
 * a prefix map, fires a PlayerDeathEvent and checks either the returned death message or the
 * component sent to both players. enable swaps in a new server, so only the newest plug-in hears
 * later events.
 */
package dpp.example;

import static dpp.example.Example.hoverText;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class DeathPrefixPluginTest {

    private static final String FALL = "Steve fell from a high place";
    private final Player steve = new Player("Steve");
    private final Player alex = new Player("Alex");

    private void enable(Map<String, String> prefixes) throws Exception {
        Example.start(prefixes, steve, alex);
    }

    private String die(String message) throws Exception {
        PlayerDeathEvent event = new PlayerDeathEvent(steve, message);
        Bukkit.getPluginManager().callEvent(event);
        return event.getDeathMessage();
    }

    /**
     * A kill must clear the death message and send one shared component to both players; both
     * lists are left empty for the next call, which killBranches relies on.
     */
    private BaseComponent killWith(ItemStack item) throws Exception {
        alex.getInventory().setItemInMainHand(item);
        steve.setKiller(alex);
        assertNull(die("Steve was slain by Alex"));
        BaseComponent message = alex.getReceived().remove(0);
        assertEquals(List.of(message), steve.getReceived());
        steve.getReceived().clear();
        return message;
    }

    /**
     * Works only because the stub returns the live meta, not a copy, so the name sticks.
     */
    private ItemStack item(String name) {
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        item.getItemMeta().setDisplayName(name);
        return item;
    }

    @Test
    void startsOnlyWithLuckPerms() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true));
        try {
            enable(Map.of());
            enable(null);
        } finally {
            System.setOut(out);
        }
        // (?s) lets .* span lines, and the trailing \\s* makes the disable notice the last output,
        // after the second start without LuckPerms.
        assertTrue(console.toString().matches("(?s).*Plugin has been enabled.*LuckPerms not found!.*Plugin has been disabled\\s*"));
        // The newest plug-in found no LuckPerms, so the message must come back as given.
        assertEquals(FALL, die(FALL));
    }

    @Test
    void deathWithoutKillerGetsVictimPrefix() throws Exception {
        enable(Map.of("Steve", "&c[Admin] "));
        assertEquals("§c[Admin] Steve§r fell from a high place", die(FALL));
        // A fresh server with an empty map gives Steve no prefix, and the message comes back
        // untouched.
        enable(Map.of());
        assertEquals(FALL, die(FALL));
    }

    @Test
    void killIsBroadcastWithHoverText() throws Exception {
        enable(Map.of("Steve", "&c[Admin] ", "Alex", "&a[VIP] "));
        ItemStack sword = item("Excalibur");
        sword.getItemMeta().addEnchant(Enchantment.SHARPNESS, 10);
        sword.getItemMeta().addEnchant(Enchantment.FIRE_ASPECT, 2);
        alex.setAttribute(Attribute.GENERIC_ATTACK_DAMAGE, 7);
        alex.setAttribute(Attribute.GENERIC_ATTACK_SPEED, 1.6);
        BaseComponent message = killWith(sword);
        // The victim's prefix keeps its trailing space, the killer's loses it, and the item name
        // is bracketed in aqua italic.
        assertEquals("§c[Admin] Steve§r§r was slain by §a[VIP]Alex§r using §b§o[Excalibur]", message.toPlainText());
        // Level 10 is shown as 10 but level 2 as II, and the attributes set above print as 7.0 and
        // 1.6.
        assertEquals("§b§oExcalibur\n§7Sharpness 10\n§7Fire Aspect II\n\n§7When in main hand:\n"
                + "§2 7.0 Attack Damage\n§2 1.6 Attack Speed", hoverText(message));
    }

    @Test
    void killBranches() throws Exception {
        enable(Map.of("Steve", "&c[Admin] "));
        BaseComponent message = killWith(item("Stick"));
        // An unenchanted item is named in white instead of aqua, and its unset attributes read 0.0
        // in the hover.
        assertEquals("§c[Admin] Steve§r§r was slain by Alex§r using §f§o[Stick]", message.toPlainText());
        assertEquals("§f§oStick\n\n§7When in main hand:\n§2 0.0 Attack Damage\n§2 0.0 Attack Speed", hoverText(message));
        // An empty display name drops the whole " using [item]" part.
        assertEquals("§c[Admin] Steve§r§r was slain by Alex§r", killWith(item("")).toPlainText());
    }
}
