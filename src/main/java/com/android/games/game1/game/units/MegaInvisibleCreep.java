/*
 * InvisibleCreep as creep type 11 that is faster (pixSize/200), 1.1 times larger and fades out in
 * 1500 rather than 2500 time units.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;

import java.util.ArrayList;

public class MegaInvisibleCreep extends InvisibleCreep {

    public MegaInvisibleCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        speed=Config.pixSize/200.0f;
        creepType=11;
        fadeDuration=1500;
        cFade=fadeDuration;
        scaleF=1.1f;
        size=Config.pixSize*scaleF;
    }

}
