/*
 * Writes one log line to a file named by date. It builds the path from the shared LogUtils
 * settings and the current date, and creates missing directories and the file, with a header. It
 * then formats a line from the level character, the tag and the config name plus suffix, and
 * passes it to LogUtils.writeLine. When the file cannot be used, it logs an error instead.
 */
package app.log;

import android.util.Log;

import app.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//用于写文件内容的Runnable
public final class LogFileWriter implements Runnable {

    /**
     * A log priority; run subtracts Log.VERBOSE from it to index LogUtils.levels.
     */
    public final int position;
    public final LogUtils.LogConfig config;
    public final String suffix;

    public LogFileWriter(int pos, LogUtils.LogConfig config, String suffix) {
        position = pos;
        this.config = config;
        this.suffix = suffix;
    }

    @Override
    public void run() {
        int pos = position;
        String tag = config.tag;
        String fileSuffix = config.name + suffix;

        // The shared format is created lazily on first use and reused by later writers.
        if (LogUtils.dateFormat == null) {
            LogUtils.dateFormat = new SimpleDateFormat("", Locale.getDefault());
        }

        String time = LogUtils.dateFormat.format(new Date());
        // The first ten characters are the date used in the file name; everything from index 11 on
        // is the line's time stamp, skipping the character at index 10.
        String date = time.substring(0, 10);
        time = time.substring(11);

        StringBuilder path = new StringBuilder();
        path.append(LogUtils.settings.directory());
        StringUtils.appendAll(path, LogUtils.settings.name, "", date, "");
        path.append(LogUtils.settings.fileSuffix()).append(LogUtils.settings.extension);

        String filepath = path.toString();
        boolean writeLine = false;
        File file = new File(filepath);
        //文件是否创建，不存在则创建
        if (file.exists()) {
            // An existing path is written to only if it is a regular file, not a directory.
            writeLine = file.isFile();
        } else {
            final File parent = file.getParentFile();
            // 支持创建多级目录
            boolean makeDir = parent != null &&
                    (parent.exists() ? parent.isDirectory() : parent.mkdirs());
            if (makeDir) {
              try {
                LogUtils.prepareFile(filepath, date);
                // The header goes only into a file this call created; if createNewFile returns
                // false, nothing is written and the failure is logged.
                boolean created = file.createNewFile();
                if (created) {
                    LogUtils.writeHeader(filepath, date);
                }
                writeLine = created;
              } catch (IOException e) {
                  e.printStackTrace();
              }
            }
        }

        if (writeLine) {
            // Log.VERBOSE is 2, so priority 2 reads levels[0] and Log.ERROR, which is 6, reads
            // levels[4].
            char ch = LogUtils.levels[pos - Log.VERBOSE];
            String line = StringUtils.newBuilder(time).append(ch).append("/")
                    .append(tag).append(fileSuffix).append(LogUtils.lineEnd).toString();
            //调用LogUtils的writeLine方法, 将日志写入日志文件
            LogUtils.writeLine(line, filepath);
        } else {
            Log.e("LogUtils", "create " + filepath + " failed!");
        }
    }
}
