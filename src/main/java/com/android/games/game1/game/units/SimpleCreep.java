package com.android.games.game1.game.units;

import com.android.games.game1.game.Arena;
import com.android.games.game1.game.Block;
import com.android.games.game1.game.Collision;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.StatsAndControl;
import com.android.games.game1.game.Textures;
import com.android.games.game1.util.ActivityResource;

import java.util.ArrayList;

/**
 * The plain creep: starts on a random empty block heading along a random diagonal, bounces off
 * solid blocks, deflects other creeps and kills a hero that is out on its trail.
 */
public class SimpleCreep extends Unit {

    /**
     * The diagonal headings, in the order the position update tests them.
     */
    protected static final int[] angles = {1, 3, 5, 7};
    protected int angle;
    protected float maxJump;
    protected int textureCons;

    public SimpleCreep(ArrayList<Unit> unitList, int listIndex) {
        super(unitList, listIndex);
        Block block = Arena.getRandomEmptyBlock();
        pixX = block.pixX;
        pixY = block.pixY;
        angle = angles[ActivityResource.getRandom().nextInt(angles.length)];
        speed = Config.pixSize / 300.0f;
        // As for the ghost, a step is capped at three update periods.
        maxJump = speed * 3 * Config.updateDataTime;
        size = Config.pixSize;
        textureCons = Textures.SIMPLE_CREEP_TEXTURE_CONS;
        creepType = 0;
    }

    public void updateData() {
        if (StatsAndControl.levelComplete)
            return;
        elapsed = Arena.centralTime - lastUpdateDataTime;
        lastUpdateDataTime = Arena.centralTime;
        jump = Math.min(speed * elapsed, maxJump);

        for (int i = listIndex + 1; i < unitList.size(); i++) {
            Unit otherUnit = unitList.get(i);
            if (Collision.collision(this, otherUnit)) {
                collideCreep(otherUnit);
                otherUnit.collideCreep(this);
                break;
            }
        }
        if (collision > 0) {
            if (collision == Collision.CCTIME) {
                angle = collidingUnitAngle < 0 ? Collision.collisionEdge(angle)
                        : angle == collidingUnitAngle ? angles[ActivityResource.getRandom().nextInt(angles.length)]
                        : collidingUnitAngle;
            }
            collision--;
        }

        infectedBlocks = Arena.checkColisionArena(angle, pixX, pixY, size, jump, creepType);
        angle = infectedBlocks.getCreepCollisionAngle();
        if (!StatsAndControl.gamePaused && !Bonus.bonusFreeze) {
            // Angle 1 is up-right, 3 down-right, 5 down-left and 7 up-left; 1/sqrt(2) per axis.
            float step = jump * 0.70710677f;
            pixX += angle < 4 ? step : -step;
            pixY += angle == 1 || angle == 7 ? step : -step;
        }

        if (Arena.centralTime - lastUpdateTextureTime > Config.updateTextureTime) {
            int[] frames = angle < 4 ? Textures.creep_right : Textures.creep_left;
            textureIndex = frames[dynTextureIndex % frames.length] + textureCons;
            lastUpdateTextureTime = Arena.centralTime;
            dynTextureIndex++;
        }
    }

    /**
     * Kills a hero that is attacking off the solid ground and is out of its revive grace, then
     * bounces back.
     */
    public void collideHero(Hero hero) {
        if (hero.isAttacking && !hero.revived) {
            hero.killHero();
            angle = Collision.collisionEdge(angle);
        }
    }

    /**
     * Hands its heading to a creep it touches, unless that one still counts down an earlier hit.
     */
    public void collideCreep(Unit unit) {
        if (unit.collision == 0) {
            unit.collision = Collision.CCTIME;
            unit.collidingUnitAngle = angle;
        }
    }
}
