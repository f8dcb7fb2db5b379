/*
 * DestroyerCreep as creep type 3, grown to scale and size 1.1 and sped up to one pixSize per 200
 * time units.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;

import java.util.ArrayList;

public class MegaDestroyerCreep extends DestroyerCreep{
    public MegaDestroyerCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        speed=Config.pixSize/200.0f;
        creepType=3;
        size=Config.pixSize*1.1f;
        scaleF=1.1f;
    }
}
