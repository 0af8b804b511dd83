// Stand-in: only named by ProtocolLib's ProtocolManager.
package org.bukkit.plugin;

public interface Plugin {
}
