/*
 * Kicks players while maintenance mode is on: the join event checks each arriving player, and
 * kickAllPlayers sweeps everyone online when the mode is switched on. Both paths go through
 * doKickPlayer, which needs plugin.isActive to be true and the player to lack maintenance.safe.
 * The constructor sets the static fields, so the most recently created instance determines them.
 */
package norrezo.Maintenance;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class CustomPlayerListener extends PlayerListener {

    public static Maintenance plugin;
    public static Config config;
    
    public CustomPlayerListener(Maintenance instance, Config configinst) {
        plugin = instance;
        config = configinst;
    }

    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        this.doKickPlayer(player);
    }

    protected void kickAllPlayers() {
        Player[] players = plugin.getServer().getOnlinePlayers();
        for (int i = 0; i < players.length; i++) {
            this.doKickPlayer(players[i]);
        }
    }
    
    protected void doKickPlayer(Player player) {
        // isActive is checked first, so joins while the mode is off skip the permission lookup.
        if (plugin.isActive && this.canKickPlayer(player)) {
            if (config.bShowKicksLog) {
                plugin.print("Auto-Kicking " + player.getDisplayName(), 0);
            }
            player.kickPlayer(config.str_kickMsg);
        }
    }

    protected boolean canKickPlayer(Player player) {
        if (player.hasPermission("maintenance.safe")) {
            return false;
        }
        return true;
    }
}
