/*
 * SimpleCreep variant that moves one pixSize per 250 time units. It kills the hero only while the
 * hero heads to a non-edge block outside its revive window, then bounces.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class CrossiderCreep extends SimpleCreep{
    public CrossiderCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        creepType=8;
        speed=Config.pixSize/250.0f;
        textureCons=Textures.CROSSIDER_CREEP_TEXTURE_CONS;
    }

    public void collideHero(Hero hero){
        if(!hero.targetBlock.isEdge()&&!hero.revived) {
            hero.killHero();
            angle=Collision.collisionEdge(angle);
        }
    }
}
