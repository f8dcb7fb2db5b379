/*
 * Renders strings in OpenGL ES 1.0 from a font atlas. LoadFont has to run first, on the GL thread.
 * It draws characters 32 to 127 in white into a 16-column, 6-row grid of 32-pixel cells, records
 * each glyph's width, and uploads the grid as one texture. PrintAt then draws a unit quad per
 * character, textured with that character's cell, tinted by SetPolyColor and sized by SetScale.
 * After each quad the pen moves right by the glyph's width, not by the full cell.
 */
package com.android.games.game1.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Prints text through GL10. LoadFont draws the printable ASCII letters of a font asset into the
 * cells of one texture; PrintAt draws one textured square per letter at a pixel position.
 */
public class GLTexter {

	private static final int FIRST_CHAR = 32, CHARS = 96, COLUMNS = 16, CELL = 32;

	private final Context context;
	private final int[] texture = new int[1];
	private final float[] widths = new float[CHARS];
	private float scale = 1.0f, red = 1.0f, green = 1.0f, blue = 1.0f;
	private final FloatBuffer vertexBuffer = floatBuffer(new float[] {
		-0.5f, -0.5f, 0, 0.5f, -0.5f, 0, -0.5f, 0.5f, 0, 0.5f, 0.5f, 0 });
	private final FloatBuffer letterMapping = floatBuffer(new float[8]);

	public GLTexter(Context context, GL10 gl) {
		this.context = context;
	}

	/**
	 * Builds a direct, native-order buffer of 4 bytes per float and rewinds it to 0, so GL reads
	 * from the first value.
	 */
	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void LoadFont(String fontAsset, GL10 gl) throws IOException {
		Typeface typeface;
		try {
			typeface = Typeface.createFromAsset(context.getAssets(), fontAsset);
		} catch (RuntimeException e) {
			throw new IOException("Font asset " + fontAsset + " could not be read", e);
		}
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(CELL * 0.8f);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		Bitmap letters = Bitmap.createBitmap(COLUMNS * CELL, CHARS / COLUMNS * CELL, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(letters);
		for (int i = 0; i < CHARS; i++) {
			String letter = String.valueOf((char) (FIRST_CHAR + i));
			// Each width is capped at one cell, so PrintAt never advances the pen further than the
			// quad it just drew.
			widths[i] = Math.min(CELL, paint.measureText(letter));
			// Example: 'A' (65) is index 33, which is column 1 and row 2. It is drawn at x 32 with
			// its baseline at 96 minus the descent, so descenders stay inside the cell.
			canvas.drawText(letter, i % COLUMNS * CELL, (i / COLUMNS + 1) * CELL - paint.descent(), paint);
		}
		gl.glGenTextures(1, texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, letters, 0);
		// texImage2D has already copied the pixels into the texture, so the bitmap can be freed
		// here.
		letters.recycle();
	}

	/**
	 * Components above 1 are taken as full intensity.
	 */
	public void SetPolyColor(float red, float green, float blue) {
		this.red = Math.min(1, red);
		this.green = Math.min(1, green);
		this.blue = Math.min(1, blue);
	}

	public void SetScale(float scale) {
		this.scale = scale;
	}

	/**
	 * x and y are the window pixels of the text's lower left corner; a letter cell is 32 pixels
	 * times the scale.
	 */
	public void PrintAt(GL10 gl, String text, int x, int y) {
		float cell = CELL * scale;
		float glCell = cell * Config.glSize / Config.pixSize;
		// Atlas cells in texture coordinates are 1/16 wide and 16/96 = 1/6 high.
		float cellWidth = 1.0f / COLUMNS, cellHeight = (float) COLUMNS / CHARS;
		// MODULATE multiplies the white glyphs by the colour set below, which tints the text.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		gl.glColor4f(red, green, blue, 1);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		float advance = x;
		for (int i = 0; i < text.length(); i++) {
			int letter = text.charAt(i) - FIRST_CHAR;
			if (letter < 0 || letter >= CHARS)
				letter = '?' - FIRST_CHAR;
			float u = letter % COLUMNS * cellWidth, v = letter / COLUMNS * cellHeight;
			// The one mapping buffer is refilled for each letter and read by the draw call before
			// the next fill. The bottom corners take v + cellHeight, the cell's lower edge in the
			// bitmap, and the top corners take v.
			letterMapping.put(new float[] { u, v + cellHeight, u + cellWidth, v + cellHeight, u, v, u + cellWidth, v }).position(0);
			// The quad is centred half a cell right of and above the pen, so its lower left corner
			// sits exactly at the pen.
			float[] position = Config.pixToGL(advance + cell / 2, y + cell / 2);
			gl.glLoadIdentity();
			gl.glTranslatef(position[0], position[1], Config.Z_CONST);
			gl.glScalef(glCell, glCell, 1);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, letterMapping);
			gl.glDrawElements(GL10.GL_TRIANGLES, Config.indices.length, GL10.GL_UNSIGNED_BYTE, Config.indexBuffer);
			advance += widths[letter] * scale;
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Restores white so that later draws are not tinted with the text colour.
		gl.glColor4f(1, 1, 1, 1);
	}
}
