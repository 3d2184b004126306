// Stand-in for the Minecraft server's plug-in API (Bukkit), not the real one: only what MobDifficulty and the stand-in server call.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.Plugin;

/** Runs a task after a delay in server ticks, 50 ms each. */
public class BukkitScheduler {
	private final Timer timer = new Timer(true);

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		// The task runs on a timer thread, not on the server's main thread as in Bukkit.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, delay * 50);
	}
}
