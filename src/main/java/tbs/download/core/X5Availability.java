/*
 * Asks a dynamically loaded core whether X5 can be used, calling its static canUseX5 method by
 * reflection through the loader's class loader.
 */
package tbs.download.core;

import com.tencent.smtt.export.external.DexLoader;

import java.lang.reflect.Method;

public class X5Availability
{
	public DexLoader coreLoader;

	public X5Availability(DexLoader coreLoader)
	{
		this.coreLoader = coreLoader;
	}

	public boolean canUseX5()
	{
		try {
			Class clz = coreLoader.getClassLoader().loadClass("com.tencent.tbs.tbsshell.WebCoreProxy");
			Method m = clz.getMethod("canUseX5");
			m.setAccessible(true);
			Object ret = m.invoke(null);
			return (Boolean)ret;
		} catch (Throwable e) {
			// Failures, including checked ones, propagate unwrapped through the generic rethrow.
			throw rethrow(e);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
