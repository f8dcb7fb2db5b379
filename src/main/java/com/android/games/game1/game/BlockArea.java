/*
 * Bundles the angle computed by Arena.checkColisionArena with the four cells it tested, so callers
 * can read the angle and set or clear the infected flag across that 2x2 area.
 */
package com.android.games.game1.game;

public class BlockArea {
	private static final String TAG = "BLOCK_AREA";
	private int creepCollisionAngle;
	private Block[] blocks;
	
	public BlockArea (int initialAngle, Block[] detectedBlocks){
		this.creepCollisionAngle = initialAngle;
		this.blocks = detectedBlocks;
	}
	
	public void infectArea(){
		blocks[0].infect();
		blocks[1].infect();
		blocks[2].infect();
		blocks[3].infect();
	}
	
	public void desinfectArea(){
		blocks[0].desinfect();
		blocks[1].desinfect();
		blocks[2].desinfect();
		blocks[3].desinfect();
	}
	
	public int getCreepCollisionAngle() {
		return creepCollisionAngle;
	}
}
