// Stand-in for Bukkit's YAML configuration: top-level keys.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Objects;

public class FileConfiguration extends LinkedHashMap<String, Object> {
	public String getString(String key) { return Objects.toString(get(key), null); }

	public boolean getBoolean(String key) { return Boolean.TRUE.equals(get(key)); }

	/**
	 * Dotted keys stay flat here, whereas Bukkit nests them.
	 */
	public void set(String key, Object value) { put(key, value); }
}
