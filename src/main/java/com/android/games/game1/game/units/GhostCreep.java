/*
 * Drives a creep that cycles through a fixed route of blocks chosen by a route type, steering
 * straight at its current target each update. The three-argument constructor builds the route with
 * initTargets and places the ghost on its first block. updateData snaps to the target when within
 * reach and takes the next route entry. It then turns the remaining offset into a heading sAngle
 * and steps along it. Movement halts while paused or under the freeze bonus, but frames keep
 * changing; creep contact is ignored.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.Movement;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class GhostCreep extends SimpleCreep{

    private float targetX;
    private float targetY;
    private float sin;
    private float cos;
    private float sAngle; //Angulo de Seguimiento (Trigonometrico, Hacia el objetivo) [0 al 360]
    //Blocks (Targets)
    private Block [] targets;
    private int targetIndex;
    /**
     * Leaves targets unset; only the three-argument constructor prepares the route that updateData
     * reads.
     */
    public GhostCreep(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
    }

    public GhostCreep(ArrayList<Unit> unitList, int listIndex,int type){
        super(unitList,listIndex);
        initTargets(type);
        targetIndex=0;
        pixX=targets[targetIndex].pixX;
        pixY=targets[targetIndex].pixY;
        targetX=pixX;
        targetY=pixY;
        speed=Config.pixSize/230.0f;
        // Caps a step at three update periods' worth of travel, so a long gap between updates
        // cannot carry the ghost far at once.
        maxJump=speed*3*Config.updateDataTime;
        textureIndex=12;
        textureCons=Textures.GHOST_CREEP_TEXTURE_CONS;
        collision=0;
        size=Config.pixSize;
        creepType = 4;
    }
    public void updateData(){
        if(!StatsAndControl.levelComplete){
            float diX,diY;
            elapsed = Arena.centralTime - lastUpdateDataTime;
            lastUpdateDataTime = Arena.centralTime;
            jump=Math.min(speed * elapsed,maxJump);
            diX=pixX-targetX;
            diY=pixY-targetY;
            if(!StatsAndControl.gamePaused&&!Bonus.bonusFreeze) {
                // Within jump·√2 of the target (squared distance below 2·jump²) the ghost snaps
                // onto it and takes the next entry. targetIndex only grows and the modulo wraps
                // it, so the route repeats. The first pick is targets[0], where the ghost already
                // starts, so targets[1] follows on the next snap.
                if (diX * diX + diY * diY < jump * jump * 2) {
                    pixX = targetX;
                    pixY = targetY;
                    Block target = targets[targetIndex++ % targets.length];
                    targetX = target.pixX;
                    targetY = target.pixY;
                }
                diX = pixX - targetX;
                diY = pixY - targetY;
                float adiX = Math.abs(diX);
                float adiY = Math.abs(diY);
                //Calculando el seguimiento
                sAngle = 0;
                // sAngle 0 moves toward smaller pixY, 90 toward larger pixX, 180 toward larger
                // pixY and 270 toward smaller pixX. The atan ratio is kept at most 1 by choosing
                // the dividing axis. Example: diX -3, diY 3 gives esAngle 45 and sAngle 45, so the
                // step adds 0.707·jump to pixX and subtracts it from pixY.
                if (diX != 0 && diY != 0) {
                    float esAngle;//Angulo Ejes
                    if (adiX <= adiY) {
                        esAngle = (float) Math.toDegrees(Math.atan(adiX / adiY));
                    } else {
                        esAngle = 90 - (float) Math.toDegrees(Math.atan(adiY / adiX));
                    }
                    if (diX < 0 && diY < 0) {
                        sAngle = 180 - esAngle;

                    } else if (diX < 0 && diY > 0) {
                        sAngle = esAngle;

                    } else if (diX > 0 && diY < 0) {
                        sAngle = 180 + esAngle;

                    } else if (diX > 0 && diY > 0) {
                        sAngle = 360 - esAngle;

                    }
                } else if (diX == 0 && diY > 0) {
                    sAngle = 0;
                } else if (diX == 0 && diY < 0) {
                    sAngle = 180;
                } else if (diY == 0 && diX > 0) {
                    sAngle = 270;
                } else if (diY == 0 && diX < 0) {
                    sAngle = 90;
                }

                sin=(float)Math.sin(Math.toRadians(sAngle));
                cos=(float)Math.cos(Math.toRadians(sAngle));

                //Collition Arena
                infectedBlocks=Arena.checkColisionArena(angle,pixX,pixY,size,jump,creepType);

                pixX+=sin*jump;
                pixY-=cos*jump;
            }
            if(Arena.centralTime-lastUpdateTextureTime>Config.updateTextureTime){
                // Headings 0 to 180 use the right-facing frames, larger ones the left-facing
                // frames.
                textureIndex=sAngle<=180?Textures.creep_right[dynTextureIndex%Textures.creep_right.length]+textureCons:Textures.creep_left[dynTextureIndex%Textures.creep_left.length]+textureCons;
                lastUpdateTextureTime=System.currentTimeMillis();
                dynTextureIndex++;
            }
        }
    }

    @Override
    public void collideCreep(Unit unit){
    }

    public void collideHero(Hero hero){
        if(!hero.revived) {
            hero.killHero();
            Movement.MOVE=false;
        }
    }

    /**
     * Types 0 to 7 each build a cyclic route from blocks fetched at x 0, aWidth/2 or
     * Integer.MAX_VALUE and y 0 or Integer.MAX_VALUE. Any other type leaves targets null, so the
     * constructor needs a type in that range.
     */
    public void initTargets(int type){
        Block  BL= Arena.getBlock(0,0);
        Block  TL= Arena.getBlock(0,Integer.MAX_VALUE);
        Block  BR= Arena.getBlock(Integer.MAX_VALUE,0);
        Block  TR= Arena.getBlock(Integer.MAX_VALUE,Integer.MAX_VALUE);
        Block  TM= Arena.getBlock(Arena.aWidth/2,Integer.MAX_VALUE);
        Block  BM= Arena.getBlock(Arena.aWidth/2,0);

        switch(type){
            case 0:
                targets=new Block[]{BL,TL,BR,TR};
                break;
            case 1:
                targets=new Block[]{BL,TR,BR,TL};
                break;
            case 2:
                targets=new Block[]{BL,BM,TM,TR,BR,BM,TM,TL};
                break;
            case 3:
                targets=new Block[]{BL,TL,TM,BM,BR,TR,TM,BM};
                break;
            case 4:
                targets=new Block[]{BL,TL,BM,TR,BR,TM};
                break;
            case 5:
                targets=new Block[]{BL,TM,BR,TR,BM,TL};
                break;
            case 6:
                targets=new Block[]{BL,TL,TR,BR};
                break;
            case 7:
                targets=new Block[]{BL,BR,TR,TL};
                break;
        }
    }

}
