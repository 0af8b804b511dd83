// Stand-in: only named by ProtocolLib's ProtocolManager.
package org.bukkit.entity;

public interface Entity {
}
