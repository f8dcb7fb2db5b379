/*
 * Runs as its own thread and turns freezing blocks into burning ones. It spreads outward from
 * startIndex, one step each way every BURN_RATE milliseconds, while the game is not paused. If a
 * block about to burn equals the hero's target block, the hero is killed and the thread ends.
 * Otherwise it loops while the shared list is non-empty.
 */
package com.android.games.game1.game;

import java.util.List;

public class BlockBurner extends Thread {

	private static final int BURN_RATE = 50;
	private List<Block> freezingBlocks;
	private int downIndex, upIndex;
	
	public BlockBurner (int startIndex, List<Block> freezingBlocks){
		this.freezingBlocks = freezingBlocks;
		this.downIndex = startIndex;
		this.upIndex = startIndex;
	}
	@Override
	public void run(){
		while (freezingBlocks.size()!=0){
			Block bBlockUp, bBlockDown;
			if (!StatsAndControl.gamePaused){
				Block killBlock = UnitLevel.getHero().targetBlock;
				if (upIndex<freezingBlocks.size()){
					bBlockUp = freezingBlocks.get(upIndex);
					if (killBlock.equals(bBlockUp)){
						UnitLevel.getHero().killHero();
						return;
					}
					bBlockUp.setBurning();
					upIndex++;
				}
					
				if (downIndex>=0){
					bBlockDown = freezingBlocks.get(downIndex);
					if (killBlock.equals(bBlockDown)){
						UnitLevel.getHero().killHero();
						return;
					}
					bBlockDown.setBurning();
					downIndex--;
				}
			}
			try {
				sleep(BURN_RATE);
			} catch (InterruptedException e) {
		    	e.printStackTrace();
			}
		}
	}
}
