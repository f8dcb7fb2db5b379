/*
 * Controls a creep that stays off screen until solid blocks cover at least spawnPerc percent of
 * the arena. It then appears on a random inner solid block and bounces diagonally. After spawning,
 * each update handles contact with the first later unit and applies a pending creep-collision
 * turn. The arena check then picks the heading, and the creep moves by jump unless paused or
 * frozen. It kills the hero only when the hero heads to a solid, non-edge block outside its revive
 * window.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.Textures;
import com.android.games.game1.util.ActivityResource;

import java.util.ArrayList;

public class InsiderCreep extends SimpleCreep{
    private static final String TAG="INSIDERCREEP";
    private boolean spawn=false;
    private int spawnPerc=25;

    public InsiderCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        pixX=-10;
        pixY=-10;
        speed=Config.pixSize/300.0f;
        textureCons=Textures.INSIDER_CREEP_TEXTURE_CONS;
        creepType=6;
    }

    public void updateData(){
        if(!StatsAndControl.levelComplete&&(spawn||Arena.getSolidBlocksPercent()>=spawnPerc)) {
            if(!spawn){
                Block block = Arena.getRandomInnerSolidBlock();
                if(block!=null){
                    pixX = block.pixX;
                    pixY = block.pixY;
                    spawn = true;
                }else{
                    // With no inner solid block available the threshold rises by five, e.g. from
                    // 25 to 30, and spawning waits.
                    spawnPerc+=5;
                    return;
                }
            }

            elapsed = Arena.centralTime - lastUpdateDataTime;
            lastUpdateDataTime = Arena.centralTime;
            // lastUpdateDataTime is not advanced before spawning, so the first elapsed can be
            // large; maxJump caps that step.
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
                // The turn is chosen only on the update the timer was set. Equal headings pick a
                // random diagonal, a different non-negative heading is adopted, and a negative one
                // uses collisionEdge. The countdown then blocks new turns until it reaches 0.
                if(collision==Collision.CCTIME){
                    angle=collidingUnitAngle>=0?angle==collidingUnitAngle?angles[ActivityResource.getRandom().nextInt(angles.length)]:collidingUnitAngle:Collision.collisionEdge(angle);
                }
                collision--;
            }

            //Collition Arena & Update Position
            infectedBlocks=Arena.checkColisionArena(angle,pixX,pixY,size,jump,creepType);
            angle=infectedBlocks.getCreepCollisionAngle();
            if(!StatsAndControl.gamePaused&&!Bonus.bonusFreeze) {
               // Each axis gets jump·0.70710677 (1/√2), so a diagonal step covers jump;
               // angles[0..3] map to (+x,+y), (+x,−y), (−x,−y), (−x,+y).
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
            }

            if(Arena.centralTime-lastUpdateTextureTime>Config.updateTextureTime){
               textureIndex=angle<4?Textures.creep_right[dynTextureIndex%Textures.creep_right.length]+textureCons:Textures.creep_left[dynTextureIndex%Textures.creep_left.length]+textureCons;
               lastUpdateTextureTime=System.currentTimeMillis();
               dynTextureIndex++;
            }
        }
    }

    public void collideHero(Hero hero){
        if(!hero.targetBlock.isEdge()&&hero.targetBlock.isSolid()&&!hero.revived){
            hero.killHero();
            angle=Collision.collisionEdge(angle);
        }
    }

    @Override
    public void collideCreep(Unit unit) {
        // Before spawning the creep imposes no turn, and a unit already reacting keeps its current
        // countdown.
        if (spawn&&unit.collision==0) {
            unit.collision = Collision.CCTIME;
            unit.collidingUnitAngle = angle;
        }
    }
}
