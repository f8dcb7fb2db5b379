/*
 * Keeps the level's unit list, taken from Levels.getListByLevel at startLevel, and passes draw and
 * updateData to each unit in list order. startLevel must run before any other method. getHero
 * casts the first element to Hero.
 */
package com.android.games.game1.game;

import com.android.games.game1.game.units.Hero;
import com.android.games.game1.game.units.Unit;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * keeps a reference to all live units in the world
 *
 */
public class UnitLevel {

	public static final String TAG = "UNIT_LEVEL";
	
	private static ArrayList<Unit> unitList;
	
	public static void draw(GL10 gl){
		for(int i = 0 ; i < unitList.size(); i++){
			unitList.get(i).draw(gl);
		}
	}
	
	public static Hero getHero(){
		return (Hero)unitList.get(0);
	}
	
	/**
	 * Returns the live list, so changes made by callers also change what is drawn and updated.
	 */
	public static ArrayList<Unit> getUnits(){
		return unitList;
	}
	
	public static void updateData(){
		for(int i = 0; i < unitList.size(); i++){
			unitList.get(i).updateData();
		}
		
	}
	
	

	public static void startLevel() {
		unitList = Levels.getListByLevel();
		
	}
}
