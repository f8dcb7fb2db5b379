/*
 * Drives a creep that bounces diagonally like InsiderCreep but is active from the start and fades
 * out while it keeps a straight course. The fade counter drops by elapsed time on each moving
 * update and refills whenever the heading changes. alpha is its fraction of fadeDuration. The
 * creep kills the hero only while the hero is attacking, and it turns any colliding unit that is
 * not already reacting.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.Movement;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.Textures;
import com.android.games.game1.util.ActivityResource;

import java.util.ArrayList;

public class InvisibleCreep extends SimpleCreep {

    protected float fadeDuration;
    protected float cFade; //[0-fadeDuration]
    protected int lastAngle;

    public InvisibleCreep(ArrayList<Unit> unitList, int listIndex) {
        super(unitList,listIndex);
        speed=Config.pixSize/250.0f;
        textureCons = Textures.INVISIBLE_CREEP_TEXTURE_CONS;
        creepType=10;
        fadeDuration=2500;
        cFade=fadeDuration;
        lastAngle=0;
    }

    /**
     * Synchronized on the instance, so it cannot overlap another synchronized call on the same
     * creep.
     */
    public synchronized void updateData() {
        if(!StatsAndControl.levelComplete){
            elapsed = Arena.centralTime - lastUpdateDataTime;
            lastUpdateDataTime = Arena.centralTime;
            jump=Math.min(speed * elapsed,maxJump);

            for (int i = listIndex + 1; i < unitList.size(); i++) {
                Unit otherUnit = unitList.get(i);
                if (Collision.collision(this, otherUnit)) {
                    collideCreep(otherUnit);
                    otherUnit.collideCreep(this);
                    break;
                }
            }
            //Colision Creep Reaction
            if(collision>0){
                if(collision==Collision.CCTIME){
                    // On the update the timer was set, equal headings pick a random diagonal,
                    // another non-negative heading is adopted and a negative one uses
                    // collisionEdge.
                    angle=collidingUnitAngle>=0?angle==collidingUnitAngle?angles[ActivityResource.getRandom().nextInt(angles.length)]:collidingUnitAngle:Collision.collisionEdge(angle);
                }
                collision--;
            }

            //Collition Arena & Update Position
            infectedBlocks=Arena.checkColisionArena(angle, pixX, pixY, size, jump,creepType);
            angle=infectedBlocks.getCreepCollisionAngle();
            if(!StatsAndControl.gamePaused&&!Bonus.bonusFreeze) {
                // Each axis moves jump·0.70710677, so the diagonal step has length jump.
                if (angle == angles[0]) {
                    pixX += jump * 0.70710677f;
                    pixY += jump * 0.70710677f;

                } else if (angle == angles[1]) {
                    pixX += jump * 0.70710677f;
                    pixY += jump * -0.70710677f;
                } else if (angle == angles[2]) {
                    pixX += jump * -0.70710677f;
                    pixY += jump * -0.70710677f;
                } else if (angle == angles[3]) {
                    pixX += jump * -0.70710677f;
                    pixY += jump * 0.70710677f;
                }

                // With fadeDuration 2500, alpha is 0.6 after 1000 time units on one heading and 0
                // after 2500, until a turn restores 1. The fade pauses with movement.
                cFade=Math.max(0,cFade-elapsed);
                if(lastAngle!=angle){
                    cFade=fadeDuration;
                }
                lastAngle=angle;
                alpha=cFade/fadeDuration;
            }

            if(Arena.centralTime-lastUpdateTextureTime>Config.updateTextureTime){
               textureIndex=angle<4?Textures.creep_right[dynTextureIndex%Textures.creep_right.length]+textureCons:Textures.creep_left[dynTextureIndex%Textures.creep_left.length]+textureCons;
               lastUpdateTextureTime=System.currentTimeMillis();
               dynTextureIndex++;
            }

        }
    }

    @Override
    public void collideHero(Hero hero){
        // Contact while the hero moves over solid ground does nothing; a kill also stops queued
        // movement and bounces the creep.
        if(hero.isAttacking&&!hero.revived) {
            hero.killHero();
            angle=Collision.collisionEdge(angle);
            Movement.MOVE=false;
        }
    }

    @Override
    public void collideCreep(Unit unit) {
        if (unit.collision == 0) {
            unit.collision = Collision.CCTIME;
            unit.collidingUnitAngle = angle;
        }
    }

}
