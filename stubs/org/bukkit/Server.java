// Stand-in for the server, also its plug-in manager and console.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server implements CommandSender {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

	public Server() { Bukkit.server = this; }

	public Server getPluginManager() { return this; }

	public JavaPlugin getPlugin(String name) { return plugins.get(name); }

	public void enablePlugin(JavaPlugin plugin) { plugin.setEnabled(true); }

	public void disablePlugin(JavaPlugin plugin) { plugin.setEnabled(false); }

	public void sendMessage(String message) { Bukkit.getLogger().info("CONSOLE: " + message); }

	public boolean hasPermission(String permission) { return true; }

	public synchronized List<String> run(CommandSender sender, String line, boolean complete) {
		String[] words = line.split(" ", complete ? -1 : 0);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		// Runs the command in every enabled plug-in that declares it, not just one as Bukkit does,
		// and completion returns from the first match even if it is disabled.
		for (JavaPlugin p : plugins.values()) {
			Command c = p.getCommand(words[0].toLowerCase());
			if (c != null && complete) {
				return c.getTabCompleter() == null ? null : c.getTabCompleter().onTabComplete(sender, c, words[0], args);
			} else if (c != null && p.isEnabled()) {
				p.onCommand(sender, c, words[0], args);
			}
		}
		return null;
	}

	public synchronized void tick() {
		for (JavaPlugin p : plugins.values()) new ArrayList<>(p.tasks).forEach(BukkitRunnable::tick);
	}
}
