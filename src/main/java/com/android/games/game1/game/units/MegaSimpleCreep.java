/*
 * SimpleCreep variant with type 1 that moves one pixSize per 200 time units and is drawn and sized
 * at 1.1 times pixSize.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class MegaSimpleCreep extends SimpleCreep{

	public MegaSimpleCreep(ArrayList<Unit> unitList, int listIndex) {
		super(unitList,listIndex);
        speed=Config.pixSize/200.0f;
        creepType=1;
        textureCons=Textures.SIMPLE_CREEP_TEXTURE_CONS;
        scaleF=1.1f;
        size=Config.pixSize*scaleF;
    }

}
