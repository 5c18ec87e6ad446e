/*
 * Animates the player's stored score as a row of digit images that count up one digit at a time,
 * then reveals the replay, exit and gift buttons. The constructor hides every digit and button,
 * sets each image to 0 and reads the scores via LocalParameters; onPreExecute splits the score
 * into characters and shows one image per character. doInBackground walks the characters from the
 * last one, publishing (value, image index) pairs every 50 ms, onProgressUpdate swaps the matching
 * drawable on the UI thread, and onPostExecute shows the buttons.
 */
package raltabex.tunt.memorisegame;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import raltabex.tunt.data.LocalParameters;

public class UserGradeUpdate extends AsyncTask<Void, Integer, Void>{
	Context vContext;
	/**
	 * len is the index of the character being animated, counting down; pos is the image index,
	 * counting up, so image 0 gets the last character.
	 */
	int len = 0;
	int pos = 0;
	char[] vNumChars = null;

	ImageView vImgNum0, vImgNum1, vImgNum2, vImgNum3, vImgNum4, vImgNum5;
	ImageView btnExit, btnReplay;
	ImageView btnGift;
	LocalParameters lcPara;
	int vHighestScore, vScore;
	
	// define number image for animation
	final int vNumberOnlyList[] = { R.drawable.mem_number_0,
			R.drawable.mem_number_1, R.drawable.mem_number_2,
			R.drawable.mem_number_3, R.drawable.mem_number_4,
			R.drawable.mem_number_5, R.drawable.mem_number_6,
			R.drawable.mem_number_7, R.drawable.mem_number_8,
			R.drawable.mem_number_9,  };

	public UserGradeUpdate(Context pContext, ImageView pImgNum0,
			ImageView pImgNum1, ImageView pImgNum2, ImageView pImgNum3,
			ImageView pImgNum4, ImageView pImgNum5, ImageView pbtnExit,
			ImageView pbtnReplay, ImageView pbtnGift)  {
		
		vContext = pContext;
		
		vImgNum0 = pImgNum0;
		vImgNum1 = pImgNum1;
		vImgNum2 = pImgNum2;
		vImgNum3 = pImgNum3;
		vImgNum4 = pImgNum4;
		vImgNum5 = pImgNum5;
		
		btnExit = pbtnExit;
		btnReplay = pbtnReplay;
		btnGift = pbtnGift;
		
		vImgNum0.setVisibility(View.GONE);
		vImgNum1.setVisibility(View.GONE);
		vImgNum2.setVisibility(View.GONE);
		vImgNum3.setVisibility(View.GONE);
		vImgNum4.setVisibility(View.GONE);
		vImgNum5.setVisibility(View.GONE);
		vImgNum0.setImageResource(vNumberOnlyList[0]);
		vImgNum1.setImageResource(vNumberOnlyList[0]);
		vImgNum2.setImageResource(vNumberOnlyList[0]);
		vImgNum3.setImageResource(vNumberOnlyList[0]);
		vImgNum4.setImageResource(vNumberOnlyList[0]);
		vImgNum5.setImageResource(vNumberOnlyList[0]);

		btnReplay.setVisibility(View.GONE);
		btnExit.setVisibility(View.GONE);
		btnGift.setVisibility(View.GONE);

		//init data before animation
		try {
			lcPara = new LocalParameters(pContext);
			vHighestScore = lcPara.GetBestScore();
			vScore = lcPara.GetUserScore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	
	@Override
	protected void onPreExecute() {
		// init data
		String vValue = vScore + ""; // convert integer to string
		vNumChars = vValue.toCharArray();
		len = vNumChars.length - 1;
		if (len > 5) {
			// Six images show six digits at most, so a longer score shows as 999999.
			vNumChars = "999999".toCharArray();
			len = 5; // cap the last digit index
		}
		pos = 0;
		
		// show one image per digit
		for (int i = 0; i <= len; i++) {
			// Images 0 to len become visible, e.g. three images for score 307; the rest stay
			// hidden from the constructor.
			switch (i) {
			case 0:
				vImgNum0.setVisibility(View.VISIBLE);
				vImgNum0.invalidate();
				break;
			case 1:
				vImgNum1.setVisibility(View.VISIBLE);
				vImgNum1.invalidate();
				break;
			case 2:
				vImgNum2.setVisibility(View.VISIBLE);
				vImgNum2.invalidate();
				break;
			case 3:
				vImgNum3.setVisibility(View.VISIBLE);
				vImgNum3.invalidate();
				break;
			case 4:
				vImgNum4.setVisibility(View.VISIBLE);
				vImgNum4.invalidate();
				break;
			case 5:
				vImgNum5.setVisibility(View.VISIBLE);
				vImgNum5.invalidate();
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected Void doInBackground(Void... params) {
		String sChar;
		int vNum;
		pos = 0;
		// Trace for 307: '7' publishes 0 through 7 to image 0, '0' publishes only 0 to image 1,
		// '3' publishes 0 through 3 to image 2, 13 steps of 50 ms in all.
		while (len >= 0) {
			sChar = Character.toString(vNumChars[len]);
			vNum = Integer.parseInt(sChar);// convert from string to integer
			for (int i = 0; i <= vNum; i++) {
				try {
					publishProgress(i, pos);
					// A failed sleep is ignored, so that step just runs without its delay.
					Thread.sleep(50);
				} catch (Exception ex) {
				}
			}
			len--;
			pos++;
		}
		
		// The loop leaves pos one past the last image filled; this steps it back to that image.
		pos--;
		
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		try{
			int number = values[0];
			int p = values[1];
			// values[0] is the digit 0-9 that indexes the drawables and values[1] picks the image;
			// a position above 5 changes nothing.
			switch (p) {
			case 0:
				vImgNum0.setImageResource(vNumberOnlyList[number]);
				vImgNum0.invalidate();
				break;
			case 1:
				vImgNum1.setImageResource(vNumberOnlyList[number]);
				vImgNum1.invalidate();
				break;
			case 2:
				vImgNum2.setImageResource(vNumberOnlyList[number]);
				vImgNum2.invalidate();
				break;
			case 3:
				vImgNum3.setImageResource(vNumberOnlyList[number]);
				vImgNum3.invalidate();
				break;
			case 4:
				vImgNum4.setImageResource(vNumberOnlyList[number]);
				vImgNum4.invalidate();
				break;
			case 5:
				vImgNum5.setImageResource(vNumberOnlyList[number]);
				vImgNum5.invalidate();
				break;
			default:
				break;
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// show button after animation
		btnReplay.setVisibility(View.VISIBLE);
		btnExit.setVisibility(View.VISIBLE);
		btnGift.setVisibility(View.VISIBLE);

		// rotate animation for the replay button
		Animation anmReplay = AnimationUtils.loadAnimation(vContext,
				R.anim.result_replay_rotate);
		btnReplay.startAnimation(anmReplay);
	}
}
