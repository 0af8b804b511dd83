package org.bukkit.plugin;

/** Stand-in: only named by ProtocolLib's ProtocolManager. */
public interface Plugin {
}
