/*
 * Builds and owns the static grid of Blocks that forms the play field. It maps screen pixels to
 * cells, resolves creep collisions against the grid and counts solid blocks toward finishing a
 * level. initArena must run first. It tunes Config.logicalSize, calls Config.init, unprojects each
 * cell centre into GL space and marks the border as edge. Every other method reads the aWidth,
 * aHeight, arena and correction offsets it sets. checkColisionArena turns hits in a 2x2 window
 * into a new angle through Collision and may empty blocks, while pushSolidBlocks updates progress
 * and signals completion.
 */
package com.android.games.game1.game;

import android.opengl.GLU;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.android.games.game1.util.ActivityResource;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Arena {
	public static final String TAG = "ARENA";
	
	private static int solidBlocks = 0, targetSolidBlocks;  //need 70% of solidBlocks to count as a level complete
	public static int aWidth, aHeight; //Arena width/length
	public static Block arena[][]; //bi-dimensional Block array.
	public static long centralTime = 0;
	private static float correctionWidth = 0.0f, correctionHeight = 0.0f;
	/**
	 * Written by checkCollisionBlock only on a hit, so between hits it keeps the last cell hit in
	 * any earlier call.
	 */
	public static Block lastCollisionBlock = null;
	
	public static void initArena(int pixWidth, int pixHeight, GL10 gl){
		
		int i, j, actualWidth, actualHeight;
		WindowManager wm = ActivityResource.get().getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int densityDpi = metrics.densityDpi;
		// Converts pixels to density-independent units (px*160/dpi, truncated): 800 px at 240 dpi
		// gives 533.
		actualWidth = pixWidth*160/densityDpi;
		actualHeight = pixHeight*160/densityDpi;
		
		//Adjusts the logical block size until the arena holds between 400 and 500 blocks
		while (true){
			aWidth = (int)(actualWidth/Config.logicalSize);
			aHeight = (int)(actualHeight/Config.logicalSize);
			// Each pass moves logicalSize by 0.5 and recomputes the cell counts; for example
			// 533x320 units at size 20 gives 26x16 = 416 cells, which ends the loop on the first
			// pass.
			if ((aHeight*aWidth)>500) Config.growLogicalSize();
			if ((aHeight*aWidth)<400) Config.shrinkLogicalSize();
			Log.v(TAG, "Arena: "+aWidth+" "+aHeight);
			
			if (((aHeight*aWidth)<=500)&&((aHeight*aWidth)>=400)) break;
		}
		
		// Runs after the loop because pixSize and glSize are derived from the final logicalSize.
		Config.init(gl, pixWidth);
		
		// The leftover units that don't fill a whole cell, converted to pixels and halved
		// (dpi/320), so the grid is offset by half the slack and centred.
		correctionWidth = Config.dpi*((actualWidth)%Config.logicalSize)/320.0f;
		correctionHeight = Config.dpi*((actualHeight)%Config.logicalSize)/320.0f;
		
		float x_GL, y_GL;
		float pix_x, pix_y;
		float realpx[] = new float [4];
		
		arena = new Block[aWidth][aHeight];
		
		for (i=0; i<aWidth; i++)
			for (j=0; j<aHeight; j++){
				// Pixel centre of cell i is offset + half a cell + i cells: with pixSize 30 and
				// offset 5, i = 2 gives 5 + 15 + 60 = 80.
				pix_x = correctionWidth+(Config.pixSize/2) + (i*Config.pixSize);
				pix_y = correctionHeight+(Config.pixSize/2) + (j*Config.pixSize);
				
				GLU.gluUnProject(pix_x, pix_y, Config.LOGICAL_Z, Config.modelview, 0,  Config.projection, 0, Config.viewport, 0, realpx, 0);
				
				x_GL = realpx[0]*realpx[3];
				y_GL = realpx[1]*realpx[3];
				
				arena[i][j] = new Block (i, j, x_GL, y_GL, pix_x, pix_y);
			}
		// 70% of the interior cells, because (w-2)(h-2) = wh-2w-2h+4; a 26x16 grid gives 24*14 =
		// 336 and 23520/100 = 235.
		targetSolidBlocks = (70*(((aWidth*aHeight)-(aWidth*2)-(aHeight*2)+4))/100);
		
		// setEdge also makes the border solid; corners are set twice, which is harmless.
		for (i=0; i<aWidth; i++){
			arena[i][0].setEdge();
			arena[i][aHeight-1].setEdge();
		}
		
		for (i=0; i<aHeight; i++){
			arena[0][i].setEdge();
			arena[aWidth-1][i].setEdge();
		}
		// Reset after the border is made solid, so edge blocks never count toward progress.
		solidBlocks = 0;
	}
	
	public static void draw(GL10 gl){
		try {
			// An interruption is only printed and the frame still draws.
			ActivityResource.check();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// One timestamp per frame, taken before any block draws.
		centralTime = System.currentTimeMillis();
		for (int i=0; i<aWidth; i++)
			for (int j=0; j<aHeight; j++)
				arena[i][j].draw(gl);
		UnitLevel.draw(gl);
		TextDrawer.draw(gl);
	}
	
	public static Block getInitialBlock(){
		// Column 0, last row: a corner cell, which is always an edge.
		return arena[0][aHeight-1];
	}
	
	public static Block getRandomBlock(){
		// Picks x in 3..aWidth-4 and y in 3..aHeight-4, keeping three cells from every border;
		// nextInt throws if aWidth or aHeight is 6 or less.
		return arena[ActivityResource.getRandom().nextInt(aWidth-6)+3][ActivityResource.getRandom().nextInt(aHeight-6)+3];
	}

	public static Block getRandomEmptyBlock(){
		// Retries by recursion until the picked cell is empty, with no attempt limit.
		Block tempBlock = getRandomBlock();
		if (!tempBlock.isEmpty())
			tempBlock = getRandomEmptyBlock();
		return tempBlock;
	}
	public static Block getNextBlock(Block currentBlock, int direction){
		int x = currentBlock.indexX;
		int y = currentBlock.indexY;
		
		Block temp = currentBlock;
		// Directions 0 and 1 step y down or up, and 2 and 3 step x down or up, clamped so a step
		// off the grid returns the border cell; any other value returns currentBlock.
		switch (direction){
			case 0: temp = arena[x][Math.max(0, y-1)]; break;
			case 1: temp = arena[x][Math.min(aHeight-1, y+1)]; break;
			case 2: temp = arena[Math.max(0, x-1)][y]; break;
			case 3: temp = arena[Math.min(aWidth-1, x+1)][y]; break;
		}
		return temp;
	}
	
	public static Block getBlock(int X, int Y){
		// Clamps both indices, so getBlock(-1, 5) returns arena[0][5]; near borders, neighbour
		// lookups can therefore return the same cell twice.
		return arena[Math.min(aWidth-1, Math.max(0, X))][Math.min(aHeight-1, Math.max(0, Y))] ;
	}
	//Check if point is colliding with arena, returns the resulting collision angle and the checked blocks.
	
	public static BlockArea checkColisionArena(int creepCollisionAngle, float pixX, float pixY, float size, float jump, int creepType) {
		// Kept so the end of the method can tell whether a collision changed the angle, which
		// decides block destruction.
		int initialCreepCollisionAngle = creepCollisionAngle;
		boolean A,B,C,D;
		A = B = C = D = false;
		
		Block blocks[] = new Block[4];
		// Comparing the point with this cell's centre picks the quadrant, and so which three
		// neighbours complete the 2x2 window.
		blocks[0] = getNearestBlock(pixX, pixY);
		int iX, iY;
		float bX, bY;
		iX = blocks[0].indexX;
		iY = blocks[0].indexY;
		bX = blocks[0].pixX;
		bY = blocks[0].pixY;
		// In every branch the letters keep fixed places in the window: D is lower-x lower-y, A
		// higher-x lower-y, C lower-x higher-y, B higher-x higher-y. A point exactly on the centre
		// takes this first branch.
		if ((pixX>=bX)&&(pixY>=bY)){ //We're inside the D cuadrant
			blocks[1] = getBlock(iX+1, iY);
			blocks[2] = getBlock(iX, iY+1);
			blocks[3] = getBlock(iX+1, iY+1);
			D = checkCollisionBlock(blocks[0], pixX, pixY, size, jump, creepType);
			A = checkCollisionBlock(blocks[1], pixX, pixY, size, jump, creepType);
			C = checkCollisionBlock(blocks[2], pixX, pixY, size, jump, creepType);
			B = checkCollisionBlock(blocks[3], pixX, pixY, size, jump, creepType);
		}
		else if ((pixX>=bX)&&(pixY<=bY)){ //Cuadrant "C"
			blocks[1] = getBlock(iX+1, iY);
			blocks[2] = getBlock(iX, iY-1);
			blocks[3] = getBlock(iX+1, iY-1);
			C = checkCollisionBlock(blocks[0], pixX, pixY, size, jump, creepType);
			B = checkCollisionBlock(blocks[1], pixX, pixY, size, jump, creepType);
			D = checkCollisionBlock(blocks[2], pixX, pixY, size, jump, creepType);
			A = checkCollisionBlock(blocks[3], pixX, pixY, size, jump, creepType);
		}
		else if ((pixX<=bX)&&(pixY>=bY)){ //Cuadrant "A"
			blocks[1] = getBlock(iX, iY+1);
			blocks[2] = getBlock(iX-1, iY);
			blocks[3] = getBlock(iX-1, iY+1);
			A = checkCollisionBlock(blocks[0], pixX, pixY, size, jump, creepType);
			B = checkCollisionBlock(blocks[1], pixX, pixY, size, jump, creepType);
			D = checkCollisionBlock(blocks[2], pixX, pixY, size, jump, creepType);
			C = checkCollisionBlock(blocks[3], pixX, pixY, size, jump, creepType);
		}
		else if ((pixX<=bX)&&(pixY<=bY)){ //Cuadrant "B"
			blocks[1] = getBlock(iX-1, iY);
			blocks[2] = getBlock(iX, iY-1);
			blocks[3] = getBlock(iX-1, iY-1);
			B = checkCollisionBlock(blocks[0], pixX, pixY, size, jump, creepType);
			C = checkCollisionBlock(blocks[1], pixX, pixY, size, jump, creepType);
			A = checkCollisionBlock(blocks[2], pixX, pixY, size, jump, creepType);
			D = checkCollisionBlock(blocks[3], pixX, pixY, size, jump, creepType);
		}
		if ((A)||(B)||(C)||(D)){
			
			// Three hits in an L shape set a diagonal angle directly; for example A, B and C with
			// D clear gives 5.
			if ((A && B) && C) {
				creepCollisionAngle = 5;
			}
			else if ((B && C) && D) {
				creepCollisionAngle = 3;
			}
			else if ((C && D) && A) {
				creepCollisionAngle = 1;	
			}
			else if ((D && A) && B) {
				creepCollisionAngle = 7;	
			}
			
			else if ((A && B)) 
				creepCollisionAngle = Collision.collisionRight(creepCollisionAngle);
			
			else if (B && C) {
				creepCollisionAngle = Collision.collisionTop(creepCollisionAngle);
			}
			else if (C && D) {
				creepCollisionAngle = Collision.collisionLeft(creepCollisionAngle);
			}
			else if (D && A) {
				creepCollisionAngle = Collision.collisionBottom(creepCollisionAngle);
			}
			else if (A || B || C || D){
			
				// Here exactly one cell was hit during this call, so lastCollisionBlock is that cell.
				float dx = pixX-lastCollisionBlock.pixX;
				// Diagonal-only pairs (A with C, or B with D) also reach here; lastCollisionBlock
				// is then whichever of them was checked last.
				float dy = pixY-lastCollisionBlock.pixY;
				float rdx = Math.abs(dx);
				float rdy = Math.abs(dy);		
				// If rdy is 0 the ratio is Infinity, or NaN when both offsets are 0; either fails
				// the near-diagonal test and falls to the sign branches below.
				float radxy = rdx/rdy;
				//TOP RIGHT
				if (radxy>0.90f && radxy<1.10f){
					// A ratio within 10% of 1 counts as a corner hit, so the signs choose the
					// angle: dx = 10, dy = -10.5 gives 0.95 and angle 3.
					if (dx>0 && dy>0)
						creepCollisionAngle=1;						
					else if (dx>0 && dy<0)
						creepCollisionAngle=3;						
					else if (dx<0 && dy<0)
						creepCollisionAngle=5;						
					else
						creepCollisionAngle=7;
				}
				else if (dx>0 && dy>0){
					// Outside the diagonal band the larger offset picks the reflecting side: here
					// |dy| larger gives collisionBottom, otherwise collisionLeft; the other three
					// sign cases follow the same rule.
					if (rdx<rdy){
						creepCollisionAngle = Collision.collisionBottom(creepCollisionAngle);
						
					}
					else {
						creepCollisionAngle = Collision.collisionLeft(creepCollisionAngle);
					}
						
				}
				//TOP LEFT 
				else if (dx<0 && dy>0){
					if (rdx<rdy){
						creepCollisionAngle = Collision.collisionBottom(creepCollisionAngle);
					}
					else {
						creepCollisionAngle = Collision.collisionRight(creepCollisionAngle);
					}
						
				}
				//BOTTOM LEFT
				else if (dx<0 && dy<0){
					if (rdx<rdy){
						creepCollisionAngle = Collision.collisionTop(creepCollisionAngle);
					}
					else {
						creepCollisionAngle = Collision.collisionRight(creepCollisionAngle);
					}
						
				}
				//BOTTOM RIGHT
				else
				{
					
					if (rdx<rdy){						
						creepCollisionAngle = Collision.collisionTop(creepCollisionAngle);						
					}
					else {
						creepCollisionAngle = Collision.collisionLeft(creepCollisionAngle);
					}
					
				}
				
			} 	
		}
		// Only creep types 2 and 3 destroy blocks, and only when the angle changed: type 2 empties
		// the first solid non-edge block in blocks order, type 3 empties every one. The counter is
		// lowered directly, without going through pushSolidBlocks.
		if (initialCreepCollisionAngle!=creepCollisionAngle&&(creepType==2||creepType==3))
			for (Block destructionCandidate:blocks)
				if (destructionCandidate.isSolid()&&!destructionCandidate.isEdge()){
					destructionCandidate.setEmpty();
					solidBlocks--;
					if (creepType==2)
						break;
				}
		
		return new BlockArea(creepCollisionAngle, blocks);
	}

	//Checks a collision with a block. Returns whether the creep collides with it
	private static boolean checkCollisionBlock(Block b, float pixX, float pixY,
			float size, float jump, int creepType) {
		boolean collision = false;
		// Types 4 and 5 pass through everything; 8 and 9 hit only edge cells; 6 and 7 hit edge or
		// non-solid cells; every other type hits any non-empty cell, including freezing ones. The
		// creep's box is grown by jump.
		if (creepType==4||creepType==5){
			//These creeps never collide; freezing blocks are still pushed below
		}
		else if (creepType==8||creepType==9){
			if (b.isEdge())
				if (Collision.collision(b.pixX, b.pixY, Config.pixSize, pixX, pixY, size+jump))
					collision = true;
		}
		else if (creepType==6||creepType==7){
			if (b.isEdge()||!b.isSolid()){
			    if (Collision.collision(b.pixX, b.pixY, Config.pixSize, pixX, pixY, size+jump))
			    	collision = true;
			}
		}
		else //Normal Creep
			if (!b.isEmpty()){
				if (Collision.collision(b.pixX, b.pixY, Config.pixSize, pixX, pixY, size+jump))
			    	collision = true;
			}
			
		if (collision)
			lastCollisionBlock = b;
		// A freezing block is pushed for every creep type whether or not it collided.
		if (b.isFreezing())
			Flooder.pushBurningBlock(b);
		return collision;
	}
	
	public static Block getNearestBlock(float pixX, float pixY){
		// Removes the centring offset before dividing: with offset 5 and pixSize 30, pixX 80 maps
		// to 75/30 = column 2.
		pixX -= correctionWidth;
		pixY -= correctionHeight;
		
		int X = (int)(pixX/Config.pixSize);
		int Y = (int)(pixY/Config.pixSize);
		
		return getBlock(X, Y);
	}
	
	public static void pushSolidBlocks(int n) {
		solidBlocks+=n;
		Log.v(TAG, "nSB "+n+" sB "+solidBlocks+" tB "+targetSolidBlocks+" aW "+aWidth+" aH "+aHeight);
		// Progress is refreshed only when blocks are added and the target is not yet met.
		if (n>0&&solidBlocks<targetSolidBlocks){
			StatsAndControl.percentComplete = getSolidBlocksPercent();
			TextDrawer.percentAnimation();
		}
		// Fires on every call once the count is at or above the target.
		if (solidBlocks>=targetSolidBlocks){
			StatsAndControl.levelComplete=true;
			TextDrawer.levelCompleteAnimation();
		}
	}
	
	public static int getSolidBlocksPercent(){
		// Integer percentage of the target, not of the grid: 118 of 235 gives 50; a target of 0
		// throws ArithmeticException.
		return (100*solidBlocks)/targetSolidBlocks;
	}
	
	public static Block getRandomInnerSolidBlock() {
		ArrayList<Block> innerSolids = new ArrayList<Block>();
		int ii, jj, ai, aj;
		boolean found;
		// Keeps cells whose whole 3x3 neighbourhood is solid; the ranges keep neighbour indices
		// inside the grid, and the labelled break leaves both inner loops at the first non-solid
		// cell. Returns null when no cell qualifies.
		for (ai=2; ai<aWidth-3; ai++)
			for (aj=2; aj<aHeight-3; aj++){
				found=true;
				ii:
				for (ii=ai-1;ii<=ai+1;ii++)
					for (jj=aj-1;jj<=aj+1;jj++){
						if (!arena[ii][jj].isSolid()){
							found=false;
							break ii;
						}
					}
				if (found)
					innerSolids.add(arena[ai][aj]);
			}
		return innerSolids.isEmpty()?null:innerSolids.get(ActivityResource.getRandom().nextInt(innerSolids.size()));
	}
}
