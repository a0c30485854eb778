/*
 * Loads the plugin's settings from config.yml in the plugin data folder, creating the folder and
 * an empty file when they are missing, and caches the message texts, delay and log flag in fields
 * that the other classes read directly. loadConfig must run before any field is read, and onEnable
 * calls it first. saveConfig writes the cached values back on disable. An IO or parse error while
 * reading sets configFile to null, and saveConfig then skips writing.
 */
package norrezo.Maintenance;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class Config {

    /**
     * The plugin's own FileConfiguration from getConfig, refilled from configFile in loadConfig.
     */
    protected FileConfiguration config;

    protected Maintenance plugin;

    //Strings to cache...
    protected String str_kickMsg;
    protected String str_enabled;
    protected String str_disabled;
    protected String str_noPerm;
    protected String str_delayMsg;

    /**
     * Milliseconds that ShutdownThread sleeps before it turns maintenance on; the default of 60000
     * is 60 seconds.
     */
    protected long iDelay;

    /**
     * When true, each automatic kick is written to the server log.
     */
    protected boolean bShowKicksLog;
    
    /**
     * Set to null when the file could not be read or parsed, which tells saveConfig to leave the
     * file untouched.
     */
    protected File configFile;

    public Config(Maintenance _plugin) {
        this.plugin = _plugin;
    }

    protected void loadConfig() {
        boolean created = false;
        
        File dataFolder = plugin.getDataFolder();
        if (!dataFolder.exists()) {
            // Only this last directory is created; if the folder already existed, created stays
            // false here.
            created = dataFolder.mkdir();
            if (created) {
                plugin.print("Created config folder!", 0);
            }
        }

        configFile = new File(dataFolder.getPath() + File.separator + "config.yml");
        if (!configFile.exists()) {
            try {
                created = configFile.createNewFile();
            } catch (IOException ex) {
                plugin.print("Could not create config file!", 2);
            }
            if (created) {
                plugin.print("Config file created!", 0);
            }
        }

        config = this.plugin.getConfig();
        try {
            // A freshly created empty file loads with no keys, so every lookup below falls back to
            // its default.
            config.load(configFile);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
            configFile = null;
        } catch (InvalidConfigurationException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
            configFile = null;
        }

        // Each value is cached once here; editing the file later has no effect until the next
        // load.
        str_kickMsg = config.getString("Maintenance.lang.kickMsg", "This server is in maintenance mode. Please check back later.");
        str_enabled = config.getString("Maintenance.lang.enabled", "Maintenance mode enabled.");
        str_disabled = config.getString("Maintenance.lang.disabled", "Maintenance mode disabled.");
        str_noPerm = config.getString("Maintenance.lang.noPerm", "You don't have permission to do that.");
        str_delayMsg = config.getString("Maintenance.lang.delay", "[Server] Going into maintenance mode in 60 seconds.");

        // The default 60000 pairs with the "60 seconds" wording of the default delay message;
        // changing one does not change the other.
        iDelay = config.getLong("Maintenance.threadDelay", 60000);
        bShowKicksLog = config.getBoolean("Maintenance.kicksInLog", true);
    }

    /**
     * Writes every cached value back under its key. This also fills a fresh empty config.yml with
     * the defaults on the first shutdown. A file that could not be read is left as it is.
     */
    protected void saveConfig() {
        if (configFile == null) {
            return;
        }
        config.set("Maintenance.lang.kickMsg", str_kickMsg);
        config.set("Maintenance.lang.enabled", str_enabled);
        config.set("Maintenance.lang.disabled", str_disabled);
        config.set("Maintenance.lang.noPerm", str_noPerm);
        config.set("Maintenance.lang.delay", str_delayMsg);
        config.set("Maintenance.threadDelay", iDelay);
        config.set("Maintenance.kicksInLog", bShowKicksLog);
        
        try {
            this.config.save(configFile);
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reads the live configuration rather than the cached fields, so it returns the value as
     * loaded from disk plus any set calls.
     */
    protected String getLangString(String id, String def) {
        return config.getString(id, def);
    }

    protected boolean getBool(String id, boolean def) {
        return config.getBoolean(id, def);
    }
}
