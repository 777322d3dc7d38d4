/*
 * Keeps one lazily started handler thread shared by all callers.
 */
package tbs.download.core;

import android.os.HandlerThread;

public class TbsHandlerThread extends HandlerThread
{

	public static TbsHandlerThread instance;

	public TbsHandlerThread(String name) {
		super(name);
	}

	/**
	 * Synchronized so that concurrent first calls create and start only one thread.
	 */
	public static synchronized TbsHandlerThread getInstance() {
		if (instance == null) {
			instance = new TbsHandlerThread("TbsHandlerThread");
			instance.start();
		}
		return instance;
	}

}
