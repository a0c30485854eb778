package org.bukkit.command;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server's API: whoever types a command. It keeps the messages it was sent.
 */
public class CommandSender {

    private final String name;
    private final List<String> permissions;
    public final List<String> messages = new CopyOnWriteArrayList<String>();

    public CommandSender(String name, String... permissions) {
        this.name = name;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() {
        return name;
    }

    /**
     * Only the listed permissions count; Bukkit also applies defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }
}
