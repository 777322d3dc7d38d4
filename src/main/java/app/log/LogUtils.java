/*
 * Shared log constants, file-location settings and append helpers. A writer calls prepareFile
 * first to create the folder, then writeHeader and writeLine. Without the folder every write
 * fails, and that failure is only printed.
 */
package app.log;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * Log-file settings and the file writes LogFileWriter uses: one file a day under the app's files folder.
 */
public final class LogUtils {
    /**
     * Level letters from verbose to assert: index 0 is 'V', index 5 is 'A'.
     */
    public static final char[] levels = {'V', 'D', 'I', 'W', 'E', 'A'};
    public static final String lineEnd = System.getProperty("line.separator");
    public static SimpleDateFormat dateFormat;
    public static final Settings settings = new Settings();

    public static class LogConfig {
        public final String tag;
        public final String name;

        public LogConfig(String tag, String name) {
            this.tag = tag;
            this.name = name;
        }
    }

    public static class Settings {
        public String name = "log";
        public String extension = ".txt";

        /**
         * Ends with a separator, so a file name can be appended directly.
         */
        public String directory() {
            return Utils.getApp().getFilesDir() + File.separator + "log" + File.separator;
        }

        public String fileSuffix() {
            return "";
        }
    }

    public static void prepareFile(String filepath, String date) {
        // Creates only the missing parent folders and leaves existing ones as they are; the file
        // itself is made by the first write.
        new File(filepath).getParentFile().mkdirs();
    }

    public static void writeHeader(String filepath, String date) {
        writeLine("Date of Log: " + date + lineEnd, filepath);
    }

    public static void writeLine(String line, String filepath) {
        // Append mode keeps earlier lines and creates the file if it is absent. try-with-resources
        // closes the file after each line, and an IOException is printed, never thrown.
        try (FileWriter writer = new FileWriter(filepath, true)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
