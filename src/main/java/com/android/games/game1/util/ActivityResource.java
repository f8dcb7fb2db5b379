/*
 * Static hub that the rest of the game reaches through. set() records the current Activity and
 * makes a fresh Random and Lock. For the menu activity, it also makes a UI-thread Handler and a
 * background thread with its own Looper and Handler. The view helpers fade between views, swap the
 * menu content and animate text changes through the stored Activity. loadSave marks a Save as the
 * current player's resume game, then starts the game activity with its level, lives and points as
 * extras. set() must run before the other calls, and the run methods need a prior set() with a
 * MenuActivity.
 */
package com.android.games.game1.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.android.games.game1.menu.data.Constants;
import com.android.games.game1.menu.data.PersistentData;
import com.android.games.game1.menu.data.Save;

import games.pacwar.demo.GameActivity;
import games.pacwar.demo.MenuActivity;
import games.pacwar.demo.R;

import java.util.Random;

public class ActivityResource
{
	/*
	 ***************************************************************************************
	 * STATIC CLASS
	 ***************************************************************************************
	 */
	private static Activity activityRes;

	private static Random random;

	private static Lock lock;

	private static GLSurfaceView surface;

	private static Handler uiHandler;

	private static Handler threadHandler;

	/**
	 * Each call replaces the Random and the Lock, so a thread already waiting in check() on the
	 * old Lock is not woken by unlock(), which acts on the new one.
	 */
	public static void set(Activity activity)
	{
		activityRes = activity;
		random = new Random();
		lock = new Lock();
		if(activity instanceof MenuActivity)
		{
			// Handler for the UI thread and one for a background looper thread
			uiHandler = new Handler();
			// threadHandler is assigned on the new thread after Looper.prepare(), so it is set
			// some time after set() returns. Looper.loop() then keeps the thread serving posted
			// runnables.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					Looper.prepare();
					threadHandler = new Handler();
					Looper.loop();
				}
			};
			thread.start();
		}
	}

	public static void setSurface(GLSurfaceView glSurfaceView)
	{
		surface = glSurfaceView;
	}

	public static void setSurfaceTouchListener(View.OnTouchListener touchListener)
	{
		// Needs setSurface() to have been called first.
		surface.setOnTouchListener(touchListener);
	}

	public static Activity get()
	{
		return activityRes;
	}

	public static Random getRandom()
	{
		return random;
	}

	public static void lock() throws InterruptedException
	{
		lock.lock();
	}

	public static void unlock()
	{
		lock.unlock();
	}

	public static void check() throws InterruptedException
	{
		lock.check();
	}

	public static View getView(int id)
	{
		return activityRes.findViewById(id);
	}

	public static View inflate(int id)
	{
		// Inflating with no parent skips the root's XML layout params until the view is added, as
		// setMenuContent does with MATCH_PARENT.
		return ((LayoutInflater)activityRes.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(id, null);
	}

	public static void changeContentByID(int toFadeInID, int tofadeOutID)
	{
		changeContent(getView(toFadeInID), getView(tofadeOutID));
	}

	public static void changeContent(final View toFadeIn, final View toFadeOut)
	{
		// Fades toFadeOut over 250 ms. Only when that ends is it set GONE and toFadeIn shown and
		// faded in over 250 ms, so the swap takes about 500 ms and both views are never visible
		// together.
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(250);
		fadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				toFadeOut.setVisibility(View.GONE);
				toFadeIn.setVisibility(View.VISIBLE);
				Animation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(250);
				toFadeIn.startAnimation(fadeIn);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
		});
		toFadeOut.startAnimation(fadeOut);
	}

	public static void setMenuContent(int layout)
	{
		// The current activity must hold a ViewGroup with id content. Old children are removed at
		// once, with no fade out.
		ViewGroup content = (ViewGroup)getView(R.id.content);
		content.removeAllViews();
		View viewNew = inflate(layout);
		content.addView(viewNew, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		Animation animationIn = new AlphaAnimation(0, 1);
		animationIn.setDuration(1000);
		// Keeps the new view at full alpha after the 1 s fade.
		animationIn.setFillAfter(true);
		viewNew.startAnimation(animationIn);
	}

	public static void changeText(String text, TextView view)
	{
		// The text is set only when the fade out ends, inside TextChangeAnimation.
		TextChangeAnimation textChanger = new TextChangeAnimation(text, view);
		view.startAnimation(textChanger);
	}

	public static void runUI(Runnable runnable)
	{
		// uiHandler exists only after set() with a MenuActivity and is bound to the thread that
		// made that call.
		uiHandler.post(runnable);
	}

	public static void runUIDelayed(Runnable runnable, int time)
	{
		uiHandler.postDelayed(runnable, time);
	}

	public static void runOnThread(Runnable runnable)
	{
		threadHandler.post(runnable);
	}

	public static void runOnThreadDelayed(Runnable runnable, int time)
	{
		threadHandler.postDelayed(runnable, time);
	}

	public static void loadResumeGame()
	{
		// Needs restored PersistentData with a current player.
		Save save = PersistentData.get().getCurrentPlayer().getResumeGame();
		loadSave(save);
	}

	public static void loadSave(Save save)
	{
		// The current player's resume save is replaced before the game starts, so resuming from
		// the menu later reopens this level with these lives and points.
		Save newResumeGame = save.clone();
		newResumeGame.setResumeGame(true);
		PersistentData.get().getCurrentPlayer().setResumeGame(newResumeGame);
		Intent intent = new Intent(get(), GameActivity.class);
		intent.putExtra(Constants.LEVEL_DATA, save.getLevel());
		intent.putExtra(Constants.LIVES_DATA, save.getLives());
		intent.putExtra(Constants.POINTS, save.getPoints());
		get().startActivityForResult(intent, 0);
	}

	public static void openMarketPaidVersion()
	{
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=games.pacwar.full"));
		// NO_HISTORY keeps the store page out of the back stack once the user leaves it.
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		get().startActivity(marketIntent);
	}

	public static void openMarketDemoVersion()
	{
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=games.pacwar.demo"));
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		get().startActivity(marketIntent);

	}

	/*
	 ***************************************************************************************
	 * INNER STATIC CLASS
	 ***************************************************************************************
	 */
	public static class Lock
	{
		/**
		 * True between lock() and unlock(); check() waits only while it is set.
		 */
		private boolean isLocked = false;

		public synchronized void lock()
		{
			isLocked = true;
		}

		public synchronized void unlock()
		{
			isLocked = false;
			// notify() wakes a single thread waiting in check(); any others keep waiting until a
			// later unlock().
			notify();
		}

		public synchronized void check() throws InterruptedException
		{
			if(isLocked)
			{
				Log.v("LOCK", "LOCKED");
				wait();
			}
		}
	}

	/**
	 * Fades the view from alpha 1 to 0 over 250 ms, sets the new text when that ends, then starts
	 * a 0-to-1 fade made by the private constructor. That fade has no listener, so the chain stops
	 * there.
	 */
	public static class TextChangeAnimation extends AlphaAnimation implements Animation.AnimationListener
	{
		public static int FADE_IN = 0;
		public static int FADE_OUT = 1;

		private String text;

		private TextView view;

		public TextChangeAnimation(String text, TextView view)
		{
			super(1, 0);
			this.setDuration(250);
			this.setAnimationListener(this);
			this.text = text;
			this.view = view;
		}

		private TextChangeAnimation()
		{
			super(0, 1);
			this.setDuration(250);
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			view.setText(text);
			view.startAnimation(new TextChangeAnimation());
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
		}

	}

}
