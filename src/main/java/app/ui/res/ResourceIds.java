/*
 * Defines int position constants and static int arrays of attribute ids, with no methods; every
 * field is static final and is set once when the class initializes. Each array is an ordered list
 * of ids, and each RES_ constant is a zero-based position inside one of those arrays, so a reader
 * must pair an array with a constant meant for it. Many constants share a value, and many ids
 * recur in several arrays at different positions. Neither a constant nor an id alone picks out an
 * entry; only an array and a position together do.
 */
package app.ui.res;

/**
 * Styleable attribute id arrays, together with the index of each attribute
 * within its array.
 */
public final class ResourceIds {
    /**
     * The RES_ constants are listed by name, not grouped by the array they index. They are
     * compile-time constants, so javac copies their values into each class that reads them, and a
     * changed value takes effect there only after those classes are recompiled. A value is usable
     * only when it is below the length of its array: RES_A0 = 8 needs at least 9 entries. A larger
     * index throws ArrayIndexOutOfBoundsException, while an in-range index into the wrong array
     * returns some other id without any error.
     */
    public static final int RES_A0 = 8;
    public static final int RES_A3 = 3;
    public static final int RES_A4 = 5;
    /**
     * RES_A5 repeats RES_A0's value 8, just as RES_B5 repeats RES_B0's 9 below. Equal values do
     * not make constants interchangeable, because each counts positions in its own array, and
     * position 8 of one array holds a different id than position 8 of another.
     */
    public static final int RES_A5 = 8;
    public static final int RES_A6 = 2;
    /**
     * From here the constants ending in 7 rise by one per letter, RES_A7 = 38, RES_B7 = 39, RES_C7
     * = 40, carrying on the numbering of the lowercase run that ends at RES_z7 = 37. In any run of
     * consecutive values like this, inserting an id into the array it tracks moves every later id
     * up by one, so each constant past the insertion point must grow by one as well.
     */
    public static final int RES_A7 = 38;
    public static final int RES_B0 = 9;
    public static final int RES_B3 = 4;
    public static final int RES_B4 = 6;
    public static final int RES_B5 = 9;
    public static final int RES_B6 = 3;
    public static final int RES_B7 = 39;
    public static final int RES_C0 = 10;
    public static final int RES_C3 = 5;
    public static final int RES_C4 = 7;
    public static final int RES_C6 = 4;
    public static final int RES_C7 = 40;
    public static final int RES_D0 = 11;
    public static final int RES_D3 = 6;
    public static final int RES_D4 = 8;
    public static final int RES_D6 = 5;
    public static final int RES_D7 = 41;
    /**
     * RES_E = 0 begins a run of single uppercase letters that counts 0 through 11 up to RES_P.
     * RES_U then drops back to 0 for a second run ending at RES_Z = 5, so the two runs cannot be
     * read as one continuous sequence.
     */
    public static final int RES_E = 0;
    public static final int RES_E0 = 12;
    public static final int RES_E3 = 7;
    public static final int RES_E4 = 9;
    public static final int RES_E6 = 6;
    public static final int RES_E7 = 42;
    public static final int RES_F = 1;
    public static final int RES_F0 = 13;
    public static final int RES_F3 = 8;
    public static final int RES_F4 = 10;
    public static final int RES_F6 = 7;
    public static final int RES_F7 = 43;
    public static final int RES_G = 2;
    public static final int RES_G0 = 14;
    public static final int RES_G2 = 0;
    public static final int RES_G3 = 9;
    public static final int RES_G4 = 11;
    public static final int RES_G5 = 0;
    public static final int RES_G6 = 8;
    public static final int RES_G7 = 44;
    public static final int RES_H = 3;
    public static final int RES_H0 = 15;
    public static final int RES_H2 = 1;
    public static final int RES_H4 = 12;
    public static final int RES_H5 = 1;
    public static final int RES_H6 = 9;
    public static final int RES_H7 = 45;
    public static final int RES_I = 4;
    public static final int RES_I0 = 16;
    public static final int RES_I2 = 2;
    public static final int RES_I4 = 13;
    public static final int RES_I5 = 2;
    public static final int RES_I6 = 10;
    public static final int RES_I7 = 46;
    public static final int RES_J = 5;
    public static final int RES_J0 = 17;
    public static final int RES_J2 = 3;
    public static final int RES_J3 = 0;
    public static final int RES_J4 = 14;
    public static final int RES_J5 = 3;
    /**
     * RES_J6 = 12 follows RES_I6 = 10, and RES_K6 = 14 follows it, so positions 11 and 13 have no
     * constant in this run. A constant keeps its own value even when its neighbours are not
     * consecutive.
     */
    public static final int RES_J6 = 12;
    public static final int RES_J7 = 47;
    public static final int RES_K = 6;
    public static final int RES_K0 = 18;
    public static final int RES_K3 = 1;
    public static final int RES_K4 = 15;
    public static final int RES_K5 = 4;
    public static final int RES_K6 = 14;
    public static final int RES_K7 = 48;
    public static final int RES_L = 7;
    public static final int RES_L0 = 19;
    public static final int RES_L3 = 2;
    public static final int RES_L4 = 16;
    public static final int RES_L5 = 5;
    public static final int RES_L7 = 49;
    public static final int RES_M = 8;
    public static final int RES_M0 = 20;
    public static final int RES_M1 = 0;
    public static final int RES_M2 = 0;
    public static final int RES_M4 = 17;
    public static final int RES_M5 = 6;
    public static final int RES_M6 = 0;
    public static final int RES_M7 = 50;
    public static final int RES_N = 9;
    public static final int RES_N0 = 21;
    public static final int RES_N1 = 1;
    public static final int RES_N2 = 1;
    public static final int RES_N4 = 18;
    public static final int RES_N5 = 7;
    public static final int RES_N7 = 51;
    public static final int RES_O = 10;
    public static final int RES_O0 = 22;
    public static final int RES_O2 = 2;
    public static final int RES_O3 = 0;
    public static final int RES_O4 = 19;
    public static final int RES_O6 = 0;
    public static final int RES_O7 = 52;
    public static final int RES_P = 11;
    public static final int RES_P0 = 23;
    public static final int RES_P1 = 0;
    public static final int RES_P3 = 1;
    public static final int RES_P4 = 20;
    public static final int RES_P6 = 1;
    public static final int RES_P7 = 53;
    public static final int RES_Q0 = 24;
    public static final int RES_Q1 = 1;
    public static final int RES_Q2 = 0;
    public static final int RES_Q4 = 21;
    public static final int RES_Q6 = 2;
    public static final int RES_Q7 = 54;
    public static final int RES_R0 = 25;
    public static final int RES_R1 = 2;
    public static final int RES_R2 = 1;
    public static final int RES_R3 = 0;
    public static final int RES_R4 = 22;
    public static final int RES_R6 = 3;
    public static final int RES_R7 = 55;
    public static final int RES_S0 = 26;
    public static final int RES_S1 = 3;
    public static final int RES_S2 = 2;
    public static final int RES_S3 = 1;
    public static final int RES_S4 = 23;
    public static final int RES_S6 = 4;
    public static final int RES_S7 = 56;
    public static final int RES_T0 = 27;
    public static final int RES_T1 = 4;
    public static final int RES_T2 = 3;
    public static final int RES_T4 = 24;
    public static final int RES_T6 = 5;
    /**
     * RES_T7 = 59 follows RES_S7 = 56, and no constant in this run has 57 or 58. Counting letters
     * from RES_A7 = 38 stops matching here: T is 19 letters after A, which would give 57, not 59.
     */
    public static final int RES_T7 = 59;
    public static final int RES_U = 0;
    public static final int RES_U0 = 28;
    public static final int RES_U1 = 5;
    public static final int RES_U2 = 4;
    public static final int RES_U3 = 0;
    public static final int RES_U4 = 25;
    public static final int RES_U6 = 6;
    public static final int RES_U7 = 60;
    public static final int RES_V = 1;
    public static final int RES_V0 = 29;
    public static final int RES_V1 = 6;
    public static final int RES_V2 = 5;
    public static final int RES_V3 = 1;
    public static final int RES_V4 = 26;
    public static final int RES_V6 = 7;
    public static final int RES_V7 = 61;
    public static final int RES_W = 2;
    public static final int RES_W0 = 30;
    public static final int RES_W1 = 7;
    public static final int RES_W2 = 6;
    public static final int RES_W3 = 2;
    public static final int RES_W4 = 27;
    public static final int RES_W6 = 8;
    public static final int RES_W7 = 62;
    public static final int RES_X = 3;
    public static final int RES_X0 = 31;
    public static final int RES_X1 = 8;
    public static final int RES_X2 = 7;
    /**
     * RES_X4 = 30 follows RES_W4 = 27, a jump of three, so the letter alone does not give the
     * position; read the value.
     */
    public static final int RES_X4 = 30;
    public static final int RES_X5 = 0;
    public static final int RES_X6 = 9;
    public static final int RES_X7 = 63;
    public static final int RES_Y = 4;
    public static final int RES_Y0 = 32;
    public static final int RES_Y1 = 9;
    public static final int RES_Y2 = 8;
    public static final int RES_Y3 = 0;
    public static final int RES_Y4 = 31;
    public static final int RES_Y5 = 1;
    public static final int RES_Y6 = 10;
    public static final int RES_Y7 = 64;
    public static final int RES_Z = 5;
    public static final int RES_Z0 = 33;
    public static final int RES_Z1 = 10;
    public static final int RES_Z2 = 9;
    public static final int RES_Z3 = 1;
    public static final int RES_Z4 = 32;
    public static final int RES_Z5 = 2;
    public static final int RES_Z6 = 11;
    public static final int RES_Z7 = 65;
    public static final int RES_a0 = 6;
    public static final int RES_a1 = 34;
    public static final int RES_a2 = 11;
    public static final int RES_a3 = 10;
    public static final int RES_a4 = 2;
    public static final int RES_a5 = 33;
    public static final int RES_a6 = 3;
    public static final int RES_a7 = 12;
    /**
     * RES_a8 = 66 is the largest position among these constants, so it needs an array of at least
     * 67 entries. ARR_N6 below has exactly 67, at positions 0 to 66.
     */
    public static final int RES_a8 = 66;
    public static final int RES_b0 = 7;
    public static final int RES_b1 = 35;
    public static final int RES_b2 = 12;
    public static final int RES_b3 = 11;
    public static final int RES_b5 = 34;
    public static final int RES_b6 = 4;
    public static final int RES_b7 = 13;
    public static final int RES_c0 = 8;
    public static final int RES_c1 = 36;
    public static final int RES_c2 = 15;
    public static final int RES_c3 = 12;
    public static final int RES_c6 = 5;
    public static final int RES_c7 = 14;
    public static final int RES_c8 = 0;
    public static final int RES_d0 = 9;
    public static final int RES_d1 = 37;
    public static final int RES_d2 = 16;
    public static final int RES_d3 = 13;
    public static final int RES_d4 = 0;
    public static final int RES_d6 = 6;
    public static final int RES_d7 = 15;
    public static final int RES_d8 = 1;
    public static final int RES_e0 = 10;
    /**
     * RES_e1 = 39 follows RES_d1 = 37, so this run skips 38. RES_f1 = 40 and RES_g1 = 41 therefore
     * stay one higher than counting letters from RES_a1 = 34 would give.
     */
    public static final int RES_e1 = 39;
    public static final int RES_e3 = 14;
    public static final int RES_e4 = 1;
    public static final int RES_e6 = 7;
    public static final int RES_e7 = 16;
    public static final int RES_e8 = 2;
    public static final int RES_f0 = 11;
    public static final int RES_f1 = 40;
    public static final int RES_f2 = 0;
    public static final int RES_f3 = 15;
    public static final int RES_f4 = 2;
    public static final int RES_f6 = 8;
    public static final int RES_f7 = 17;
    public static final int RES_g0 = 12;
    public static final int RES_g1 = 41;
    public static final int RES_g3 = 16;
    public static final int RES_g4 = 3;
    public static final int RES_g6 = 9;
    public static final int RES_g7 = 18;
    public static final int RES_h0 = 13;
    public static final int RES_h2 = 0;
    /**
     * RES_h3 = 19 jumps from RES_g3 = 16, then RES_i3 = 20 goes on by one, so only 17 and 18 are
     * missing from this run.
     */
    public static final int RES_h3 = 19;
    public static final int RES_h4 = 4;
    public static final int RES_h6 = 10;
    public static final int RES_h7 = 19;
    public static final int RES_i0 = 14;
    public static final int RES_i1 = 0;
    public static final int RES_i2 = 1;
    public static final int RES_i3 = 20;
    public static final int RES_i5 = 0;
    public static final int RES_i6 = 11;
    public static final int RES_i7 = 20;
    public static final int RES_j0 = 15;
    public static final int RES_j1 = 1;
    public static final int RES_j6 = 12;
    public static final int RES_j7 = 21;
    public static final int RES_k0 = 16;
    public static final int RES_k1 = 2;
    public static final int RES_k3 = 0;
    public static final int RES_k6 = 13;
    public static final int RES_k7 = 22;
    /**
     * RES_l = 0 starts over at zero for a lowercase single-letter run that reaches RES_s = 7.
     * RES_v starts over at 0 again, so RES_v is not the position after RES_s.
     */
    public static final int RES_l = 0;
    public static final int RES_l0 = 17;
    public static final int RES_l1 = 3;
    public static final int RES_l3 = 1;
    public static final int RES_l6 = 14;
    public static final int RES_l7 = 23;
    public static final int RES_m = 1;
    public static final int RES_m0 = 18;
    public static final int RES_m1 = 4;
    public static final int RES_m2 = 0;
    public static final int RES_m3 = 2;
    public static final int RES_m6 = 15;
    public static final int RES_m7 = 24;
    public static final int RES_n = 2;
    public static final int RES_n0 = 19;
    public static final int RES_n1 = 5;
    public static final int RES_n2 = 1;
    public static final int RES_n5 = 0;
    public static final int RES_n6 = 16;
    public static final int RES_n7 = 25;
    public static final int RES_o = 3;
    public static final int RES_o0 = 20;
    public static final int RES_o1 = 6;
    public static final int RES_o2 = 2;
    public static final int RES_o3 = 1;
    public static final int RES_o6 = 17;
    public static final int RES_o7 = 26;
    public static final int RES_p = 4;
    public static final int RES_p3 = 2;
    public static final int RES_p5 = 0;
    public static final int RES_p6 = 18;
    public static final int RES_p7 = 27;
    public static final int RES_q = 5;
    public static final int RES_q3 = 3;
    public static final int RES_q6 = 19;
    public static final int RES_q7 = 28;
    public static final int RES_r = 6;
    public static final int RES_r1 = 0;
    public static final int RES_r3 = 4;
    public static final int RES_r6 = 20;
    public static final int RES_r7 = 29;
    public static final int RES_s = 7;
    public static final int RES_s0 = 0;
    public static final int RES_s1 = 1;
    public static final int RES_s3 = 6;
    public static final int RES_s5 = 0;
    public static final int RES_s6 = 21;
    public static final int RES_s7 = 30;
    public static final int RES_t0 = 1;
    public static final int RES_t3 = 7;
    public static final int RES_t5 = 1;
    public static final int RES_t6 = 22;
    public static final int RES_t7 = 31;
    public static final int RES_u0 = 2;
    public static final int RES_u1 = 0;
    public static final int RES_u3 = 8;
    public static final int RES_u5 = 2;
    public static final int RES_u6 = 23;
    public static final int RES_u7 = 32;
    public static final int RES_v = 0;
    public static final int RES_v0 = 3;
    public static final int RES_v1 = 1;
    public static final int RES_v3 = 9;
    public static final int RES_v4 = 0;
    public static final int RES_v5 = 3;
    public static final int RES_v6 = 24;
    public static final int RES_v7 = 33;
    public static final int RES_w = 1;
    public static final int RES_w0 = 4;
    public static final int RES_w1 = 2;
    public static final int RES_w4 = 1;
    public static final int RES_w5 = 4;
    public static final int RES_w6 = 25;
    public static final int RES_w7 = 34;
    public static final int RES_x = 2;
    public static final int RES_x0 = 5;
    public static final int RES_x3 = 0;
    public static final int RES_x4 = 2;
    public static final int RES_x5 = 5;
    public static final int RES_x7 = 35;
    public static final int RES_y0 = 6;
    public static final int RES_y3 = 1;
    public static final int RES_y4 = 3;
    public static final int RES_y5 = 6;
    public static final int RES_y6 = 0;
    public static final int RES_y7 = 36;
    public static final int RES_z0 = 7;
    public static final int RES_z3 = 2;
    public static final int RES_z4 = 4;
    public static final int RES_z5 = 7;
    public static final int RES_z6 = 1;
    public static final int RES_z7 = 37;

    /**
     * Holds 29 ids in ascending order. The id 2130969099 is at position 12 here, at 1 in ARR_R, at
     * 3 in ARR_k and at 0 in ARR_J1, which is why a position constant only means something against
     * one array. Adding an id while keeping the order moves every later entry up one position, and
     * removing an id moves them down one.
     */
    public static final int[] ARR_a = {
        2130968652, 2130968661, 2130968662, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960,
        2130968961, 2130969046, 2130969064, 2130969065, 2130969099, 2130969217, 2130969224, 2130969230,
        2130969231, 2130969235, 2130969265, 2130969288, 2130969420, 2130969610, 2130969670, 2130969677,
        2130969678, 2130969786, 2130969790, 2130969923, 2130969937
    };
    /**
     * Has one id, so only position 0 is valid. 16842931 is also at position 0 of ARR_G1, ARR_C2
     * and ARR_u4, so those arrays return it at the same position.
     */
    public static final int[] ARR_b = {
        16842931
    };
    /**
     * Holds 16843071 alone. The same id is at position 0 of ARR_q0 but at position 3 of ARR_N6 and
     * at position 4 of ARR_g8, because smaller ids ahead of it push it later.
     */
    public static final int[] ARR_c = {
        16843071
    };
    /**
     * Has length 0, so every index, even 0, throws ArrayIndexOutOfBoundsException, and a loop over
     * it runs zero times; no position constant can be paired with it.
     */
    public static final int[] ARR_d = {
    };
    /**
     * Five of these six ids also occur in ARR_a, but at other positions: 2130969937 is last in
     * both, at position 5 here and 28 there. Only 2130968870 is absent from ARR_a.
     */
    public static final int[] ARR_e = {
        2130968652, 2130968661, 2130968870, 2130969217, 2130969790, 2130969937
    };
    public static final int[] ARR_f = {
        2130969125, 2130969271
    };
    /**
     * The ids ascend across both magnitudes, with the values near 16.8 million first and those
     * near 2130 million after, a layout also seen in ARR_C, ARR_T and ARR_j4. 16842994 is at
     * position 0 here and at position 1 in ARR_n8 and ARR_V5.
     */
    public static final int[] ARR_g = {
        16842994, 2130968749, 2130968750, 2130969408, 2130969409, 2130969606, 2130969737, 2130969741
    };
    /**
     * Holds the same six ids in the same order as ARR_Q5, so a position valid for one reads the
     * same id from the other. They are still two array objects created by separate initializers,
     * so a reference comparison between them is false.
     */
    public static final int[] ARR_h = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is at position 1 here but at position 0 in ARR_j and ARR_R5, because 16842960 comes
     * before it only in this array.
     */
    public static final int[] ARR_i = {
        16842960, 16843161
    };
    public static final int[] ARR_j = {
        16843161, 16843849, 16843850, 16843851
    };
    public static final int[] ARR_k = {
        16842964, 16843919, 16844096, 2130969099, 2130969126, 2130969394, 2130969395, 2130969776
    };
    /**
     * The ids are ordered but not consecutive. 2130969772 is absent, so 2130969773 and 2130969774
     * fill positions 2 and 3, and a position cannot be found by subtracting the first id.
     */
    public static final int[] ARR_t = {
        2130969770, 2130969771, 2130969773, 2130969774
    };
    public static final int[] ARR_u = {
        2130969390, 2130969391, 2130969392
    };
    public static final int[] ARR_y = {
        16843033, 2130969761, 2130969921, 2130969922
    };
    public static final int[] ARR_z = {
        16843074, 2130969916, 2130969917, 2130969918
    };
    /**
     * 16842804 leads this array and also ARR_B, ARR_r0, ARR_g8, ARR_b8 and ARR_X3, so position 0
     * gives it in each. The other six ids here all lie between 16843117 and 16843667.
     */
    public static final int[] ARR_A = {
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Holds 22 ids: 16842804 at position 0, then 21 larger ones in ascending order. 2130969833 and
     * 2130969889 end both this array and ARR_x6, at positions 20 and 21 here and 14 and 15 there.
     */
    public static final int[] ARR_B = {
        16842804, 2130968645, 2130968646, 2130968647, 2130968648, 2130968649, 2130969079, 2130969080,
        2130969081, 2130969082, 2130969084, 2130969085, 2130969086, 2130969087, 2130969104, 2130969159,
        2130969191, 2130969201, 2130969315, 2130969399, 2130969833, 2130969889
    };
    /**
     * The consecutive ids 2130968578 to 2130968590 fill positions 2 to 14, so within that run the
     * position is the id minus 2130968578, plus 2; for example, 2130968585 is at 9. The run then
     * skips 2130968591, so 2130968592 is at 15, not 16, and the formula stops working.
     */
    public static final int[] ARR_C = {
        16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
        2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
        2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
        2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
        2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968644,
        2130968691, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968752, 2130968753,
        2130968808, 2130968818, 2130968891, 2130968892, 2130968893, 2130968895, 2130968896, 2130968897,
        2130968898, 2130968917, 2130968919, 2130968931, 2130968971, 2130969061, 2130969062, 2130969063,
        2130969067, 2130969072, 2130969091, 2130969092, 2130969095, 2130969097, 2130969098, 2130969230,
        2130969258, 2130969404, 2130969405, 2130969406, 2130969407, 2130969410, 2130969411, 2130969412,
        2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969640, 2130969641,
        2130969642, 2130969669, 2130969671, 2130969688, 2130969690, 2130969691, 2130969692, 2130969715,
        2130969717, 2130969718, 2130969719, 2130969752, 2130969753, 2130969798, 2130969856, 2130969858,
        2130969859, 2130969860, 2130969862, 2130969863, 2130969864, 2130969865, 2130969877, 2130969878,
        2130969939, 2130969940, 2130969942, 2130969943, 2130969985, 2130970000, 2130970001, 2130970002,
        2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970008, 2130970009
    };
    /**
     * Holds 12 ids. 2130968667 is absent, so 2130968668 is at position 3 and 2130968670 is at 5.
     */
    public static final int[] ARR_D = {
        2130968653, 2130968665, 2130968666, 2130968668, 2130968669, 2130968670, 2130969232, 2130969233,
        2130969489, 2130969618, 2130969983, 2130969984
    };
    public static final int[] ARR_Q = {
        16843065, 2130969222, 2130969266, 2130969545, 2130969730, 2130969732, 2130969951, 2130969954,
        2130969956
    };
    /**
     * 2130969632, 2130969634 and 2130969635 close this array at positions 9 to 11. The same three
     * ids are at 16 to 18 in ARR_T and at 3 to 5 in ARR_u2.
     */
    public static final int[] ARR_R = {
        2130968663, 2130969099, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969225,
        2130969609, 2130969632, 2130969634, 2130969635
    };
    public static final int[] ARR_S = {
        16843072, 2130969282
    };
    /**
     * Holds 22 ids. ARR_u2 repeats this array's positions 13 to 19 in the same order, so position
     * p in ARR_u2 holds the id at p plus 13 here; for example, 2130969638 is at 6 there and 19
     * here.
     */
    public static final int[] ARR_T = {
        16843039, 16843040, 16843840, 2130968663, 2130968678, 2130968679, 2130968680, 2130968681,
        2130968682, 2130968684, 2130968685, 2130968686, 2130969208, 2130969446, 2130969447, 2130969448,
        2130969632, 2130969634, 2130969635, 2130969638, 2130969724, 2130969727
    };
    public static final int[] ARR_p0 = {
        2130968622
    };
    /**
     * Holds 13 ids. Its tail, 2130968962 to 2130968968, lacks 2130968964 and 2130968967, which
     * ARR_C5 has, so 2130968965 is at position 10 here but at 3 in ARR_C5.
     */
    public static final int[] ARR_q0 = {
        16843071, 16843072, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768, 2130968769,
        2130968962, 2130968963, 2130968965, 2130968966, 2130968968
    };
    /**
     * Seven smaller ids come first, then 35 larger ones. 2130969724 and 2130969727, the pair that
     * makes up ARR_Q3, sit near the end, just before 2130969734.
     */
    public static final int[] ARR_r0 = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968811, 2130968812,
        2130968816, 2130968817, 2130968819, 2130968820, 2130968821, 2130968823, 2130968824, 2130968825,
        2130968826, 2130968827, 2130968828, 2130968829, 2130968834, 2130968835, 2130968836, 2130968838,
        2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130969117,
        2130969223, 2130969239, 2130969250, 2130969703, 2130969724, 2130969727, 2130969734, 2130969879,
        2130969894
    };
    /**
     * 2130969721 is at position 4 here and 1 in ARR_j3, and 2130969743 is at 6 here and 2 there.
     * ARR_j3 instead starts with 2130968809, an id not in this array.
     */
    public static final int[] ARR_h1 = {
        2130968810, 2130968830, 2130968831, 2130968832, 2130969721, 2130969742, 2130969743
    };
    public static final int[] ARR_p1 = {
        2130969267, 2130969269, 2130969270
    };
    public static final int[] ARR_q1 = {
        2130968859, 2130968862
    };
    /**
     * 2130969477 is at position 1 here, and it is the only entry of ARR_h5, where it is at
     * position 0.
     */
    public static final int[] ARR_t1 = {
        2130968860, 2130969477, 2130969722
    };
    /**
     * Holds 23 ids, and 2130969923 is at position 18 here but 27 in ARR_a. The run 2130969128 to
     * 2130969135 fills positions 4 to 11, where the position is the id minus 2130969124.
     */
    public static final int[] ARR_x1 = {
        2130968882, 2130968883, 2130968884, 2130968969, 2130969128, 2130969129, 2130969130, 2130969131,
        2130969132, 2130969133, 2130969134, 2130969135, 2130969145, 2130969203, 2130969492, 2130969710,
        2130969712, 2130969777, 2130969923, 2130969926, 2130969927, 2130969934, 2130969938
    };
    public static final int[] ARR_y1 = {
        2130969328, 2130969329
    };
    /**
     * 16843173 leads this array and ARR_s2, but it is at position 2 in ARR_r4, behind 16843093 and
     * 16843097.
     */
    public static final int[] ARR_z1 = {
        16843173, 16843551, 16844359, 2130968623, 2130969311
    };
    public static final int[] ARR_A1 = {
        16843015, 2130968747, 2130968754, 2130968755
    };
    /**
     * ARR_B1, ARR_C1, ARR_E1 and ARR_A2 share long ascending runs of ids from 2130969330 upward.
     * Each has different ids before and inside those runs, so one id lands at a different position
     * in each, and constants cannot be copied between them.
     */
    public static final int[] ARR_B1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630,
        2130968673, 2130968674, 2130968675, 2130968802, 2130968951, 2130968952, 2130969078, 2130969171,
        2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
        2130969180, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186, 2130969187, 2130969188,
        2130969189, 2130969211, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
        2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351,
        2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359,
        2130969360, 2130969361, 2130969362, 2130969363, 2130969364, 2130969365, 2130969366, 2130969367,
        2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375,
        2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384,
        2130969385, 2130969388, 2130969393, 2130969578, 2130969579, 2130969648, 2130969662, 2130969667,
        2130969680, 2130969681, 2130969682, 2130969959, 2130969961, 2130969963, 2130969990
    };
    public static final int[] ARR_C1 = {
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968673, 2130968674, 2130968675,
        2130968802, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968948, 2130968951,
        2130968952, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177,
        2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969185, 2130969186,
        2130969187, 2130969188, 2130969189, 2130969211, 2130969322, 2130969330, 2130969331, 2130969332,
        2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
        2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348,
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
        2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
        2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372,
        2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381,
        2130969382, 2130969383, 2130969384, 2130969385, 2130969388, 2130969389, 2130969393
    };
    public static final int[] ARR_D1 = {
        2130968954, 2130969666
    };
    /**
     * Unlike ARR_B1, this array goes from 2130969347 straight to 2130969349 and from 2130969370 to
     * 2130969372. Ids after each gap therefore sit one position earlier, relative to the run, than
     * in ARR_B1. It also adds 16843189 and 16843190, which ARR_B1 lacks.
     */
    public static final int[] ARR_E1 = {
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130968629, 2130968630, 2130968673, 2130968674, 2130968675, 2130968802, 2130968947, 2130968951,
        2130968952, 2130969060, 2130969078, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
        2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
        2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969211, 2130969330, 2130969331,
        2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339,
        2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347,
        2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356,
        2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969364,
        2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969372, 2130969373,
        2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382,
        2130969383, 2130969384, 2130969385, 2130969388, 2130969393, 2130969578, 2130969579, 2130969648,
        2130969662, 2130969667, 2130969682, 2130969961, 2130969963
    };
    public static final int[] ARR_F1 = {
        2130969310, 2130969775
    };
    public static final int[] ARR_G1 = {
        16842931, 2130969325, 2130969326, 2130969327, 2130969376, 2130969386, 2130969387
    };
    /**
     * 2130969040 to 2130969049 fill positions 1 to 9, except that 2130969046 is missing, so
     * 2130969045 is at 6 and 2130969047 is at 7. The missing id is at position 9 of ARR_a.
     */
    public static final int[] ARR_H1 = {
        2130968642, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969047,
        2130969048, 2130969049, 2130969543
    };
    public static final int[] ARR_I1 = {
        2130968636, 2130968637, 2130968672, 2130968890, 2130969083, 2130969207, 2130969751, 2130969902
    };
    public static final int[] ARR_J1 = {
        2130969099
    };
    public static final int[] ARR_K1 = {
        2130968881, 2130969099, 2130969137, 2130969223, 2130969734, 2130969738
    };
    /**
     * ARR_e2 holds only this array's first id, 2130968676, so position 0 gives the same id in
     * both, while position 1 exists only here.
     */
    public static final int[] ARR_L1 = {
        2130968676, 2130968677
    };
    /**
     * Holds 17 ids. 16842766 leads this array, ARR_i4, ARR_D5 and ARR_N6, but it is at position 1
     * in ARR_j4.
     */
    public static final int[] ARR_O1 = {
        16842766, 2130968663, 2130968664, 2130968690, 2130969099, 2130969117, 2130969151, 2130969152,
        2130969223, 2130969234, 2130969491, 2130969676, 2130969703, 2130969724, 2130969727, 2130969734,
        2130969979
    };
    public static final int[] ARR_e2 = {
        2130968676
    };
    public static final int[] ARR_g2 = {
        2130969299, 2130969400
    };
    /**
     * Holds seven consecutive ids, so the position is the id minus 2130969193; for example,
     * 2130969197 is at 4. Any id added outside that range breaks the formula.
     */
    public static final int[] ARR_j2 = {
        2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199
    };
    public static final int[] ARR_k2 = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130969190, 2130969200, 2130969201, 2130969202,
        2130969968
    };
    public static final int[] ARR_l2 = {
        16843017, 16843264, 2130969204
    };
    /**
     * 16842961 is at position 2 here but at 1 in ARR_q2, which lacks 16842960; both arrays start
     * with 16842755.
     */
    public static final int[] ARR_p2 = {
        16842755, 16842960, 16842961
    };
    public static final int[] ARR_q2 = {
        16842755, 16842961
    };
    /**
     * Holds 12 ids, all from the smaller range. 16843167 and 16843168 are absent, so 16843169 is
     * at position 2.
     */
    public static final int[] ARR_r2 = {
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
    };
    public static final int[] ARR_s2 = {
        16843173, 16844052
    };
    public static final int[] ARR_t2 = {
        2130968627, 2130968687, 2130968708, 2130968970, 2130969037, 2130969259, 2130969260, 2130969262,
        2130969263, 2130969630, 2130969705, 2130969706, 2130969707, 2130969992
    };
    public static final int[] ARR_u2 = {
        2130969446, 2130969447, 2130969448, 2130969632, 2130969634, 2130969635, 2130969638
    };
    /**
     * Holds 19 ids. The first 11 ids of ARR_h8 are this array's positions 1 to 11, so 16843840 is
     * at 10 there and 11 here. ARR_h8's last id, 2130969959, breaks that pattern: it is at 11
     * there but 16 here.
     */
    public static final int[] ARR_v2 = {
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130969039, 2130969205, 2130969578, 2130969580, 2130969959, 2130969961,
        2130969963
    };
    /**
     * ARR_w2 and ARR_y2 both have 21 ids and agree on positions 0 to 15. After that, w2 runs from
     * 2130969994 to 2130969998 and y2 from 2130969993 to 2130969997, so 2130969994 is at position
     * 16 in w2 and 17 in y2.
     */
    public static final int[] ARR_w2 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969039, 2130969205, 2130969578, 2130969580, 2130969961, 2130969963, 2130969994,
        2130969995, 2130969996, 2130969997, 2130969998
    };
    public static final int[] ARR_x2 = {
        2130969039, 2130969078, 2130969205, 2130969308, 2130969580, 2130969648, 2130969650, 2130969651,
        2130969652, 2130969653, 2130969744, 2130969961
    };
    public static final int[] ARR_y2 = {
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130969039, 2130969205, 2130969578, 2130969580, 2130969961, 2130969963, 2130969993,
        2130969994, 2130969995, 2130969996, 2130969997
    };
    public static final int[] ARR_z2 = {
        2130969205, 2130969580, 2130969581, 2130969582, 2130969620, 2130969622, 2130969623, 2130969965,
        2130969966, 2130969967, 2130969987, 2130969988, 2130969989
    };
    /**
     * Its run lacks 2130969364, going from 2130969363 straight to 2130969365, although ARR_B1 and
     * ARR_g5 both contain that id. Every id after that point therefore sits one position earlier
     * than the run alone would suggest.
     */
    public static final int[] ARR_A2 = {
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130968673, 2130968674, 2130968675, 2130968802, 2130968951, 2130968952, 2130969211, 2130969330,
        2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
        2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346,
        2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354,
        2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362,
        2130969363, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371,
        2130969372, 2130969373, 2130969374, 2130969375, 2130969377, 2130969378, 2130969379, 2130969380,
        2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969388, 2130969393, 2130969490,
        2130969494, 2130969544, 2130969548
    };
    public static final int[] ARR_B2 = {
        16842927, 16842948, 16843046, 16843047, 16843048, 2130969065, 2130969070, 2130969524, 2130969733
    };
    public static final int[] ARR_C2 = {
        16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ARR_D2 = {
        2130969264, 2130969268
    };
    public static final int[] ARR_E2 = {
        16843436, 16843437
    };
    /**
     * Holds four consecutive ids from 2130968656, so the position is the id minus 2130968656; for
     * example, 2130968658 is at 2.
     */
    public static final int[] ARR_F2 = {
        2130968656, 2130968657, 2130968658, 2130968659
    };
    /**
     * Holds six consecutive ids, with 2130969449 to 2130969454 at positions 0 to 5. ARR_l4 below
     * has the same shape for 2130969549 to 2130969554.
     */
    public static final int[] ARR_K2 = {
        2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454
    };
    public static final int[] ARR_L2 = {
        16843296, 2130969739, 2130969740
    };
    public static final int[] ARR_P2 = {
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968663, 2130968664, 2130968978,
        2130969099, 2130969235, 2130969240, 2130969244, 2130969249, 2130969251, 2130969252, 2130969703,
        2130969724, 2130969727, 2130969778, 2130969779
    };
    public static final int[] ARR_j3 = {
        2130968809, 2130969721, 2130969743
    };
    public static final int[] ARR_n3 = {
        16843277, 2130969050, 2130969051, 2130969052, 2130969053, 2130969617, 2130969689, 2130970010,
        2130970011, 2130970012
    };
    public static final int[] ARR_w3 = {
        16843191, 16843192, 16843193, 16843194, 2130969280, 2130969292, 2130969293, 2130969300,
        2130969301, 2130969305
    };
    public static final int[] ARR_H3 = {
        16843237, 2130968766, 2130968811, 2130968813, 2130968814, 2130968815, 2130968816, 2130969703,
        2130969724, 2130969727, 2130969772, 2130969778, 2130969779
    };
    /**
     * 2130969980 is at position 2 here, 1 in ARR_N3 and 0 in ARR_U5, and each time it is the last
     * entry. ARR_N3 is this array without 2130968801.
     */
    public static final int[] ARR_I3 = {
        2130968754, 2130968801, 2130969980
    };
    public static final int[] ARR_M3 = {
        2130969066, 2130969068, 2130969069, 2130969071, 2130969316
    };
    public static final int[] ARR_N3 = {
        2130968754, 2130969980
    };
    /**
     * The pair 2130969724, 2130969727 also appears in ARR_r0, ARR_T, ARR_O1, ARR_H3, ARR_C5,
     * ARR_N6, ARR_P2 and ARR_u4, at different positions in each; for example, it is at 20 and 21
     * in ARR_T.
     */
    public static final int[] ARR_Q3 = {
        2130969724, 2130969727
    };
    /**
     * ARR_T3 and ARR_X3 differ only at position 0; positions 1 and 2 hold 16844159 and 2130969399
     * in both.
     */
    public static final int[] ARR_T3 = {
        16843958, 16844159, 2130969399
    };
    public static final int[] ARR_X3 = {
        16842804, 16844159, 2130969399
    };
    public static final int[] ARR_b4 = {
        2130968861, 2130969309
    };
    public static final int[] ARR_c4 = {
        2130969421, 2130969423, 2130969609, 2130969787, 2130969925
    };
    /**
     * This array ends with 16843232, where ARR_j4 has 16843233 and more ids earlier, so 16843230
     * is at position 3 here but 5 there.
     */
    public static final int[] ARR_i4 = {
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Holds 23 ids: 13 smaller ones, then ten from 2130968591 upward.
     */
    public static final int[] ARR_j4 = {
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968626, 2130968955,
        2130969251, 2130969252, 2130969619, 2130969731, 2130969945
    };
    public static final int[] ARR_k4 = {
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969675, 2130969780
    };
    public static final int[] ARR_l4 = {
        2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554
    };
    public static final int[] ARR_m4 = {
        2130968629, 2130968630, 2130969078, 2130969577, 2130969579, 2130969648, 2130969680, 2130969681,
        2130969682, 2130969961
    };
    public static final int[] ARR_n4 = {
        2130969621, 2130969624
    };
    public static final int[] ARR_o4 = {
        2130968634, 2130969038, 2130969322, 2130969555, 2130969578, 2130969735
    };
    public static final int[] ARR_p4 = {
        2130969054, 2130969323
    };
    public static final int[] ARR_q4 = {
        2130969829, 2130969830, 2130969831
    };
    public static final int[] ARR_r4 = {
        16843093, 16843097, 16843173, 2130969445, 2130969724
    };
    public static final int[] ARR_s4 = {
        2130968663, 2130969099, 2130969278, 2130969279, 2130969284, 2130969285, 2130969289, 2130969290,
        2130969291, 2130969303, 2130969304, 2130969305, 2130969314, 2130969541
    };
    public static final int[] ARR_t4 = {
        2130969216, 2130969287, 2130969542, 2130969632, 2130969638
    };
    /**
     * Holds 35 ids. Positions 9 and 10 hold 2130969216 and 2130969279, and ARR_t4 starts with
     * 2130969216 at position 0.
     */
    public static final int[] ARR_u4 = {
        16842931, 16842964, 16842973, 16843039, 2130968693, 2130969068, 2130969069, 2130969089,
        2130969099, 2130969216, 2130969279, 2130969281, 2130969283, 2130969284, 2130969285, 2130969286,
        2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
        2130969302, 2130969305, 2130969306, 2130969541, 2130969724, 2130969727, 2130969781, 2130969782,
        2130969783, 2130969784, 2130969946
    };
    public static final int[] ARR_c5 = {
        2130968858, 2130969828
    };
    public static final int[] ARR_d5 = {
        2130968643, 2130969075, 2130969076, 2130969077, 2130969398, 2130969486, 2130969493, 2130969583,
        2130969615, 2130969626, 2130969704, 2130969755, 2130969756, 2130969757, 2130969758, 2130969759,
        2130969947, 2130969948, 2130969949
    };
    /**
     * 16843126 is at position 0 here and at 1 in ARR_O5, behind 16842930.
     */
    public static final int[] ARR_e5 = {
        16843126, 16843465, 2130969629
    };
    public static final int[] ARR_f5 = {
        2130969769
    };
    public static final int[] ARR_g5 = {
        16842972, 16843551, 2130969364, 2130969578, 2130969990
    };
    public static final int[] ARR_h5 = {
        2130969477
    };
    public static final int[] ARR_j5 = {
        2130969546, 2130969982
    };
    public static final int[] ARR_k5 = {
        2130969631, 2130969637
    };
    public static final int[] ARR_l5 = {
        16842948, 16842987, 16842993, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158,
        2130969324, 2130969702, 2130969750, 2130969762
    };
    public static final int[] ARR_m5 = {
        2130969273
    };
    public static final int[] ARR_o5 = {
        2130968683
    };
    public static final int[] ARR_q5 = {
        16842970, 16843039, 16843296, 16843364, 2130968863, 2130968946, 2130969055, 2130969210,
        2130969253, 2130969321, 2130969683, 2130969684, 2130969713, 2130969714, 2130969785, 2130969794,
        2130969991
    };
    /**
     * Runs from 2130968973 to 2130968983 without 2130968978. Ids up to 2130968977 sit at the id
     * minus 2130968973, and later ones one position lower, so 2130968979 is at 5.
     */
    public static final int[] ARR_r5 = {
        2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130968981,
        2130968982, 2130968983
    };
    public static final int[] ARR_C5 = {
        2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130969724,
        2130969727, 2130969778, 2130969779
    };
    public static final int[] ARR_D5 = {
        16842766, 16842788, 16843078, 16843486, 16843487, 2130969213, 2130969214, 2130969312, 2130969313,
        2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969913, 2130969914, 2130969915,
        2130969919, 2130969951, 2130969952, 2130969953, 2130969955
    };
    public static final int[] ARR_E5 = {
        2130969747, 2130969748, 2130969749
    };
    public static final int[] ARR_F5 = {
        16843039, 2130968612, 2130968631, 2130968660, 2130968663, 2130968664, 2130969099, 2130969487
    };
    public static final int[] ARR_O5 = {
        16842930, 16843126, 16843131, 16843362, 2130969670
    };
    /**
     * 2130968953 is at position 1 here and 0 in ARR_j8.
     */
    public static final int[] ARR_P5 = {
        16842960, 2130968953
    };
    public static final int[] ARR_Q5 = {
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ARR_R5 = {
        16843161
    };
    public static final int[] ARR_S5 = {
        2130969056
    };
    public static final int[] ARR_T5 = {
        16843044, 16843045, 16843074, 2130969736, 2130969754, 2130969796, 2130969797, 2130969799,
        2130969910, 2130969911, 2130969912, 2130969950, 2130969957, 2130969958
    };
    public static final int[] ARR_U5 = {
        2130969980
    };
    public static final int[] ARR_V5 = {
        16842754, 16842994, 16843087
    };
    /**
     * Holds 26 ids from 2130969800. The position equals the id minus 2130969800 only up to
     * 2130969821 at 21, because 2130969822 and 2130969824 are absent; 2130969823 is at 22 and
     * 2130969827 at 25.
     */
    public static final int[] ARR_W5 = {
        2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969807,
        2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969815,
        2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969823, 2130969825,
        2130969826, 2130969827
    };
    public static final int[] ARR_x6 = {
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130969191, 2130969201, 2130969833, 2130969889
    };
    public static final int[] ARR_L6 = {
        2130969884
    };
    /**
     * Holds 67 ids at positions 0 to 66, enough for the largest constant here, RES_a8 = 66. It
     * opens with seven smaller ids, from 16842766 to 16843098.
     */
    public static final int[] ARR_N6 = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968697, 2130968698,
        2130968699, 2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706,
        2130968707, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130969109,
        2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969118, 2130969119, 2130969120,
        2130969121, 2130969122, 2130969123, 2130969124, 2130969127, 2130969218, 2130969219, 2130969220,
        2130969221, 2130969226, 2130969227, 2130969228, 2130969229, 2130969643, 2130969644, 2130969645,
        2130969646, 2130969647, 2130969663, 2130969664, 2130969665, 2130969672, 2130969673, 2130969674,
        2130969724, 2130969727, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768, 2130969791,
        2130969792, 2130969793
    };
    public static final int[] ARR_b8 = {
        16842804, 2130969115, 2130969116
    };
    /**
     * Holds 30 ids. 2130968956 to 2130968961 fill positions 5 to 10 here but 3 to 8 in ARR_a,
     * because five ids precede them here and three precede them in ARR_a.
     */
    public static final int[] ARR_f8 = {
        16842927, 16843072, 2130968748, 2130968879, 2130968880, 2130968956, 2130968957, 2130968958,
        2130968959, 2130968960, 2130968961, 2130969420, 2130969422, 2130969488, 2130969541, 2130969607,
        2130969608, 2130969670, 2130969786, 2130969788, 2130969789, 2130969923, 2130969928, 2130969929,
        2130969930, 2130969931, 2130969932, 2130969933, 2130969935, 2130969936
    };
    public static final int[] ARR_g8 = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663
    };
    public static final int[] ARR_h8 = {
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130969959
    };
    public static final int[] ARR_i8 = {
        16842960, 2130968650, 2130968949, 2130968950, 2130969093, 2130969323, 2130969575, 2130969648,
        2130969763, 2130969960, 2130969962
    };
    public static final int[] ARR_j8 = {
        2130968953, 2130969698, 2130969699, 2130969700, 2130969701
    };
    public static final int[] ARR_k8 = {
        16842752, 16842970, 2130969633, 2130969636, 2130969900
    };
    public static final int[] ARR_l8 = {
        16842964, 2130968663, 2130968664
    };
    /**
     * Holds 16842948 alone. The same id also opens ARR_B1, ARR_C1, ARR_E1, ARR_A2 and ARR_l5, and
     * it is at position 1 of ARR_B2.
     */
    public static final int[] ARR_m8 = {
        16842948
    };
    /**
     * 16842994 is at position 1 here, as in ARR_V5, but position 0 differs: it holds 16842960 here
     * and 16842754 in ARR_V5.
     */
    public static final int[] ARR_n8 = {
        16842960, 16842994, 16842995
    };
}
