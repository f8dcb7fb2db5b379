/*
 * Tracks the trail of blocks a mover turns from empty to freezing, and when the trail reaches a
 * solid block, makes the trail solid and starts a Flooder thread to fill the areas beside it. Each
 * fill gathers the connected unmarked region next to a trail block. Regions that touch an infected
 * block are unmarked again, and the others become solid. The trail list, the freezing flag and the
 * scratch lists are static, so every Flooder thread shares them with the static methods.
 */
package com.android.games.game1.game;

import com.android.games.game1.game.units.Unit;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

public class Flooder extends Thread {
    /**
     * Blocks of the trail now being drawn. pushBlock swaps in a fresh list when a fill starts, so
     * a fill and a new trail never share one list.
     */
    private static CopyOnWriteArrayList<Block> freezingBlocks = new CopyOnWriteArrayList<Block>();
    private static ArrayList<Block> toSolid = new ArrayList<Block>();
    private static ArrayList<Block> toUnmark = new ArrayList<Block>();
    /**
     * Blocks reached by the single fill now running. handleBlock moves them to toSolid or toUnmark
     * and then empties this list.
     */
    private static ArrayList<Block> currentlyMarked = new ArrayList<Block>();


    /**
     * Set when the current fill reaches an infected block. It decides where handleBlock sends the
     * whole region, and handleBlock resets it before the next fill.
     */
    private static boolean currentlyMarkedInfected = false;


    /**
     * True from the first empty block of a trail until the trail closes on a solid block.
     */
    private static boolean freezing = false;

    /**
     * The trail this fill settles: the list that was current when the fill was made.
     */
    private final CopyOnWriteArrayList<Block> trail = freezingBlocks;

    /**
     * Turns every block of the current trail back to empty and empties the list, which drops the
     * trail.
     */
    public static void pacmanKilled() {
        try {
            for (Block block : freezingBlocks) {
                block.setEmpty();
            }
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        }
        freezingBlocks.clear();

    }

    /**
     * Handles a block the mover enters. With no trail active, only an empty block starts one.
     * During a trail, an empty block extends it, and a block already freezing kills the hero. A
     * solid block closes the trail: every trail block becomes solid and a fill starts. Any other
     * block does nothing.
     */
    public static void pushBlock(Block block) {
        if (!freezing) {
            if (block.isEmpty()) {
                freezing = true;
                block.setFreezing();
                freezingBlocks.add(block);
            }
        } else {
            if (block.isEmpty()) {
                block.setFreezing();
                freezingBlocks.add(block);
            } else if (block.isFreezing()) {

                UnitLevel.getHero().killHero();
            } else {
                if (block.isSolid()) {
                    for (int i = 0; i < freezingBlocks.size(); i++) {
                        freezingBlocks.get(i).setSolid();
                    }
                    freezing = false;
                    try {
                        // The fill runs on its own thread, so the caller does not wait for it. It
                        // takes this trail along, and a trail started meanwhile goes to a new list.
                        Flooder flooder = new Flooder();
                        // This must come after the constructor, because the trail field takes
                        // freezingBlocks when the Flooder is built.
                        freezingBlocks = new CopyOnWriteArrayList<Block>();
                        flooder.start();
                    } catch (StackOverflowError e) {
                    }
                }
            }
        }
    }

    /**
     * Acts only on blocks in the current trail. indexOf returns -1 for others, and then nothing
     * starts. The burner gets the block's position and the live trail list.
     */
    public static void pushBurningBlock(Block block) {
        int blockIndex = freezingBlocks.indexOf(block);
        if (blockIndex >= 0) {
            BlockBurner burner = new BlockBurner(blockIndex, freezingBlocks);
            burner.start();
        }
    }

    /**
     * Units infect their areas before any fill and are disinfected after, so the infected test in
     * the fills sees them for the whole pass.
     */
    @Override
    public void run() {
        for (Unit unit : UnitLevel.getUnits()) {
            unit.infectArea();
        }
        // The scratch lists are static, so anything left from an earlier fill is dropped here.
        toSolid.clear();
        toUnmark.clear();
        currentlyMarked.clear();
        // Fills from each of the four neighbours of every trail block. A region reached from
        // several neighbours is collected only once, because its blocks are already marked after
        // the first fill.
        for (int i = 0; i < trail.size(); i++) {
            Block block = trail.get(i);
            handleBlock(Arena.getNextBlock(block, 0));
            handleBlock(Arena.getNextBlock(block, 1));
            handleBlock(Arena.getNextBlock(block, 3));
            handleBlock(Arena.getNextBlock(block, 2));
        }

        // Results are applied only after every fill has run, so no block changes state while
        // regions are still being gathered.
        for (Block block : toSolid) {
            block.setSolid();
        }
        for (Block block : toUnmark) {
            block.unmark();
        }
        // Counts the filled blocks plus the trail itself. For example, a trail of 5 that encloses
        // a clean region of 12 reports 17. The trail is cleared only after this.
        Arena.pushSolidBlocks(toSolid.size() + trail.size());
        trail.clear();
        for (Unit unit : UnitLevel.getUnits()) {
            unit.desinfectArea();
        }
    }

    /**
     * For example, a region of 8 blocks with one infected block goes entirely to toUnmark, and the
     * same region with none goes entirely to toSolid.
     */
    private static void handleBlock(Block block) {
        floodFillIterative(block);
        if (currentlyMarkedInfected) {
            currentlyMarkedInfected = false;
            toUnmark.addAll(currentlyMarked);
        } else {
            toSolid.addAll(currentlyMarked);
        }
        currentlyMarked.clear();
    }

    /**
     * Uses an explicit stack in place of recursion. Each newly marked block pushes all four
     * neighbours, infected ones included, and the walk stops only at blocks already marked. So a
     * region is bounded by blocks that were marked before the fill began.
     */
    private static void floodFillIterative(Block block) {
        // Initialize an empty stack and push the starting block
        // onto the stack
        ArrayList<Block> stack = new ArrayList<Block>();
        stack.add(block);

        // loop till stack is empty
        while (!stack.isEmpty()) {
            // Pop a block from stack and process it
            block = stack.remove(stack.size() - 1);
            if (!block.isMarked()) {
                block.mark();
                currentlyMarked.add(block);
                if (block.isInfected()) {
                    currentlyMarkedInfected = true;
                }
                stack.add(Arena.getNextBlock(block, 0));
                stack.add(Arena.getNextBlock(block, 1));

                stack.add(Arena.getNextBlock(block, 2));
                stack.add(Arena.getNextBlock(block, 3));
            }
        }
    }

    @Deprecated
    private static void floodFillRecursion(Block block) {
        if (!block.isMarked()) {
            block.mark();
            currentlyMarked.add(block);
            if (block.isInfected()) {
                currentlyMarkedInfected = true;
            } else {
                floodFillRecursion(Arena.getNextBlock(block, 0));
                floodFillRecursion(Arena.getNextBlock(block, 1));

                floodFillRecursion(Arena.getNextBlock(block, 2));
                floodFillRecursion(Arena.getNextBlock(block, 3));
            }
        }
    }
}
