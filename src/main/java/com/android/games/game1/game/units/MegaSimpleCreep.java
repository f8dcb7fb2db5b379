package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;

import java.util.ArrayList;

/**
 * Larger, faster SimpleCreep at scale 1.1, with its own type and texture offset.
 */
public class MegaSimpleCreep extends SimpleCreep{

	public MegaSimpleCreep(ArrayList<Unit> unitList, int listIndex) {
		super(unitList,listIndex);
        speed=Config.pixSize/200.0f;
        creepType=1;
        textureCons=15;
        scaleF=1.1f;
        size=Config.pixSize*scaleF;
    }

}
