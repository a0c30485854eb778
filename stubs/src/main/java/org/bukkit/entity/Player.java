package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

/**
 * Stand-in for the server's API: an online player. It keeps the reason it was kicked.
 */
public class Player extends CommandSender {

    private final Collection<Player> online;
    public volatile String kickReason;

    public Player(String name, Collection<Player> online, String... permissions) {
        super(name, permissions);
        this.online = online;
    }

    public String getDisplayName() {
        // This is always the name, while Bukkit's display name can be set.
        return getName();
    }

    /**
     * Takes the player off the server's online list.
     */
    public void kickPlayer(String reason) {
        kickReason = reason;
        online.remove(this);
        System.out.println(getName() + " was kicked: " + reason);
    }
}
