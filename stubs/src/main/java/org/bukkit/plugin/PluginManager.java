package org.bukkit.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's API: keeps the listeners and hands them the events. PLAYER_JOIN is
 * the only event type here.
 */
public class PluginManager {

    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();

    public void registerEvent(Event.Type type, PlayerListener listener, Event.Priority priority, JavaPlugin plugin) {
        // Type and priority are ignored here, unlike in Bukkit.
        listeners.add(listener);
    }

    public void callEvent(PlayerJoinEvent event) {
        for (PlayerListener listener : listeners) {
            listener.onPlayerJoin(event);
        }
    }
}
