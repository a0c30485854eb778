package org.bukkit;

/**
 * Stand-in for the server's API: the chat colours that the plug-in uses.
 */
public enum ChatColor {
    BLUE('9'), WHITE('f'), RED('c'), LIGHT_PURPLE('d');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * The colour code: the section sign followed by the colour's character.
     */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
