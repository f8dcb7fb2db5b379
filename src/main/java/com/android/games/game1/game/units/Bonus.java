/*
 * Runs one pickup that appears on a random empty block at some five-second marks of the level
 * timer. When the hero touches it, it grants an extra life, a creep freeze or a hero speed boost.
 * When hidden, updateData parks the pickup off screen, ends an active effect and rolls for a new
 * pickup; when shown, it watches for contact with later units. collideHero applies the effect.
 * Creeps and Hero read the static flags bonusFreeze and bonusSpeed, and the constructor resets
 * both along with showingBonus.
 */
package com.android.games.game1.game.units;

import android.util.Log;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.TextDrawer;
import com.android.games.game1.game.Textures;
import com.android.games.game1.util.ActivityResource;

import java.util.ArrayList;

public class Bonus extends Unit{
    private int timeMark;
    private int bonusType; //0 = life ; 1 = freeze ; 2 = speed
    public static boolean bonusFreeze=false;
    public static boolean bonusSpeed=false;
    private int bonusActivationTime;
    private static boolean showingBonus=false;

    /**
     * Effect length in units of StatsAndControl.timeLeft; an effect started at timeLeft 100 ends
     * once timeLeft is 94 or less.
     */
    private static final int BONUS_DUR=6;

    private static final String TAG="BONUS";

    public Bonus(ArrayList<Unit> unitList, int listIndex){
        super(unitList,listIndex);
        pixX=Config.metrics.widthPixels*2;
        pixY=Config.metrics.heightPixels*2;
        bonusFreeze=false;
        bonusSpeed=false;
        showingBonus=false;
        size=Config.pixSize;
        textureIndex=0;
        timeMark=0;
        bonusActivationTime=-1;
        creepType=-1;
    }

    @Override
    public void updateData(){
        if(!StatsAndControl.gameOver&&!StatsAndControl.levelComplete&&!StatsAndControl.gamePaused){
            if(Bonus.showingBonus){
                Unit otherUnit;
                // Any later unit in the list touching the shown pickup hides it; contact with the
                // hero is applied through collideHero instead.
                for(int i=listIndex+1;i<unitList.size();i++) {
                    otherUnit = unitList.get(i);
                    if(Collision.collision(this,otherUnit)){
                        Bonus.showingBonus=false;
                        break;
                    }
                }
            }else{
                pixX=Config.metrics.widthPixels*2;
                pixY=Config.metrics.heightPixels*2;
                // While an effect is active no new pickup is rolled; the method returns here until
                // the effect expires.
                if(bonusActivationTime>0){
                    if(bonusActivationTime-BONUS_DUR>=StatsAndControl.timeLeft){
                        bonusActivationTime=-1;
                        bonusFreeze=false;
                        Bonus.bonusSpeed=false;
                    }else{
                        return;
                    }
                }
                // timeMark keeps one five-second mark from rolling twice over several updates;
                // marks 5 to 175 qualify, each with a one-in-three chance.
                if(StatsAndControl.timeLeft%5==0&&StatsAndControl.timeLeft<176&&StatsAndControl.timeLeft>4&&StatsAndControl.timeLeft!=timeMark) {
                    timeMark = StatsAndControl.timeLeft;
                    Log.v(TAG,"Mark "+timeMark);
                    if (ActivityResource.getRandom().nextInt(3)==0) {
                        int random=ActivityResource.getRandom().nextInt(100);
                        // A roll below 15 gives a life (15%), 15 to 59 a freeze (45%), 60 to 99 a
                        // speed boost (40%).
                        bonusType=random<15?0:random<60?1:2;
                        textureIndex = Textures.bonus[bonusType];
                        Bonus.showingBonus=true;
                        Block b = Arena.getRandomEmptyBlock();
                        pixX=b.pixX;
                        pixY=b.pixY;
                    }
                }
            }
        }
    }

    @Override
    public void collideHero(Hero hero){
        Bonus.showingBonus=false;
        if(bonusType==0){
            StatsAndControl.lives++;
            TextDrawer.livesLeftAnimation();
        }else{
            Bonus.bonusFreeze=bonusType==1;
            Bonus.bonusSpeed = bonusType != 1;
            bonusActivationTime=StatsAndControl.timeLeft;
        }
    }

    @Override
    public void collideCreep(Unit c){

    }

}
