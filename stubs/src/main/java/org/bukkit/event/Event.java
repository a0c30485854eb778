package org.bukkit.event;

/**
 * Stand-in for the server's API: an event, its types and listener priorities.
 */
public abstract class Event {

    public enum Type {
        PLAYER_JOIN
    }

    public enum Priority {
        Normal
    }
}
