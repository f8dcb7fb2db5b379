/*
 * Moves the player's unit block by block in the direction from Movement, claiming each reached
 * block through Flooder and resolving contact with other units. Each updateData scales the step by
 * elapsed time, doubled under the speed bonus, and ends the four-second revive window. It hands
 * the first touching later unit to that unit's collideHero and animates. Then it either picks a
 * new target block once the current one is reached or steps toward it along one axis. killHero
 * takes a life and either ends the game or respawns through initHero.
 */
package com.android.games.game1.game.units;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.Flooder;
import com.android.games.game1.game.Movement;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.TextDrawer;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

public class Hero extends Unit{

    private static final String TAG="PACMAN";
    public Block targetBlock;
    private static final long TIME_REVIVED=4000; //4 secs.
    public boolean revived;
    private long lastRevived;
    private boolean targetCatched;
    private Block currentBlock;
    private int direction = 0;
    public boolean isAttacking;


    public Hero(ArrayList<Unit> unitList, int listIndex) {
        super(unitList,listIndex);
        initHero();
        speed=Config.pixSize/180.0f;
        size=Config.pixSize;
        creepType=-2;
    }

    public void updateData(){
        if(!StatsAndControl.levelComplete&&!StatsAndControl.gameOver) {
            elapsed = Arena.centralTime - lastUpdateDataTime;
            lastUpdateDataTime = Arena.centralTime;
            jump= speed* elapsed;
            jump*=Bonus.bonusSpeed?2:1;
            if(revived&&System.currentTimeMillis()-lastRevived>TIME_REVIVED){
                revived=false;
            }
            // Only the first touching unit after the hero's list position is notified in one
            // update.
            for(int i=listIndex+1;i<unitList.size();i++){
                Unit otherUnit=unitList.get(i);
                if (Collision.collision(this, otherUnit)) {
                    otherUnit.collideHero(this);
                    break;
                }
            }

            if(Arena.centralTime-lastUpdateTextureTime>Config.updateTextureTime){
                textureIndex=revived?Textures.pacman_revived[dynTextureIndex%Textures.pacman_revived.length]:Textures.pacman_walks[dynTextureIndex%Textures.pacman_walks.length];
                lastUpdateTextureTime=System.currentTimeMillis();
                dynTextureIndex++;
            }

            // A non-solid target block means the hero is cutting into open area, so it keeps
            // moving even without Movement.MOVE.
            isAttacking=targetBlock!=null&&!targetBlock.isSolid();
            if(targetCatched&&(Movement.MOVE||isAttacking)) {
                if(isAttacking){
                   // while attacking, only a turn onto the other axis is taken
                   direction=(direction<2&&Movement.DIRECTION<2||direction>1&&Movement.DIRECTION>1)?direction:Movement.DIRECTION;
                }else{
                    direction=Movement.DIRECTION;
                }
                // Directions 0 and 1 share one axis and 2 and 3 the other; they rotate the sprite
                // to 270, 90, 180 and 0 degrees.
                rotAngle=direction==0?270:direction==1?90:direction==2?180:0;
                targetCatched=false;
                targetBlock=Arena.getNextBlock(currentBlock,direction);
            }

            if(!StatsAndControl.gamePaused&&!targetCatched){
                float diX=pixX-targetBlock.pixX;
                float diY=pixY-targetBlock.pixY;

                // Within one step on both axes the hero snaps onto the block, hands it to Flooder
                // and waits there for the next direction.
                if (Math.abs(diX) <= jump&&Math.abs(diY) <= jump) {
                    pixX=targetBlock.pixX;
                    pixY=targetBlock.pixY;
                    Flooder.pushBlock(targetBlock);
                    currentBlock=targetBlock;
                    targetCatched=true;
                }else{
                    // Moves on X while any X offset remains, otherwise on Y, so travel between
                    // blocks stays axis-aligned.
                    if (diX > 0 || diX < 0){
                        pixX+=diX>0?-jump:jump;
                    }else{
                        pixY+=diY>0?-jump:jump;
                    }
                }
            }

        }
    }

    /**
     * Runs at construction and after a lost life: resets Flooder, returns to the initial block and
     * starts the revive window.
     */
    private void initHero() {
        Flooder.pacmanKilled();
        currentBlock=Arena.getInitialBlock();
        targetBlock=currentBlock;
        pixX=currentBlock.pixX;
        pixY=currentBlock.pixY;
        targetCatched=true;
        dynTextureIndex=0;
        revived=true;
        lastRevived=System.currentTimeMillis();
    }

    @Override
    public void collideHero(Hero hero){ }

    @Override
    public void collideCreep(Unit c) {

    }

    public void killHero(){
        StatsAndControl.lives--;
        if(StatsAndControl.lives==0){
            StatsAndControl.gameOver=true;
            // Parks the sprite far off screen, ten screen widths on both axes.
            pixX=pixY=Config.metrics.widthPixels*10;
            TextDrawer.gameOverAnimation();
            Flooder.pacmanKilled();
        }else{
            Movement.MOVE=false;
            revived=true;
            initHero();
            TextDrawer.livesLeftAnimation();
        }
    }

}
