// Stand-in: only ProtocolLib names it.
package org.bukkit;

public interface Location {
}
