/*
 * Wraps one MediaPlayer built from a raw resource, with volume from stored settings or a given
 * value. Start, pause, stop and release are guarded against a null player and, in part, against
 * state errors.
 */
package raltabex.tunt.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import raltabex.tunt.data.LocalParameters;

public class MediaPlayerHandle {
	public MediaPlayer mMp;
	public MediaPlayerHandle(Context pContext, int pRsid)
	{
		mMp = MediaPlayer.create(pContext, pRsid);
		LocalParameters lc=new LocalParameters(pContext);
	    float vVolume=lc.GetSoundVolume();
	    mMp.setVolume(vVolume, vVolume);
	}
	public MediaPlayerHandle(Context pContext, int pRsid, float pVolume)
	{
		mMp = MediaPlayer.create(pContext, pRsid);
	    mMp.setVolume(pVolume, pVolume);
	}
	public void MediaPlayer_Start(boolean pIsPlay)
	{
		try
		{
	         if(mMp != null){
	        	 // Any playing sound is paused first, so false acts as a pause and true continues
	        	 // from where playback was paused.
	        	 if(mMp.isPlaying())
	        		 mMp.pause();
	        	 if(pIsPlay)
	        		 mMp.start();
	         }
	      }
	      catch(IllegalStateException e)
	      {e.printStackTrace();}
	}
	public void MediaPlayer_Pause()
	{
		try
	      {
				if(mMp != null) {
					if (mMp.isPlaying()) {
						mMp.pause();
					}
				}
	      }
	      catch(IllegalStateException e){}
	      catch(Exception e){}
	}
	public void MediaPlayer_Stop()
	{
		try
	      {
				if(mMp != null)
					mMp.stop();
	      }
	      catch(Exception e){}
	}
	public void MediaPlayer_Release()
	{
		try
	      {
				// After release the player stays referenced; later calls into it throw
				// IllegalStateException, which these methods catch.
				if(mMp != null)
					mMp.release();
	      }
	      catch(Exception e){}
	}
}
