package com.android.games.game1.game;

import javax.microedition.khronos.opengles.GL10;

/**
 * One arena cell. Empty, freezing (non-empty but not solid) and solid are its states. Burning only
 * changes the texture.
 */
public class Block implements Comparable {
	
	private static final String TAG = "BLOCK";
	
	public int creepCollisionAngle;
	private int textureIndex = 0; //Texture index
	private boolean empty = true;
	private boolean solid = false;
	private boolean freezing = false;
	private boolean burning = false;
	private boolean infected = false;
	private boolean marked = false;
	private boolean edge = false;
	
	public int indexX, indexY;
	public float glX, glY, pixX, pixY;
	
	public Block(int indexX, int indexY, float glX, float glY, float pixX, float pixY){
		this.indexX = indexX;
		this.indexY = indexY;
		this.glX = glX;
		this.glY = glY;
		this.pixX = pixX;
		this.pixY = pixY;			
	}	

	public void setBurning() {
		this.burning = true;
	}
	
	/**
	 * Becoming solid clears freezing and burning and marks the cell.
	 */
	public void setSolid(){
		this.empty = false;
		this.solid = true;
		this.marked = true;
		this.freezing = false;		
		this.burning = false;
	}
	
	/**
	 * Edges are permanently solid, because checkColisionArena never empties a cell with isEdge.
	 */
	public void setEdge(){
		this.edge = true;
		this.setSolid();
	}
	
	public boolean isMarked(){
		return this.marked;
	}
	
	public void mark(){
		this.marked = true;
	}		

	public void unmark(){
		this.marked = false;
	}
	
	public boolean isEmpty(){
		return empty;
	}
	
	/**
	 * Leaves edge and infected as they are.
	 */
	public void setEmpty(){
		this.empty = true;
		this.solid = false;
		this.freezing = false;
		this.burning = false;
		this.marked = false;
	}

	/**
	 * Does not clear solid or burning.
	 */
	public void setFreezing() {
		this.empty = false;
		this.freezing = true;
	}

	public boolean isFreezing() {
		return freezing;
	}
	
	public boolean isSolid(){
		return solid;
	}
	
	public void infect(){
		this.infected = true;
	}
	
	public void desinfect(){
		this.infected = false;
	}
	
	public boolean isInfected(){
		return this.infected;
	}
	
	public boolean isEdge(){
		return this.edge;
	}

	public void draw(GL10 gl){	
		if (!empty){
			// Texture 0 is solid, 2 is burning and not solid, 1 is freezing.
			textureIndex = solid?0:(burning?2:1);
			
			//Configure this block location
			gl.glLoadIdentity();     
			// Identity is loaded first, so each translation is absolute and not added to the
			// previous cell's.
			gl.glTranslatef(glX, glY, Config.Z_CONST);
	       
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
			
	       gl.glBindTexture(GL10.GL_TEXTURE_2D, Textures.textures[textureIndex]);
	       
	       gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	       gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	       
	       /* Point to my vertex data. Vertex coordinates start at * index 0, there are 3 dimmensions for each coordinate,
	       * they are floats (each float has 4 bytes) and there is no stride (distance between index 0 of one vertex and index 
	       * 0 of the next one). */
	       gl.glFrontFace(GL10.GL_CCW);
	       gl.glVertexPointer(3, GL10.GL_FLOAT, 0, Config.vertexBuffer);
	        
	       /* Point to my texture coordinates data. Texture coordinates start at index 0, there are 2 dimmensions for each coordinate thay are both floats and there is no stride.*/
	       gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, Config.textureMappingBuffer);
	       
	       /* Draw the actual vertex list. Draw the primitives as triangles,
	          the indices are unsigned bytes and the pointer to the index buffers is the index buffer */
	       gl.glDrawElements(GL10.GL_TRIANGLES, Config.indices.length , GL10.GL_UNSIGNED_BYTE, Config.indexBuffer);
	       gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  
	       gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);   
		}
	}
	
	public void updateIndex(){
		
	}

	@Override
	public int compareTo(Object anotherBlk) {
		Block anotherBlock = (Block) anotherBlk;
		return ((this.indexX == anotherBlock.indexX) && (this.indexY == anotherBlock.indexY)?0:1);
	}

}
