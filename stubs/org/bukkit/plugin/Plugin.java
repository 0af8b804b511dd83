// Stand-in: only ProtocolLib names it.
package org.bukkit.plugin;

public interface Plugin {
}
