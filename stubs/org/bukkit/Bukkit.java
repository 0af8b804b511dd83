// Stand-in for Bukkit's entry point.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
	private static final Logger logger = Logger.getLogger("Minecraft");
	static Server server;

	public static Server getServer() { return server; }

	/**
	 * Returns the server itself, unlike Bukkit's separate PluginManager.
	 */
	public static Server getPluginManager() { return server; }

	public static Logger getLogger() { return logger; }
}
