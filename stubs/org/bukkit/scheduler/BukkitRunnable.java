// Stand-in for Bukkit's repeating task, run by Server.tick.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
	private long wait;
	private long period;
	private boolean cancelled;

	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		this.period = period;
		plugin.tasks.add(this);
		return this;
	}

	public void tick() {
		if (!cancelled && --wait <= 0) {
			wait = period;
			run();
		}
	}

	/**
	 * Cancelling an unscheduled task passes silently here, whereas Bukkit throws.
	 */
	public void cancel() { cancelled = true; }
}
