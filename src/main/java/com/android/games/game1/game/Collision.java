/*
 * Holds the box-overlap test and the rules that reflect an angle code off a side. Each side rule
 * swaps one pair of the codes 1, 3, 5 and 7 and leaves any other value unchanged. collisionEdge
 * adds 4 modulo 8, so 3 becomes 7.
 */
package com.android.games.game1.game;

import com.android.games.game1.game.units.Unit;

public class Collision{
	
	public static final int CCTIME = 10;
	
	public static boolean collision(Unit unitA, Unit unitB){
		// Only unitA's box is grown by its jump.
		return Collision.collision(unitA.pixX, unitA.pixY, unitA.size+unitA.jump, unitB.pixX, unitB.pixY, unitB.size);
	}	
	
	/**
	 * Each box spans from (X, Y) to X+S and Y+S; touching edges count as a hit.
	 */
	public static boolean collision(float Xa, float Ya, float Sa, float Xb, float Yb, float Sb){
		if (Ya+Sa<Yb) return false;
		if (Ya>Yb+Sb) return false;
		if (Xa+Sa<Xb) return false;
		if (Xa>Xb+Sb) return false;
		return true;
	}
	
	public static int collisionTop(int angle){ //Y Collision
		if (angle==1) angle = 3;
		else if (angle==7) angle = 5;
		return angle;
	}
	
	public static int collisionBottom(int angle){ //-Y Collision
		if (angle==3) angle = 1;
		else if (angle==5) angle = 7;
		return angle;
	}
	
	public static int collisionLeft(int angle){ //X Collision
		if (angle==7) angle = 1;
		else if (angle==5) angle = 3;
		return angle;
	}
	
	public static int collisionRight(int angle){ //-X Collision
		if (angle==3) angle = 5;
		else if (angle==1) angle = 7;
		return angle;
	}
	
	public static int collisionEdge(int angle){ //Edge Collision
		return (angle+4)%8;
	}

}
