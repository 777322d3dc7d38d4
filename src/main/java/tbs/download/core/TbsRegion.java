package tbs.download.core;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

/**
 * The download region and whether the X5 core is ready, as the Tencent X5 SDK reports them.
 */
public class TbsRegion
{
	/**
	 * A plain field: checkCoreReady asks the SDK each time and never sets or reads this.
	 */
	public static boolean coreReady;

	public static boolean isOversea(Context context) {
		return TbsDownloader.getOverSea(context);
	}

	public static boolean checkCoreReady() {
		return QbSdk.isTbsCoreInited();
	}
}
