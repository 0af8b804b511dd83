/*
 * Supplies the floodholders placeholders to PlaceholderAPI. For an online player, each request
 * asks Floodgate whether the player joined through it, and answers isjava, isbedrock and version
 * from that result. The gameversion placeholder instead maps the player's ProtocolLib protocol
 * number to a name through Version. FloodHolders registers this expansion once both dependencies
 * are loaded.
 */
package com.norrarex.floodholders;

import java.util.Arrays;
import java.util.List;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.geysermc.floodgate.api.FloodgateApi;

public class FHEx extends PlaceholderExpansion{
	@Override
	public String getAuthor() {
		return "ExampleDev";
	}

	@Override
	public boolean persist() { return true; }

	@Override
	public String getPlugin() {
		return null;
	}
	
	@Override
	public boolean canRegister() {
		return true;
	}
	
	@Override
	public List<String> getPlaceholders(){
		return Arrays.asList("isjava","isbedrock","version","gameversion");
	}
	
	@Override
	public String onPlaceholderRequest(Player p, String params) {
		if(p!=null&&p.isOnline()) {
			FloodgateApi floodgateApi = FloodgateApi.getInstance();
			boolean isJava = !(floodgateApi.isFloodgatePlayer(p.getUniqueId()));
			
			if(params.equalsIgnoreCase("isjava")) {
				return isJava ? "true" : "false";
			}else if(params.equalsIgnoreCase("isbedrock")) {
				return isJava ? "false" : "true";
			}else if(params.equalsIgnoreCase("version")) {
				return isJava ? "Java" : "Bedrock";
			}else if(params.equalsIgnoreCase("gameversion")) {
				// ProtocolLib is checked by plugin name, so the ProtocolLib calls inside Version
				// are reached only when that plugin is loaded.
				if(Bukkit.getServer().getPluginManager().getPlugin("ProtocolLib")==null) {
					return "NEEDS_PROTOCOL_LIB_INSTALLED";
				}else {
					return Version.protocolNumberToVer(Version.getPlayerProtocolNumber(p)).getName();
				}
			}
		}
		return null;
	}

	@Override
	public String getIdentifier() {
		return "floodholders";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}
	
}
