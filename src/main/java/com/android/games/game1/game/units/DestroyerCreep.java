/*
 * SimpleCreep variant with creep type 2, destroyer textures and a speed of one pixSize per 300
 * time units; all behaviour is inherited.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class DestroyerCreep extends SimpleCreep{
    public DestroyerCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        creepType=2;
        speed=Config.pixSize/300.0f;
        textureCons=Textures.DESTROYER_CREEP_TEXTURE_CONS;
    }
}
