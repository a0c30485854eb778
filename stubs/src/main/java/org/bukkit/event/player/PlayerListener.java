package org.bukkit.event.player;

/**
 * Stand-in for the server's API: a plug-in overrides the events it listens to.
 */
public class PlayerListener {

    public void onPlayerJoin(PlayerJoinEvent event) {
    }
}
