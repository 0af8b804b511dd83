// Stand-in for Bukkit's chat colours.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	RED;

	@Override
	public String toString() { return "\u00A7c"; }

	public static String translateAlternateColorCodes(char alt, String text) {
		return Pattern.compile(Pattern.quote("" + alt) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE).matcher(text).replaceAll(r -> "\u00A7" + r.group(1).toLowerCase());
	}
}
