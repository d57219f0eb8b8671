/*
 * Byte counts for the filesystem that holds the data directory, each computed as a StatFs block
 * count times the block size.
 */
package ana.delete.cache.accelerator.optimization.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * Internal storage (the data folder) in bytes.
 */
public class DeviceMemoryInfo {

    public static long getTotalInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes; the long product
        // cannot overflow the way an int would.
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    public static long getAvailableInternalMemorySize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }

    public static long getUsedInternalMemorySize() {
        // Available counts only the blocks apps may use, so space reserved for the system is
        // counted as used.
        return getTotalInternalMemorySize() - getAvailableInternalMemorySize();
    }
}
