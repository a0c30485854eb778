package org.bukkit.configuration;

/**
 * Stand-in for the server's API: a configuration file that could not be read as one.
 */
public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }
}
