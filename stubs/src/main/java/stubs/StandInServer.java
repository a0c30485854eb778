package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A stand-in server, not a real one: it loads one plug-in jar, enables it, and types each line
 * of standard input into it until "stop": "join NAME [PERMISSION...]" connects a player,
 * "as NAME COMMAND..." runs a command as that player, any other line runs as the console.
 */
public class StandInServer implements Server {

    private final List<Player> online = new CopyOnWriteArrayList<Player>();
    private final PluginManager pluginManager = new PluginManager();
    private JavaPlugin plugin;

    /**
     * The console, which holds every permission.
     */
    public final CommandSender console = new CommandSender("CONSOLE") {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        StandInServer server = new StandInServer();
        server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}), jar.getParentFile());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].equals("join") && words.length > 1) {
                server.join(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]);
            } else if (words[0].equals("as") && words.length > 2) {
                Player player = server.getPlayer(words[1]);
                if (player == null) {
                    System.out.println(words[1] + " is not online.");
                } else {
                    server.run(player, words[2]);
                }
            } else if (!line.trim().isEmpty()) {
                server.run(server.console, line);
            }
        }
        server.disable();
        System.exit(0);
    }

    /**
     * Reads plugin.yml from the loader, creates the main class, gives it its data folder inside
     * the folder, and enables it.
     */
    public void enable(ClassLoader loader, File folder) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, description.getName()));
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
    }

    /**
     * A player holding the permissions connects, and the join goes to the listeners.
     */
    public Player join(String name, String... permissions) {
        Player player = new Player(name, online, permissions);
        online.add(player);
        System.out.println(name + " joined.");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * The sender types the command line; the command's usage is sent back when it fails.
     */
    public void run(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        // Only exact command names match; Bukkit also matches aliases and ignores case.
        Map<String, Object> entry = plugin.getDescription().getCommands().get(words[0]);
        if (entry == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        Command command = new Command(String.valueOf(entry.get("usage")));
        // Unlike Bukkit, the permission set for the command in plugin.yml is not checked here.
        if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            // The usage is sent as written; Bukkit replaces <command> with the label and skips an
            // empty usage.
            sender.sendMessage(command.getUsage());
        }
    }

    private Player getPlayer(String name) {
        for (Player player : online) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Player[] getOnlinePlayers() {
        return online.toArray(new Player[0]);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
