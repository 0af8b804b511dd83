// Stand-in for a plug-in's command.
package org.bukkit.command;

public class Command {
	private TabCompleter completer;

	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

	public TabCompleter getTabCompleter() { return completer; }
}
