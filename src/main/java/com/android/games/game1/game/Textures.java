/*
 * Loads each drawable resource into an OpenGL texture. textures[i] holds the GL name for
 * drawables[i], so every index constant and index array here is a position in drawables.
 * importTextures must run with a current GL context before anything draws with these names. Each
 * creep constant is the index of that creep's first right-facing image. creep_right and creep_left
 * give offsets from it, each offset repeated three times.
 */
package com.android.games.game1.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.android.games.game1.util.ActivityResource;

import games.pacwar.demo.R;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Textures {
	
	public static int[] textures;
	public static int blockOffset = 0;
	
	/**
	 * Index 15 is simple_right_1, after three blocks, six hero, three revived and three bonus
	 * images (0 to 14). Each later creep starts 4 images further on.
	 */
	public static final int SIMPLE_CREEP_TEXTURE_CONS = 15;
	public static final int DESTROYER_CREEP_TEXTURE_CONS = 19;
	public static final int INSIDER_CREEP_TEXTURE_CONS = 23;
	public static final int CROSSIDER_CREEP_TEXTURE_CONS = 27;
	public static final int GHOST_CREEP_TEXTURE_CONS = 31;
	public static final int INVISIBLE_CREEP_TEXTURE_CONS = 35;
	
	private static int[] drawables = {
		R.drawable.block_solid,
		R.drawable.block_freezing,
		R.drawable.block_burning,
		
		R.drawable.hero_1,
		R.drawable.hero_2,
		R.drawable.hero_3,
		R.drawable.hero_4,
		R.drawable.hero_5,
		R.drawable.hero_6,
		
		R.drawable.hero_revived_4,
		R.drawable.hero_revived_5,
		R.drawable.hero_revived_6,
		
		R.drawable.bonus_2,
		R.drawable.bonus_3,
		R.drawable.bonus_1,

		R.drawable.simple_right_1,   // red
		R.drawable.simple_right_2,   // red

		R.drawable.simple_left_1,   // red
		R.drawable.simple_left_2,   // red
		
		R.drawable.destroyer_right_1, // green
		R.drawable.destroyer_right_2, // green
		
		R.drawable.destroyer_left_1, // green
		R.drawable.destroyer_left_2, // green
		
		R.drawable.insider_right_1, // light blue
		R.drawable.insider_right_2, // light blue
		
		R.drawable.insider_left_1, // light blue
		R.drawable.insider_left_2, // light blue
		
		R.drawable.crossider_right_1, // yellow
		R.drawable.crossider_right_2, // yellow
		
		R.drawable.crossider_left_1, // yellow
		R.drawable.crossider_left_2, // yellow
		
		R.drawable.ghost_right_1, // ghost
		R.drawable.ghost_right_2, // ghost
		
		R.drawable.ghost_left_1, // ghost
		R.drawable.ghost_left_2, // ghost
		
		R.drawable.invisible_right_1, // invisible
		R.drawable.invisible_right_2, // invisible
		
		R.drawable.invisible_left_1, // invisible
		R.drawable.invisible_left_2, // invisible
		
	};
	
	/**
	 * Indexes into textures: 6 to 8 are hero_4 to hero_6, and 9 to 11 are the revived images.
	 */
	public static final int[] pacman_walks = new int[]{6, 6, 7, 8, 8};
	public static final int[] pacman_revived = new int[]{6, 6, 10, 8, 8, 9, 9, 7, 11, 11};
	public static final int[] bonus = new int[]{12, 13, 14};
	
	// frame offsets relative to a creep's *_CREEP_TEXTURE_CONS
	public static final int[] creep_right = new int[]{0, 0, 0, 1, 1, 1};
	public static final int[] creep_left = new int[]{2, 2, 2, 3, 3, 3};
	
	static {
		// The array is sized once to match drawables, so adding a drawable shifts no existing
		// index only if it goes at the end.
		textures = new int[drawables.length];
	}
	public static void importTextures(GL10 gl10){
		InputStream is;
		Bitmap bitmap;

		for(int i=0; i< drawables.length; i++) {
			is = ActivityResource.get().getResources().openRawResource(drawables[i]);
			try {
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				try {
					is.close();
				} catch(IOException e) {
					// Ignore.
				}
			}
			// Writes one new GL texture name into textures at offset i, which lines up with
			// drawables[i].
			gl10.glGenTextures(1, textures, i);
			gl10.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
		
			// Nearest filtering when shrunk, linear when enlarged, and repeat wrapping on both
			// axes.
			gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
	                GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
			gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
	                GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
		
			gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
	                GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
			gl10.glTexParameterf(GL10.GL_TEXTURE_2D,
	                GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
			// Uploads the bitmap as mip level 0 of the bound texture. GL keeps its own copy, so
			// the bitmap can be recycled right after.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		
			bitmap.recycle();
		}
	
	}
}
