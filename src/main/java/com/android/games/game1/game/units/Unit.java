package com.android.games.game1.game.units;

import com.android.games.game1.game.BlockArea;
import com.android.games.game1.game.Config;
import com.android.games.game1.game.Textures;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every unit in the arena: the hero, the bonus and the creeps. Positions and sizes are in
 * pixels; each unit knows the shared unit list and its own index in it.
 */
public abstract class Unit {

    public float pixX, pixY;
    public float size, speed, jump;
    protected long elapsed, lastUpdateDataTime, lastUpdateTextureTime;
    protected int textureIndex, dynTextureIndex;
    protected float rotAngle = 0, scaleF = 1.0f, alpha = 1.0f;
    public int creepType;
    /**
     * Countdown set to 10 by a creep hit, and the angle of the unit that hit; -1 gives no angle.
     */
    public int collision = 0;
    public int collidingUnitAngle = -1;
    /**
     * Cells checked by the last arena collision test, infected while a fill runs.
     */
    protected BlockArea infectedBlocks;
    protected ArrayList<Unit> unitList;
    protected int listIndex;

    public Unit(ArrayList<Unit> unitList, int listIndex) {
        this.unitList = unitList;
        this.listIndex = listIndex;
        lastUpdateDataTime = lastUpdateTextureTime = System.currentTimeMillis();
    }

    public abstract void updateData();

    public abstract void collideHero(Hero hero);

    public abstract void collideCreep(Unit unit);

    public void infectArea() {
        if (infectedBlocks != null)
            infectedBlocks.infectArea();
    }

    public void desinfectArea() {
        if (infectedBlocks != null)
            infectedBlocks.desinfectArea();
    }

    /**
     * Draws the current texture at the unit's position, turned by rotAngle, scaled by scaleF and
     * faded by alpha (colours are premultiplied, as the renderer's blend expects).
     */
    public void draw(GL10 gl) {
        float[] position = Config.pixToGL(pixX, pixY);
        gl.glLoadIdentity();
        gl.glTranslatef(position[0], position[1], Config.Z_CONST);
        gl.glRotatef(rotAngle, 0, 0, 1);
        gl.glScalef(scaleF, scaleF, 1);
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        gl.glColor4f(alpha, alpha, alpha, alpha);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, Textures.textures[textureIndex]);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Config.vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Config.textureMappingBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, Config.indices.length, GL10.GL_UNSIGNED_BYTE, Config.indexBuffer);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glColor4f(1, 1, 1, 1);
    }
}
