/*
 * Reads display metrics and the locale from the context given at construction, and clears the app
 * cache. Density, size and language are read fresh on each call, and the cache is cleared by a
 * recursive delete followed by requests for garbage collection.
 */
package raltabex.tunt.deviceinfo;

import android.content.Context;

import raltabex.tunt.data.ConstantDefinition;

import java.io.File;

public class DeviceInfo {
	Context vContext;
	public DeviceInfo(Context pContext)
	{
		vContext=pContext;
	}
	public String getDensityName() {
	    // Buckets the scale factor by descending thresholds, so the first one met wins: a density
	    // of 2.625 fails the 4.0 and 3.0 checks and returns the XHDPI constant, and anything under
	    // 1.0 falls through to LDPI.
	    float density = vContext.getResources().getDisplayMetrics().density;
	    if (density >= 4.0) {
	        return ConstantDefinition.SCREEN_DENSITY_XXXHDPI;
	    }
	    if (density >= 3.0) {
	        return ConstantDefinition.SCREEN_DENSITY_XXHDPI;
	    }
	    if (density >= 2.0) {
	        return ConstantDefinition.SCREEN_DENSITY_XHDPI;
	    }
	    if (density >= 1.5) {
	        return ConstantDefinition.SCREEN_DENSITY_HDPI;
	    }
	    if (density >= 1.0) {
	        return ConstantDefinition.SCREEN_DENSITY_MDPI;
	    }
	    return ConstantDefinition.SCREEN_DENSITY_LDPI;
	}
	/**
	 * Get Screen Height
	 * @return
	 */
	public int getScreenHeight()
	{
		return vContext.getResources().getDisplayMetrics().heightPixels;
	}
	/**
	 * Get Screen Width
	 * @return
	 */
	public int getScreenWidth()
	{
		return vContext.getResources().getDisplayMetrics().widthPixels;
	}
	/**
	 * Get language
	 * @return
	 */
	public String getLanguage()
	{
		return vContext.getResources().getConfiguration().locale.getLanguage();
	}
	/**
	 * Get language index
	 * 0: English
	 * 1: Vietnamese
	 * @return
	 */
	public int getLangIndex()
	{
		int vLang=0;
		// The compare ignores case, and every language other than "vi", not only English, gives 0.
		if(getLanguage().equalsIgnoreCase("vi"))
			vLang=1;
		return vLang;
	}
	/**
	 *  Delete file cache memory
	 * @param context
	 */
	public void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			// Exceptions are dropped here, and the boolean from deleteDir is not passed on.
			deleteDir(dir);
		} catch (Exception e) {}
	}

	public boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Deletes depth first, since a directory can only be removed once empty; the first
			// child that fails stops the walk and leaves the rest in place, and a null or missing
			// path gives false.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
			return dir.delete();
		} else if (dir != null && dir.isFile()) {
			return dir.delete();
		} else {
			return false;
		}
	}

	public void freeMemory(Context pContext) {
		deleteCache(pContext);
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
}
