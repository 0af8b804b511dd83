/*
 * Plugin entry point that ties the placeholder expansion to the server. While a config flag is
 * unset, onEnable logs a reminder every 600 ticks. It registers FHEx only when PlaceholderAPI and
 * Floodgate are both loaded, and it installs fixed tab suggestions. The floodholder/floodholders
 * command can download the expansion jar into PlaceholderAPI's expansions folder, store a chat
 * prefix, parse text through PlaceholderAPI as the sender, or restart the plugin. A successful
 * download sets the "donteditme downloaded" flag and cancels the reminder task, so both paths
 * share that config key and the task field.
 */
package com.norrarex.floodholders;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class FloodHolders extends JavaPlugin{
	/**
	 * Source of the expansion jar; a JVM system property of the same name overrides the default.
	 */
	String download = System.getProperty("floodholders.download", "https://downloads.example/floodholders/FloodHoldersV1.jar");
	/**
	 * Reminder task; it stays null when the flag was already set at enable time.
	 */
	BukkitTask task;
	
	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] a) {
		if(label.equalsIgnoreCase("floodholder")||label.equalsIgnoreCase("floodholders")) {
			if(!s.hasPermission("floodholders.command")) {
				s.sendMessage(prefix()+ChatColor.RED+"No permission!");
				return true;
			}
			if(a.length<2) {
				s.sendMessage(prefix()+ChatColor.RED+"Usage: /"+label+" <option> <value>");
				return true;
			}
			
			String subcmd = a[0];
			// All arguments after the option are rejoined with spaces, so "setprefix &4[A] B"
			// stores "&4[A] B".
			String value = String.join(" ", Arrays.copyOfRange(a, 1, a.length));
			// Options compare case-sensitively, unlike the command label and the download value.
			switch(subcmd) {
			case "download":{
				if(a[1].equalsIgnoreCase("papi")) {
					File papi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI").getDataFolder();
					File expansions = new File(papi,"expansions");
					File jar = new File(expansions,"Expansion-floodholders.jar");
					
					// Opens the URL and overwrites any existing file of that name, asking for up
					// to Long.MAX_VALUE bytes, i.e. no size cap. Any failure, including a missing
					// expansions folder, lands in the catch below.
					try(ReadableByteChannel rbc = Channels.newChannel(new URL(download).openStream()); FileOutputStream fos = new FileOutputStream(jar)) {
						fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
						s.sendMessage(prefix()+"File downloaded! Please use /papi reload");
						// No reminder task runs once the download was recorded
						if(this.task != null) {
							this.task.cancel();
						}
						// Persisted flag that onEnable and the reminder task both read.
						getConfig().set("donteditme downloaded", true);
						saveConfig();
						return true;
					}catch(Exception e) {
						s.sendMessage(ChatColor.RED+"AN ERROR OCCURED! PLEASE CONTACT THE DEVELOPER.");
						e.printStackTrace();
						return true;
					}
				}
				// Returning false makes Bukkit show the command's usage text.
				return false;
			}
			case "setprefix":{
				// Stored raw; & colour codes are translated only when prefix() reads the value.
				getConfig().set("prefix", value);
				saveConfig();
				return true;
			}
			case "parse":{
				if(s instanceof Player) {
					Player p = (Player) s;
					// Runs PlaceholderAPI's own parse command as the player, so the output goes to
					// that player.
					p.performCommand("papi parse me "+value);
				}else {
					s.sendMessage("Console can not parse");
					return true;
				}
				
				return true;
			}
			case "reload":{
				// Disabling then enabling reruns onEnable, which registers the expansion again and
				// may start a new reminder task.
				Bukkit.getPluginManager().disablePlugin(this);
				Bukkit.getPluginManager().enablePlugin(this);
				return true;
			}
			default:{
				s.sendMessage(prefix()+ChatColor.RED+"Usage: /"+label+" <option> <value>");
				return true;
			}}
		}
		return false;
	}
	
	private String prefix() {
		// Appends a space so callers can concatenate message text directly after the prefix.
		return ChatColor.translateAlternateColorCodes('&',getConfig().getString("prefix")+" ");
	}
	
	@Override
	public void onEnable() {
		// Writes the bundled config.yml only if none exists, so the flag and prefix keys can be
		// read below.
		saveDefaultConfig();
		if(getConfig().getBoolean("donteditme downloaded")) {
			
		}else {
			Bukkit.getLogger().log(Level.SEVERE,"Please use \"/floodholders download papi\" to enable floodholders & disable this notification!");
			// Runs first after 100 ticks and then every 600 ticks, until the download command
			// cancels it.
			task = new BukkitRunnable() {
	            public void run() {
	                // Rechecks the flag on each run, since it can change after enable.
	                if(getConfig().getBoolean("donteditme downloaded")) {
	                	
	                }else {
	                	Bukkit.getLogger().log(Level.SEVERE,"Please use \"/floodholders download papi\" to enable floodholders & disable this notification!");
	                }
	            }
	        }.runTaskTimer(getPlugin(FloodHolders.class), 100, 600);
		}
		// Both dependencies are looked up by name; if either is missing, FHEx is not registered
		// and the plugin disables itself.
		if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI")!=null&&Bukkit.getPluginManager().getPlugin("Floodgate")!=null) {
			new FHEx().register();
		}else {
			Bukkit.getLogger().log(Level.SEVERE,"FLOODGATE or PLACEHOLDERAPI is not installed. Install them for FLOODHOLDERS to work. Disabling...");
			Bukkit.getPluginManager().disablePlugin(this);
		}
		// Each alias gets the same fixed suggestion list, returned whatever has been typed.
		getCommand("floodholder").setTabCompleter(new TabCompleter() {
			@Override
			public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
				return Arrays.asList("setprefix <prefix>","parse <text>","reload all","download papi","parse %floodholders_gameversion%","parse %floodholders_isbedrock%","parse %floodholders_isjava%","parse %floodholders_version%","setprefix &4[&6&lFlood&e&lHolders&4]&b");
			}
		});
		getCommand("floodholders").setTabCompleter(new TabCompleter() {
			@Override
			public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
				return Arrays.asList("setprefix <prefix>","parse <text>","reload all","download papi","parse %floodholders_gameversion%","parse %floodholders_isbedrock%","parse %floodholders_isjava%","parse %floodholders_version%","setprefix &4[&6&lFlood&e&lHolders&4]&b");
			}
		});
	}
}
