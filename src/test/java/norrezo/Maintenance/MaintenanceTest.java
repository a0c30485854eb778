package norrezo.Maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import stubs.StandInServer;

/**
 * Drives the plug-in through the stand-in server, the way the server itself does.
 */
public class MaintenanceTest {

    /**
     * The default kick message, expected whenever config.yml gives no kickMsg.
     */
    static final String KICK = "This server is in maintenance mode. Please check back later.";
    static final String USAGE = "/maint <help|enable|disable|delay>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance for each test, so every test gets its own server, console and
     * folder.
     */
    StandInServer server = new StandInServer();
    CommandSender console = server.console;

    /**
     * Writes config.yml with the given text, then enables the plug-in.
     */
    File start(String config) throws Exception {
        // The server puts the data folder under the name in plugin.yml, so this folder name must
        // match that name.
        File file = new File(folder.newFolder("Maintenance"), "config.yml");
        Files.write(file.toPath(), config.getBytes("UTF-8"));
        server.enable(getClass().getClassLoader(), folder.getRoot());
        return file;
    }

    /**
     * Throws if the sender has not been sent any message yet.
     */
    static String last(CommandSender sender) {
        return sender.messages.get(sender.messages.size() - 1);
    }

    @Test
    public void enableKicksPlayersWithoutSafeUntilDisabled() throws Exception {
        start("");
        Player alice = server.join("Alice", "maintenance.safe");
        Player bob = server.join("Bob");
        server.run(console, "maint enable");
        assertTrue(last(console).endsWith("Maintenance mode enabled."));
        assertEquals(KICK, bob.kickReason);
        assertNull(alice.kickReason);
        // A player who joins while maintenance is on is kicked when they join.
        assertEquals(KICK, server.join("Carol").kickReason);
        server.run(console, "maint disable");
        assertNull(server.join("Dave").kickReason);
        // Bob and Carol were kicked, which leaves Alice and Dave online.
        assertEquals(2, server.getOnlinePlayers().length);
    }

    @Test
    public void delayWarnsThenKicks() throws Exception {
        start("Maintenance:\n  threadDelay: 300\n");
        Player alice = server.join("Alice", "maintenance.safe");
        Player bob = server.join("Bob");
        server.run(console, "maint delay");
        assertNull(bob.kickReason);
        // Gives the delayed kick time to happen before the assertions below check for it.
        Thread.sleep(1500);
        // The warning comes from lang.delay, so it still says 60 seconds even though threadDelay
        // is 300.
        assertEquals("[" + ChatColor.LIGHT_PURPLE + "[Server] Going into maintenance mode in 60 seconds.]",
                bob.messages.toString());
        // Players holding maintenance.safe get the warning too, but they are not kicked.
        assertEquals(bob.messages, alice.messages);
        assertEquals(KICK, bob.kickReason);
        assertNull(alice.kickReason);
    }

    @Test
    public void helpGivesStateAndBadArgumentsGiveUsage() throws Exception {
        start("");
        server.run(console, "maint help");
        assertTrue(console.messages.contains("Maintenance Mode is currently disabled."));
        server.run(console, "maint enable");
        server.run(console, "maint help");
        assertTrue(console.messages.contains("Maintenance Mode is currently " + ChatColor.RED + "ENABLED."));
        server.run(console, "maint");
        assertEquals(USAGE, last(console));
        server.run(console, "maint foo");
        assertEquals(USAGE, last(console));
    }

    @Test
    public void senderWithoutAdminIsRefused() throws Exception {
        start("");
        Player bob = server.join("Bob");
        server.run(bob, "maint enable");
        assertTrue(last(bob).endsWith("You don't have permission to do that."));
        assertNull(bob.kickReason);
        assertNull(server.join("Carol").kickReason);
    }

    @Test
    public void configValuesAreUsedAndWrittenBack() throws Exception {
        File file = start("Maintenance:\n  lang:\n    kickMsg: Closed\n  kicksInLog: false\n");
        Player bob = server.join("Bob");
        server.run(console, "maint enable");
        assertEquals("Closed", bob.kickReason);
        // Disabling writes config.yml back, keeping the values that were given and adding defaults
        // for the rest.
        server.disable();
        Map<String, Object> saved = new Yaml().load(new FileInputStream(file));
        // Key order is part of this check: keys from the file keep their place and new ones
        // follow.
        assertEquals("{Maintenance={lang={kickMsg=Closed, enabled=Maintenance mode enabled., "
                + "disabled=Maintenance mode disabled., noPerm=You don't have permission to do that., "
                + "delay=[Server] Going into maintenance mode in 60 seconds.}, kicksInLog=false, threadDelay=60000}}",
                saved.toString());
    }

    @Test
    public void invalidConfigLeavesDefaultsAndFileUntouched() throws Exception {
        // The unclosed bracket makes the YAML invalid, so loading fails.
        File file = start("Maintenance: [kickMsg: Closed");
        Player bob = server.join("Bob");
        server.run(console, "maint enable");
        assertEquals(KICK, bob.kickReason);
        server.disable();
        // The file is not rewritten when the load failed.
        assertEquals("Maintenance: [kickMsg: Closed", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
