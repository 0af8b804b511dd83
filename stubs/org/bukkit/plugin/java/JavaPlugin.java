// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	private File folder;
	private Path configFile;
	private boolean enabled;
	private FileConfiguration config;

	public void init(File plugins, String name, Collection<String> commandNames) {
		folder = new File(plugins, name);
		configFile = new File(folder, "config.yml").toPath();
		commandNames.forEach(n -> commands.put(n, new Command()));
		Bukkit.getServer().plugins.put(name, this);
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(Bukkit.getServer().plugins.values().stream().filter(type::isInstance).findAny().orElse(null));
	}

	public File getDataFolder() { return folder; }

	public Command getCommand(String name) { return commands.get(name); }

	public boolean isEnabled() { return enabled; }

	/**
	 * Disabling calls no onDisable here, unlike Bukkit.
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			tasks.clear();
			if (enabled) onEnable();
		}
	}

	public void onEnable() {}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/**
	 * Reads only config.yml and throws if it is missing; Bukkit gives an empty config with the
	 * jar's defaults.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			config.putAll(io(() -> new Yaml().<Map<String, Object>>load(Files.readString(configFile))));
		}
		return config;
	}

	public void saveConfig() { io(() -> Files.writeString(configFile, new Yaml().dumpAsMap(getConfig()))); }

	public void saveDefaultConfig() {
		folder.mkdirs();
		if (!Files.exists(configFile)) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), configFile));
	}

	private static <T> T io(Callable<T> work) {
		try {
			return work.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
