/*
 * Reports size figures for the external storage directory, each from a fresh StatFs. Total and
 * used space come back in raw bytes, free space is divided by 1048000 and truncated, and the used
 * percentage is computed in float, so callers must convert before comparing results.
 */
package ana.delete.cache.accelerator.optimization.meminfo;

import android.os.Environment;
import android.os.StatFs;

public class SdcardMemory {

    public static float getTotalSdcardStorage() {

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        // Raw bytes are block count times block size, computed in float so large volumes cannot
        // overflow int, at the cost of float precision.
        return (float) statFs.getBlockCount() * statFs.getBlockSize();
    }

    public static float getSdcardUsedSpace() {

        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float total = (fs.getBlockCount()) * (float) fs.getBlockSize();
        float available = fs.getAvailableBlocks() * (float) fs.getBlockSize();
        // Used space in bytes
        float used = total - available;

        return used;
    }


    public static float getSdcardUsedSpacepercnt() {

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        float used = (float) statFs.getBlockCount() * (float) statFs.getBlockSize()- (float)statFs.getAvailableBlocks() * (float)statFs.getBlockSize();
        float total = (float) statFs.getBlockCount() * (float) statFs.getBlockSize();
        float  usedFraction =  used/total;

        // Float division keeps fractions: 750 used of 1000 gives 0.75 * 100 = 75.0; a zero block
        // count yields 0/0, which is NaN.
        return usedFraction*100;
    }


    public static float getSdcardUsedStorage() {

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        return (float) statFs.getBlockCount() * (float)statFs.getBlockSize() - (float)statFs.getAvailableBlocks() * (float)statFs.getBlockSize();
    }

    public static float getSdcardFreeStorage() {

        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        int freestorage = (int) ((float) statFs.getAvailableBlocks() * (float) statFs.getBlockSize() / 1048000.0F);
        return freestorage;
    }

}
