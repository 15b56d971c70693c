/*
 * Holds a flat table of public static int values and int arrays that other code reads by field
 * name; nothing here computes or checks anything. The int fields take their values from their own
 * initializers or from the default 0, and the static block at the end fills the array fields. Both
 * happen once, when the JVM initializes the class, and reading any field from another class
 * triggers that initialization first, so such a reader finds every array already assigned. No
 * field is final, so any class can reassign a value or swap an array, and the change is shared by
 * every later reader in the same class loader.
 */
package app.resources;

/**
 * Final and without a declared constructor, so it gets the implicit public no-argument
 * constructor; an instance carries no state, and all values live in the static fields, reached
 * through the class name.
 */
public final class ResourceIds {
    /**
     * None of these int fields is final, so none is a compile-time constant: other classes read
     * the current value at run time rather than a copied literal, and a field here cannot be a
     * case label in a switch. id_A0 opens a run in which the fields ending in 0, from id_A0 to
     * id_Z0, rise by one from 2 to 27, and id_a1 = 28 carries the count on.
     */
    public static int id_A0 = 2;
    /**
     * Has no initializer, so it holds 0. It pairs with id_B1 = 1, and the next group restarts:
     * id_D1 is 0, id_E1 is 1 and id_F1 is 2, so a value alone never tells which field it came
     * from.
     */
    public static int id_A1;
    /**
     * id_A3 and id_B3 hold 8 and 9. The fields ending in 3 then restart at id_D3, which defaults
     * to 0, and count up to id_M3 = 9, so 8 and 9 each belong to two fields with this suffix.
     */
    public static int id_A3 = 8;
    /**
     * id_A5 through id_H5 rise from 2 to 9, the same values as id_A0 through id_H0 and id_A7
     * through id_H7. Equal values are still separate variables: assigning id_A5 leaves id_A0 and
     * id_A7 unchanged.
     */
    public static int id_A5 = 2;
    public static int id_A7 = 2;
    /**
     * id_A8 is 54, one more than id_z8 = 53 at the end of the lowercase run that starts at id_a8 =
     * 28, so the fields ending in 8 count on across the change of case. id_B8 then jumps to 57,
     * and no field from id_A8 to id_I8 holds 55 or 56. id_I8 = 64 is the largest value of any int
     * field here, and none is negative.
     */
    public static int id_A8 = 54;
    public static int id_B0 = 3;
    public static int id_B1 = 1;
    public static int id_B3 = 9;
    public static int id_B5 = 3;
    public static int id_B7 = 3;
    public static int id_B8 = 57;
    public static int id_C0 = 4;
    public static int id_C5 = 4;
    public static int id_C7 = 4;
    public static int id_C8 = 58;
    public static int id_D0 = 5;
    /**
     * Defaults to 0. No field in this class is assigned 0 explicitly, so every 0 in the table
     * comes from the language default for an uninitialized static int.
     */
    public static int id_D1;
    public static int id_D3;
    public static int id_D5 = 5;
    public static int id_D7 = 5;
    public static int id_D8 = 59;
    /**
     * id_E has no initializer and is 0; the fields without a digit, id_E through id_P, then climb
     * by one to 11. There is no id_Q, and id_R restarts at 1, with the run reaching 8 at id_Y.
     */
    public static int id_E;
    public static int id_E0 = 6;
    public static int id_E1 = 1;
    public static int id_E3 = 1;
    public static int id_E5 = 6;
    public static int id_E7 = 6;
    public static int id_E8 = 60;
    public static int id_F = 1;
    public static int id_F0 = 7;
    public static int id_F1 = 2;
    public static int id_F3 = 2;
    public static int id_F5 = 7;
    public static int id_F7 = 7;
    public static int id_F8 = 61;
    public static int id_G = 2;
    public static int id_G0 = 8;
    public static int id_G3 = 3;
    public static int id_G5 = 8;
    public static int id_G7 = 8;
    public static int id_G8 = 62;
    public static int id_H = 3;
    public static int id_H0 = 9;
    public static int id_H3 = 4;
    public static int id_H5 = 9;
    /**
     * id_H6 defaults to 0 and opens a gap-free run to id_Z6 = 18. The lowercase id_a6 then
     * restarts at 8 and rises to id_n6 = 21, so each value from 8 through 18 is held by one
     * uppercase and one lowercase field ending in 6.
     */
    public static int id_H6;
    public static int id_H7 = 9;
    public static int id_H8 = 63;
    public static int id_I = 4;
    public static int id_I0 = 10;
    public static int id_I3 = 5;
    public static int id_I6 = 1;
    public static int id_I7 = 10;
    public static int id_I8 = 64;
    public static int id_J = 5;
    public static int id_J0 = 11;
    public static int id_J3 = 6;
    /**
     * id_J4 and id_J5 both default to 0. From id_J4 the fields ending in 4 rise by one to id_Z4 =
     * 16 with no gaps, while the fields ending in 5 go from id_K5 = 1 to id_P5 = 6 and then jump
     * to id_Q5 = 9.
     */
    public static int id_J4;
    public static int id_J5;
    public static int id_J6 = 2;
    public static int id_J7 = 11;
    public static int id_K = 6;
    public static int id_K0 = 12;
    /**
     * id_K2 defaults to 0 and id_L2 = 1 follows; a few lines later id_O2 restarts the fields
     * ending in 2 at 0 and counts up to id_R2 = 3.
     */
    public static int id_K2;
    public static int id_K3 = 7;
    public static int id_K4 = 1;
    public static int id_K5 = 1;
    public static int id_K6 = 3;
    public static int id_K7 = 12;
    /**
     * id_K8 defaults to 0, opening a short run with id_L8 = 1 and id_M8 = 2. id_P8 later restarts
     * at 0 and leads to id_W8 = 7, so these small values share the suffix with the 54-to-64 run of
     * id_A8 through id_I8.
     */
    public static int id_K8;
    public static int id_L = 7;
    public static int id_L0 = 13;
    public static int id_L2 = 1;
    public static int id_L3 = 8;
    public static int id_L4 = 2;
    public static int id_L5 = 2;
    public static int id_L6 = 4;
    public static int id_L7 = 13;
    public static int id_L8 = 1;
    public static int id_M = 8;
    public static int id_M0 = 14;
    public static int id_M3 = 9;
    public static int id_M4 = 3;
    public static int id_M5 = 3;
    public static int id_M6 = 5;
    public static int id_M7 = 14;
    public static int id_M8 = 2;
    public static int id_N = 9;
    public static int id_N0 = 15;
    public static int id_N4 = 4;
    public static int id_N5 = 4;
    public static int id_N6 = 6;
    public static int id_N7 = 15;
    public static int id_O = 10;
    public static int id_O0 = 16;
    /**
     * id_O2 and id_O3 default to 0. The fields ending in 3 then count from id_P3 = 1 up to id_U3 =
     * 6 and skip to id_V3 = 10 and id_W3 = 11, so no field in that run holds 7, 8 or 9.
     */
    public static int id_O2;
    public static int id_O3;
    public static int id_O4 = 5;
    public static int id_O5 = 5;
    public static int id_O6 = 7;
    public static int id_O7 = 16;
    public static int id_P = 11;
    public static int id_P0 = 17;
    public static int id_P2 = 1;
    public static int id_P3 = 1;
    public static int id_P4 = 6;
    public static int id_P5 = 6;
    public static int id_P6 = 8;
    public static int id_P7 = 17;
    /**
     * id_P8 defaults to 0, and id_Q8 through id_W8 follow with 1 to 7.
     */
    public static int id_P8;
    public static int id_Q0 = 18;
    public static int id_Q2 = 2;
    public static int id_Q3 = 2;
    public static int id_Q4 = 7;
    public static int id_Q5 = 9;
    public static int id_Q6 = 9;
    public static int id_Q7 = 18;
    public static int id_Q8 = 1;
    /**
     * id_R starts at 1 instead of following id_P = 11, so here the letter order of the names and
     * the numeric order of the values part company; code that steps through the values by adding
     * one cannot rely on reaching the next field by name.
     */
    public static int id_R = 1;
    public static int id_R0 = 19;
    public static int id_R2 = 3;
    public static int id_R3 = 3;
    public static int id_R4 = 8;
    public static int id_R5 = 10;
    public static int id_R6 = 10;
    public static int id_R7 = 19;
    public static int id_R8 = 2;
    public static int id_S = 2;
    public static int id_S0 = 20;
    public static int id_S3 = 4;
    public static int id_S4 = 9;
    public static int id_S6 = 11;
    public static int id_S7 = 20;
    public static int id_S8 = 3;
    public static int id_T = 3;
    public static int id_T0 = 21;
    public static int id_T3 = 5;
    public static int id_T4 = 10;
    /**
     * id_T5 defaults to 0 and id_U5 is 2, so the run that id_T5 opens, ending at id_Z5 = 7, has no
     * field holding 1.
     */
    public static int id_T5;
    public static int id_T6 = 12;
    public static int id_T7 = 21;
    public static int id_T8 = 4;
    public static int id_U = 4;
    public static int id_U0 = 22;
    /**
     * id_U1 and id_U2 default to 0, and id_V1 = 1 follows id_U1. The fields ending in 2 restart at
     * id_W2 = 0 and reach id_Z2 = 3; id_a2 is also 3, so the uppercase and lowercase runs meet on
     * a shared value.
     */
    public static int id_U1;
    public static int id_U2;
    public static int id_U3 = 6;
    public static int id_U4 = 11;
    public static int id_U5 = 2;
    public static int id_U6 = 13;
    public static int id_U7 = 22;
    public static int id_U8 = 5;
    public static int id_V = 5;
    public static int id_V0 = 23;
    public static int id_V1 = 1;
    public static int id_V3 = 10;
    public static int id_V4 = 12;
    public static int id_V5 = 3;
    public static int id_V6 = 14;
    public static int id_V7 = 23;
    public static int id_V8 = 6;
    public static int id_W = 6;
    public static int id_W0 = 24;
    public static int id_W2;
    public static int id_W3 = 11;
    public static int id_W4 = 13;
    public static int id_W5 = 4;
    public static int id_W6 = 15;
    public static int id_W7 = 24;
    public static int id_W8 = 7;
    public static int id_X = 7;
    public static int id_X0 = 25;
    /**
     * id_X1 defaults to 0, with id_Y1 = 1 and id_Z1 = 2 after it.
     */
    public static int id_X1;
    public static int id_X2 = 1;
    public static int id_X4 = 14;
    public static int id_X5 = 5;
    public static int id_X6 = 16;
    public static int id_X7 = 25;
    public static int id_Y = 8;
    public static int id_Y0 = 26;
    public static int id_Y1 = 1;
    public static int id_Y2 = 2;
    /**
     * id_Y3 defaults to 0 and id_Z3 is 1, but id_a3 jumps to 4. The lowercase run then climbs by
     * one to id_m3 = 16 and skips to id_n3 = 19 and id_o3 = 20.
     */
    public static int id_Y3;
    public static int id_Y4 = 15;
    public static int id_Y5 = 6;
    public static int id_Y6 = 17;
    public static int id_Y7 = 26;
    public static int id_Z0 = 27;
    public static int id_Z1 = 2;
    public static int id_Z2 = 3;
    public static int id_Z3 = 1;
    public static int id_Z4 = 16;
    public static int id_Z5 = 7;
    public static int id_Z6 = 18;
    public static int id_Z7 = 27;
    /**
     * id_a1 = 28 continues directly from id_Z0 = 27, and the lowercase fields ending in 1 climb to
     * id_j1 = 37. id_k1 takes 39, so 38 never appears in this run, although id_k8 holds 38.
     */
    public static int id_a1 = 28;
    public static int id_a2 = 3;
    public static int id_a3 = 4;
    /**
     * id_a5 through id_d5 run from 17 to 20; id_e5 then jumps to 23, with id_f5 = 24 after it.
     */
    public static int id_a5 = 17;
    public static int id_a6 = 8;
    /**
     * The lowercase fields ending in 7 do not continue the uppercase run. id_Z7 is 27, yet id_a7
     * restarts at 19 and rises to id_g7 = 25, so each value from 19 through 25 belongs to two
     * fields with this suffix.
     */
    public static int id_a7 = 19;
    public static int id_a8 = 28;
    public static int id_b1 = 29;
    public static int id_b2 = 4;
    public static int id_b3 = 5;
    public static int id_b5 = 18;
    public static int id_b6 = 9;
    public static int id_b7 = 20;
    public static int id_b8 = 29;
    /**
     * id_c0 defaults to 0 and opens a lowercase run ending in 0 that rises through id_d0 = 1 to
     * id_t0 = 17. It overlaps the uppercase run, so 2, for example, is held by both id_A0 and
     * id_e0.
     */
    public static int id_c0;
    public static int id_c1 = 30;
    public static int id_c2 = 5;
    public static int id_c3 = 6;
    /**
     * id_c4 defaults to 0 and id_d4 is 1. The lowercase fields ending in 4 form short runs that
     * each restart at 0: id_f4 and id_g4, id_i4 to id_k4, id_m4 to id_o4, id_q4 and id_r4, and
     * id_t4 to id_v4.
     */
    public static int id_c4;
    public static int id_c5 = 19;
    public static int id_c6 = 10;
    public static int id_c7 = 21;
    public static int id_c8 = 30;
    public static int id_d0 = 1;
    public static int id_d1 = 31;
    public static int id_d2 = 6;
    public static int id_d3 = 7;
    public static int id_d4 = 1;
    public static int id_d5 = 20;
    public static int id_d6 = 11;
    public static int id_d7 = 22;
    public static int id_d8 = 31;
    public static int id_e0 = 2;
    public static int id_e1 = 32;
    public static int id_e2 = 7;
    public static int id_e3 = 8;
    public static int id_e5 = 23;
    public static int id_e6 = 12;
    public static int id_e7 = 23;
    public static int id_e8 = 32;
    public static int id_f0 = 3;
    public static int id_f1 = 33;
    public static int id_f2 = 8;
    public static int id_f3 = 9;
    public static int id_f4;
    public static int id_f5 = 24;
    public static int id_f6 = 13;
    public static int id_f7 = 24;
    public static int id_f8 = 33;
    public static int id_g0 = 4;
    public static int id_g1 = 34;
    public static int id_g2 = 9;
    public static int id_g3 = 10;
    public static int id_g4 = 1;
    public static int id_g6 = 14;
    public static int id_g7 = 25;
    public static int id_g8 = 34;
    public static int id_h0 = 5;
    public static int id_h1 = 35;
    public static int id_h2 = 10;
    public static int id_h3 = 11;
    public static int id_h6 = 15;
    public static int id_h8 = 35;
    public static int id_i0 = 6;
    public static int id_i1 = 36;
    public static int id_i2 = 11;
    public static int id_i3 = 12;
    public static int id_i4;
    public static int id_i6 = 16;
    /**
     * id_i7 defaults to 0, and id_j7 through id_s7 count from 1 to 10. id_t7 then skips to 12 and
     * id_u7 to 14, so no field in this run holds 11 or 13.
     */
    public static int id_i7;
    public static int id_i8 = 36;
    public static int id_j0 = 7;
    public static int id_j1 = 37;
    public static int id_j2 = 12;
    public static int id_j3 = 13;
    public static int id_j4 = 1;
    public static int id_j6 = 17;
    public static int id_j7 = 1;
    public static int id_j8 = 37;
    public static int id_k0 = 8;
    public static int id_k1 = 39;
    /**
     * id_k2 = 15 follows id_j2 = 12, so the run of fields ending in 2 skips 13 and 14, while
     * id_k3, one line below, holds 14.
     */
    public static int id_k2 = 15;
    public static int id_k3 = 14;
    public static int id_k4 = 2;
    public static int id_k6 = 18;
    public static int id_k7 = 2;
    public static int id_k8 = 38;
    /**
     * Has no initializer and is 0; id_m through id_s then count from 1 to 7. A second run of
     * lowercase names without a digit starts again at id_v = 0, with id_w = 1 and id_x = 2.
     */
    public static int id_l;
    public static int id_l0 = 9;
    public static int id_l1 = 40;
    public static int id_l2 = 16;
    public static int id_l3 = 15;
    public static int id_l6 = 19;
    public static int id_l7 = 3;
    public static int id_l8 = 39;
    public static int id_m = 1;
    public static int id_m0 = 10;
    public static int id_m1 = 41;
    public static int id_m3 = 16;
    /**
     * id_m4 and id_m5 both default to 0. id_n4 = 1 and id_o4 = 2 extend the first, while id_o5 is
     * also 0 and id_p5 = 1 follows it.
     */
    public static int id_m4;
    public static int id_m5;
    public static int id_m6 = 20;
    public static int id_m7 = 4;
    public static int id_m8 = 40;
    public static int id_n = 2;
    public static int id_n0 = 11;
    public static int id_n2;
    public static int id_n3 = 19;
    public static int id_n4 = 1;
    public static int id_n6 = 21;
    public static int id_n7 = 5;
    public static int id_n8 = 41;
    public static int id_o = 3;
    public static int id_o0 = 12;
    /**
     * id_o1 defaults to 0, and the lowercase fields ending in 1 restart there, counting from id_p1
     * = 1 to id_u1 = 6 even though id_a1 through id_m1 already hold 28 to 41.
     */
    public static int id_o1;
    public static int id_o3 = 20;
    public static int id_o4 = 2;
    public static int id_o5;
    public static int id_o7 = 6;
    public static int id_o8 = 42;
    public static int id_p = 4;
    public static int id_p0 = 13;
    public static int id_p1 = 1;
    public static int id_p2;
    public static int id_p5 = 1;
    public static int id_p7 = 7;
    public static int id_p8 = 43;
    public static int id_q = 5;
    public static int id_q0 = 14;
    public static int id_q1 = 2;
    public static int id_q2 = 1;
    /**
     * id_q3, id_q4 and id_q6 all default to 0. The fields ending in 3 go on to id_r3 = 1 and id_s3
     * = 2, then restart at id_u3 = 1 up to id_x3 = 4 before id_y3 = 6 and id_z3 = 7. id_q6 leads
     * the run id_r6 = 1 through id_x6 = 7.
     */
    public static int id_q3;
    public static int id_q4;
    public static int id_q6;
    public static int id_q7 = 8;
    public static int id_q8 = 44;
    public static int id_r = 6;
    public static int id_r0 = 15;
    public static int id_r1 = 3;
    public static int id_r3 = 1;
    public static int id_r4 = 1;
    public static int id_r6 = 1;
    public static int id_r7 = 9;
    public static int id_r8 = 45;
    public static int id_s = 7;
    public static int id_s0 = 16;
    public static int id_s1 = 4;
    public static int id_s3 = 2;
    public static int id_s6 = 2;
    public static int id_s7 = 10;
    public static int id_s8 = 46;
    public static int id_t0 = 17;
    public static int id_t1 = 5;
    public static int id_t4;
    public static int id_t5;
    public static int id_t6 = 3;
    public static int id_t7 = 12;
    public static int id_t8 = 47;
    public static int id_u1 = 6;
    public static int id_u2;
    public static int id_u3 = 1;
    public static int id_u4 = 1;
    public static int id_u6 = 4;
    public static int id_u7 = 14;
    public static int id_u8 = 48;
    /**
     * id_v and id_v5 default to 0, as do id_t4, id_t5 and id_u2 just above; id_v2 = 1 follows
     * id_u2.
     */
    public static int id_v;
    public static int id_v2 = 1;
    public static int id_v3 = 2;
    public static int id_v4 = 2;
    public static int id_v5;
    public static int id_v6 = 5;
    public static int id_v8 = 49;
    public static int id_w = 1;
    /**
     * id_w0 = 3 stands apart from the lowercase run that ended at id_t0 = 17; id_y0 defaults to 0
     * and id_z0 is 1.
     */
    public static int id_w0 = 3;
    public static int id_w1;
    /**
     * Java names are case-sensitive, so this id_w2 and id_W2 above are separate fields, holding 2
     * and 0.
     */
    public static int id_w2 = 2;
    public static int id_w3 = 3;
    public static int id_w6 = 6;
    /**
     * id_w7 and id_y7 default to 0, and id_z7 is 1.
     */
    public static int id_w7;
    public static int id_w8 = 50;
    public static int id_x = 2;
    public static int id_x1 = 1;
    public static int id_x3 = 4;
    public static int id_x6 = 7;
    public static int id_x8 = 51;
    public static int id_y0;
    public static int id_y1 = 2;
    public static int id_y3 = 6;
    /**
     * id_y5 defaults to 0 and id_z5 is 1, a two-field run like several others in this table.
     */
    public static int id_y5;
    public static int id_y7;
    public static int id_y8 = 52;
    public static int id_z0 = 1;
    public static int id_z3 = 7;
    public static int id_z5 = 1;
    public static int id_z7 = 1;
    /**
     * id_z8 = 53 closes the lowercase run of fields ending in 8, which id_A8 = 54 continues.
     */
    public static int id_z8 = 53;
    /**
     * Each array field is null from class preparation until the static block assigns it; the block
     * assigns every one of these fields exactly once, in the order they are declared. Because the
     * fields are public and non-final, a caller gets the shared array itself, so writing an
     * element through any reference changes what every other reader sees.
     */
    public static int[] styleable_a;
    public static int[] styleable_b;
    public static int[] styleable_c;
    public static int[] styleable_d;
    public static int[] styleable_e;
    public static int[] styleable_f;
    public static int[] styleable_g;
    public static int[] styleable_h;
    public static int[] styleable_i;
    public static int[] styleable_j;
    public static int[] styleable_k;
    public static int[] styleable_t;
    public static int[] styleable_u;
    public static int[] styleable_y;
    public static int[] styleable_z;
    public static int[] styleable_A;
    public static int[] styleable_B;
    public static int[] styleable_C;
    public static int[] styleable_D;
    public static int[] styleable_Q;
    public static int[] styleable_Z;
    public static int[] styleable_a0;
    public static int[] styleable_b0;
    public static int[] styleable_u0;
    public static int[] styleable_v0;
    public static int[] styleable_x0;
    public static int[] styleable_n1;
    public static int[] styleable_v1;
    public static int[] styleable_z1;
    public static int[] styleable_C1;
    public static int[] styleable_G1;
    public static int[] styleable_H1;
    public static int[] styleable_I1;
    public static int[] styleable_J1;
    public static int[] styleable_K1;
    public static int[] styleable_L1;
    public static int[] styleable_M1;
    public static int[] styleable_N1;
    public static int[] styleable_O1;
    public static int[] styleable_P1;
    public static int[] styleable_Q1;
    public static int[] styleable_R1;
    public static int[] styleable_S1;
    public static int[] styleable_T1;
    public static int[] styleable_W1;
    public static int[] styleable_m2;
    public static int[] styleable_o2;
    public static int[] styleable_r2;
    public static int[] styleable_s2;
    public static int[] styleable_t2;
    public static int[] styleable_x2;
    public static int[] styleable_y2;
    public static int[] styleable_z2;
    public static int[] styleable_A2;
    public static int[] styleable_B2;
    public static int[] styleable_C2;
    public static int[] styleable_D2;
    public static int[] styleable_E2;
    public static int[] styleable_F2;
    public static int[] styleable_G2;
    public static int[] styleable_H2;
    public static int[] styleable_I2;
    public static int[] styleable_J2;
    public static int[] styleable_M2;
    public static int[] styleable_N2;
    public static int[] styleable_S2;
    public static int[] styleable_T2;
    public static int[] styleable_V2;
    public static int[] styleable_p3;
    public static int[] styleable_t3;
    public static int[] styleable_C3;
    public static int[] styleable_N3;
    public static int[] styleable_X3;
    public static int[] styleable_a4;
    public static int[] styleable_b4;
    public static int[] styleable_e4;
    public static int[] styleable_h4;
    public static int[] styleable_l4;
    public static int[] styleable_p4;
    public static int[] styleable_s4;
    public static int[] styleable_w4;
    public static int[] styleable_x4;
    public static int[] styleable_y4;
    public static int[] styleable_z4;
    public static int[] styleable_A4;
    public static int[] styleable_B4;
    public static int[] styleable_C4;
    public static int[] styleable_D4;
    public static int[] styleable_E4;
    public static int[] styleable_F4;
    public static int[] styleable_G4;
    public static int[] styleable_H4;
    public static int[] styleable_I4;
    public static int[] styleable_g5;
    public static int[] styleable_h5;
    public static int[] styleable_i5;
    public static int[] styleable_j5;
    public static int[] styleable_k5;
    public static int[] styleable_l5;
    public static int[] styleable_n5;
    public static int[] styleable_q5;
    public static int[] styleable_r5;
    public static int[] styleable_s5;
    public static int[] styleable_u5;
    public static int[] styleable_w5;
    public static int[] styleable_x5;
    public static int[] styleable_I5;
    public static int[] styleable_S5;
    public static int[] styleable_o6;
    public static int[] styleable_p6;
    public static int[] styleable_y6;
    public static int[] styleable_z6;
    public static int[] styleable_A6;
    public static int[] styleable_B6;
    public static int[] styleable_C6;
    public static int[] styleable_D6;
    public static int[] styleable_E6;
    public static int[] styleable_F6;
    public static int[] styleable_G6;
    public static int[] styleable_h7;
    public static int[] styleable_v7;
    public static int[] styleable_x7;
    public static int[] styleable_J8;
    public static int[] styleable_N8;
    public static int[] styleable_O8;
    public static int[] styleable_X8;
    public static int[] styleable_Y8;
    public static int[] styleable_Z8;
    public static int[] styleable_a9;
    public static int[] styleable_b9;
    public static int[] styleable_c9;
    public static int[] styleable_d9;

    static {
        // Runs once, during class initialization and after the int field initializers above; the
        // JVM serializes initialization, so threads that race to read a field first all wait for
        // it to finish. Each statement builds a new array from a literal list, and its length is
        // fixed at that list's size. styleable_a gets 29 values, so indexes 0 to 28 are valid and
        // index 29 throws ArrayIndexOutOfBoundsException.
        styleable_a = new int[]{2130968659, 2130968667, 2130968668, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968920, 2130969576, 2130969577, 2130969617, 2130969733, 2130969740, 2130969748, 2130969749, 2130969753, 2130969772, 2130969825, 2130969967, 2130970126, 2130970201, 2130970208, 2130970209, 2130970346, 2130970350, 2130970458, 2130970470};
        // styleable_b and styleable_c each have one element, so only index 0 is valid. The
        // ten-digit values used in other lists stay below Integer.MAX_VALUE (2147483647), so every
        // literal in this block fits the int element type.
        styleable_b = new int[]{16842931};
        styleable_c = new int[]{16843071};
        // styleable_d is an empty array, not null: its length is 0, a loop over it runs no times
        // and any index throws ArrayIndexOutOfBoundsException.
        styleable_d = new int[0];
        // Starts with the same two values as styleable_a but is a separate array of 6 elements.
        styleable_e = new int[]{2130968659, 2130968667, 2130968818, 2130969733, 2130970350, 2130970470};
        styleable_f = new int[]{2130969640, 2130969778};
        styleable_g = new int[]{16842994, 2130968723, 2130968724, 2130969952, 2130969953, 2130970122, 2130970289, 2130970302};
        // styleable_h and styleable_A6 hold the same six values in the same order, yet the block
        // creates two arrays, so changing an element of one leaves the other as it was.
        styleable_h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable_i = new int[]{16842960, 16843161};
        // Both styleable_i and styleable_j contain 16843161, which is also the single value of
        // styleable_B6.
        styleable_j = new int[]{16843161, 16843849, 16843850, 16843851};
        // Where a list mixes magnitudes, as here, the eight-digit values come before the ten-digit
        // ones and each value is larger than the one before it.
        styleable_k = new int[]{16842964, 16843919, 16844096, 2130969617, 2130969641, 2130969940, 2130969941, 2130970337};
        styleable_t = new int[]{2130970331, 2130970332, 2130970334, 2130970335};
        styleable_u = new int[]{2130969935, 2130969936, 2130969937};
        styleable_y = new int[]{16843033, 2130970322, 2130970456, 2130970457};
        styleable_z = new int[]{16843074, 2130970451, 2130970452, 2130970453};
        styleable_A = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // styleable_B has 22 elements, one eight-digit value followed by 21 ten-digit ones, so its
        // last valid index is 21.
        styleable_B = new int[]{16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969601, 2130969602, 2130969603, 2130969604, 2130969606, 2130969607, 2130969608, 2130969609, 2130969621, 2130969677, 2130969703, 2130969712, 2130969852, 2130969943, 2130970392, 2130970427};
        // Opens with two eight-digit values and then lists only ten-digit values, each larger than
        // the last; its long runs of consecutive numbers are broken by gaps, such as the missing
        // 2130968595 between 2130968594 and 2130968596.
        styleable_C = new int[]{16842839, 16842926, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968618, 2130968622, 2130968623, 2130968624, 2130968625, 2130968649, 2130968698, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968726, 2130968727, 2130968767, 2130968776, 2130968827, 2130968828, 2130968829, 2130968831, 2130968832, 2130968833, 2130968834, 2130968841, 2130968842, 2130968849, 2130968889, 2130969573, 2130969574, 2130969575, 2130969582, 2130969587, 2130969611, 2130969612, 2130969614, 2130969615, 2130969616, 2130969748, 2130969766, 2130969948, 2130969949, 2130969950, 2130969951, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961, 2130969962, 2130970151, 2130970152, 2130970153, 2130970200, 2130970202, 2130970225, 2130970227, 2130970228, 2130970229, 2130970261, 2130970262, 2130970263, 2130970264, 2130970314, 2130970315, 2130970359, 2130970403, 2130970405, 2130970406, 2130970407, 2130970409, 2130970410, 2130970411, 2130970412, 2130970420, 2130970421, 2130970472, 2130970473, 2130970475, 2130970476, 2130970548, 2130970581, 2130970582, 2130970583, 2130970584, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590};
        styleable_D = new int[]{2130968660, 2130968671, 2130968672, 2130968674, 2130968675, 2130968676, 2130969750, 2130969751, 2130970036, 2130970132, 2130970546, 2130970547};
        styleable_Q = new int[]{16843065, 2130969738, 2130969773, 2130970048, 2130970279, 2130970281, 2130970484, 2130970487, 2130970489};
        styleable_Z = new int[]{2130968669, 2130969617, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969741, 2130970125, 2130970144, 2130970146, 2130970147};
        styleable_a0 = new int[]{16843072, 2130969819};
        // 19 elements: three eight-digit values, then sixteen ten-digit ones.
        styleable_b0 = new int[]{16843039, 16843040, 16843840, 2130968669, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968691, 2130968692, 2130968693, 2130969728, 2130970144, 2130970146, 2130970147, 2130970150, 2130970270, 2130970273};
        // One element; the same single-value form recurs in styleable_m2, styleable_T2,
        // styleable_j5, styleable_l5, styleable_s5 and styleable_u5.
        styleable_u0 = new int[]{2130968632};
        styleable_v0 = new int[]{16843071, 16843072, 2130968741, 2130968742, 2130968743, 2130968747, 2130968748, 2130968751, 2130968880, 2130968881, 2130968883, 2130968884, 2130968886};
        // Begins with seven eight-digit values and then switches to ten-digit ones, so the first
        // ten-digit entry sits at index 7.
        styleable_x0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770, 2130968771, 2130968774, 2130968775, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968792, 2130968793, 2130968794, 2130968796, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130969631, 2130969739, 2130969754, 2130969758, 2130970243, 2130970270, 2130970273, 2130970286, 2130970422, 2130970432};
        styleable_n1 = new int[]{2130968769, 2130968788, 2130968789, 2130968790, 2130970266, 2130970303, 2130970304};
        styleable_v1 = new int[]{2130969774, 2130969776, 2130969777};
        styleable_z1 = new int[]{2130968807, 2130968810};
        styleable_C1 = new int[]{2130968808, 2130970026, 2130970267};
        // 22 ten-digit values, including the consecutive stretch 2130969643 through 2130969650.
        styleable_G1 = new int[]{2130968822, 2130968823, 2130968824, 2130968887, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969653, 2130969714, 2130970040, 2130970251, 2130970253, 2130970338, 2130970458, 2130970460, 2130970461, 2130970471};
        styleable_H1 = new int[]{2130969865, 2130969866};
        styleable_I1 = new int[]{16843173, 16843551, 16844359, 2130968633, 2130969848};
        styleable_J1 = new int[]{16843015, 2130968721, 2130968728, 2130968729};
        // styleable_K1, styleable_L1 and styleable_N1 share long stretches of values, such as the
        // run upward from 2130969867, but they are not identical: styleable_K1 holds 2130969885
        // and styleable_N1 does not.
        styleable_K1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968637, 2130968638, 2130968680, 2130968681, 2130968682, 2130968763, 2130968869, 2130968870, 2130969600, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969914, 2130969915, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969928, 2130969939, 2130970081, 2130970082, 2130970159, 2130970190, 2130970198, 2130970219, 2130970220, 2130970221, 2130970492, 2130970494, 2130970496, 2130970553};
        // Opens with 25 eight-digit values, so its first ten-digit entry, 2130968680, is at index
        // 25.
        styleable_L1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968680, 2130968681, 2130968682, 2130968763, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968866, 2130968869, 2130968870, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969858, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969914, 2130969915, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969928, 2130969933, 2130969939};
        styleable_M1 = new int[]{2130968872, 2130970194};
        styleable_N1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968576, 2130968637, 2130968638, 2130968680, 2130968681, 2130968682, 2130968763, 2130968869, 2130968870, 2130969572, 2130969600, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969909, 2130969910, 2130969911, 2130969912, 2130969914, 2130969915, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969928, 2130969939, 2130970081, 2130970082, 2130970159, 2130970190, 2130970198, 2130970221, 2130970494, 2130970496};
        styleable_O1 = new int[]{2130969847, 2130970336};
        // Its first value, 16842931, is also the only value of styleable_b and the first value of
        // styleable_I2.
        styleable_P1 = new int[]{16842931, 2130969862, 2130969863, 2130969864, 2130969913, 2130969926, 2130969927};
        styleable_Q1 = new int[]{2130968647, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968919, 2130968921, 2130968922, 2130968923, 2130970046};
        styleable_R1 = new int[]{2130968645, 2130968646, 2130968677, 2130968826, 2130969605, 2130969727, 2130970313, 2130970439};
        styleable_S1 = new int[]{2130968821, 2130969617, 2130969651, 2130969739, 2130970286, 2130970300};
        styleable_T1 = new int[]{2130968683, 2130968684};
        // 17 elements: one eight-digit value and then 16 ten-digit ones.
        styleable_W1 = new int[]{16842766, 2130968669, 2130968670, 2130968697, 2130969617, 2130969631, 2130969659, 2130969660, 2130969739, 2130969752, 2130970038, 2130970207, 2130970243, 2130970270, 2130970273, 2130970286, 2130970517};
        // Holds only 2130968683, which is also the first of the two values in styleable_T1.
        styleable_m2 = new int[]{2130968683};
        styleable_o2 = new int[]{2130969836, 2130969944};
        // Seven consecutive values, 2130969704 through 2130969710, so each element is its index
        // plus 2130969704.
        styleable_r2 = new int[]{2130969704, 2130969705, 2130969706, 2130969707, 2130969708, 2130969709, 2130969710};
        // Five eight-digit values followed by five ten-digit ones, 10 elements in all.
        styleable_s2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969702, 2130969711, 2130969712, 2130969713, 2130970506};
        styleable_t2 = new int[]{16843017, 16843264, 2130969715};
        // All 12 values are eight-digit ones; this list has no ten-digit entry.
        styleable_x2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        styleable_y2 = new int[]{16843173, 16844052};
        styleable_z2 = new int[]{2130968635, 2130968694, 2130968714, 2130968888, 2130968911, 2130969767, 2130969768, 2130969769, 2130969770, 2130970142, 2130970245, 2130970246, 2130970248, 2130970555};
        styleable_A2 = new int[]{2130970144, 2130970146, 2130970147, 2130970150};
        styleable_B2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969724, 2130970081, 2130970083, 2130970492, 2130970494, 2130970496};
        styleable_C2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969724, 2130970081, 2130970083, 2130970494, 2130970496, 2130970557, 2130970558, 2130970559, 2130970560, 2130970561};
        styleable_D2 = new int[]{2130968913, 2130969600, 2130969724, 2130969845, 2130970083, 2130970159, 2130970161, 2130970162, 2130970163, 2130970164, 2130970305, 2130970494};
        // styleable_C2 and styleable_E2 both have 21 elements and agree on the first 16; they
        // differ only in the closing run, which here is 2130970556 to 2130970560 and in
        // styleable_C2 is 2130970557 to 2130970561.
        styleable_E2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968913, 2130969724, 2130970081, 2130970083, 2130970494, 2130970496, 2130970556, 2130970557, 2130970558, 2130970559, 2130970560};
        styleable_F2 = new int[]{2130969724, 2130970083, 2130970084, 2130970085, 2130970134, 2130970136, 2130970137, 2130970498, 2130970499, 2130970500, 2130970550, 2130970551, 2130970552};
        styleable_G2 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968680, 2130968681, 2130968682, 2130968763, 2130968869, 2130968870, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969874, 2130969875, 2130969876, 2130969877, 2130969878, 2130969879, 2130969880, 2130969881, 2130969882, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969910, 2130969911, 2130969912, 2130969914, 2130969915, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969928, 2130969939, 2130970037, 2130970042, 2130970047, 2130970051};
        styleable_H2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969577, 2130969585, 2130970043, 2130970285};
        styleable_I2 = new int[]{16842931, 16842996, 16842997, 16843137};
        styleable_J2 = new int[]{2130969771, 2130969775};
        styleable_M2 = new int[]{16843436, 16843437};
        styleable_N2 = new int[]{2130968662, 2130968663, 2130968664, 2130968665};
        // Six consecutive values, 2130970001 through 2130970006.
        styleable_S2 = new int[]{2130970001, 2130970002, 2130970003, 2130970004, 2130970005, 2130970006};
        // One element, 16843296, which styleable_w5 also contains.
        styleable_T2 = new int[]{16843296};
        styleable_V2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968897, 2130969617, 2130969753, 2130969755, 2130969756, 2130969757, 2130969759, 2130969760, 2130970243, 2130970270, 2130970273, 2130970340, 2130970341};
        styleable_p3 = new int[]{2130968768, 2130970266, 2130970304};
        styleable_t3 = new int[]{16843277, 2130968926, 2130968927, 2130968928, 2130968929, 2130970131, 2130970226, 2130970592, 2130970593, 2130970594};
        styleable_C3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969817, 2130969829, 2130969830, 2130969837, 2130969838, 2130969842};
        styleable_N3 = new int[]{16843237, 2130968744, 2130968770, 2130968772, 2130968773, 2130968774, 2130970243, 2130970270, 2130970273, 2130970333, 2130970340, 2130970341};
        // styleable_X3 and styleable_b4 hold the same two values as separate arrays, and
        // styleable_E6 holds only the second of them.
        styleable_X3 = new int[]{2130968728, 2130970518};
        styleable_a4 = new int[]{2130969578, 2130969583, 2130969584, 2130969586};
        styleable_b4 = new int[]{2130968728, 2130970518};
        // Holds 2130970270 and 2130970273, both of which also appear in several longer lists, such
        // as styleable_x0 and styleable_x7.
        styleable_e4 = new int[]{2130970270, 2130970273};
        styleable_h4 = new int[]{16843958, 16844159, 2130969943};
        styleable_l4 = new int[]{16842804, 16844159, 2130969943};
        styleable_p4 = new int[]{2130968809, 2130969846};
        styleable_s4 = new int[]{2130970125, 2130970347, 2130970459};
        styleable_w4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        styleable_x4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968595, 2130968615, 2130968617, 2130968634, 2130968873, 2130969759, 2130969760, 2130970133, 2130970280, 2130970478};
        styleable_y4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970206, 2130970342};
        // Six consecutive values, 2130970052 through 2130970057.
        styleable_z4 = new int[]{2130970052, 2130970053, 2130970054, 2130970055, 2130970056, 2130970057};
        styleable_A4 = new int[]{2130968637, 2130968638, 2130969600, 2130970080, 2130970082, 2130970159, 2130970219, 2130970220, 2130970221, 2130970494};
        styleable_B4 = new int[]{2130970135, 2130970138};
        styleable_C4 = new int[]{2130968643, 2130968912, 2130969858, 2130970058, 2130970081, 2130970287};
        styleable_D4 = new int[]{2130969566, 2130969859};
        styleable_E4 = new int[]{2130970389, 2130970390, 2130970391};
        styleable_F4 = new int[]{16843093, 16843097, 16843173, 2130969992, 2130970270};
        styleable_G4 = new int[]{2130968669, 2130969617, 2130969782, 2130969783, 2130969821, 2130969822, 2130969826, 2130969827, 2130969828, 2130969840, 2130969841, 2130969842, 2130969851, 2130970044};
        styleable_H4 = new int[]{2130969732, 2130970045};
        styleable_I4 = new int[]{16842964, 16842973, 16843039, 2130969617, 2130969732, 2130969783, 2130969818, 2130969820, 2130969821, 2130969822, 2130969824, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969839, 2130969842, 2130970044, 2130970270, 2130970273, 2130970343, 2130970344};
        styleable_g5 = new int[]{2130968806, 2130970388};
        // 19 ten-digit values, ending with the consecutive stretches 2130970317 to 2130970321 and
        // 2130970479 to 2130970481.
        styleable_h5 = new int[]{2130968648, 2130969597, 2130969598, 2130969599, 2130969942, 2130970033, 2130970041, 2130970086, 2130970129, 2130970140, 2130970244, 2130970317, 2130970318, 2130970319, 2130970320, 2130970321, 2130970479, 2130970480, 2130970481};
        styleable_i5 = new int[]{16843126, 16843465, 2130970141};
        styleable_j5 = new int[]{2130970330};
        styleable_k5 = new int[]{16842972, 16843551, 2130969901, 2130970081, 2130970553};
        styleable_l5 = new int[]{2130970026};
        styleable_n5 = new int[]{2130970049, 2130970522};
        styleable_q5 = new int[]{2130970143, 2130970149};
        styleable_r5 = new int[]{16842948, 16842987, 16842993, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969860, 2130970241, 2130970312, 2130970323};
        styleable_s5 = new int[]{2130969779};
        styleable_u5 = new int[]{2130968690};
        styleable_w5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968811, 2130968864, 2130969567, 2130969729, 2130969761, 2130969857, 2130970222, 2130970223, 2130970259, 2130970260, 2130970345, 2130970354, 2130970554};
        // Ten values running 2130968892 through 2130968902 without 2130968897, which appears in
        // styleable_V2 instead.
        styleable_x5 = new int[]{2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902};
        styleable_I5 = new int[]{2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130970270, 2130970273, 2130970340, 2130970341};
        styleable_S5 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969730, 2130969731, 2130969849, 2130969850, 2130970440, 2130970441, 2130970442, 2130970443, 2130970444, 2130970448, 2130970449, 2130970450, 2130970454, 2130970484, 2130970485, 2130970486, 2130970488};
        styleable_o6 = new int[]{2130970309, 2130970310, 2130970311};
        styleable_p6 = new int[]{16843039, 2130968616, 2130968639, 2130968666, 2130968669, 2130968670, 2130969617, 2130970034};
        styleable_y6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130970201};
        styleable_z6 = new int[]{16842960, 2130968871};
        styleable_A6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        styleable_B6 = new int[]{16843161};
        styleable_C6 = new int[]{2130969568};
        styleable_D6 = new int[]{16843044, 16843045, 16843074, 2130970288, 2130970316, 2130970357, 2130970358, 2130970360, 2130970445, 2130970446, 2130970447, 2130970483, 2130970490, 2130970491};
        styleable_E6 = new int[]{2130970518};
        styleable_F6 = new int[]{16842754, 16842994, 16843087};
        // 26 values: 2130970361 through 2130970383 without a break, then 2130970385 to 2130970387,
        // so 2130970384 is absent and every index from 23 onward is offset by one from a plain
        // count.
        styleable_G6 = new int[]{2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970385, 2130970386, 2130970387};
        // Twelve eight-digit values precede four ten-digit ones, 16 elements in all.
        styleable_h7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969703, 2130969712, 2130970392, 2130970427};
        styleable_v7 = new int[]{2130970425};
        // Opens with five eight-digit values, and the rest are ten-digit ones in rising order,
        // including 2130970270 and 2130970273 shared with styleable_e4.
        styleable_x7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969642, 2130969734, 2130969735, 2130969736, 2130969737, 2130969744, 2130969745, 2130969746, 2130969747, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970191, 2130970192, 2130970193, 2130970203, 2130970204, 2130970205, 2130970270, 2130970273, 2130970325, 2130970326, 2130970327, 2130970328, 2130970329, 2130970351, 2130970352, 2130970353};
        styleable_J8 = new int[]{16842804, 2130969629, 2130969630};
        styleable_N8 = new int[]{16842927, 16843072, 2130968722, 2130968819, 2130968820, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130969967, 2130969968, 2130970035, 2130970044, 2130970123, 2130970124, 2130970201, 2130970346, 2130970348, 2130970349, 2130970458, 2130970462, 2130970463, 2130970464, 2130970465, 2130970466, 2130970467, 2130970468, 2130970469};
        styleable_O8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669};
        styleable_X8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970492};
        styleable_Y8 = new int[]{16842960, 2130968657, 2130968867, 2130968868, 2130969613, 2130969859, 2130970078, 2130970159, 2130970324, 2130970493, 2130970495};
        styleable_Z8 = new int[]{2130968871, 2130970235, 2130970236, 2130970237, 2130970238};
        styleable_a9 = new int[]{16842752, 16842970, 2130970145, 2130970148, 2130970437};
        styleable_b9 = new int[]{16842964, 2130968669, 2130968670};
        // styleable_c9 is a one-element array; styleable_d9 below holds three eight-digit values.
        styleable_c9 = new int[]{16842948};
        // This is the block's last assignment; once it completes, the class is initialized and
        // every array field is non-null until some code assigns it again.
        styleable_d9 = new int[]{16842960, 16842994, 16842995};
    }
}
