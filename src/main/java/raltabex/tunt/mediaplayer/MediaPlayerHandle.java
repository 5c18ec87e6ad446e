package raltabex.tunt.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import raltabex.tunt.data.LocalParameters;

public class MediaPlayerHandle {
	public MediaPlayer pMp;
	public MediaPlayerHandle(Context pContext, int pRsid)
	{
		pMp = MediaPlayer.create(pContext, pRsid);
		LocalParameters lc=new LocalParameters(pContext);
	    float pVolume=lc.GetSoundVolume();
	    // The stored volume is applied equally to the left and right channels.
	    pMp.setVolume(pVolume, pVolume);
	}
	public MediaPlayerHandle(Context pContext, int pRsid, float pVolume)
	{
		pMp = MediaPlayer.create(pContext, pRsid);
		@SuppressWarnings("unused")
		LocalParameters lc=new LocalParameters(pContext);
	    pMp.setVolume(pVolume, pVolume);
	}
	/**
	 * Pauses first if playing, then starts only when pIsPlay is true. false acts as a pause; true
	 * resumes from the current position.
	 */
	public void MediaPlayer_Start(boolean pIsPlay)
	{
		try
		{
	         if(pMp != null){
	        	 if(pMp.isPlaying())
	        		 pMp.pause();
	        	 if(pIsPlay)
	        		 pMp.start();
	         }
	      }
	      catch(IllegalStateException e)
	      {e.printStackTrace();}
	}
	public void MediaPlayer_Pause()
	{
		try
	      {
				if(pMp != null) {
					if (pMp.isPlaying()) {
						pMp.pause();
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
				if(pMp != null)
					pMp.stop();
	      }
	      catch(Exception e){}
	}
	public void MediaPlayer_Release()
	{
		try
	      {
				if(pMp != null)
					pMp.release();
	      }
	      catch(Exception e){}
	}
}
