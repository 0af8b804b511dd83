// Stand-in: only ProtocolLib names it.
package org.bukkit.entity;

public interface Entity {
}
