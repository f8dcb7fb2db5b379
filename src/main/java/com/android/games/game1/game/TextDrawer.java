/*
 * Draws on-screen text with OpenGL: a list of self-timed text animations plus a countdown timer.
 * init must run first, with the GL context, because it creates glTexter, loads the font and
 * creates animHolder. The timer adds up game time from Arena.centralTime only while not paused,
 * writes the whole seconds left to StatsAndControl.timeLeft, and shows the number only near
 * certain marks. When time runs out it sets StatsAndControl.gameOver and adds a game-over
 * animation. Each animation removes itself from animHolder once its time is up.
 */
package com.android.games.game1.game;

import com.android.games.game1.util.ActivityResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * <p>
 * Use {@link GLTexter} and {@link GLTextAnimation} to stylishly demonstrate
 * messages to the user.
 * 
 */
public class TextDrawer {
	
	/**
	 * Animations run in the order they were added, and each removes itself from this list when it
	 * expires.
	 */
	public static List<GLTextAnimation> animHolder;
	public static GLTexter glTexter;
	
	/**
	 * Milliseconds of game time counted so far, excluding paused time and long frame gaps.
	 */
	private static long timeElapsed;
	/**
	 * Arena.centralTime at the previous counted frame; -1 until the first frame after init.
	 */
	private static long lastFrame;
	private static final float TIMER_SCALE = 1.5f;
	private static final long MAX_GAME_TIME = 3*60*1000;
	private static final long SEC = 1000;
	private static final long MAX_FRAME_TIME = 200;
	
	public static void init(GL10 gl10){
		glTexter = new GLTexter(ActivityResource.get(), gl10);
		try {
			glTexter.LoadFont("verdana.bff", gl10);
			glTexter.SetPolyColor(100f, 100f, 100f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		animHolder = new ArrayList<TextDrawer.GLTextAnimation>();
		timeElapsed = 0;
		lastFrame = -1;
	}
	
	
	/**
	 * The size is read again on each pass. When an animation removes itself, the next one moves
	 * into index i and is skipped until the next frame.
	 */
	public static void draw(GL10 gl){
		for (int i = 0; i < animHolder.size(); i++) {
			animHolder.get(i).draw(gl);
		}
		drawTime(gl);
	}
	
	private static void drawTime(GL10 gl){
		// After game over or level complete the clock freezes, and the game-over animation below
		// can be added only once.
		if(StatsAndControl.gameOver || StatsAndControl.levelComplete){
			return;
		}
		if(!StatsAndControl.gamePaused){
			long curTime = Arena.centralTime;
			if(lastFrame < 0){
				// The first frame only records a starting timestamp, so no time is counted for it.
				lastFrame = curTime;
			} else {
				long timeSinceLast = curTime - lastFrame;
				// A gap of 200 ms or more counts as zero, so pauses and stalls don't eat game
				// time. Frames at 1000 and 1016 add 16 ms; frames at 1000 and 1500 add nothing.
				if(timeSinceLast >= MAX_FRAME_TIME){
					timeSinceLast = 0;
				}
				timeElapsed += timeSinceLast;
				
				lastFrame = curTime;
			}
		}
		
		long timeRemained = MAX_GAME_TIME - timeElapsed;
		// The result is truncated to whole seconds and never goes below 0. For example,
		// timeElapsed 2500 gives 177500 / 1000 = 177.
		StatsAndControl.timeLeft = Math.max(0, (int) (MAX_GAME_TIME - timeElapsed)/ (int)SEC); 
		String timeToPrint = null;
		 
		// Each test checks an open one-second window of remaining time. For example, timeElapsed
		// 500 gives 179500, which is in (179000, 180000), so "180" is shown. Numbers appear only
		// around 180, 120, 60, 15 and 5 to 1 seconds left. A value exactly on a boundary matches
		// no window and shows nothing for that frame.
		if(MAX_GAME_TIME > timeRemained && timeRemained > MAX_GAME_TIME - 1*SEC){
			timeToPrint = "180";
		} else if(MAX_GAME_TIME - 1*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*SEC){
			timeToPrint = "179";
		} else if(MAX_GAME_TIME - 2*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 3*SEC){
			timeToPrint = "178";
		} else if(MAX_GAME_TIME - 3*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 60*SEC){
			timeToPrint = null;
		} else if(MAX_GAME_TIME - 60*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 61*SEC){
			timeToPrint = "120";
		} else if(MAX_GAME_TIME - 61*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 62*SEC){
			timeToPrint = "119";
		} else if(MAX_GAME_TIME - 62*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 63*SEC){
			timeToPrint = "118";
		} else if(MAX_GAME_TIME - 63*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC){
			timeToPrint = null;
		} else if(MAX_GAME_TIME - 2*60*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 1*SEC){
			timeToPrint = "60";
		} else if(MAX_GAME_TIME - 2*60*SEC - 1*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 2*SEC){
			timeToPrint = "59";
		} else if(MAX_GAME_TIME - 2*60*SEC - 2*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 3*SEC){
			timeToPrint = "58";
		} else if(MAX_GAME_TIME - 2*60*SEC - 3*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 45*SEC){
			timeToPrint = null;
		} else if(MAX_GAME_TIME - 2*60*SEC - 45*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 46*SEC){
			timeToPrint = "15";
		} else if(MAX_GAME_TIME - 2*60*SEC - 46*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 47*SEC){
			timeToPrint = "14";
		} else if(MAX_GAME_TIME - 2*60*SEC - 47*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 48*SEC){
			timeToPrint = "13";
		} else if(MAX_GAME_TIME - 2*60*SEC - 48*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 55*SEC){
			timeToPrint = null;
		} else if(MAX_GAME_TIME - 2*60*SEC - 55*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 56*SEC){
			timeToPrint = "5";
		} else if(MAX_GAME_TIME - 2*60*SEC - 56*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 57*SEC){
			timeToPrint = "4";
		} else if(MAX_GAME_TIME - 2*60*SEC - 57*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 58*SEC){
			timeToPrint = "3";
		} else if(MAX_GAME_TIME - 2*60*SEC - 58*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 59*SEC){
			timeToPrint = "2";
		} else if(MAX_GAME_TIME - 2*60*SEC - 59*SEC > timeRemained && timeRemained > MAX_GAME_TIME - 2*60*SEC - 60*SEC){
			timeToPrint = "1";
		} else {
			// Boundary values also land here, but only remaining time of zero or less ends the
			// game.
			if( timeRemained <= 0){
				StatsAndControl.gameOver = true;
				gameOverAnimation();
			}
		}
		
		if(timeToPrint != null){
			// The timer is placed 100 and 70 density-scaled pixels in from the screen width and
			// height.
			glTexter.SetScale(Config.metrics.density * TIMER_SCALE);
			glTexter.PrintAt(gl, timeToPrint, (int) (Config.metrics.widthPixels - 100*Config.metrics.density), (int) (Config.metrics.heightPixels - 70*Config.metrics.density));
		}
	}
	
	/**
	 * a text animation drawn every frame until it removes itself from the holder
	 */
	public interface GLTextAnimation{
		public void draw(GL10 gl10);
	}
	
	/**
	 * use these static methods to add animations
	 */
	public static void percentAnimation(){
		animHolder.add(new PercentAnimation());
	}
	
	public static void livesLeftAnimation(){
		// Counts of 1 or less, including 0, use the singular wording.
		if(StatsAndControl.lives > 1){
			animHolder.add(new TextAnimation(StatsAndControl.lives + " LIVES LEFT", 2000, false));
		} else {
			animHolder.add(new TextAnimation(StatsAndControl.lives + " LIVE LEFT", 2000, false));
		}
	}
	
	public static void gameOverAnimation(){
		// With a duration of Long.MAX_VALUE the elapsed time can never exceed it, so this text
		// stays until animHolder is rebuilt.
		animHolder.add(new TextAnimation("GAME OVER", Long.MAX_VALUE, true));
	}
	
	public static void levelCompleteAnimation(){
		animHolder.add(new TextAnimation("LEVEL COMPLETE", Long.MAX_VALUE, true));
	}
	
	
	/**
	 * Moves the current percentComplete text from the hero's pixel position toward a random point,
	 * growing from scale 0 during the first 1000 ms. It then holds full size for 500 ms and
	 * removes itself after 1500 ms.
	 */
	public static class PercentAnimation implements GLTextAnimation{
		private float x, y, xF, yF,  dX, dY;
		private static final long DUR_COMPLETE = 500;
		private static final float SCALE = 2.5f;
		private static final long DURATION = DUR_COMPLETE + 1000;
		private long startTime;
		{
			 // Runs when the object is built, so UnitLevel must already hold a hero at index 0.
			 x = UnitLevel.getHero().pixX;
			 y = UnitLevel.getHero().pixY;
			 // The target is in the middle half of the screen: from width/4 to 3*width/4, and the
			 // same for height, truncated to whole pixels.
			 xF = (int)(Config.metrics.widthPixels/4f + ActivityResource.getRandom().nextFloat() * Config.metrics.widthPixels/2f);
			 yF = (int)(Config.metrics.heightPixels/4f + ActivityResource.getRandom().nextFloat() * Config.metrics.heightPixels/2f);
			 
			 dX = xF - x;
			 dY = yF - y;
			 startTime = Arena.centralTime;
		}
		@Override
		public void draw(GL10 gl10) {
			long spentTime = Arena.centralTime - startTime;
			if(spentTime > DURATION){
				TextDrawer.animHolder.remove(this);
			} else {
				// The percentage is read every frame, so the text shows the current value, not the
				// value at creation.
				String toPrint = "" + StatsAndControl.percentComplete + "%";
				float factor = 1f;
				if(spentTime < DURATION - DUR_COMPLETE){
					// For example, spentTime 250 gives factor 0.25: scale is 0.625 times density,
					// and the text is a quarter of the way to its target.
					factor = spentTime / (float)(DURATION - DUR_COMPLETE);
				}
				glTexter.SetScale(SCALE * factor * Config.metrics.density);
				glTexter.PrintAt(gl10, toPrint, (int) (x + dX*factor) , (int) (y + dY*factor));
				
			}
		}
	}
	
	/**
	 * Shows fixed text at 40 by 20 density-scaled pixels. Its scale grows over the first 1000 ms,
	 * and it removes itself once its duration has passed.
	 */
	public static class TextAnimation implements GLTextAnimation{
		private long startTime;
		private long duration;
		private String text;
		private float x, y, scale;
		private static final long INIT_TIME = 1000;
		private static final  float SMALL_SCALE = 1.5f, BIG_SCALE = 2.0f;
		
		{
			x = 40*Config.metrics.density;
			y = 20*Config.metrics.density;
		}
		
		public TextAnimation(String text, long duration, boolean bigScale){
			this.text = text;
			this.duration = duration;
			startTime = Arena.centralTime;
			scale = bigScale ? BIG_SCALE : SMALL_SCALE;
		}
		@Override
		public void draw(GL10 gl10) {
			float factor = 1.0f;
			long elapsed = Arena.centralTime - startTime;
			if(elapsed > duration){
				TextDrawer.animHolder.remove(this);
			} else {
				if(elapsed < INIT_TIME){
					// For example, elapsed 500 with the small scale gives factor 0.5, so the drawn
					// scale is 0.75 times density.
					factor = elapsed / (float)INIT_TIME;
				}
				glTexter.SetScale(scale * factor * Config.metrics.density);
				glTexter.PrintAt(gl10, text, (int) x, (int) y);
			}
			
		}
	}
}
