package tbs.download.core;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

/**
 * Where the core apk is downloaded: the Tencent X5 SDK's tbs folder.
 */
public class TbsStorage
{
	private static TbsStorage instance;

	/**
	 * Synchronized so threads racing on the first call still share one instance.
	 */
	public static synchronized TbsStorage getInstance() {
		if (instance == null) {
			instance = new TbsStorage();
		}
		return instance;
	}

	/**
	 * Static, so callers need no instance to find the folder.
	 */
	public static File getDownloadDir(Context context) {
		return QbSdk.getTbsFolderDir(context);
	}
}
