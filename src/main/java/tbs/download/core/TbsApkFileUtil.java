/*
 * Finds, fills and clears the backup copies of the downloaded core apk. getTbsDir probes storage
 * locations 4, 3, 2 and 1 through findTbsDir and returns the first directory that holds the backup
 * for the current region. installApk copies a new apk into the getBackupDir directory, choosing
 * the file name from the stored version type and the region. deleteTbsFiles removes the download
 * files and both regional backups.
 */
package tbs.download.core;

import android.annotation.TargetApi;
import android.content.Context;

import com.tencent.smtt.sdk.TbsDownloadConfig;
import com.tencent.smtt.utils.FileUtil;
import com.tencent.smtt.utils.TbsLog;

import support.util.ApkVersionReader;

import java.io.File;

public class TbsApkFileUtil
{
	private static final String DOWNLOADING[] = new String[] {"tbs_downloading_com.tencent.mtt", "tbs_downloading_com.tencent.mm", "tbs_downloading_com.tencent.mobileqq", "tbs_downloading_com.tencent.tbs",
			"tbs_downloading_com.qzone"};
	private static final String TBS_APK_BAK = "x5.tbs.org";
	private static final String TBS_APK_BAK_OVERSEA = "x5.oversea.tbs.org";
	private static final String DOWNLOAD_DECOUPLECORE_FILE_NAME = "x5.tbs.decouple";

	/**
	 * Returns the directory only when it exists and already holds the backup named for the current
	 * region, otherwise null; for example, an oversea device with only x5.tbs.org present gets
	 * null.
	 */
	public static File findTbsDir(final Context context, final int location) {
		File file = null;
		File dir = new File(FileUtil.a(context, location));
		if (dir.exists() && dir.isDirectory()) {
			String backupName = TbsRegion.isOversea(context) ? TBS_APK_BAK_OVERSEA : TBS_APK_BAK;
			if (new File(dir, backupName).exists()) {
				file = dir;
			}
		}
		return file;
	}

	/**
	 * Returns without action when the apk is missing or no backup directory is available; any
	 * exception during the copy ends the method unreported.
	 */
	public static void installApk(File apkFile, Context context)
	{
		if ((apkFile == null) || (!apkFile.exists())) {
			return ;
		}

		try
		{
			File file = TbsApkFileUtil.getBackupDir(context);
			if (file == null) {
				return ;
			}
			File targetFile = null;
			// version type 1 keeps the core under the decouple file name
			if (TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_download_version_type",0) == 1) {
				targetFile = new File(file, DOWNLOAD_DECOUPLECORE_FILE_NAME);
			} else {
				targetFile = new File(file, TbsRegion.isOversea(context) ? TBS_APK_BAK_OVERSEA : TBS_APK_BAK);
			}
			targetFile.delete();
			FileUtil.a(apkFile, targetFile);
			// otherwise also keep a decouple copy when the apk is the configured decouple core version
			if(TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_download_version_type",0) != 1)
			{
				// A decouple copy is added only when the apk's version equals the stored decouple
				// core version and differs from the existing decouple file's version, so a
				// matching copy is left untouched.
				if (TbsDownloadConfig.getInstance(context).mPreferences.getInt("tbs_decouplecoreversion",0) == ApkVersionReader.getApkVersion(context,apkFile)) {
					File mDecoupleFile = new File(file, DOWNLOAD_DECOUPLECORE_FILE_NAME);
					if (ApkVersionReader.getApkVersion(context, apkFile) != ApkVersionReader.getApkVersion(context, mDecoupleFile)) {
						mDecoupleFile.delete();
						FileUtil.a(apkFile, mDecoupleFile);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Exceptions are swallowed; the backup names are deleted only when getBackupDir returns a
	 * directory.
	 */
	public static void deleteTbsFiles(final Context context) {
		try {
			TbsStorage.getInstance();
			File file = TbsStorage.getDownloadDir(context);
			new File(file, "x5.tbs").delete();
			new File(file, "x5.tbs.temp").delete();
			file = getBackupDir(context);
			if (file != null) {
				new File(file, "x5.tbs.org").delete();
				new File(file, "x5.oversea.tbs.org").delete();
			}
		} catch (Exception e) {}
	}

	/**
	 * Creates the location 4 directory if absent; returns null only when this throws.
	 */
	@TargetApi(8)
	public static File getBackupDir(final Context context) {
		File file;
		try {
			file = new File(FileUtil.a(context, 4));
			if ((file != null) && (!file.exists()) && (!file.isDirectory())) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			TbsLog.i("TbsDownload", "[TbsApkDownloader.backupApkPath] Exception is " + e.getMessage());
			file = null;
		}
		return file;
	}

	/**
	 * Location 4 wins over 3, 2 and 1; returns null when none holds the regional backup or a
	 * lookup throws.
	 */
	@TargetApi(8)
	public static File getTbsDir(final Context context) {
		try {
			File file = findTbsDir(context, 4);
			if (file == null) {
				file = findTbsDir(context, 3);
			}
			if (file == null) {
				file = findTbsDir(context, 2);
			}
			if (file == null) {
				file = findTbsDir(context, 1);
			}
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			TbsLog.i("TbsDownload", "[TbsApkDownloader.backupApkPath] Exception is " + e.getMessage());
			return null;
		}
	}

	public void notImplemented() {
		throw null;
	}

}
