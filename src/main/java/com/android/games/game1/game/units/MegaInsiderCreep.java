/*
 * InsiderCreep as creep type 7 that, once spawned, moves one pixSize per 200 time units and is
 * scaled to 1.1 in both drawing and size.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class MegaInsiderCreep extends InsiderCreep{

    public MegaInsiderCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        speed=Config.pixSize/200.0f;
        textureCons=Textures.INSIDER_CREEP_TEXTURE_CONS;
        creepType=7;
        scaleF=1.1f;
        size=Config.pixSize*scaleF;
    }
}
