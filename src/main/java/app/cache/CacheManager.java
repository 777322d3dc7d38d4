/*
 * Clears and measures the app's cached data: the image_cache folder under the app cache directory,
 * plus Glide's disk and memory caches. getCacheSize sums that folder's file lengths recursively,
 * and formatSize turns the byte count into a two-decimal KB, MB, GB or TB label. clearImageCache
 * empties the same folder through deleteFiles. The clearing and measuring methods catch and print
 * their own exceptions.
 */
package app.cache;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.zenvira.chaodewang.App;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    public static CacheManager instance;

    public static CacheManager getInstance() {
        if(null == instance){
            instance = new CacheManager();
        }
        return instance;
    }

    public void clearImageCache() {
        deleteFiles(App.instance.getCacheDir()+"/image_cache",true);
    }

    /**
     * Glide's disk cache must be cleared off the main thread. On the main thread this call starts
     * a new thread and returns at once; on any other thread it runs in place and blocks until
     * done.
     */
    public void clearGlideDiskCache() {
        try{
            if(Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> Glide.get(App.instance).clearDiskCache()).start();
            }else {
                Glide.get(App.instance).clearDiskCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Glide's memory cache must be cleared on the main thread, so a call from any other thread
     * does nothing.
     */
    public void clearGlideMemory() {
        try{
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(App.instance).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getCacheSize() {
        try {
            return formatSize(getFileSize(new File(App.instance.getCacheDir() + "/image_cache")));
        }catch (Exception e){
            e.printStackTrace();
            return "获取失败";
        }
    }

    /**
     * Recurses into subdirectories. If a listing returns null, as for a missing folder, the loop
     * throws; the catch then returns the sum so far. A missing image_cache therefore reports 0,
     * and a failure deep in the tree drops only that subtree.
     */
    public final long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for(File item : fileList) {
                if(item.isDirectory()) {
                    size += getFileSize(item);
                }else{
                    size += item.length();
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Picks the largest unit whose value is at least 1 and rounds half up to two places. For
     * example, 1536 bytes is 1.5 KB, giving 1.50KB, and 5242880 bytes is 5120 KB or 5 MB, giving
     * 5.00MB. Anything under 1024 bytes reports 0.00KB.
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if(kiloByte < 1) {
            return "0.00KB";
        }

        double megaByte = kiloByte / 1024;
        if(megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if(gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraByte = gigaByte / 1024;
        if(teraByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraByte);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Deletes depth first, and every child is deleted with deleteDirectory true. The folder at
     * path is itself removed only when deleteDirectory is true and the folder is empty afterwards.
     * A child that cannot be deleted keeps its parent folders in place.
     */
    public final void deleteFiles(String path, boolean deleteDirectory) {
        try {
            File file = new File(path);
            if(file.isDirectory()){
                File[] children = file.listFiles();
                for (File child : children) {
                    deleteFiles(child.getAbsolutePath(), true);
                }
            }
            if (deleteDirectory) {
                if (!file.isDirectory()) {
                    file.delete();
                }else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
