/*
 * Supplies fixed tables of attribute IDs as int arrays, each paired with int constants that give
 * the position of one ID inside that array. A single static initializer builds every array and
 * assigns every constant once, when the class is first initialized, so no table can be read before
 * it is filled. Callers pass an array as a whole and then read each result by the matching
 * position constant. A constant only has meaning against its own array, because the same ID sits
 * at different positions in different arrays. Within every array the IDs run in ascending numeric
 * order.
 */
package app.res;

/**
 * 样式属性数组，以及各属性在所属数组中的下标。
 * 数组按其中第一个应用属性 ID 命名，下标常量按所属数组和下标值命名。
 */
public final class StyleableAttrs {

    static {
        // The name is the hex form of an ID the array contains: 0x7F030000 is 2130903040, and
        // adding 0x155 (341) gives 2130903381, which sits here at position 3 after three IDs from
        // the 0x0101xxxx range. Because the IDs are kept ascending, inserting one shifts the
        // position of every ID after it, and every later _INDEX_ value would have to move with it.
        ATTRS_7F030155 = new int[] {16842964, 16843919, 16844096, 2130903381, 2130903404, 2130903627, 2130903628,
                2130903892};
        // Each _INDEX_n value equals n, the slot it names; for example
        // ATTRS_7F030155[ATTRS_7F030155_INDEX_3] reads 2130903381.
        ATTRS_7F030155_INDEX_0 = 0;
        ATTRS_7F030155_INDEX_1 = 1;
        ATTRS_7F030155_INDEX_2 = 2;
        ATTRS_7F030155_INDEX_3 = 3;
        ATTRS_7F030155_INDEX_4 = 4;
        ATTRS_7F030155_INDEX_5 = 5;
        ATTRS_7F030155_INDEX_6 = 6;
        ATTRS_7F030155_INDEX_7 = 7;

        // Two adjacent IDs; 0x248 is 584, and 2130903040 + 584 = 2130903624, the first entry.
        ATTRS_7F030248 = new int[] {2130903624, 2130903625};
        ATTRS_7F030248_INDEX_0 = 0;
        ATTRS_7F030248_INDEX_1 = 1;

        // Both parts of the name are members: 0x7F03004F is 2130903119 at position 2, and
        // 0x7F030326 is 2130903846 at position 17. The array holds 18 IDs, but the position
        // constants run only from 0 to 16, so slot 17 has no named position.
        ATTRS_7F03004F_7F030326 = new int[] {16843039, 16843840, 2130903119, 2130903130, 2130903131, 2130903132,
                2130903133, 2130903134, 2130903136, 2130903137, 2130903138, 2130903465, 2130903759, 2130903761,
                2130903762, 2130903765, 2130903843, 2130903846};
        ATTRS_7F03004F_7F030326_INDEX_0 = 0;
        ATTRS_7F03004F_7F030326_INDEX_1 = 1;
        ATTRS_7F03004F_7F030326_INDEX_2 = 2;
        ATTRS_7F03004F_7F030326_INDEX_3 = 3;
        ATTRS_7F03004F_7F030326_INDEX_4 = 4;
        ATTRS_7F03004F_7F030326_INDEX_5 = 5;
        ATTRS_7F03004F_7F030326_INDEX_6 = 6;
        ATTRS_7F03004F_7F030326_INDEX_7 = 7;
        ATTRS_7F03004F_7F030326_INDEX_8 = 8;
        ATTRS_7F03004F_7F030326_INDEX_9 = 9;
        ATTRS_7F03004F_7F030326_INDEX_10 = 10;
        ATTRS_7F03004F_7F030326_INDEX_11 = 11;
        ATTRS_7F03004F_7F030326_INDEX_12 = 12;
        ATTRS_7F03004F_7F030326_INDEX_13 = 13;
        ATTRS_7F03004F_7F030326_INDEX_14 = 14;
        ATTRS_7F03004F_7F030326_INDEX_15 = 15;
        ATTRS_7F03004F_7F030326_INDEX_16 = 16;

        // Holds 42 IDs: seven from the 0x0101xxxx range at positions 0–6, then 2130903203
        // (0x7F0300A3) and upward. 2130903843 sits at position 37 here but at 16 in
        // ATTRS_7F03004F_7F030326, so a position constant must never be used on an array other
        // than its own.
        ATTRS_7F0300A3 = new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237,
                2130903203, 2130903204, 2130903207, 2130903208, 2130903210, 2130903211, 2130903212, 2130903214,
                2130903215, 2130903216, 2130903217, 2130903218, 2130903219, 2130903220, 2130903225, 2130903226,
                2130903227, 2130903229, 2130903244, 2130903245, 2130903246, 2130903247, 2130903248, 2130903249,
                2130903250, 2130903393, 2130903479, 2130903491, 2130903495, 2130903824, 2130903843, 2130903846,
                2130903853, 2130903973, 2130903982};
        ATTRS_7F0300A3_INDEX_0 = 0;
        ATTRS_7F0300A3_INDEX_1 = 1;
        ATTRS_7F0300A3_INDEX_2 = 2;
        ATTRS_7F0300A3_INDEX_3 = 3;
        ATTRS_7F0300A3_INDEX_4 = 4;
        ATTRS_7F0300A3_INDEX_5 = 5;
        ATTRS_7F0300A3_INDEX_6 = 6;
        ATTRS_7F0300A3_INDEX_7 = 7;
        ATTRS_7F0300A3_INDEX_8 = 8;
        ATTRS_7F0300A3_INDEX_9 = 9;
        ATTRS_7F0300A3_INDEX_10 = 10;
        ATTRS_7F0300A3_INDEX_11 = 11;
        ATTRS_7F0300A3_INDEX_12 = 12;
        ATTRS_7F0300A3_INDEX_13 = 13;
        ATTRS_7F0300A3_INDEX_14 = 14;
        ATTRS_7F0300A3_INDEX_15 = 15;
        ATTRS_7F0300A3_INDEX_16 = 16;
        ATTRS_7F0300A3_INDEX_17 = 17;
        ATTRS_7F0300A3_INDEX_18 = 18;
        ATTRS_7F0300A3_INDEX_19 = 19;
        ATTRS_7F0300A3_INDEX_20 = 20;
        ATTRS_7F0300A3_INDEX_21 = 21;
        ATTRS_7F0300A3_INDEX_22 = 22;
        ATTRS_7F0300A3_INDEX_23 = 23;
        ATTRS_7F0300A3_INDEX_24 = 24;
        ATTRS_7F0300A3_INDEX_25 = 25;
        ATTRS_7F0300A3_INDEX_26 = 26;
        ATTRS_7F0300A3_INDEX_27 = 27;
        ATTRS_7F0300A3_INDEX_28 = 28;
        ATTRS_7F0300A3_INDEX_29 = 29;
        ATTRS_7F0300A3_INDEX_30 = 30;
        ATTRS_7F0300A3_INDEX_31 = 31;
        ATTRS_7F0300A3_INDEX_32 = 32;
        ATTRS_7F0300A3_INDEX_33 = 33;
        ATTRS_7F0300A3_INDEX_34 = 34;
        ATTRS_7F0300A3_INDEX_35 = 35;
        ATTRS_7F0300A3_INDEX_36 = 36;
        ATTRS_7F0300A3_INDEX_37 = 37;
        // The run jumps from 37 to 39; slot 38 holds 2130903846, and no constant names that slot.
        ATTRS_7F0300A3_INDEX_39 = 39;
        ATTRS_7F0300A3_INDEX_40 = 40;
        ATTRS_7F0300A3_INDEX_41 = 41;

        // Seven IDs and none from the 0x0101xxxx range, so the named ID 2130903202 (0x7F0300A2) is
        // also at position 0.
        ATTRS_7F0300A2 = new int[] {2130903202, 2130903221, 2130903222, 2130903223, 2130903840, 2130903859,
                2130903860};
        ATTRS_7F0300A2_INDEX_0 = 0;
        ATTRS_7F0300A2_INDEX_1 = 1;
        ATTRS_7F0300A2_INDEX_2 = 2;
        ATTRS_7F0300A2_INDEX_3 = 3;
        ATTRS_7F0300A2_INDEX_4 = 4;
        ATTRS_7F0300A2_INDEX_5 = 5;
        ATTRS_7F0300A2_INDEX_6 = 6;

        ATTRS_7F0300C8 = new int[] {2130903240, 2130903243};
        ATTRS_7F0300C8_INDEX_0 = 0;
        ATTRS_7F0300C8_INDEX_1 = 1;

        // 0x7F0300C8 is 2130903240 and 0x7F0300C9 is 2130903241. The two names differ by one
        // because their first IDs do, though the two arrays share no other member.
        ATTRS_7F0300C9 = new int[] {2130903241, 2130903675, 2130903841};
        ATTRS_7F0300C9_INDEX_0 = 0;
        ATTRS_7F0300C9_INDEX_1 = 1;
        ATTRS_7F0300C9_INDEX_2 = 2;

        // Twenty IDs, all in the 0x7F03xxxx range, with a position constant for each of the 20
        // slots, 0 through 19.
        ATTRS_7F0300D7 = new int[] {2130903255, 2130903256, 2130903304, 2130903406, 2130903407, 2130903408,
                2130903409, 2130903410, 2130903411, 2130903412, 2130903415, 2130903461, 2130903686, 2130903831,
                2130903833, 2130903893, 2130904007, 2130904009, 2130904010, 2130904020};
        ATTRS_7F0300D7_INDEX_0 = 0;
        ATTRS_7F0300D7_INDEX_1 = 1;
        ATTRS_7F0300D7_INDEX_2 = 2;
        ATTRS_7F0300D7_INDEX_3 = 3;
        ATTRS_7F0300D7_INDEX_4 = 4;
        ATTRS_7F0300D7_INDEX_5 = 5;
        ATTRS_7F0300D7_INDEX_6 = 6;
        ATTRS_7F0300D7_INDEX_7 = 7;
        ATTRS_7F0300D7_INDEX_8 = 8;
        ATTRS_7F0300D7_INDEX_9 = 9;
        ATTRS_7F0300D7_INDEX_10 = 10;
        ATTRS_7F0300D7_INDEX_11 = 11;
        ATTRS_7F0300D7_INDEX_12 = 12;
        ATTRS_7F0300D7_INDEX_13 = 13;
        ATTRS_7F0300D7_INDEX_14 = 14;
        ATTRS_7F0300D7_INDEX_15 = 15;
        ATTRS_7F0300D7_INDEX_16 = 16;
        ATTRS_7F0300D7_INDEX_17 = 17;
        ATTRS_7F0300D7_INDEX_18 = 18;
        ATTRS_7F0300D7_INDEX_19 = 19;

        // 0x20A is 522, and 2130903040 + 522 = 2130903562, the first of these two adjacent IDs.
        ATTRS_7F03020A = new int[] {2130903562, 2130903563};
        ATTRS_7F03020A_INDEX_0 = 0;
        ATTRS_7F03020A_INDEX_1 = 1;

        // Holds 2130903128 and 2130903129, named after both. The first of these is also the sole
        // entry of ATTRS_7F030058 below, and it sits at position 0 in both arrays.
        ATTRS_7F030058_7F030059 = new int[] {2130903128, 2130903129};
        ATTRS_7F030058_7F030059_INDEX_0 = 0;
        ATTRS_7F030058_7F030059_INDEX_1 = 1;

        // Even a one-entry array gets a position constant, so callers read slot 0 the same way
        // they read longer arrays.
        ATTRS_7F030058 = new int[] {2130903128};
        ATTRS_7F030058_INDEX_0 = 0;

        // The two IDs, 2130903536 and 2130903631, are 95 apart, yet their positions are just 0 and
        // 1. A position depends only on order, never on the gap between IDs.
        ATTRS_7F0301F0 = new int[] {2130903536, 2130903631};
        ATTRS_7F0301F0_INDEX_0 = 0;
        ATTRS_7F0301F0_INDEX_1 = 1;

        // The name 0x7F0301A6 (2130903040 + 422 = 2130903462) matches the third entry, not the
        // first, because the two 0x0101xxxx IDs sort ahead of it.
        ATTRS_7F0301A6 = new int[] {16843017, 16843264, 2130903462};
        ATTRS_7F0301A6_INDEX_0 = 0;
        ATTRS_7F0301A6_INDEX_1 = 1;
        ATTRS_7F0301A6_INDEX_2 = 2;

        // The only entry is 16843296 and no 0x7F03xxxx ID is present. The name is the hex form of
        // that entry: 16842752 (0x01010000) + 544 (0x220) = 16843296.
        ATTRS_01010220 = new int[] {16843296};
        ATTRS_01010220_INDEX_0 = 0;

        // Twenty-one IDs. Both named IDs are members: 2130903119 (0x7F03004F) at position 6 and
        // 2130903895 (0x7F030357) at position 20.
        ATTRS_7F03004F_7F030357 = new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237,
                2130903119, 2130903120, 2130903313, 2130903381, 2130903490, 2130903492, 2130903493, 2130903494,
                2130903496, 2130903497, 2130903824, 2130903843, 2130903846, 2130903894, 2130903895};
        ATTRS_7F03004F_7F030357_INDEX_0 = 0;
        ATTRS_7F03004F_7F030357_INDEX_1 = 1;
        ATTRS_7F03004F_7F030357_INDEX_2 = 2;
        ATTRS_7F03004F_7F030357_INDEX_3 = 3;
        ATTRS_7F03004F_7F030357_INDEX_4 = 4;
        ATTRS_7F03004F_7F030357_INDEX_5 = 5;
        ATTRS_7F03004F_7F030357_INDEX_6 = 6;
        ATTRS_7F03004F_7F030357_INDEX_7 = 7;
        ATTRS_7F03004F_7F030357_INDEX_8 = 8;
        ATTRS_7F03004F_7F030357_INDEX_9 = 9;
        ATTRS_7F03004F_7F030357_INDEX_10 = 10;
        ATTRS_7F03004F_7F030357_INDEX_11 = 11;
        ATTRS_7F03004F_7F030357_INDEX_12 = 12;
        ATTRS_7F03004F_7F030357_INDEX_13 = 13;
        ATTRS_7F03004F_7F030357_INDEX_14 = 14;
        ATTRS_7F03004F_7F030357_INDEX_15 = 15;
        ATTRS_7F03004F_7F030357_INDEX_16 = 16;
        // The constants skip 17 and 18, the slots that hold 2130903843 and 2130903846.
        ATTRS_7F03004F_7F030357_INDEX_19 = 19;
        ATTRS_7F03004F_7F030357_INDEX_20 = 20;

        // Shares 2130903840 and 2130903860 with ATTRS_7F0300A2. Here they are at positions 1 and
        // 2, but there they are at 4 and 6.
        ATTRS_7F0300A1 = new int[] {2130903201, 2130903840, 2130903860};
        ATTRS_7F0300A1_INDEX_0 = 0;
        ATTRS_7F0300A1_INDEX_1 = 1;
        ATTRS_7F0300A1_INDEX_2 = 2;

        // Ten IDs; the named one, 0x7F03012C (2130903340), is at position 1.
        ATTRS_7F03012C = new int[] {16843277, 2130903340, 2130903341, 2130903342, 2130903343, 2130903745,
                2130903810, 2130904104, 2130904105, 2130904106};
        // No constant is declared for slots 0 and 5; the declared positions are 1–4 and 6–9.
        ATTRS_7F03012C_INDEX_1 = 1;
        ATTRS_7F03012C_INDEX_2 = 2;
        ATTRS_7F03012C_INDEX_3 = 3;
        ATTRS_7F03012C_INDEX_4 = 4;
        ATTRS_7F03012C_INDEX_6 = 6;
        ATTRS_7F03012C_INDEX_7 = 7;
        ATTRS_7F03012C_INDEX_8 = 8;
        ATTRS_7F03012C_INDEX_9 = 9;

        // Four 0x0101xxxx IDs, 16843191 to 16843194, come ahead of 2130903520, so the named ID
        // sits at position 4.
        ATTRS_7F0301E0 = new int[] {16843191, 16843192, 16843193, 16843194, 2130903520, 2130903529, 2130903530,
                2130903537, 2130903538, 2130903542};
        ATTRS_7F0301E0_INDEX_0 = 0;
        ATTRS_7F0301E0_INDEX_1 = 1;
        ATTRS_7F0301E0_INDEX_2 = 2;
        ATTRS_7F0301E0_INDEX_3 = 3;
        ATTRS_7F0301E0_INDEX_4 = 4;
        ATTRS_7F0301E0_INDEX_5 = 5;
        ATTRS_7F0301E0_INDEX_6 = 6;
        ATTRS_7F0301E0_INDEX_7 = 7;
        ATTRS_7F0301E0_INDEX_8 = 8;
        ATTRS_7F0301E0_INDEX_9 = 9;

        ATTRS_7F030084 = new int[] {2130903172, 2130904076};
        ATTRS_7F030084_INDEX_0 = 0;
        ATTRS_7F030084_INDEX_1 = 1;

        // Holds the same two IDs in the same order as ATTRS_7F030084, but each new int[] makes its
        // own array. The two are distinct objects, and a store into one is not seen through the
        // other. Their position constants have equal values.
        ATTRS_7F030084_ALT = new int[] {2130903172, 2130904076};
        ATTRS_7F030084_ALT_INDEX_0 = 0;
        ATTRS_7F030084_ALT_INDEX_1 = 1;

        // This pair, 2130903843 and 2130903846, also appears inside ATTRS_7F03004F_7F030326,
        // ATTRS_7F0300A3, ATTRS_7F03004F_7F030357 and ATTRS_7F03006C, at different positions in
        // each.
        ATTRS_7F030323 = new int[] {2130903843, 2130903846};
        ATTRS_7F030323_INDEX_0 = 0;
        ATTRS_7F030323_INDEX_1 = 1;

        ATTRS_010104B6 = new int[] {16843958, 16844159, 2130903630};
        ATTRS_010104B6_INDEX_0 = 0;
        ATTRS_010104B6_INDEX_1 = 1;
        ATTRS_010104B6_INDEX_2 = 2;

        // ATTRS_010104B6 and ATTRS_01010034 differ only in their first ID. 16843958 − 16842752 =
        // 1206 = 0x4B6 and 16842804 − 16842752 = 52 = 0x34, so each name follows its first entry,
        // even though both arrays also hold 2130903630.
        ATTRS_01010034 = new int[] {16842804, 16844159, 2130903630};
        ATTRS_01010034_INDEX_0 = 0;
        ATTRS_01010034_INDEX_1 = 1;
        ATTRS_01010034_INDEX_2 = 2;

        // 0xCA is 202, and 2130903040 + 202 = 2130903242, the first of the two entries.
        ATTRS_7F0300CA = new int[] {2130903242, 2130903544};
        ATTRS_7F0300CA_INDEX_0 = 0;
        ATTRS_7F0300CA_INDEX_1 = 1;

        // 0x2BB is 699, so the named ID 2130903739 leads the three.
        ATTRS_7F0302BB = new int[] {2130903739, 2130903899, 2130904008};
        ATTRS_7F0302BB_INDEX_0 = 0;
        ATTRS_7F0302BB_INDEX_1 = 1;
        ATTRS_7F0302BB_INDEX_2 = 2;

        // Its single ID, 2130903675, also sits at position 1 of ATTRS_7F0300C9.
        ATTRS_7F03027B = new int[] {2130903675};
        ATTRS_7F03027B_INDEX_0 = 0;

        // Single entry 2130903135, which is 2130903040 + 0x5F (95).
        ATTRS_7F03005F = new int[] {2130903135};
        ATTRS_7F03005F_INDEX_0 = 0;

        // Ten IDs with one gap, since 2130903313 falls between 2130903312 and 2130903314 but is
        // not included. Position p holds 2130903308 + p for p from 0 to 4, and 2130903309 + p for
        // p from 5 to 9; position 5, for example, reads 2130903314. The skipped ID is held at
        // position 8 of ATTRS_7F03004F_7F030357.
        ATTRS_7F03010C = new int[] {2130903308, 2130903309, 2130903310, 2130903311, 2130903312, 2130903314,
                2130903315, 2130903316, 2130903317, 2130903318};
        ATTRS_7F03010C_INDEX_0 = 0;
        ATTRS_7F03010C_INDEX_1 = 1;
        ATTRS_7F03010C_INDEX_2 = 2;
        ATTRS_7F03010C_INDEX_3 = 3;
        ATTRS_7F03010C_INDEX_4 = 4;
        ATTRS_7F03010C_INDEX_5 = 5;
        ATTRS_7F03010C_INDEX_6 = 6;
        ATTRS_7F03010C_INDEX_7 = 7;
        ATTRS_7F03010C_INDEX_8 = 8;
        ATTRS_7F03010C_INDEX_9 = 9;

        // Eight IDs; the named one, 2130903077 (0x7F030025), is at position 1, right after
        // 16843039.
        ATTRS_7F030025 = new int[] {16843039, 2130903077, 2130903094, 2130903116, 2130903119, 2130903120,
                2130903381, 2130903681};
        ATTRS_7F030025_INDEX_0 = 0;
        ATTRS_7F030025_INDEX_1 = 1;
        ATTRS_7F030025_INDEX_2 = 2;
        ATTRS_7F030025_INDEX_3 = 3;
        ATTRS_7F030025_INDEX_4 = 4;
        ATTRS_7F030025_INDEX_5 = 5;
        ATTRS_7F030025_INDEX_6 = 6;
        ATTRS_7F030025_INDEX_7 = 7;

        // Sixteen IDs: twelve from the 0x0101xxxx range at positions 0–11, then four starting at
        // 2130903450 (0x7F03019A, which is 2130903040 + 410).
        ATTRS_7F03019A = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
                16843106, 16843107, 16843108, 16843692, 16844165, 2130903450, 2130903459, 2130903943, 2130903977};
        ATTRS_7F03019A_INDEX_0 = 0;
        ATTRS_7F03019A_INDEX_1 = 1;
        ATTRS_7F03019A_INDEX_2 = 2;
        ATTRS_7F03019A_INDEX_3 = 3;
        ATTRS_7F03019A_INDEX_4 = 4;
        ATTRS_7F03019A_INDEX_5 = 5;
        ATTRS_7F03019A_INDEX_6 = 6;
        ATTRS_7F03019A_INDEX_7 = 7;
        ATTRS_7F03019A_INDEX_8 = 8;
        ATTRS_7F03019A_INDEX_9 = 9;
        ATTRS_7F03019A_INDEX_10 = 10;
        // The constants cover 0–10, 12 and 14; slots 11, 13 and 15 have none.
        ATTRS_7F03019A_INDEX_12 = 12;
        ATTRS_7F03019A_INDEX_14 = 14;

        // 0x3A7 is 935, and 2130903040 + 935 = 2130903975.
        ATTRS_7F0303A7 = new int[] {2130903975};
        ATTRS_7F0303A7_INDEX_0 = 0;

        // The largest table, with 65 IDs. Five 0x0101xxxx IDs fill positions 0–4, then 2130903148
        // (0x7F03006C) sits at position 5, and the rest rise to 2130903905 at position 64.
        ATTRS_7F03006C = new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 2130903148, 2130903149,
                2130903150, 2130903151, 2130903152, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157,
                2130903158, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323, 2130903324, 2130903385,
                2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903395, 2130903396, 2130903397,
                2130903398, 2130903399, 2130903400, 2130903401, 2130903405, 2130903474, 2130903475, 2130903476,
                2130903477, 2130903482, 2130903483, 2130903484, 2130903485, 2130903769, 2130903770, 2130903771,
                2130903772, 2130903773, 2130903782, 2130903783, 2130903784, 2130903795, 2130903796, 2130903797,
                2130903843, 2130903846, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884, 2130903903,
                2130903904, 2130903905};
        ATTRS_7F03006C_INDEX_0 = 0;
        ATTRS_7F03006C_INDEX_1 = 1;
        ATTRS_7F03006C_INDEX_2 = 2;
        ATTRS_7F03006C_INDEX_3 = 3;
        ATTRS_7F03006C_INDEX_4 = 4;
        ATTRS_7F03006C_INDEX_5 = 5;
        ATTRS_7F03006C_INDEX_6 = 6;
        ATTRS_7F03006C_INDEX_7 = 7;
        ATTRS_7F03006C_INDEX_8 = 8;
        ATTRS_7F03006C_INDEX_9 = 9;
        ATTRS_7F03006C_INDEX_10 = 10;
        ATTRS_7F03006C_INDEX_11 = 11;
        ATTRS_7F03006C_INDEX_12 = 12;
        ATTRS_7F03006C_INDEX_13 = 13;
        ATTRS_7F03006C_INDEX_14 = 14;
        ATTRS_7F03006C_INDEX_15 = 15;
        ATTRS_7F03006C_INDEX_16 = 16;
        ATTRS_7F03006C_INDEX_17 = 17;
        ATTRS_7F03006C_INDEX_18 = 18;
        ATTRS_7F03006C_INDEX_19 = 19;
        ATTRS_7F03006C_INDEX_20 = 20;
        ATTRS_7F03006C_INDEX_21 = 21;
        ATTRS_7F03006C_INDEX_22 = 22;
        ATTRS_7F03006C_INDEX_23 = 23;
        ATTRS_7F03006C_INDEX_24 = 24;
        ATTRS_7F03006C_INDEX_25 = 25;
        ATTRS_7F03006C_INDEX_26 = 26;
        ATTRS_7F03006C_INDEX_27 = 27;
        ATTRS_7F03006C_INDEX_28 = 28;
        ATTRS_7F03006C_INDEX_29 = 29;
        ATTRS_7F03006C_INDEX_30 = 30;
        ATTRS_7F03006C_INDEX_31 = 31;
        ATTRS_7F03006C_INDEX_32 = 32;
        ATTRS_7F03006C_INDEX_33 = 33;
        ATTRS_7F03006C_INDEX_34 = 34;
        ATTRS_7F03006C_INDEX_35 = 35;
        ATTRS_7F03006C_INDEX_36 = 36;
        ATTRS_7F03006C_INDEX_37 = 37;
        ATTRS_7F03006C_INDEX_38 = 38;
        ATTRS_7F03006C_INDEX_39 = 39;
        ATTRS_7F03006C_INDEX_40 = 40;
        ATTRS_7F03006C_INDEX_41 = 41;
        ATTRS_7F03006C_INDEX_42 = 42;
        ATTRS_7F03006C_INDEX_43 = 43;
        ATTRS_7F03006C_INDEX_44 = 44;
        ATTRS_7F03006C_INDEX_45 = 45;
        ATTRS_7F03006C_INDEX_46 = 46;
        ATTRS_7F03006C_INDEX_47 = 47;
        ATTRS_7F03006C_INDEX_48 = 48;
        ATTRS_7F03006C_INDEX_49 = 49;
        ATTRS_7F03006C_INDEX_50 = 50;
        ATTRS_7F03006C_INDEX_51 = 51;
        ATTRS_7F03006C_INDEX_52 = 52;
        ATTRS_7F03006C_INDEX_53 = 53;
        ATTRS_7F03006C_INDEX_54 = 54;
        // Positions 0–54 and 57–64 are named. Slots 55 and 56 hold 2130903843 and 2130903846 and
        // have no constants.
        ATTRS_7F03006C_INDEX_57 = 57;
        ATTRS_7F03006C_INDEX_58 = 58;
        ATTRS_7F03006C_INDEX_59 = 59;
        ATTRS_7F03006C_INDEX_60 = 60;
        ATTRS_7F03006C_INDEX_61 = 61;
        ATTRS_7F03006C_INDEX_62 = 62;
        ATTRS_7F03006C_INDEX_63 = 63;
        ATTRS_7F03006C_INDEX_64 = 64;

        // 16842804 opens this array at position 0, as it also does in ATTRS_01010034 and
        // ATTRS_7F0300A3.
        ATTRS_7F03015F = new int[] {16842804, 2130903391, 2130903392};
        ATTRS_7F03015F_INDEX_0 = 0;
        ATTRS_7F03015F_INDEX_1 = 1;
        ATTRS_7F03015F_INDEX_2 = 2;
    }

    /**
     * The final modifier fixes only the reference, not the contents. The elements stay writable
     * and every reader shares them, so no code should store into them. The static block can assign
     * these fields even though it sits above their declarations, because it only writes them.
     * Reading one there by simple name before its declaration would not compile.
     */
    public static final int[] ATTRS_7F030155;
    /**
     * These blank finals get their values in the static block, not from constant expressions at
     * the declaration. They are therefore not compile-time constants: callers read them at run
     * time after class initialization, and they cannot be used as switch case labels.
     */
    public static final int ATTRS_7F030155_INDEX_0;
    public static final int ATTRS_7F030155_INDEX_1;
    public static final int ATTRS_7F030155_INDEX_2;
    public static final int ATTRS_7F030155_INDEX_3;
    public static final int ATTRS_7F030155_INDEX_4;
    public static final int ATTRS_7F030155_INDEX_5;
    public static final int ATTRS_7F030155_INDEX_6;
    public static final int ATTRS_7F030155_INDEX_7;

    public static final int[] ATTRS_7F030248;
    public static final int ATTRS_7F030248_INDEX_0;
    public static final int ATTRS_7F030248_INDEX_1;

    /**
     * Length 18, so the valid positions are 0–17. An index past that throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_7F03004F_7F030326;
    public static final int ATTRS_7F03004F_7F030326_INDEX_0;
    public static final int ATTRS_7F03004F_7F030326_INDEX_1;
    public static final int ATTRS_7F03004F_7F030326_INDEX_2;
    public static final int ATTRS_7F03004F_7F030326_INDEX_3;
    public static final int ATTRS_7F03004F_7F030326_INDEX_4;
    public static final int ATTRS_7F03004F_7F030326_INDEX_5;
    public static final int ATTRS_7F03004F_7F030326_INDEX_6;
    public static final int ATTRS_7F03004F_7F030326_INDEX_7;
    public static final int ATTRS_7F03004F_7F030326_INDEX_8;
    public static final int ATTRS_7F03004F_7F030326_INDEX_9;
    public static final int ATTRS_7F03004F_7F030326_INDEX_10;
    public static final int ATTRS_7F03004F_7F030326_INDEX_11;
    public static final int ATTRS_7F03004F_7F030326_INDEX_12;
    public static final int ATTRS_7F03004F_7F030326_INDEX_13;
    public static final int ATTRS_7F03004F_7F030326_INDEX_14;
    public static final int ATTRS_7F03004F_7F030326_INDEX_15;
    public static final int ATTRS_7F03004F_7F030326_INDEX_16;

    /**
     * ATTRS_7F0300A3.length is 42, so the valid positions are 0–41.
     */
    public static final int[] ATTRS_7F0300A3;
    public static final int ATTRS_7F0300A3_INDEX_0;
    public static final int ATTRS_7F0300A3_INDEX_1;
    public static final int ATTRS_7F0300A3_INDEX_2;
    public static final int ATTRS_7F0300A3_INDEX_3;
    public static final int ATTRS_7F0300A3_INDEX_4;
    public static final int ATTRS_7F0300A3_INDEX_5;
    public static final int ATTRS_7F0300A3_INDEX_6;
    public static final int ATTRS_7F0300A3_INDEX_7;
    public static final int ATTRS_7F0300A3_INDEX_8;
    public static final int ATTRS_7F0300A3_INDEX_9;
    public static final int ATTRS_7F0300A3_INDEX_10;
    public static final int ATTRS_7F0300A3_INDEX_11;
    public static final int ATTRS_7F0300A3_INDEX_12;
    public static final int ATTRS_7F0300A3_INDEX_13;
    public static final int ATTRS_7F0300A3_INDEX_14;
    public static final int ATTRS_7F0300A3_INDEX_15;
    public static final int ATTRS_7F0300A3_INDEX_16;
    public static final int ATTRS_7F0300A3_INDEX_17;
    public static final int ATTRS_7F0300A3_INDEX_18;
    public static final int ATTRS_7F0300A3_INDEX_19;
    public static final int ATTRS_7F0300A3_INDEX_20;
    public static final int ATTRS_7F0300A3_INDEX_21;
    public static final int ATTRS_7F0300A3_INDEX_22;
    public static final int ATTRS_7F0300A3_INDEX_23;
    public static final int ATTRS_7F0300A3_INDEX_24;
    public static final int ATTRS_7F0300A3_INDEX_25;
    public static final int ATTRS_7F0300A3_INDEX_26;
    public static final int ATTRS_7F0300A3_INDEX_27;
    public static final int ATTRS_7F0300A3_INDEX_28;
    public static final int ATTRS_7F0300A3_INDEX_29;
    public static final int ATTRS_7F0300A3_INDEX_30;
    public static final int ATTRS_7F0300A3_INDEX_31;
    public static final int ATTRS_7F0300A3_INDEX_32;
    public static final int ATTRS_7F0300A3_INDEX_33;
    public static final int ATTRS_7F0300A3_INDEX_34;
    public static final int ATTRS_7F0300A3_INDEX_35;
    public static final int ATTRS_7F0300A3_INDEX_36;
    public static final int ATTRS_7F0300A3_INDEX_37;
    public static final int ATTRS_7F0300A3_INDEX_39;
    public static final int ATTRS_7F0300A3_INDEX_40;
    public static final int ATTRS_7F0300A3_INDEX_41;

    public static final int[] ATTRS_7F0300A2;
    public static final int ATTRS_7F0300A2_INDEX_0;
    public static final int ATTRS_7F0300A2_INDEX_1;
    public static final int ATTRS_7F0300A2_INDEX_2;
    public static final int ATTRS_7F0300A2_INDEX_3;
    public static final int ATTRS_7F0300A2_INDEX_4;
    public static final int ATTRS_7F0300A2_INDEX_5;
    public static final int ATTRS_7F0300A2_INDEX_6;

    public static final int[] ATTRS_7F0300C8;
    public static final int ATTRS_7F0300C8_INDEX_0;
    public static final int ATTRS_7F0300C8_INDEX_1;

    public static final int[] ATTRS_7F0300C9;
    public static final int ATTRS_7F0300C9_INDEX_0;
    public static final int ATTRS_7F0300C9_INDEX_1;
    public static final int ATTRS_7F0300C9_INDEX_2;

    /**
     * Length 20, with positions 0–19 all named.
     */
    public static final int[] ATTRS_7F0300D7;
    public static final int ATTRS_7F0300D7_INDEX_0;
    public static final int ATTRS_7F0300D7_INDEX_1;
    public static final int ATTRS_7F0300D7_INDEX_2;
    public static final int ATTRS_7F0300D7_INDEX_3;
    public static final int ATTRS_7F0300D7_INDEX_4;
    public static final int ATTRS_7F0300D7_INDEX_5;
    public static final int ATTRS_7F0300D7_INDEX_6;
    public static final int ATTRS_7F0300D7_INDEX_7;
    public static final int ATTRS_7F0300D7_INDEX_8;
    public static final int ATTRS_7F0300D7_INDEX_9;
    public static final int ATTRS_7F0300D7_INDEX_10;
    public static final int ATTRS_7F0300D7_INDEX_11;
    public static final int ATTRS_7F0300D7_INDEX_12;
    public static final int ATTRS_7F0300D7_INDEX_13;
    public static final int ATTRS_7F0300D7_INDEX_14;
    public static final int ATTRS_7F0300D7_INDEX_15;
    public static final int ATTRS_7F0300D7_INDEX_16;
    public static final int ATTRS_7F0300D7_INDEX_17;
    public static final int ATTRS_7F0300D7_INDEX_18;
    public static final int ATTRS_7F0300D7_INDEX_19;

    public static final int[] ATTRS_7F03020A;
    public static final int ATTRS_7F03020A_INDEX_0;
    public static final int ATTRS_7F03020A_INDEX_1;

    public static final int[] ATTRS_7F030058_7F030059;
    public static final int ATTRS_7F030058_7F030059_INDEX_0;
    public static final int ATTRS_7F030058_7F030059_INDEX_1;

    public static final int[] ATTRS_7F030058;
    public static final int ATTRS_7F030058_INDEX_0;

    public static final int[] ATTRS_7F0301F0;
    public static final int ATTRS_7F0301F0_INDEX_0;
    public static final int ATTRS_7F0301F0_INDEX_1;

    public static final int[] ATTRS_7F0301A6;
    public static final int ATTRS_7F0301A6_INDEX_0;
    public static final int ATTRS_7F0301A6_INDEX_1;
    public static final int ATTRS_7F0301A6_INDEX_2;

    public static final int[] ATTRS_01010220;
    public static final int ATTRS_01010220_INDEX_0;

    /**
     * Length 21; _INDEX_20, the last valid position, reads 2130903895.
     */
    public static final int[] ATTRS_7F03004F_7F030357;
    public static final int ATTRS_7F03004F_7F030357_INDEX_0;
    public static final int ATTRS_7F03004F_7F030357_INDEX_1;
    public static final int ATTRS_7F03004F_7F030357_INDEX_2;
    public static final int ATTRS_7F03004F_7F030357_INDEX_3;
    public static final int ATTRS_7F03004F_7F030357_INDEX_4;
    public static final int ATTRS_7F03004F_7F030357_INDEX_5;
    public static final int ATTRS_7F03004F_7F030357_INDEX_6;
    public static final int ATTRS_7F03004F_7F030357_INDEX_7;
    public static final int ATTRS_7F03004F_7F030357_INDEX_8;
    public static final int ATTRS_7F03004F_7F030357_INDEX_9;
    public static final int ATTRS_7F03004F_7F030357_INDEX_10;
    public static final int ATTRS_7F03004F_7F030357_INDEX_11;
    public static final int ATTRS_7F03004F_7F030357_INDEX_12;
    public static final int ATTRS_7F03004F_7F030357_INDEX_13;
    public static final int ATTRS_7F03004F_7F030357_INDEX_14;
    public static final int ATTRS_7F03004F_7F030357_INDEX_15;
    public static final int ATTRS_7F03004F_7F030357_INDEX_16;
    public static final int ATTRS_7F03004F_7F030357_INDEX_19;
    public static final int ATTRS_7F03004F_7F030357_INDEX_20;

    public static final int[] ATTRS_7F0300A1;
    public static final int ATTRS_7F0300A1_INDEX_0;
    public static final int ATTRS_7F0300A1_INDEX_1;
    public static final int ATTRS_7F0300A1_INDEX_2;

    /**
     * Length 10. With slot 0 unnamed, _INDEX_1 is the lowest constant, and its slot holds
     * 2130903340.
     */
    public static final int[] ATTRS_7F03012C;
    public static final int ATTRS_7F03012C_INDEX_1;
    public static final int ATTRS_7F03012C_INDEX_2;
    public static final int ATTRS_7F03012C_INDEX_3;
    public static final int ATTRS_7F03012C_INDEX_4;
    public static final int ATTRS_7F03012C_INDEX_6;
    public static final int ATTRS_7F03012C_INDEX_7;
    public static final int ATTRS_7F03012C_INDEX_8;
    public static final int ATTRS_7F03012C_INDEX_9;

    /**
     * Length 10. The IDs at positions 0–3 are the same four held at positions 1–4 of
     * ATTRS_7F03004F_7F030357.
     */
    public static final int[] ATTRS_7F0301E0;
    public static final int ATTRS_7F0301E0_INDEX_0;
    public static final int ATTRS_7F0301E0_INDEX_1;
    public static final int ATTRS_7F0301E0_INDEX_2;
    public static final int ATTRS_7F0301E0_INDEX_3;
    public static final int ATTRS_7F0301E0_INDEX_4;
    public static final int ATTRS_7F0301E0_INDEX_5;
    public static final int ATTRS_7F0301E0_INDEX_6;
    public static final int ATTRS_7F0301E0_INDEX_7;
    public static final int ATTRS_7F0301E0_INDEX_8;
    public static final int ATTRS_7F0301E0_INDEX_9;

    public static final int[] ATTRS_7F030084;
    public static final int ATTRS_7F030084_INDEX_0;
    public static final int ATTRS_7F030084_INDEX_1;

    /**
     * Its contents equal those of ATTRS_7F030084, so Arrays.equals on the two returns true while
     * == returns false.
     */
    public static final int[] ATTRS_7F030084_ALT;
    public static final int ATTRS_7F030084_ALT_INDEX_0;
    public static final int ATTRS_7F030084_ALT_INDEX_1;

    public static final int[] ATTRS_7F030323;
    public static final int ATTRS_7F030323_INDEX_0;
    public static final int ATTRS_7F030323_INDEX_1;

    public static final int[] ATTRS_010104B6;
    public static final int ATTRS_010104B6_INDEX_0;
    public static final int ATTRS_010104B6_INDEX_1;
    public static final int ATTRS_010104B6_INDEX_2;

    public static final int[] ATTRS_01010034;
    public static final int ATTRS_01010034_INDEX_0;
    public static final int ATTRS_01010034_INDEX_1;
    public static final int ATTRS_01010034_INDEX_2;

    public static final int[] ATTRS_7F0300CA;
    public static final int ATTRS_7F0300CA_INDEX_0;
    public static final int ATTRS_7F0300CA_INDEX_1;

    public static final int[] ATTRS_7F0302BB;
    public static final int ATTRS_7F0302BB_INDEX_0;
    public static final int ATTRS_7F0302BB_INDEX_1;
    public static final int ATTRS_7F0302BB_INDEX_2;

    public static final int[] ATTRS_7F03027B;
    public static final int ATTRS_7F03027B_INDEX_0;

    public static final int[] ATTRS_7F03005F;
    public static final int ATTRS_7F03005F_INDEX_0;

    /**
     * Length 10, with all ten positions named.
     */
    public static final int[] ATTRS_7F03010C;
    public static final int ATTRS_7F03010C_INDEX_0;
    public static final int ATTRS_7F03010C_INDEX_1;
    public static final int ATTRS_7F03010C_INDEX_2;
    public static final int ATTRS_7F03010C_INDEX_3;
    public static final int ATTRS_7F03010C_INDEX_4;
    public static final int ATTRS_7F03010C_INDEX_5;
    public static final int ATTRS_7F03010C_INDEX_6;
    public static final int ATTRS_7F03010C_INDEX_7;
    public static final int ATTRS_7F03010C_INDEX_8;
    public static final int ATTRS_7F03010C_INDEX_9;

    /**
     * Length 8. _INDEX_0 reads 16843039, which also opens ATTRS_7F03004F_7F030326 at position 0.
     */
    public static final int[] ATTRS_7F030025;
    public static final int ATTRS_7F030025_INDEX_0;
    public static final int ATTRS_7F030025_INDEX_1;
    public static final int ATTRS_7F030025_INDEX_2;
    public static final int ATTRS_7F030025_INDEX_3;
    public static final int ATTRS_7F030025_INDEX_4;
    public static final int ATTRS_7F030025_INDEX_5;
    public static final int ATTRS_7F030025_INDEX_6;
    public static final int ATTRS_7F030025_INDEX_7;

    /**
     * Length 16; _INDEX_14 reads 2130903943.
     */
    public static final int[] ATTRS_7F03019A;
    public static final int ATTRS_7F03019A_INDEX_0;
    public static final int ATTRS_7F03019A_INDEX_1;
    public static final int ATTRS_7F03019A_INDEX_2;
    public static final int ATTRS_7F03019A_INDEX_3;
    public static final int ATTRS_7F03019A_INDEX_4;
    public static final int ATTRS_7F03019A_INDEX_5;
    public static final int ATTRS_7F03019A_INDEX_6;
    public static final int ATTRS_7F03019A_INDEX_7;
    public static final int ATTRS_7F03019A_INDEX_8;
    public static final int ATTRS_7F03019A_INDEX_9;
    public static final int ATTRS_7F03019A_INDEX_10;
    public static final int ATTRS_7F03019A_INDEX_12;
    public static final int ATTRS_7F03019A_INDEX_14;

    public static final int[] ATTRS_7F0303A7;
    public static final int ATTRS_7F0303A7_INDEX_0;

    /**
     * Length 65; _INDEX_64 reads the last ID, 2130903905.
     */
    public static final int[] ATTRS_7F03006C;
    public static final int ATTRS_7F03006C_INDEX_0;
    public static final int ATTRS_7F03006C_INDEX_1;
    public static final int ATTRS_7F03006C_INDEX_2;
    public static final int ATTRS_7F03006C_INDEX_3;
    public static final int ATTRS_7F03006C_INDEX_4;
    public static final int ATTRS_7F03006C_INDEX_5;
    public static final int ATTRS_7F03006C_INDEX_6;
    public static final int ATTRS_7F03006C_INDEX_7;
    public static final int ATTRS_7F03006C_INDEX_8;
    public static final int ATTRS_7F03006C_INDEX_9;
    public static final int ATTRS_7F03006C_INDEX_10;
    public static final int ATTRS_7F03006C_INDEX_11;
    public static final int ATTRS_7F03006C_INDEX_12;
    public static final int ATTRS_7F03006C_INDEX_13;
    public static final int ATTRS_7F03006C_INDEX_14;
    public static final int ATTRS_7F03006C_INDEX_15;
    public static final int ATTRS_7F03006C_INDEX_16;
    public static final int ATTRS_7F03006C_INDEX_17;
    public static final int ATTRS_7F03006C_INDEX_18;
    public static final int ATTRS_7F03006C_INDEX_19;
    public static final int ATTRS_7F03006C_INDEX_20;
    public static final int ATTRS_7F03006C_INDEX_21;
    public static final int ATTRS_7F03006C_INDEX_22;
    public static final int ATTRS_7F03006C_INDEX_23;
    public static final int ATTRS_7F03006C_INDEX_24;
    public static final int ATTRS_7F03006C_INDEX_25;
    public static final int ATTRS_7F03006C_INDEX_26;
    public static final int ATTRS_7F03006C_INDEX_27;
    public static final int ATTRS_7F03006C_INDEX_28;
    public static final int ATTRS_7F03006C_INDEX_29;
    public static final int ATTRS_7F03006C_INDEX_30;
    public static final int ATTRS_7F03006C_INDEX_31;
    public static final int ATTRS_7F03006C_INDEX_32;
    public static final int ATTRS_7F03006C_INDEX_33;
    public static final int ATTRS_7F03006C_INDEX_34;
    public static final int ATTRS_7F03006C_INDEX_35;
    public static final int ATTRS_7F03006C_INDEX_36;
    public static final int ATTRS_7F03006C_INDEX_37;
    public static final int ATTRS_7F03006C_INDEX_38;
    public static final int ATTRS_7F03006C_INDEX_39;
    public static final int ATTRS_7F03006C_INDEX_40;
    public static final int ATTRS_7F03006C_INDEX_41;
    public static final int ATTRS_7F03006C_INDEX_42;
    public static final int ATTRS_7F03006C_INDEX_43;
    public static final int ATTRS_7F03006C_INDEX_44;
    public static final int ATTRS_7F03006C_INDEX_45;
    public static final int ATTRS_7F03006C_INDEX_46;
    public static final int ATTRS_7F03006C_INDEX_47;
    public static final int ATTRS_7F03006C_INDEX_48;
    public static final int ATTRS_7F03006C_INDEX_49;
    public static final int ATTRS_7F03006C_INDEX_50;
    public static final int ATTRS_7F03006C_INDEX_51;
    public static final int ATTRS_7F03006C_INDEX_52;
    public static final int ATTRS_7F03006C_INDEX_53;
    public static final int ATTRS_7F03006C_INDEX_54;
    public static final int ATTRS_7F03006C_INDEX_57;
    public static final int ATTRS_7F03006C_INDEX_58;
    public static final int ATTRS_7F03006C_INDEX_59;
    public static final int ATTRS_7F03006C_INDEX_60;
    public static final int ATTRS_7F03006C_INDEX_61;
    public static final int ATTRS_7F03006C_INDEX_62;
    public static final int ATTRS_7F03006C_INDEX_63;
    public static final int ATTRS_7F03006C_INDEX_64;

    /**
     * Length 3; _INDEX_1 reads 2130903391, whose hex form 0x7F03015F gives the array its name.
     */
    public static final int[] ATTRS_7F03015F;
    public static final int ATTRS_7F03015F_INDEX_0;
    public static final int ATTRS_7F03015F_INDEX_1;
    public static final int ATTRS_7F03015F_INDEX_2;
}
