/*
 * Faster, larger CrossiderCreep as creep type 9: it moves one pixSize per 200 time units, is drawn
 * at scale 1.1 with size 1.1·pixSize and inherits the kill rule.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class MegaCrossiderCreep extends CrossiderCreep{
    public MegaCrossiderCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        creepType=9;
        speed=Config.pixSize/200.0f;
        textureCons=Textures.CROSSIDER_CREEP_TEXTURE_CONS;
        scaleF=1.1f;
        size=Config.pixSize*scaleF;
    }
}
