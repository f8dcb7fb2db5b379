/*
 * Builds the unit list for the current level: a Hero and a Bonus, then creeps read from a static
 * table of type codes. getListByLevel adds the two fixed units and hands the list to fillCreeps.
 * fillCreeps rebuilds the table with initLevels, picks the row for StatsAndControl.level, turns
 * each code into a creep constructor call and then clears the table. Each unit receives the shared
 * list and a running number: 0 for the Hero, 1 for the Bonus and 2 upward for creeps. initLevels
 * also reads back every row and logs where a read fails.
 */
package com.android.games.game1.game;

import android.util.Log;

import com.android.games.game1.game.units.Bonus;
import com.android.games.game1.game.units.CrossiderCreep;
import com.android.games.game1.game.units.DestroyerCreep;
import com.android.games.game1.game.units.GhostCreep;
import com.android.games.game1.game.units.Hero;
import com.android.games.game1.game.units.InsiderCreep;
import com.android.games.game1.game.units.InvisibleCreep;
import com.android.games.game1.game.units.MegaCrossiderCreep;
import com.android.games.game1.game.units.MegaDestroyerCreep;
import com.android.games.game1.game.units.MegaInsiderCreep;
import com.android.games.game1.game.units.MegaInvisibleCreep;
import com.android.games.game1.game.units.MegaSimpleCreep;
import com.android.games.game1.game.units.SimpleCreep;
import com.android.games.game1.game.units.Unit;

import java.util.ArrayList;

/**
 * All members are static, so the level table is shared by every caller and exists only while
 * fillCreeps runs.
 */
public class Levels {

    /**
     * Type codes stored in the table, each matched to one creep constructor in fillCreeps.
     */
    private static final int SC = 0;
    private static final int SC2 = 1;
    private static final int D = 2;
    private static final int D2 = 3;
    private static final int IN = 4;
    private static final int IN2 = 5;
    private static final int CR = 6;
    private static final int CR2 = 7;
    /**
     * G1 and G8 both build a GhostCreep with 6, G2 builds one with 7, and G3 to G7 build them with
     * 1 to 5. The number goes straight to the GhostCreep constructor.
     */
    private static final int G1 = 8;
    private static final int G2 = 9;
    private static final int G3 = 10;
    private static final int G4 = 11;
    private static final int G5 = 12;
    private static final int G6 = 13;
    private static final int G7 = 14;
    private static final int G8 = 15;
    private static final int INV = 16;
    private static final int INV2 = 17;
    /**
     * The Hero and the Bonus take numbers 0 and 1, so the first creep gets 2. Numbering stays
     * contiguous because only a constructed creep advances it.
     */
    private final static int CREEP_START_INDEX = 2;
    /**
     * Marks an empty slot. Like every type code, it must be distinct, because the switch in
     * fillCreeps uses all of them as case labels and equal labels fail to compile.
     */
    private static final int N = -1;

    /**
     * initLevels reassigns this before fillCreeps reads it, and fillCreeps sets it to null when
     * done, so after any call it stays null until the next call rebuilds it.
     */
    private static int[][] LEVEL = new int[100][10];

    /**
     * Returns a new list on every call. Levels count from 1, so StatsAndControl.level must lie
     * between 1 and 100, or the row lookup throws ArrayIndexOutOfBoundsException. Calls must not
     * overlap, since each one rebuilds and then nulls the shared table.
     */
    public static ArrayList<Unit> getListByLevel() {
        ArrayList<Unit> unitArrayList = new ArrayList<>();
        // The Hero is added first with number 0 and the Bonus second with 1. CREEP_START_INDEX
        // relies on exactly these two coming before any creep.
        unitArrayList.add(new Hero(unitArrayList, 0));
        unitArrayList.add(new Bonus(unitArrayList, 1));
        // fillCreeps appends to the list it is given and returns that same list, so this
        // assignment keeps the same object.
        unitArrayList = fillCreeps(unitArrayList);
        return unitArrayList;
    }

    private static ArrayList<Unit> fillCreeps(ArrayList<Unit> unitArrayList) {
        // Rebuilding the table on each call is required because this method sets LEVEL to null at
        // its end. Without the rebuild, a second call would fail with NullPointerException at the
        // row lookup.
        initLevels();
        int index = Levels.CREEP_START_INDEX;
        // Converts the level number to a row index: level 1 reads row 0 and level 100 reads row
        // 99.
        int level = StatsAndControl.level - 1;
        // every slot of a level row is used; for example, row 91's twelve SCs yield twelve
        // SimpleCreeps
        for(int i = 0; i < LEVEL[level].length; i++){
            // For level 21, row 20 is SC2, SC2, CR2, G3, G4 followed by ten N. That gives
            // MegaSimpleCreeps numbered 2 and 3, a MegaCrossiderCreep numbered 4, and GhostCreeps
            // built with 1 and 2 numbered 5 and 6. The N slots add nothing.
            switch (LEVEL[level][i]) {
                // N breaks without touching index, so empty slots leave no gap in numbering. A
                // code outside -1 to 17 matches no case and is skipped in the same way.
                case N:
                    break;
                case SC:
                    unitArrayList.add(new SimpleCreep(unitArrayList, index++));
                    break;
                case SC2:
                    unitArrayList.add(new MegaSimpleCreep(unitArrayList, index++));
                    break;
                case D:
                    unitArrayList.add(new DestroyerCreep(unitArrayList, index++));
                    break;
                case D2:
                    unitArrayList.add(new MegaDestroyerCreep(unitArrayList, index++));
                    break;
                case IN:
                    unitArrayList.add(new InsiderCreep(unitArrayList, index++));
                    break;
                case IN2:
                    unitArrayList.add(new MegaInsiderCreep(unitArrayList, index++));
                    break;
                case CR:
                    unitArrayList.add(new CrossiderCreep(unitArrayList, index++));
                    break;
                case CR2:
                    unitArrayList.add(new MegaCrossiderCreep(unitArrayList, index++));
                    break;
                case G1:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 6));
                    break;
                case G2:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 7));
                    break;
                case G3:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 1));
                    break;
                case G4:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 2));
                    break;
                case G5:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 3));
                    break;
                case G6:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 4));
                    break;
                case G7:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 5));
                    break;
                case G8:
                    unitArrayList.add(new GhostCreep(unitArrayList, index++, 6));
                    break;
                case INV:
                    unitArrayList.add(new InvisibleCreep(unitArrayList, index++));
                    break;
                case INV2:
                    unitArrayList.add(new MegaInvisibleCreep(unitArrayList, index++));
                    break;
            }
        }
        // Releases the table after use. The next call works only because initLevels allocates it
        // again first.
        LEVEL = null;
        return unitArrayList;
    }

    /**
     * Fills all 100 rows, replacing the table object, then reads every cell back as a check.
     */
    private static void initLevels() {
        // Rows are 15 wide here, and fillCreeps reads all of them.
        LEVEL = new int[100][15];
        // each row lists the creep type per slot, N marks an empty slot
            LEVEL[0] = new int[]{SC, SC, N, N, N, N, N, N, N, N, N, N, N, N, N};
            // Level 2 yields two SimpleCreeps numbered 2 and 3 and a GhostCreep built with 6 and
            // numbered 4.
            LEVEL[1] = new int[]{SC, SC, G1, N, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[2] = new int[]{SC, D, N, N, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[3] = new int[]{D, D, N, N, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[4] = new int[]{SC2, SC2, N, N, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[5] = new int[]{SC, SC2, SC2, N, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[6] = new int[]{SC, SC, G1, G2, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[7] = new int[]{SC, SC, D2, N, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[8] = new int[]{SC, D2, D2, N, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[9] = new int[]{D, D2, D2, N, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[10] = new int[]{SC, SC, IN, G1, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[11] = new int[]{SC, SC, IN, IN, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[12] = new int[]{SC2, SC2, IN, IN, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[13] = new int[]{D2, D2, D2, G1, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[14] = new int[]{SC2, SC2, SC, SC, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[15] = new int[]{SC, SC, INV, INV, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[16] = new int[]{SC2, INV, INV, INV, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[17] = new int[]{SC, SC, CR, CR, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[18] = new int[]{SC, INV, CR, CR, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[19] = new int[]{SC2, SC2, IN, N, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[20] = new int[]{SC2, SC2, CR2, G3, G4, N, N, N, N, N, N, N, N, N, N};
            LEVEL[21] = new int[]{SC2, SC2, CR2, G5, G6, N, N, N, N, N, N, N, N, N, N};

            LEVEL[22] = new int[]{SC, SC, SC, G3, G4, G5, G6, N, N, N, N, N, N, N, N};

            LEVEL[23] = new int[]{SC, INV2, CR, IN, N, N, N, N, N, N, N, N, N, N, N};
            LEVEL[24] = new int[]{SC2, SC2, SC, SC, SC, N, N, N, N, N, N, N, N, N, N};

            LEVEL[25] = new int[]{SC, SC, SC, IN2, IN2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[26] = new int[]{SC2, SC2, IN2, IN2, IN2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[27] = new int[]{D2, D2, CR, CR, N, N, N, N, N, N, N, N, N, N, N};

            LEVEL[28] = new int[]{SC, D, D, CR2, CR2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[29] = new int[]{SC, SC, SC, SC, SC, N, N, N, N, N, N, N, N, N, N};
            LEVEL[30] = new int[]{SC, SC, SC2, SC2, SC2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[31] = new int[]{D, D, D, D, D, N, N, N, N, N, N, N, N, N, N};

            LEVEL[32] = new int[]{SC, SC, CR, CR2, CR2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[33] = new int[]{SC, SC, IN, IN, INV, INV, N, N, N, N, N, N, N, N, N};
            LEVEL[34] = new int[]{SC, SC, INV2, INV2, D, D, N, N, N, N, N, N, N, N, N};

            LEVEL[35] = new int[]{D, D, CR, CR2, CR2, N, N, N, N, N, N, N, N, N, N};
            LEVEL[36] = new int[]{SC, SC2, SC2, IN2, IN,  IN,          N, N, N, N, N, N, N, N, N};
            LEVEL[37] = new int[]{SC2, SC2, D2, D2, D,         N, N, N, N, N, N, N, N, N, N};

            LEVEL[38] = new int[]{SC, SC, G1, G2, G3, G4, G5, G6, N, N, N, N, N, N, N};
            LEVEL[39] = new int[]{D2, D2, D, G1, G2, G5, G6, N, N, N, N, N, N, N, N};
            LEVEL[40] = new int[]{D2, D, CR2, CR, INV, G1, N, N, N, N, N, N, N, N, N};
            LEVEL[41] = new int[]{CR, CR, D, D, SC2, G2, N, N, N, N, N, N, N, N, N};

            LEVEL[42] = new int[]{SC, SC, SC, SC, SC, SC, SC, N, N, N, N, N, N, N, N};
            LEVEL[43] = new int[]{D, D, D, D, D, D, G1, N, N, N, N, N, N, N, N};
            LEVEL[44] = new int[]{D2, D2, SC2, SC2, SC2, N, N, N, N, N, N, N, N, N, N};

            LEVEL[45] = new int[]{INV, INV,       INV, INV,  IN, IN, N, N, N, N, N, N, N, N, N};
            LEVEL[46] = new int[]{INV2, INV2,     INV,      IN,  IN,      IN,     N,       N,      N,      N,      N,       N,      N,       N,      N};
            LEVEL[47] = new int[]{INV2, INV2,     INV, INV, G3, G4,     N,           N,      N,       N,       N,       N,      N,       N,      N};
            LEVEL[48] = new int[]{INV2, INV2, D2, D,            G5, G6, N, N, N, N, N, N, N, N, N};
            LEVEL[49] = new int[]{D2, D2,    CR2, CR2,      G1, G2, G5, N, N, N, N, N, N, N, N};
            LEVEL[50] = new int[]{SC, SC, SC, SC, SC, SC, SC, SC, N, N, N, N, N, N, N};

            LEVEL[51] = new int[]{SC2, SC2, SC2, SC, SC, SC, SC, N, N, N, N, N, N, N, N};
            LEVEL[52] = new int[]{D, D, INV, INV, INV, SC, SC, G1, N, N, N, N, N, N, N};
            LEVEL[53] = new int[]{IN, IN, SC2, SC2, SC2, G1, G2, N, N, N, N, N, N, N, N};
            LEVEL[54] = new int[]{IN2, IN2, SC2, SC2, SC2, G1, G2, N, N, N, N, N, N, N, N};

            LEVEL[55] = new int[]{SC, SC2, D, D2, INV, CR, CR2, N, N, N, N, N, N, N, N};
            LEVEL[56] = new int[]{SC2, SC2, D2, D2, CR2, G5, G6, N, N, N, N, N, N, N, N};
            LEVEL[57] = new int[]{D2, D2, D2, D2, D2, N, N, N, N, N, N, N, N, N, N};

            LEVEL[58] = new int[]{D2, D2, D2, D, D, G1, G2, N, N, N, N, N, N, N, N};
            LEVEL[59] = new int[]{SC, SC, SC, SC, SC, SC, SC, SC, SC, N, N, N, N, N, N};
            LEVEL[60] = new int[]{SC, SC, SC, SC, SC2, SC2, SC2, SC2, N, N, N, N, N, N, N};

            LEVEL[61] = new int[]{SC2, SC2, IN2, IN2, CR, CR2, CR2, N, N, N, N, N, N, N, N};
            LEVEL[62] = new int[]{SC, SC2, INV2, INV2, CR2, CR2, G1, N, N, N, N, N, N, N, N};
            LEVEL[63] = new int[]{D2, D2, D, D, CR, CR, SC, G1, N, N, N, N, N, N, N};

            LEVEL[64] = new int[]{D, D, SC, SC, SC, CR, CR, G1, G2, N, N, N, N, N, N};

            LEVEL[65] = new int[]{INV, INV, INV, INV, INV, INV, INV, N, N, N, N, N, N, N, N};
            LEVEL[66] = new int[]{INV, INV, INV, INV, INV2, INV2, INV2, N, N, N, N, N, N, N, N};

            LEVEL[67] = new int[]{INV2, INV2, INV2, INV2, INV2, INV2, INV2, N, N, N, N, N, N, N, N};

            LEVEL[68] = new int[]{INV2, INV2, INV2, INV2, G1, G2, G3, G4, G5, G6, N, N, N, N, N};

            LEVEL[69] = new int[]{IN, IN, IN, IN, SC, SC, SC, SC, N, N, N, N, N, N, N};
            LEVEL[70] = new int[]{IN, IN, IN2, IN2, SC, SC, SC2, SC2, N, N, N, N, N, N, N};
            LEVEL[71] = new int[]{IN2, IN2, IN2, IN2, SC2, SC2, SC2, SC2, N, N, N, N, N, N, N};
            LEVEL[72] = new int[]{D, D, D, D, CR, CR, CR, CR, N, N, N, N, N, N, N};
            LEVEL[73] = new int[]{D, D, D2, D2, CR, CR, CR2, CR2, N, N, N, N, N, N, N};
            LEVEL[74] = new int[]{D2, D2, D2, D2, CR2, CR2, CR2, CR2, N, N, N, N, N, N, N};
            LEVEL[75] = new int[]{SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, N, N, N, N, N, N, N};
            LEVEL[76] = new int[]{SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, G2, N, N, N, N, N, N};
            LEVEL[77] = new int[]{D, D, D, D, D, CR, CR, CR, N, N, N, N, N, N, N};
            LEVEL[78] = new int[]{D, D, D, D2, D2, CR, CR2, CR2, N, N, N, N, N, N, N};
            LEVEL[79] = new int[]{D2, D2, D2, D2, G5, G6, N, N, N, N, N, N, N, N, N};

            LEVEL[80] = new int[]{SC, SC, SC, SC, INV, INV, INV, INV, N, N, N, N, N, N, N};
            LEVEL[81] = new int[]{SC, SC, SC2, SC2, INV, INV, INV2, INV2, N, N, N, N, N, N, N};

            LEVEL[82] = new int[]{SC2, SC2, SC2, SC2, INV2, INV2, INV2, G1, N, N, N, N, N, N, N};
            LEVEL[83] = new int[]{SC, SC, SC, SC, SC, SC, SC, SC, SC, SC, N, N, N, N, N};

            LEVEL[84] = new int[]{SC2, SC2, SC2, SC2, SC2, SC2, G5, G6, D2, D, N, N, N, N, N};

            LEVEL[85] = new int[]{SC, SC, SC2, SC2, D2, D2, CR, CR2, N, N, N, N, N, N, N};
            LEVEL[86] = new int[]{SC2, SC2, D2, D2, CR, CR, CR, CR, G1, N, N, N, N, N, N};
            LEVEL[87] = new int[]{SC, SC, D, D, CR2, CR2, CR2, CR, G1, G2, G3, N, N, N, N};
            LEVEL[88] = new int[]{SC, CR, CR, CR, CR, CR, CR, G1, G2, G3, N, N, N, N, N};
            LEVEL[89] = new int[]{D, D, D, D, D, CR, CR, CR, CR, G1, G2, N, N, N, N};
            LEVEL[90] = new int[]{D2, SC2, D2, SC2, CR, CR2, INV, INV2, N, N, N, N, N, N, N};
            LEVEL[91] = new int[]{SC, SC, SC, SC, SC, SC, SC, SC, SC, SC, SC, SC, N, N, N};

            LEVEL[92] = new int[]{SC, SC, SC2, SC2, SC2, CR, CR, SC, SC, G1, N, N, N, N, N};

            LEVEL[93] = new int[]{D2, D2, D2, D2, D2, G1, G2, G3, G4, G5, G6, N, N, N, N};
            LEVEL[94] = new int[]{SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, SC2, N, N, N, N};
            LEVEL[95] = new int[]{IN2, IN2, IN2, IN2, SC2, SC2, SC2, SC2, SC2, G1, G2, N, N, N, N};
            LEVEL[96] = new int[]{D2, D2, D2, D2, D2, CR, SC2, SC2, G1, G2, N, N, N, N, N};

            LEVEL[97] = new int[]{SC, SC2, SC2, IN, IN, IN2, IN2, CR2, CR2, G1, G2, G3, SC, N, N};
        // Level 99 yields twelve creeps numbered 2 to 13, the last two being GhostCreeps built
        // with 6 and 7.
        LEVEL[98] = new int[]{SC2, SC2, SC2, SC2, CR, CR, CR2, CR2, D, D2, G1, G2, N, N, N};
        // This row is all zeros, so level 100 spawns fifteen SimpleCreeps.
        LEVEL[99] = new int[15];

        //CHECKER
        int lastRow = 0, lastColumn = 0;
        // Any exception in the check is caught and logged, so initLevels still returns normally
        // and fillCreeps goes on with the table as built.
        try {
            for(int i = 0; i < LEVEL.length; i++) {

                // The inner bound is fixed at 15 rather than the row's length. A row shorter than
                // 15 therefore throws ArrayIndexOutOfBoundsException, and a null row throws
                // NullPointerException at its first cell.
                for(int j = 0; j < 15; j++) {
                    int val = LEVEL[i][j];
                    // The position is recorded after the read, so on failure it names the last
                    // cell read successfully. A 14-wide row 5 reports 5 13, and a null row 5
                    // reports 4 14.
                    lastRow = i;
                    lastColumn = j;
                }


            }
        } catch (Exception e) {
            // Logs at verbose level under the tag LEVEL. The loops stop at the first failure, so
            // rows after it go unchecked.
            e.printStackTrace();
            Log.v("LEVEL", "ERROR " + lastRow + " " + lastColumn);
        }
    }
}
