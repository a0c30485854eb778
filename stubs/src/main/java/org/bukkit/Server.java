package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the server's API: the server that a plug-in runs in.
 */
public interface Server {

    Player[] getOnlinePlayers();

    PluginManager getPluginManager();
}
