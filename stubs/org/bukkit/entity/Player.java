// Stand-in for a player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public record Player(String name, UUID id, int protocol, boolean op, boolean online) implements CommandSender {
	public void sendMessage(String message) { Bukkit.getLogger().info(name + ": " + message); }

	/**
	 * Only ops hold any permission, unlike Bukkit, where non-ops keep default permissions.
	 */
	public boolean hasPermission(String permission) { return op; }

	public void performCommand(String line) { Bukkit.getServer().run(this, line, false); }

	public boolean isOnline() { return online; }

	public UUID getUniqueId() { return id; }
}
