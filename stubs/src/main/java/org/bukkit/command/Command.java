package org.bukkit.command;

/**
 * Stand-in for the server's API: a command of a plug-in's plugin.yml.
 */
public class Command {

    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
