/*
 * Holds the shared rendering and grid-sizing state as static fields. Arena first adjusts
 * logicalSize in 0.5 steps, then init captures the viewport and GL matrices. It also derives a
 * cell's pixel and GL size from screen density and builds the buffers for the quad every Block
 * draws. pixToGL reuses the captured matrices, so it gives meaningful results only after init.
 */
package com.android.games.game1.game;

import android.opengl.GLU;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.games.game1.util.ActivityResource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Config {
	
	public static final String TAG = "CONFIG";
	public static final int PERCENT_TO_FINISH_LEVEL = 70;
	
	public static DisplayMetrics metrics;
	public static int SCREEN_ROTATION=0;
	
	private static long FPS_T = 24;
	private static long FPS_U = 30;
	/**
	 * Integer division: 1000/24 gives 41 ms and 1000/30 gives 33 ms.
	 */
	public static long updateTextureTime = 1000/FPS_T;
	public static long updateDataTime = 1000/FPS_U;
	
	public static float X_MAX, Y_MAX;

	public static float Z_CONST;
	public static float[] vertices;
	public static int[] viewport = new int[16];
	public static float[] modelview = new float[16];
	public static float[] projection = new float[16];
	public static FloatBuffer vertexBuffer;
	
	//businessLogic
	public static final float LOGICAL_Z = -4.0f;
	public static float logicalSize = 20.0f;
	public static float pixSize, glSize;
	public static int dpi;
	
	/**
	 * Two triangles over the four quad vertices, sharing vertices 1 and 2.
	 */
	public static byte indices[] = {0,1,2,1,3,2};//this vertex ordering helps OpenGL identify front and back of polygon
	public static float textureMapping[]= { 
		0.0f, 1.0f, 
		1.0f, 1.0f, 
		0.0f, 0.0f, 
		1.0f, 0.0f 
	};
	
	public static ByteBuffer indexBuffer;
	public static FloatBuffer textureMappingBuffer;
	
	public static void init(GL10 gl, int width){
		gl.glGetIntegerv(GL11.GL_VIEWPORT, viewport, 0);
		((GL11) gl).glGetFloatv(GL11.GL_MODELVIEW_MATRIX, modelview, 0);
		((GL11) gl).glGetFloatv(GL11.GL_PROJECTION_MATRIX, projection, 0);
		
		float[] initRes = new float[4];
		// Unprojecting the window origin at LOGICAL_Z gives a corner of the visible area, so the
		// absolute values serve as the half-width and half-height in GL units.
		GLU.gluUnProject(0, 0, LOGICAL_Z, modelview, 0,  projection, 0, viewport, 0, initRes, 0);
		
		X_MAX = Math.abs(initRes[0]*initRes[3]);
		Y_MAX = Math.abs(initRes[1]*initRes[3]);				
		Z_CONST = initRes[2]*initRes[3];
		metrics = new DisplayMetrics();
		WindowManager wm = ActivityResource.get().getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		dpi = metrics.densityDpi;
		// At logicalSize 20 and 240 dpi, pixSize is 30 px. glSize is that cell's share of the
		// screen width times the full GL width 2*X_MAX, so 30 px on an 800 px screen spans
		// 0.075*X_MAX.
		pixSize = Config.logicalSize*Config.dpi/160;
		glSize = (Config.logicalSize*Config.dpi*X_MAX*2)/(width*160);
				
		vertices = new float[]{
			-glSize/2, -glSize/2, 0,
			glSize/2, -glSize/2, 0,
			-glSize/2, glSize/2, 0,
			glSize/2, glSize/2, 0
		};
		
		// Four bytes per float in a direct, native-order buffer, as the GL pointer calls expect;
		// each buffer's position is reset to 0 so drawing reads from the start.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices);
		((Buffer) vertexBuffer).position(0);
		
		byteBuf = ByteBuffer.allocateDirect(textureMapping.length*4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureMappingBuffer = byteBuf.asFloatBuffer();
		textureMappingBuffer.put(textureMapping);
		((Buffer) textureMappingBuffer).position(0);
		
		indexBuffer = ByteBuffer.allocateDirect(indices.length);
		indexBuffer.put(indices);
		((Buffer) indexBuffer).position(0);
		
		SCREEN_ROTATION = ActivityResource.get().getWindowManager().getDefaultDisplay().getOrientation();
	}
	
	public static float[] pixToGL(float pixX, float pixY){
		float[] initRes = new float[4];
		float[] gl = new float[2];
		GLU.gluUnProject(pixX, pixY, Config.LOGICAL_Z, modelview, 0,  projection, 0, viewport, 0, initRes, 0);
		gl[0] = initRes[0]*initRes[3];
		gl[1] = initRes[1]*initRes[3];
		return gl;
	}
	
	public static void shrinkLogicalSize(){
		Config.logicalSize-=0.50f;
		
	}
	
	public static void growLogicalSize(){
		Config.logicalSize+=0.50f;
	}

}
