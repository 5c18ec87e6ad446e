/*
 * Keeps downloaded audio files in a private app directory and hands them out as prepared
 * MediaPlayer objects. CheckMusicFromInternalStorage resolves a name to a File in that directory
 * and records it in shared fields. downloadMusicFromURL writes to that recorded File, and
 * getMusicFromInternalStorage plays from the recorded path, so the check always runs inside them
 * first. A file already present is never downloaded again.
 */
package raltabex.tunt.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import raltabex.tunt.data.ConstantDefinition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ManagementMusic {
	Context vContext;
	File msFolder = null;
	File msFilename = null;
	String fullFolderPath = "", fullFilePath = "";
	public ManagementMusic(Context pContext)
	{
		vContext = pContext;
		msFolder = vContext.getDir(ConstantDefinition.DEFAULT_MUSIC_FOLDER, Context.MODE_PRIVATE);
		fullFolderPath = vContext.getFilesDir().getAbsolutePath() + "/" + ConstantDefinition.DEFAULT_MUSIC_FOLDER;
	}
	public boolean downloadMusicFromURL(String pUrl, String pFilename, String pSck)
	{   
		// The file name is joined to the base URL with no separator added, as in the image
		// manager.
		String vUrl = pUrl+pFilename;
	    boolean vResult = CheckMusicFromInternalStorage(pFilename);
        if (!vResult) {
	        try {
	            if (msFilename.createNewFile()) {
	            	msFilename.createNewFile();
				}
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        vResult = false;
	        // Any network or file error leaves the result false without logging, and closes the
	        // streams and the connection.
	        HttpURLConnection connection = null;
	        try {
	            URL url = new URL(vUrl);
	            connection = (HttpURLConnection) url.openConnection();
	            connection.setRequestMethod("GET");
	            connection.setDoInput(true);
	            connection.setRequestProperty ("Authorization", "basic " + pSck);            
	            connection.connect();
	            try (InputStream is = connection.getInputStream();
	                 FileOutputStream fos = new FileOutputStream(msFilename)) {
	                connection.getContentLength();
	
	                int count;
	                byte[] buffer = new byte[1024];
	                // Copies the body in chunks of at most 1024 bytes until read returns -1 at end
	                // of stream.
	                while ((count = is.read(buffer)) > 0) {
	                    
	                    fos.write (buffer, 0, count);
	                }
	            }
	            vResult = true;
	        }catch (FileNotFoundException e) {
			}catch (IOException e) {
			}finally {
				// Disconnects on success and failure alike.
				if (connection != null)
					connection.disconnect();
			}
	        // A failed or partial download leaves no file behind, so a later try fetches it again.
	        if (!vResult)
	        	msFilename.delete();
        }
        return vResult;
	}
	public boolean CheckMusicFromInternalStorage(String pFilename)
	{
		boolean vResult = false;
		// Builds the File whether or not it exists, replacing the previous target.
		msFilename = new File(msFolder, pFilename);
		if (msFilename.exists()) {
			fullFilePath = msFilename.getPath();
			vResult= true;
		}
		return vResult;
	}
	public MediaPlayer getMusicFromInternalStorage(String pFilename)
	{
		MediaPlayer result = null;
		// Without the file, no player is created and null is returned.
		if (CheckMusicFromInternalStorage(pFilename)) {
			try 
			{
				result=new MediaPlayer();
				result.setDataSource(fullFilePath);
				// prepare() blocks until the source is ready; the returned player is the caller's
				// to start and release.
				result.prepare();
			}
			// A player that could not be set up is released before it is dropped.
			catch (IllegalArgumentException e) {e.printStackTrace(); result.release(); result = null;} 
			catch (IllegalStateException e) {e.printStackTrace(); result.release(); result = null;} 
			catch (IOException e) {e.printStackTrace(); result.release(); result = null;}
			catch (Exception e){e.printStackTrace(); result.release(); result  = null;}
		} else result  = null;
		return result;
	}
}
