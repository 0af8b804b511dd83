// Stand-in for PlaceholderAPI's expansion.
package me.clip.placeholderapi.expansion;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * PlaceholderAPI gives persist, canRegister and getPlaceholders defaults, but here subclasses must
 * implement them.
 */
public abstract class PlaceholderExpansion {
	public abstract String getIdentifier();
	public abstract String getAuthor();
	public abstract String getVersion();
	public abstract String getPlugin();
	public abstract boolean persist();
	public abstract boolean canRegister();
	public abstract List<String> getPlaceholders();
	public abstract String onPlaceholderRequest(Player player, String params);

	public boolean register() {
		boolean can = canRegister();
		if (can) ((PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI")).expansions.put(getIdentifier().toLowerCase(), this);
		return can;
	}
}
