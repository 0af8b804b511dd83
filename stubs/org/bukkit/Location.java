package org.bukkit;

/** Stand-in: only named by ProtocolLib's ProtocolManager. */
public interface Location {
}
