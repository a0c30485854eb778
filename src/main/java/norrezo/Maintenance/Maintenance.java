/*
 * Plugin entry point. onEnable loads Config, then registers the join listener, and onCommand
 * handles /maint: it shows help, switches the isActive flag and kicks players, or starts a
 * ShutdownThread countdown. isActive is shared with the listener and the countdown threads.
 * onDisable saves the configuration and interrupts the countdowns.
 */
package norrezo.Maintenance;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Maintenance extends JavaPlugin {

    protected Maintenance plugin;
    protected Config config;
    protected CustomPlayerListener playerListener;

    protected static final Logger logger = Logger.getLogger("Minecraft");
    protected String chatPrefix;
    
    /**
     * Volatile because ShutdownThread sets it from its own thread while server code reads it.
     */
    protected volatile boolean isActive = false;

    /**
     * Delay countdowns started by "/maint delay", interrupted on disable.
     */
    protected List<Thread> delayThreads = new ArrayList<Thread>();

    /**
     * Type 0 logs at info, 1 at warning, and any other value at severe; for example, Config passes
     * 2 for a failed file creation.
     */
    protected void print(String text, int type) {
        PluginDescriptionFile pdf = this.getDescription();
        if (type == 0)
        {
            logger.info("[" + pdf.getName() + "] " + text);
        } else if (type == 1) {
            logger.warning("[" + pdf.getName() + "] " + text);
        } else {
            logger.severe("[" + pdf.getName() + "] " + text);
        }
    }

    @Override
    public void onDisable() {
        // Saving happens before the countdowns are interrupted, so it writes whatever loadConfig
        // cached.
        config.saveConfig();
        for (Thread t : delayThreads) {
            // An interrupt during the sleep makes the thread return without enabling the mode;
            // finished threads are unaffected.
            t.interrupt();
        }
        this.print("Shutdown.", 0);
    }

    @Override
    public void onEnable() {
        this.config = new Config(this);
        this.config.loadConfig();

        // Created after loadConfig so that the kick message and log flag are already cached.
        this.playerListener = new CustomPlayerListener(this, this.config);

        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvent(Event.Type.PLAYER_JOIN, this.playerListener, Event.Priority.Normal, this);

        PluginDescriptionFile pdf = this.getDescription();
        // Chat messages start with the plugin name in blue followed by white text.
        chatPrefix = ChatColor.BLUE + "[" + pdf.getName() + "] " + ChatColor.WHITE;
        this.print("Version " + pdf.getVersion() + " loaded.", 0);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the "maint" label is handled; any other label falls through and returns true
        // without doing anything.
        if (label.equalsIgnoreCase("maint")) {
            if (!sender.hasPermission("maintenance.admin")) {
                sender.sendMessage(chatPrefix + this.config.str_noPerm);
            } else {
                if (args.length == 0) {
                    // Returning false lets Bukkit show the command's usage text.
                    return false;
                }
                String cmd = args[0];
                if (cmd.equalsIgnoreCase("help")) {
                    sender.sendMessage(chatPrefix);
                    if (isActive) {
                        sender.sendMessage("Maintenance Mode is currently " + ChatColor.RED + "ENABLED.");
                    } else {
                        sender.sendMessage("Maintenance Mode is currently disabled.");
                    }
                    sender.sendMessage("/maint enable - Enable Maintenance Mode.");
                    sender.sendMessage("/maint disable - Disable Maintenance Mode.");
                    sender.sendMessage("/maint delay - Starts MM in x seconds (as in config).");
                } else if (cmd.equalsIgnoreCase("delay")) {
                    this.print(sender.getName() + " invoked a Maintenance delay thread.", 0);
                    // Each "delay" starts a separate thread, so two calls run two independent
                    // countdowns.
                    ShutdownThread t = new ShutdownThread(this, this.config.iDelay);
                    t.start();
                    delayThreads.add(t);

                } else if (cmd.equalsIgnoreCase("enable")) {
                    isActive = true;
                    sender.sendMessage(chatPrefix + this.config.str_enabled);
                    this.print(sender.getName() + " enabled Maintenance Mode!", 0);
                    // Everyone without maintenance.safe is kicked immediately, including the
                    // sender if they lack it.
                    this.playerListener.kickAllPlayers();
                } else if (cmd.equalsIgnoreCase("disable")) {
                    // Only clears the flag; it does not interrupt a running delay countdown, which
                    // still turns the mode on when it finishes.
                    isActive = false;
                    sender.sendMessage(chatPrefix + this.config.str_disabled);
                    this.print(sender.getName() + " disabled Maintenance Mode.", 0);
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
