// Stand-in: only named by ProtocolLib's ProtocolManager.
package org.bukkit;

public interface World {
}
