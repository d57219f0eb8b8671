/*
 * Holds a battery level together with the time it was recorded, in milliseconds since the epoch.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import java.util.Date;

public class DatabaseEntry {
	private long time;
	private int level;

	
	/**
	 * Stamps the entry with the current time.
	 */
	public DatabaseEntry(int level) {
		this.time = new Date().getTime();
		this.level = level;
	}
	
	public DatabaseEntry(long time, int level) {
		this.time = time;
		this.level = level;
	}
	
	public int getLevel() {
		return level;
	}

	public long getTime() {
		return time;
	}

}
