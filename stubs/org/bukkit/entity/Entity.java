package org.bukkit.entity;

/** Stand-in: only named by ProtocolLib's ProtocolManager. */
public interface Entity {
}
