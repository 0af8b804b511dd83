// Stand-in for the PlaceholderAPI plug-in: expansions and "papi parse me <text>".
package me.clip.placeholderapi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
	public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

	@Override
	public void onEnable() { new File(getDataFolder(), "expansions").mkdirs(); }

	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
		String line = String.join(" ", a);
		// Only the "parse me" form sent by a player is handled and every other papi subcommand
		// returns false, unlike PlaceholderAPI, which has more subcommands.
		if (!line.startsWith("parse me ") || !(s instanceof Player)) {
			return false;
		}
		s.sendMessage(Pattern.compile("%([^%_]+)_([^%]+)%").matcher(line.substring(9)).replaceAll(r -> {
			PlaceholderExpansion e = expansions.get(r.group(1).toLowerCase());
			String value = e == null ? null : e.onPlaceholderRequest((Player) s, r.group(2));
			return Matcher.quoteReplacement(value == null ? r.group() : value);
		}));
		return true;
	}
}
