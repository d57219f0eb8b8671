/*
 * Reports the data partition's free, total and used size through a fresh StatFs on each call, each
 * as bytes divided by 1048000 and truncated to an int, plus a used percentage.
 */
package ana.delete.cache.accelerator.optimization.meminfo;

import android.os.Environment;
import android.os.StatFs;

public class DeviceMemory {

        public static float getInternalFreeSpace() {

            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());

            // Casting each factor to float keeps the product from overflowing int; e.g. 4096-byte
            // blocks × 256000 available = 1048576000 / 1048000 ≈ 1000.55, truncated to 1000.
            int freeSpace = (int) (((float)statFs.getBlockSize()) * ((float)statFs.getAvailableBlocks()) / 1048000.0F);

            return freeSpace;

        }

        public static float getInternalStorageSpace() {

            StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            int totalSpace = (int) ((float) statFs.getBlockCount() * (float) statFs.getBlockSize() / 1048000.0F);

            return totalSpace;
        }

    public static float getInternalUsedSpacepercnt() {

        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        int totalSpace = (int) ((float) statFs.getBlockCount() * (float) statFs.getBlockSize() / 1048000.0F);

        // Integer math: a total of 1000 with 250 free gives (750*100)/1000 = 75, with the fraction
        // dropped; a total of 0 throws ArithmeticException.
        return ((totalSpace - ((int) (((float)statFs.getBlockSize()) * ((float)statFs.getAvailableBlocks()) / 1048000.0F)))*100)/totalSpace;
    }


    public static float getInternalUsedSpace() {

        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        int totalSpace = (int) ((float) statFs.getBlockCount() * (float) statFs.getBlockSize() / 1048000.0F);

        return (totalSpace - ((int) (((float)statFs.getBlockSize()) * ((float)statFs.getAvailableBlocks()) / 1048000.0F)));
    }
}
