/*
 * Runs the countdown for "/maint delay". It sends the delay message to everyone online, sleeps for
 * the configured milliseconds, and then turns maintenance mode on and kicks players. An interrupt
 * during the sleep, as sent by onDisable, ends the thread without enabling the mode.
 */
package norrezo.Maintenance;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ShutdownThread extends Thread {

    Maintenance plugin;
    long delay;

    ShutdownThread(Maintenance instance, long lDelay) {
        plugin = instance;
        delay = lDelay;
    }

    @Override
    public void run() {
        // The player list is taken once at the start, so anyone joining during the countdown does
        // not get the notice.
        Player[] players = plugin.getServer().getOnlinePlayers();
        for (int i = 0; i < players.length; i++) {
            players[i].sendMessage(ChatColor.LIGHT_PURPLE + plugin.config.str_delayMsg);
        }

        try {
            sleep(delay);
        } catch (InterruptedException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, null, ex);
            return;
        }

        plugin.isActive = true;
        plugin.print("Maintenance mode enabled.", 0);

        plugin.playerListener.kickAllPlayers();
    }
}
