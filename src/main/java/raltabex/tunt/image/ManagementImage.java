/*
 * Caches images in a private app directory, fetching each over HTTP on first request and decoding
 * it from disk afterwards. The constructor picks the directory, either the item folder or the
 * default one. CheckFileFromInternalStorage stores the target File and, when it exists, its path
 * in fields that DownloadImages, loadImageFromURL and getImageFromInternalStorage then read, so
 * each of those runs the check first. Stored images are turned into drawables and set as view
 * backgrounds.
 */
package raltabex.tunt.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import raltabex.tunt.data.ConstantDefinition;
import raltabex.tunt.memorisegame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ManagementImage {
	Context vContext;
	File msFolder = null;
	File msFilename = null;
	String fullFolderPath = "", fullFilePath = "";
	public ManagementImage(Context pContext) {
		vContext = pContext;
        msFolder = vContext.getDir(ConstantDefinition.DEFAULT_IMAGE_FOLDER, Context.MODE_PRIVATE);
   }
	public ManagementImage(Context pContext, boolean pIsItem) {
		vContext = pContext;
		if(pIsItem)
			msFolder = vContext.getDir(ConstantDefinition.DEFAULT_IMAGE_ITEM_FOLDER, Context.MODE_PRIVATE);
		else
			msFolder = vContext.getDir(ConstantDefinition.DEFAULT_IMAGE_FOLDER, Context.MODE_PRIVATE);
    }
	
	public boolean CheckFileFromInternalStorage(String pFilename)
	{
		boolean vResult = false;
		// Sets msFilename even when the file is absent, so a following download writes to this
		// same path.
		msFilename = new File(msFolder, pFilename);
		if (msFilename.exists()) {
			fullFilePath = msFilename.getPath();
			vResult= true;
		}
		return vResult;
	}
	public boolean DownloadImages(String pUrl, String pFilename, String pSck)
	{
		// The name is appended as is, so the base URL must already end with its own separator.
		String fileName_url=pUrl+pFilename;
				
		boolean vResult = CheckFileFromInternalStorage(pFilename);
        // An image already on disk returns true without any network access.
        if (!vResult) {
        	try {
            	msFilename.createNewFile();
            	vResult = loadImageFromURL(fileName_url, pFilename, pSck);
            	// A failed download leaves no file behind, so a later try fetches it again.
            	if (!vResult)
            		msFilename.delete();
        	} 
			catch (IOException e) {
				e.printStackTrace();
			}
        }
        return vResult;
	}
	private boolean loadImageFromURL(String pUrl, String pFileName, String pSck) 
	{
        boolean vResult = false;
		try {
	        URL url = new URL(pUrl);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.setUseCaches(false);
	        connection.setRequestProperty ("Authorization", "basic " + pSck);            
	        connection.connect();
	        // Both streams are closed on a failure too, for example a body that is no image.
	        try (InputStream input = connection.getInputStream()) {
		        // Whatever format the server sends, the decoded bitmap is re-encoded and stored as
		        // PNG; the quality of 100 has no effect for this lossless format.
		        Bitmap bitmap=BitmapFactory.decodeStream(input);
		        
		        try (FileOutputStream fos = new FileOutputStream(msFilename)) {
			        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		        }
	        }
	        vResult = true;
		} catch (Exception e) {e.printStackTrace();}
		return vResult;
	}
	public Bitmap getImageFromInternalStorage(String pFilename) {
	    Bitmap vBmResult = null;
	    
	    if (CheckFileFromInternalStorage(pFilename)) {
	    	try {
	    		System.gc();
	    		BitmapFactory.Options options = new BitmapFactory.Options();
	    		options.inJustDecodeBounds = false;
	    		// RGB_565 takes two bytes per pixel instead of four, at the cost of the alpha
	    		// channel, and a sample size of 1 keeps full resolution.
	    		options.inPreferredConfig = Bitmap.Config.RGB_565;
	    		options.inDither = true;
	    		options.inSampleSize = 1;
	    		vBmResult = BitmapFactory.decodeFile(fullFilePath, options);
	    	} catch (Exception e) {e.printStackTrace();}
	    }
	    // Null when the file is missing or cannot be decoded.
	    return vBmResult;
	}
	public Drawable getDrawablebyName(String pName)
	{
		Bitmap bmDraw = getImageFromInternalStorage(pName);
		Drawable drawable = new BitmapDrawable(vContext.getResources(), bmDraw);
		return drawable;
	}
	public Drawable getDrawableBackground(int pType)
	{
		// pType indexes ConstantDefinition.URL_IMGBG, so a value outside that array throws;
		// AppActivity passes 0 and 3.
		String imgBgName =ConstantDefinition.URL_IMGBG[pType];
		Bitmap bmDraw = getImageFromInternalStorage(imgBgName);
		Drawable drawable = new BitmapDrawable(vContext.getResources(), bmDraw);
		return drawable;
	}
	public void SetViewBackground(View pView, int pType)
	{
		Drawable drBackground = getDrawableBackground(pType);
		if (drBackground == null) {
			pView.setBackgroundColor(vContext.getResources().getColor( R.color.transparent));
        } else {
        	pView.setBackgroundDrawable(drBackground);  
        }
		// Requests a redraw so the new background shows.
		pView.invalidate();
	}
}
