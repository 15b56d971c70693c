/*
 * Holds int ids in public static fields of two kinds: literal hexadecimal values in lettered
 * groups, and values copied from app.R's string entries. No methods exist, so callers read a field
 * directly and pass the int on. Every field is static and not final, so none is a compile-time
 * constant, any code can reassign one, and later readers see the new value. The first access to
 * any field runs the whole static initializer, which reads every R.string entry named in this
 * class.
 */
package app.res;

import app.R;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java still supplies a public
 * no-argument one, though an instance carries nothing because every field is static.
 */
public final class TextIds { 

    /**
     * Each lettered group from textA to textZ holds a base field plus suffixes 0 to 4, six
     * literals in all, and the values climb within a group: here 0x7F12017F, 0x7F12027F,
     * 0x7F1203CC, 0x7F120483, 0x7F12055C, 0x7F12067F.
     */
    public static int textA = 0x7F12017F;
    /**
     * Each suffix column also rises from textA to textZ, for example column 0 goes 0x7F12027F,
     * 0x7F120280, 0x7F120281 and ends at textZ0 0x7F120338, so the block is sorted both across a
     * group and down a column.
     */
    public static int textA0 = 0x7F12027F;
    public static int textA1 = 0x7F1203CC;
    public static int textA2 = 0x7F120483;
    public static int textA3 = 0x7F12055C;
    public static int textA4 = 0x7F12067F;

    /**
     * Every literal in this class shares the upper half 0x7F12 and differs only in the low 16
     * bits, which run from 0x0036 at textLa to 0x0718 at textLk5.
     */
    public static int textB = 0x7F120180;
    public static int textB0 = 0x7F120280;
    public static int textB1 = 0x7F1203CD;
    public static int textB2 = 0x7F1204BD;
    public static int textB3 = 0x7F120563;
    public static int textB4 = 0x7F120681;

    /**
     * Neighbouring values need not be consecutive: textB is 0x7F120180 and textC 0x7F12018B, a gap
     * of eleven; only the ordering holds throughout.
     */
    public static int textC = 0x7F12018B;
    public static int textC0 = 0x7F120281;
    public static int textC1 = 0x7F1203D1;
    public static int textC2 = 0x7F1204C1;
    public static int textC3 = 0x7F120567;
    public static int textC4 = 0x7F120682;

    /**
     * Being plain ints, these fields are never checked against the resource table; handing a value
     * with no matching entry to an Android lookup such as Resources.getString throws
     * Resources.NotFoundException.
     */
    public static int textD = 0x7F1201C0;
    public static int textD0 = 0x7F120282;
    public static int textD1 = 0x7F1203D2;
    public static int textD2 = 0x7F1204C9;
    public static int textD3 = 0x7F120568;
    public static int textD4 = 0x7F120683;

    /**
     * Reassignment is neither synchronized nor volatile, so a write made on one thread has no
     * guaranteed visibility to code reading the field on another thread.
     */
    public static int textE = 0x7F1201C4;
    public static int textE0 = 0x7F120283;
    public static int textE1 = 0x7F1203D3;
    public static int textE2 = 0x7F1204CA;
    public static int textE3 = 0x7F120570;
    public static int textE4 = 0x7F120684;

    public static int textF = 0x7F1201C8;
    /**
     * No fixed offset ties a base to its suffixes: textF0 minus textF is 0x7F120284 - 0x7F1201C8 =
     * 0xBC, and textG0 minus textG is also 0xBC, but textA0 minus textA is 0x100.
     */
    public static int textF0 = 0x7F120284;
    public static int textF1 = 0x7F1203D4;
    public static int textF2 = 0x7F1204CC;
    public static int textF3 = 0x7F120577;
    public static int textF4 = 0x7F120685;

    public static int textG = 0x7F1201C9;
    public static int textG0 = 0x7F120285;
    public static int textG1 = 0x7F1203D6;
    public static int textG2 = 0x7F1204CD;
    /**
     * Column 3 steps unevenly: textF3 0x7F120577 to textG3 0x7F120593 is 0x1C, while textG3 to
     * textH3 0x7F12059A is only 7.
     */
    public static int textG3 = 0x7F120593;
    public static int textG4 = 0x7F120686;

    /**
     * No array, map or method links a letter and suffix to a field, so code wanting textH's column
     * 2 value must name textH2 itself.
     */
    public static int textH = 0x7F1201D4;
    public static int textH0 = 0x7F120286;
    public static int textH1 = 0x7F1203D8;
    public static int textH2 = 0x7F1204CF;
    public static int textH3 = 0x7F12059A;
    public static int textH4 = 0x7F120687;

    public static int textI = 0x7F1201D5;
    public static int textI0 = 0x7F120287;
    public static int textI1 = 0x7F1203DA;
    public static int textI2 = 0x7F1204D0;
    public static int textI3 = 0x7F1205A2;
    public static int textI4 = 0x7F120688;

    public static int textJ = 0x7F1201D6;
    public static int textJ0 = 0x7F120288;
    public static int textJ1 = 0x7F1203E0;
    public static int textJ2 = 0x7F1204D3;
    public static int textJ3 = 0x7F1205A3;
    public static int textJ4 = 0x7F120689;

    /**
     * textK1 at 0x7F1203E3 sits 3 above textJ1 0x7F1203E0, while textK2 0x7F1204DD sits 0x0A above
     * textJ2 0x7F1204D3; each column moves on its own.
     */
    public static int textK = 0x7F1201D7;
    public static int textK0 = 0x7F120289;
    public static int textK1 = 0x7F1203E3;
    public static int textK2 = 0x7F1204DD;
    public static int textK3 = 0x7F1205A4;
    /**
     * textK4 at 0x7F1206C8 is 0x3F above textJ4 0x7F120689, the widest step in column 4; from
     * textA4 to textJ4 the low half runs 0x67F, 0x681, 0x682 and on to 0x689.
     */
    public static int textK4 = 0x7F1206C8;

    public static int textL = 0x7F1201D8;
    public static int textL0 = 0x7F12028A;
    public static int textL1 = 0x7F1203E4;
    public static int textL2 = 0x7F1204E2;
    public static int textL3 = 0x7F1205AC;
    public static int textL4 = 0x7F1206C9;

    /**
     * textM is 0x7F1201DA while textL is 0x7F1201D8, so 0x7F1201D9 belongs to no field in this
     * class, one of the few unused values inside the base column.
     */
    public static int textM = 0x7F1201DA;
    public static int textM0 = 0x7F12028E;
    public static int textM1 = 0x7F1203E5;
    public static int textM2 = 0x7F1204EC;
    public static int textM3 = 0x7F1205AE;
    public static int textM4 = 0x7F1206D9;

    public static int textN = 0x7F1201DB;
    public static int textN0 = 0x7F12028F;
    public static int textN1 = 0x7F1203E6;
    /**
     * Column 2 spans 0x7F120483 at textA2 to 0x7F12051D at textZ2; textN2 is the first of them at
     * or above 0x7F120500, 0x14 over textM2 0x7F1204EC.
     */
    public static int textN2 = 0x7F120500;
    public static int textN3 = 0x7F1205B1;
    public static int textN4 = 0x7F1206DB;

    public static int textO = 0x7F1201DC;
    public static int textO0 = 0x7F120290;
    public static int textO1 = 0x7F1203ED;
    public static int textO2 = 0x7F120501;
    public static int textO3 = 0x7F1205B7;
    public static int textO4 = 0x7F1206EA;

    public static int textP = 0x7F1201DD;
    public static int textP0 = 0x7F120291;
    public static int textP1 = 0x7F1203EE;
    public static int textP2 = 0x7F12050D;
    public static int textP3 = 0x7F1205BB;
    public static int textP4 = 0x7F1206F0;

    public static int textQ = 0x7F1201DF;
    public static int textQ0 = 0x7F120293;
    public static int textQ1 = 0x7F1203EF;
    public static int textQ2 = 0x7F120510;
    public static int textQ3 = 0x7F1205C2;
    public static int textQ4 = 0x7F1206F3;

    public static int textR = 0x7F1201E0;
    /**
     * textR0 at 0x7F1202A4 is 0x11 past textQ0 0x7F120293, and the column widens again later, with
     * textV0 0x7F120316 sitting 0x60 above textU0 0x7F1202B6.
     */
    public static int textR0 = 0x7F1202A4;
    public static int textR1 = 0x7F1203F1;
    public static int textR2 = 0x7F120511;
    public static int textR3 = 0x7F1205C5;
    public static int textR4 = 0x7F1206F4;

    public static int textS = 0x7F1201E2;
    public static int textS0 = 0x7F1202A5;
    public static int textS1 = 0x7F1203F2;
    public static int textS2 = 0x7F120512;
    /**
     * textS3 0x7F1205CE, textT3 0x7F1205CF and textU3 0x7F1205D0 are consecutive, so no value fits
     * between them without breaking the column's ordering.
     */
    public static int textS3 = 0x7F1205CE;
    public static int textS4 = 0x7F1206F5;

    public static int textT = 0x7F1201E4;
    public static int textT0 = 0x7F1202A6;
    public static int textT1 = 0x7F1203F3;
    public static int textT2 = 0x7F120514;
    public static int textT3 = 0x7F1205CF;
    public static int textT4 = 0x7F1206F7;

    public static int textU = 0x7F1201EC;
    public static int textU0 = 0x7F1202B6;
    public static int textU1 = 0x7F1203F4;
    public static int textU2 = 0x7F120515;
    public static int textU3 = 0x7F1205D0;
    public static int textU4 = 0x7F1206F9;

    public static int textV = 0x7F1201EE;
    public static int textV0 = 0x7F120316;
    public static int textV1 = 0x7F1203F5;
    public static int textV2 = 0x7F120517;
    public static int textV3 = 0x7F1205DC;
    public static int textV4 = 0x7F1206FB;

    /**
     * textW at 0x7F120212 sits 0x24 above textV 0x7F1201EE; the widest step in the base column
     * comes earlier, 0x35 from textC 0x7F12018B to textD 0x7F1201C0.
     */
    public static int textW = 0x7F120212;
    public static int textW0 = 0x7F120325;
    public static int textW1 = 0x7F1203F6;
    public static int textW2 = 0x7F120519;
    public static int textW3 = 0x7F1205DD;
    public static int textW4 = 0x7F1206FC;

    public static int textX = 0x7F120213;
    public static int textX0 = 0x7F120326;
    public static int textX1 = 0x7F1203F7;
    public static int textX2 = 0x7F12051A;
    public static int textX3 = 0x7F1205E0;
    public static int textX4 = 0x7F1206FD;

    public static int textY = 0x7F120215;
    public static int textY0 = 0x7F120337;
    public static int textY1 = 0x7F1203F8;
    public static int textY2 = 0x7F12051B;
    public static int textY3 = 0x7F1205E2;
    public static int textY4 = 0x7F1206FE;

    /**
     * Each textZ value lies just below the next column's first L value: textZ 0x7F120217 under
     * textLa0 0x7F12021A, textZ0 0x7F120338 under textLa1 0x7F12034B, on to textZ4 0x7F1206FF
     * under textLa5 0x7F120700.
     */
    public static int textZ = 0x7F120217;
    public static int textZ0 = 0x7F120338;
    public static int textZ1 = 0x7F1203F9;
    public static int textZ2 = 0x7F12051D;
    public static int textZ3 = 0x7F1205EE;
    public static int textZ4 = 0x7F1206FF;

    /**
     * The L groups carry suffixes 0 to 5 from textLa through textLk and 0 to 4 from textLl through
     * textLz, so only the first eleven have a suffix-5 field and a reference to, say, textLl5 does
     * not compile.
     */
    public static int textLa = 0x7F120036;
    /**
     * The L columns interleave with the lettered ones into one sorted chain: L bases, lettered
     * bases, L column 0, lettered column 0, and so on to L column 4, lettered column 4, then L
     * column 5, so no literal value in this class appears twice.
     */
    public static int textLa0 = 0x7F12021A;
    public static int textLa1 = 0x7F12034B;
    public static int textLa2 = 0x7F1203FB;
    public static int textLa3 = 0x7F12051E;
    public static int textLa4 = 0x7F1205F6;
    /**
     * Suffix-5 values run from 0x7F120700 here to 0x7F120718 at textLk5, all above textZ4
     * 0x7F1206FF, the highest lettered value.
     */
    public static int textLa5 = 0x7F120700;
    /**
     * The L bases start low, textLa 0x7F120036, textLb 0x7F12004A, textLc 0x7F120053, textLd
     * 0x7F120057, textLe 0x7F12005B, all far under textA 0x7F12017F.
     */
    public static int textLb = 0x7F12004A;
    public static int textLb0 = 0x7F12021F;
    public static int textLb1 = 0x7F120357;
    public static int textLb2 = 0x7F1203FC;
    public static int textLb3 = 0x7F12051F;
    public static int textLb4 = 0x7F1205FD;
    public static int textLb5 = 0x7F120701;
    public static int textLc = 0x7F120053;
    public static int textLc0 = 0x7F120220;
    public static int textLc1 = 0x7F120358;
    public static int textLc2 = 0x7F1203FD;
    public static int textLc3 = 0x7F120520;
    public static int textLc4 = 0x7F12060C;
    public static int textLc5 = 0x7F120702;
    public static int textLd = 0x7F120057;
    public static int textLd0 = 0x7F120221;
    public static int textLd1 = 0x7F12035C;
    public static int textLd2 = 0x7F1203FE;
    public static int textLd3 = 0x7F120521;
    public static int textLd4 = 0x7F12060D;
    public static int textLd5 = 0x7F120703;
    public static int textLe = 0x7F12005B;
    public static int textLe0 = 0x7F120228;
    public static int textLe1 = 0x7F12035D;
    public static int textLe2 = 0x7F1203FF;
    public static int textLe3 = 0x7F120523;
    public static int textLe4 = 0x7F12060E;
    public static int textLe5 = 0x7F120704;
    /**
     * textLf at 0x7F1200AA is 0x4F above textLe 0x7F12005B, the widest step among the L bases.
     */
    public static int textLf = 0x7F1200AA;
    public static int textLf0 = 0x7F12022D;
    public static int textLf1 = 0x7F12035E;
    public static int textLf2 = 0x7F120402;
    public static int textLf3 = 0x7F120524;
    public static int textLf4 = 0x7F120610;
    /**
     * textLa5 to textLe5 take 0x7F120700 to 0x7F120704 without gaps, and textLf5 then jumps to
     * 0x7F120713.
     */
    public static int textLf5 = 0x7F120713;
    public static int textLg = 0x7F1200AC;
    public static int textLg0 = 0x7F120231;
    public static int textLg1 = 0x7F120360;
    public static int textLg2 = 0x7F120404;
    public static int textLg3 = 0x7F120525;
    public static int textLg4 = 0x7F120611;
    public static int textLg5 = 0x7F120714;
    public static int textLh = 0x7F1200AF;
    public static int textLh0 = 0x7F120232;
    public static int textLh1 = 0x7F120366;
    public static int textLh2 = 0x7F120405;
    public static int textLh3 = 0x7F120526;
    public static int textLh4 = 0x7F120613;
    public static int textLh5 = 0x7F120715;
    public static int textLi = 0x7F1200B6;
    public static int textLi0 = 0x7F120233;
    public static int textLi1 = 0x7F12036A;
    public static int textLi2 = 0x7F120408;
    public static int textLi3 = 0x7F120527;
    public static int textLi4 = 0x7F120617;
    public static int textLi5 = 0x7F120716;
    /**
     * textLj1 jumps to 0x7F120378 from textLi1 0x7F12036A, and L column 1 climbs on to 0x7F1203C4
     * at textLz1, still below textA1 0x7F1203CC.
     */
    public static int textLj = 0x7F1200DB;
    public static int textLj0 = 0x7F120235;
    public static int textLj1 = 0x7F120378;
    public static int textLj2 = 0x7F12040A;
    public static int textLj3 = 0x7F120529;
    public static int textLj4 = 0x7F120618;
    public static int textLj5 = 0x7F120717;
    public static int textLk = 0x7F1200DC;
    public static int textLk0 = 0x7F120236;
    public static int textLk1 = 0x7F12037B;
    public static int textLk2 = 0x7F12040B;
    public static int textLk3 = 0x7F12052A;
    public static int textLk4 = 0x7F12061B;
    public static int textLk5 = 0x7F120718;
    /**
     * From textLl on a group ends at suffix 4; textLl4 0x7F120648 lies 0x2D above textLk4
     * 0x7F12061B.
     */
    public static int textLl = 0x7F1200E5;
    public static int textLl0 = 0x7F120237;
    public static int textLl1 = 0x7F120394;
    public static int textLl2 = 0x7F12040C;
    public static int textLl3 = 0x7F12052C;
    public static int textLl4 = 0x7F120648;
    /**
     * textLm1 0x7F1203B0 follows textLl1 0x7F120394 by 0x1C; from there textLm1 to textLq1 run
     * 0x3B0 to 0x3B4 in the low half without a gap.
     */
    public static int textLm = 0x7F1200F7;
    public static int textLm0 = 0x7F12023B;
    public static int textLm1 = 0x7F1203B0;
    public static int textLm2 = 0x7F12040D;
    public static int textLm3 = 0x7F12052E;
    public static int textLm4 = 0x7F120649;
    public static int textLn = 0x7F120115;
    public static int textLn0 = 0x7F120241;
    public static int textLn1 = 0x7F1203B1;
    /**
     * textLn2 at 0x7F120448 is 0x3B above textLm2 0x7F12040D yet still under textA2 0x7F120483, so
     * the chain order holds.
     */
    public static int textLn2 = 0x7F120448;
    public static int textLn3 = 0x7F12052F;
    public static int textLn4 = 0x7F120651;
    public static int textLo = 0x7F120116;
    public static int textLo0 = 0x7F120257;
    public static int textLo1 = 0x7F1203B2;
    public static int textLo2 = 0x7F120449;
    public static int textLo3 = 0x7F120530;
    public static int textLo4 = 0x7F120652;
    /**
     * textLp0 0x7F12026C follows textLo0 0x7F120257 by 0x15, and from textLq0 0x7F120270 to
     * textLx0 0x7F120277 the column runs without gaps.
     */
    public static int textLp = 0x7F120131;
    public static int textLp0 = 0x7F12026C;
    public static int textLp1 = 0x7F1203B3;
    public static int textLp2 = 0x7F12044A;
    public static int textLp3 = 0x7F120532;
    public static int textLp4 = 0x7F120653;
    public static int textLq = 0x7F120142;
    public static int textLq0 = 0x7F120270;
    public static int textLq1 = 0x7F1203B4;
    public static int textLq2 = 0x7F12044B;
    public static int textLq3 = 0x7F120533;
    public static int textLq4 = 0x7F120658;
    public static int textLr = 0x7F12014D;
    public static int textLr0 = 0x7F120271;
    public static int textLr1 = 0x7F1203B7;
    public static int textLr2 = 0x7F12044C;
    public static int textLr3 = 0x7F120534;
    public static int textLr4 = 0x7F120659;
    public static int textLs = 0x7F12015B;
    public static int textLs0 = 0x7F120272;
    public static int textLs1 = 0x7F1203B8;
    public static int textLs2 = 0x7F12046A;
    public static int textLs3 = 0x7F120535;
    public static int textLs4 = 0x7F12065F;
    public static int textLt = 0x7F120168;
    public static int textLt0 = 0x7F120273;
    public static int textLt1 = 0x7F1203BA;
    public static int textLt2 = 0x7F12046D;
    public static int textLt3 = 0x7F120536;
    public static int textLt4 = 0x7F120664;
    public static int textLu = 0x7F12016E;
    public static int textLu0 = 0x7F120274;
    public static int textLu1 = 0x7F1203BB;
    public static int textLu2 = 0x7F120476;
    public static int textLu3 = 0x7F120538;
    public static int textLu4 = 0x7F120674;
    /**
     * textLv2 through textLz2 take 0x7F12047E to 0x7F120482 with no gaps, and textA2 follows at
     * 0x7F120483, so this stretch has no free value.
     */
    public static int textLv = 0x7F120176;
    public static int textLv0 = 0x7F120275;
    public static int textLv1 = 0x7F1203BE;
    public static int textLv2 = 0x7F12047E;
    public static int textLv3 = 0x7F120539;
    public static int textLv4 = 0x7F120676;
    public static int textLw = 0x7F120177;
    public static int textLw0 = 0x7F120276;
    public static int textLw1 = 0x7F1203C0;
    public static int textLw2 = 0x7F12047F;
    public static int textLw3 = 0x7F12053A;
    public static int textLw4 = 0x7F120677;
    public static int textLx = 0x7F120178;
    public static int textLx0 = 0x7F120277;
    public static int textLx1 = 0x7F1203C1;
    public static int textLx2 = 0x7F120480;
    public static int textLx3 = 0x7F12054A;
    public static int textLx4 = 0x7F120678;
    public static int textLy = 0x7F12017C;
    public static int textLy0 = 0x7F12027D;
    public static int textLy1 = 0x7F1203C2;
    public static int textLy2 = 0x7F120481;
    public static int textLy3 = 0x7F120550;
    public static int textLy4 = 0x7F12067D;
    /**
     * textLz closes the literal block and sits just under the lettered starts: textLz 0x7F12017D
     * is two below textA 0x7F12017F, and textLz0 0x7F12027E and textLz4 0x7F12067E are each one
     * below textA0 and textA4.
     */
    public static int textLz = 0x7F12017D;
    public static int textLz0 = 0x7F12027E;
    public static int textLz1 = 0x7F1203C4;
    public static int textLz2 = 0x7F120482;
    public static int textLz3 = 0x7F120551;
    public static int textLz4 = 0x7F12067E;
    /**
     * From here each field copies an id out of app.R when TextIds is initialized; the copy is
     * taken once, so it does not follow any later change to the R field, and reassigning it here
     * leaves R untouched.
     */
    public static int deliveryFeeUnavailable = app.R.string.deliveryFeeUnavailable;
    public static int freeDelivery = app.R.string.freeDelivery;
    public static int deliveryFeeSuffix = app.R.string.deliveryFeeSuffix;
    /**
     * tier1Title to tier4Title are four separate fields with no index, so choosing a title by tier
     * number needs a mapping outside this class.
     */
    public static int tier1Title = app.R.string.tier1Title;
    public static int tier2Title = app.R.string.tier2Title;
    public static int tier3Title = app.R.string.tier3Title;
    public static int tier4Title = app.R.string.tier4Title;
    /**
     * Field and entry names can differ: discountBannerDescription reads
     * R.string.discount_banner_description, so a text search for one spelling will not find the
     * other. The imported R and the fully written app.R above name the same class.
     */
    public static int discountBannerDescription = R.string.discount_banner_description;
    public static int discountBannerAction = R.string.discount_banner_action;
    public static int details_free = R.string.details_free;
    public static int details_minimum = R.string.details_minimum;
    public static int u_distance = R.string.u_distance;
    /**
     * showMoreChoices and showLessChoices read show_more_choices and show_less_choices, entries
     * apart from those behind showMore, showLess and showChoices further down.
     */
    public static int showMoreChoices = R.string.show_more_choices;
    public static int showLessChoices = R.string.show_less_choices;
    public static int outOfStock = R.string.out_of_stock;
    public static int timeSuffix = R.string.time_suffix;
    public static int additionalPriceFormat = R.string.additional_price_format;
    /**
     * HEADER_ACTION_TEXT and the TAG_ fields look like constants by their names but are as mutable
     * as every other field here.
     */
    public static int HEADER_ACTION_TEXT = R.string.HEADER_ACTION_TEXT;
    public static int TAG_CUSTOMIZABLE = R.string.TAG_CUSTOMIZABLE;
    public static int TAG_MTO_SUFFIX = R.string.TAG_MTO_SUFFIX;
    public static int addButtonLabel = R.string.addButtonLabel;
    public static int addButtonText = R.string.addButtonText;
    public static int addToCart = R.string.addToCart;
    public static int addressListTitle = R.string.addressListTitle;
    public static int allowNotification = R.string.allowNotification;
    public static int allowNotificationDescription = R.string.allowNotificationDescription;
    public static int allowNotificationTitle = R.string.allowNotificationTitle;
    public static int averageRateFormat = R.string.averageRateFormat;
    public static int birthdayLabel = R.string.birthdayLabel;
    public static int branchChangeApprove = R.string.branchChangeApprove;
    public static int branchChangeMessage = R.string.branchChangeMessage;
    public static int branchChangeTitle = R.string.branchChangeTitle;
    public static int brandLabel = R.string.brandLabel;
    public static int button_save_btn_title = R.string.button_save_btn_title;
    public static int cancel = R.string.cancel;
    public static int cardExpiryMessage = R.string.cardExpiryMessage;
    public static int cardNumberMessage = R.string.cardNumberMessage;
    public static int clearBasketDescription = R.string.clearBasketDescription;
    public static int clearBasketTitle = R.string.clearBasketTitle;
    /**
     * cancel, close, closeAction and closeText each copy their own R entry; none is derived from
     * another.
     */
    public static int close = R.string.close;
    public static int closeAction = R.string.closeAction;
    public static int closeText = R.string.closeText;
    public static int closedAtThisTime = R.string.closedAtThisTime;
    public static int closedToday = R.string.closedToday;
    public static int collapse = R.string.collapse;
    public static int completed = R.string.completed;
    public static int confirm = R.string.confirm;
    public static int contactTitle = R.string.contactTitle;
    public static int copiedToClipboard = R.string.copiedToClipboard;
    public static int copyButton = R.string.copyButton;
    public static int couponActionApplied = R.string.couponActionApplied;
    public static int couponActionNotApplied = R.string.couponActionNotApplied;
    public static int couponCodeFormat = R.string.couponCodeFormat;
    public static int couponValidUntil = R.string.couponValidUntil;
    public static int customerServicePhone = R.string.customerServicePhone;
    public static int customerServiceWebsite = R.string.customerServiceWebsite;
    public static int customizableTitle = R.string.customizableTitle;
    public static int dateOfBirthMessage = R.string.dateOfBirthMessage;
    public static int deductionAmountFormat = R.string.deductionAmountFormat;
    public static int defaultAddressLine = R.string.defaultAddressLine;
    public static int defaultBadge = R.string.defaultBadge;
    public static int defaultCity = R.string.defaultCity;
    public static int defaultCountry = R.string.defaultCountry;
    public static int defaultCountryCode = R.string.defaultCountryCode;
    /**
     * defaultCountryId holds the id of a string entry, not a country value; code wanting that
     * value has to resolve the string first.
     */
    public static int defaultCountryId = R.string.defaultCountryId;
    public static int defaultHint = R.string.defaultHint;
    public static int defaultLabel = R.string.defaultLabel;
    /**
     * defaultLatitude and defaultLongitude are string ids as well, so any coordinate comes back as
     * text that has to be parsed before use as a number.
     */
    public static int defaultLatitude = R.string.defaultLatitude;
    public static int defaultLongitude = R.string.defaultLongitude;
    public static int defaultStreet = R.string.defaultStreet;
    public static int deleteAccount = R.string.deleteAccount;
    /**
     * The three paragraph ids are separate fields; no array groups them, so showing them in order
     * means naming each one.
     */
    public static int deleteAccountParagraph1 = R.string.deleteAccountParagraph1;
    public static int deleteAccountParagraph2 = R.string.deleteAccountParagraph2;
    public static int deleteAccountParagraph3 = R.string.deleteAccountParagraph3;
    public static int deleteAccountTitle = R.string.deleteAccountTitle;
    public static int deliveryButtonText = R.string.deliveryButtonText;
    public static int deliveryEstimateFormat = R.string.deliveryEstimateFormat;
    public static int deliveryInstructionsLabel = R.string.deliveryInstructionsLabel;
    public static int distanceFormat = R.string.distanceFormat;
    public static int earnPointsTitle = R.string.earnPointsTitle;
    public static int emailFormatMessage = R.string.emailFormatMessage;
    public static int emailLabel = R.string.emailLabel;
    public static int emailPlaceholder = R.string.emailPlaceholder;
    public static int emptyTransactions = R.string.emptyTransactions;
    public static int enrollNow = R.string.enrollNow;
    public static int errorStateLabel = R.string.errorStateLabel;
    public static int expand = R.string.expand;
    public static int facebook = R.string.facebook;
    public static int filter = R.string.filter;
    public static int firstNameText = R.string.firstNameText;
    public static int fourDigitMessage = R.string.fourDigitMessage;
    public static int fullNameFormat = R.string.fullNameFormat;
    public static int guestAction = R.string.guestAction;
    public static int hideChoices = R.string.hideChoices;
    public static int inRestaurantButtonText = R.string.inRestaurantButtonText;
    public static int instagram = R.string.instagram;
    public static int joinLoyaltyTitle = R.string.joinLoyaltyTitle;
    public static int joinUs = R.string.joinUs;
    public static int label_phone_number = R.string.label_phone_number;
    public static int lastNameText = R.string.lastNameText;
    public static int locationPlaceholder = R.string.locationPlaceholder;
    public static int loyaltyAction = R.string.loyaltyAction;
    public static int loyaltyBurnRate = R.string.loyaltyBurnRate;
    public static int loyaltyCardAction = R.string.loyaltyCardAction;
    public static int loyaltyCardLabel = R.string.loyaltyCardLabel;
    public static int loyaltyCardTitle = R.string.loyaltyCardTitle;
    public static int loyaltyEarnRate = R.string.loyaltyEarnRate;
    public static int loyaltyPoints = R.string.loyaltyPoints;
    public static int loyaltyPointsLabelFormat = R.string.loyaltyPointsLabelFormat;
    public static int loyaltyPointsName = R.string.loyaltyPointsName;
    public static int matchingMessage = R.string.matchingMessage;
    public static int maxQuantityLabel = R.string.maxQuantityLabel;
    public static int minLengthMessage = R.string.minLengthMessage;
    public static int minThreeCharMessage = R.string.minThreeCharMessage;
    public static int mtoSuffix = R.string.mtoSuffix;
    public static int nameMessage = R.string.nameMessage;
    public static int nameSupportingText = R.string.nameSupportingText;
    public static int nonEmptyMessage = R.string.nonEmptyMessage;
    public static int notNow = R.string.notNow;
    public static int noteHint = R.string.noteHint;
    public static int noteLabel = R.string.noteLabel;
    public static int numberFormatMessage = R.string.numberFormatMessage;
    public static int one_number_symbol_fifteen_characters = R.string.one_number_symbol_fifteen_characters;
    public static int orderAttemptFailedNote = R.string.orderAttemptFailedNote;
    public static int orderAttemptFailedTitle = R.string.orderAttemptFailedTitle;
    /**
     * The order status entries come in Title and Note fields that are independent; nothing in this
     * class ties a Title to its Note or to any status value.
     */
    public static int orderBeingPreparedNote = R.string.orderBeingPreparedNote;
    public static int orderBeingPreparedTitle = R.string.orderBeingPreparedTitle;
    public static int orderCanceledByCustomerNote = R.string.orderCanceledByCustomerNote;
    public static int orderCanceledByCustomerTitle = R.string.orderCanceledByCustomerTitle;
    public static int orderCanceledByRestaurantNote = R.string.orderCanceledByRestaurantNote;
    public static int orderCanceledByRestaurantTitle = R.string.orderCanceledByRestaurantTitle;
    public static int orderConfirmedNote = R.string.orderConfirmedNote;
    public static int orderConfirmedTitle = R.string.orderConfirmedTitle;
    public static int orderDeliveredNote = R.string.orderDeliveredNote;
    public static int orderDeliveredPickupNote = R.string.orderDeliveredPickupNote;
    public static int orderDeliveredPickupTitle = R.string.orderDeliveredPickupTitle;
    public static int orderDeliveredTitle = R.string.orderDeliveredTitle;
    public static int orderFailedToDeliverNote = R.string.orderFailedToDeliverNote;
    public static int orderFailedToDeliverTitle = R.string.orderFailedToDeliverTitle;
    public static int orderOnHoldNote = R.string.orderOnHoldNote;
    public static int orderOnHoldTitle = R.string.orderOnHoldTitle;
    public static int orderOnItsWayNote = R.string.orderOnItsWayNote;
    public static int orderOnItsWayTitle = R.string.orderOnItsWayTitle;
    public static int orderOnline = R.string.orderOnline;
    public static int orderPendingNote = R.string.orderPendingNote;
    public static int orderPendingTitle = R.string.orderPendingTitle;
    public static int orderReadyToPickupNote = R.string.orderReadyToPickupNote;
    public static int orderReadyToPickupTitle = R.string.orderReadyToPickupTitle;
    public static int orderReceivedNote = R.string.orderReceivedNote;
    public static int orderReceivedTitle = R.string.orderReceivedTitle;
    public static int orderRefundedNote = R.string.orderRefundedNote;
    public static int orderRefundedTitle = R.string.orderRefundedTitle;
    /**
     * The status prefix and suffix fields are separate ids; this class does no joining, so any
     * text built from them is put together by the caller.
     */
    public static int orderStatusDescriptionPrefix = R.string.orderStatusDescriptionPrefix;
    public static int orderStatusEstimatedToday = R.string.orderStatusEstimatedToday;
    public static int orderStatusTitlePrefix = R.string.orderStatusTitlePrefix;
    public static int orderStatusTitleSuffix = R.string.orderStatusTitleSuffix;
    public static int orderTypesTitle = R.string.orderTypesTitle;
    public static int orderVeryCloseNote = R.string.orderVeryCloseNote;
    public static int orderVeryCloseTitle = R.string.orderVeryCloseTitle;
    public static int orderWaitingForDriverNote = R.string.orderWaitingForDriverNote;
    public static int orderWaitingForDriverTitle = R.string.orderWaitingForDriverTitle;
    public static int others = R.string.others;
    public static int passwordFormatMessage = R.string.passwordFormatMessage;
    public static int passwordLabel = R.string.passwordLabel;
    public static int passwordPlaceholder = R.string.passwordPlaceholder;
    public static int passwords_must_have = R.string.passwords_must_have;
    public static int paymentMethodsTitle = R.string.paymentMethodsTitle;
    public static int phoneLabel = R.string.phoneLabel;
    public static int phoneNumberLabel = R.string.phoneNumberLabel;
    public static int pointsLabel = R.string.pointsLabel;
    public static int pointsSuffix = R.string.pointsSuffix;
    public static int preorderLabel = R.string.preorderLabel;
    public static int presenceMessage = R.string.presenceMessage;
    public static int priceCount = R.string.priceCount;
    public static int priceOnSelection = R.string.priceOnSelection;
    public static int rateRangeFormat = R.string.rateRangeFormat;
    /**
     * The five ratingArea fields and the five score fields share suffixes, Delivery through
     * QualityOfService, but each reads its own R entry, so changing one set leaves the other as
     * is.
     */
    public static int ratingAreaDelivery = R.string.ratingAreaDelivery;
    public static int ratingAreaHospitality = R.string.ratingAreaHospitality;
    public static int ratingAreaPackaging = R.string.ratingAreaPackaging;
    public static int ratingAreaQualityOfFood = R.string.ratingAreaQualityOfFood;
    public static int ratingAreaQualityOfService = R.string.ratingAreaQualityOfService;
    public static int readAndAgreeFirstLink = R.string.readAndAgreeFirstLink;
    public static int readAndAgreeSecondLink = R.string.readAndAgreeSecondLink;
    public static int readAndAgreeText = R.string.readAndAgreeText;
    public static int receiveOffersText = R.string.receiveOffersText;
    public static int referFriendDescription = R.string.referFriendDescription;
    public static int referFriendShareMessage = R.string.referFriendShareMessage;
    public static int referFriendTitle = R.string.referFriendTitle;
    public static int remove = R.string.remove;
    public static int reportLabel = R.string.reportLabel;
    /**
     * requiredFieldMessage, requiredInputMessage and requiredTextMessage read three separate
     * entries; which one applies is left to the caller.
     */
    public static int requiredFieldMessage = R.string.requiredFieldMessage;
    public static int requiredInputMessage = R.string.requiredInputMessage;
    public static int requiredTextMessage = R.string.requiredTextMessage;
    public static int reviewCountFormat = R.string.reviewCountFormat;
    public static int sameValueMessage = R.string.sameValueMessage;
    public static int saveLabel = R.string.saveLabel;
    public static int scoreDelivery = R.string.scoreDelivery;
    public static int scoreHospitality = R.string.scoreHospitality;
    public static int scorePackaging = R.string.scorePackaging;
    public static int scoreQualityOfFood = R.string.scoreQualityOfFood;
    public static int scoreQualityOfService = R.string.scoreQualityOfService;
    public static int searchLabel = R.string.searchLabel;
    public static int showChoices = R.string.showChoices;
    public static int showLess = R.string.showLess;
    public static int showMore = R.string.showMore;
    public static int sms = R.string.sms;
    public static int socialViaTitle = R.string.socialViaTitle;
    public static int sortByTitle = R.string.sortByTitle;
    /**
     * sortNameAToZ and sortNameAZ, like sortPriceAsc and sortPriceAscending, read different R
     * entries; this class does not make them equal, so each is its own field.
     */
    public static int sortNameAToZ = R.string.sortNameAToZ;
    public static int sortNameAZ = R.string.sortNameAZ;
    public static int sortNameZA = R.string.sortNameZA;
    public static int sortNameZToA = R.string.sortNameZToA;
    public static int sortNewest = R.string.sortNewest;
    public static int sortPopular = R.string.sortPopular;
    public static int sortPriceAsc = R.string.sortPriceAsc;
    public static int sortPriceAscending = R.string.sortPriceAscending;
    public static int sortPriceDesc = R.string.sortPriceDesc;
    public static int sortPriceDescending = R.string.sortPriceDescending;
    public static int sortRecommended = R.string.sortRecommended;
    /**
     * textBranchAddress and the other text-prefixed fields below read R entries and have no link
     * to the literal textA to textLz block above, despite the shared prefix.
     */
    public static int textBranchAddress = R.string.textBranchAddress;
    public static int textBranchName = R.string.textBranchName;
    public static int textLocationAddress = R.string.textLocationAddress;
    public static int textLocationName = R.string.textLocationName;
    public static int textLocationNameNoAddress = R.string.textLocationNameNoAddress;
    public static int textPunchCardFillIt = R.string.textPunchCardFillIt;
    public static int textPunchCardHeader = R.string.textPunchCardHeader;
    public static int textPunchCardLeft = R.string.textPunchCardLeft;
    public static int textPunchCardOneMore = R.string.textPunchCardOneMore;
    public static int textShelterImprovement = R.string.textShelterImprovement;
    public static int textShelterPunched = R.string.textShelterPunched;
    public static int textTitle = R.string.textTitle;
    public static int tierPointsFormat = R.string.tierPointsFormat;
    public static int tiersTitle = R.string.tiersTitle;
    public static int totalHighlightedContent = R.string.totalHighlightedContent;
    public static int transactionHistoryTitle = R.string.transactionHistoryTitle;
    public static int transactionsTitle = R.string.transactionsTitle;
    public static int twitter = R.string.twitter;
    public static int urlLabel = R.string.urlLabel;
    public static int whatsapp = R.string.whatsapp;
    public static int whatsappLabel = R.string.whatsappLabel;
    public static int productCountFormat = R.string.product_count_format;
    public static int servedBrandsTitle = R.string.servedBrandsTitle;
    public static int otherBranchesTitle = R.string.otherBranchesTitle;
    /**
     * Reads R.string.contactTitle, the same entry as contactTitle, so both start with one value;
     * neither is final, so reassigning one leaves the other unchanged.
     */
    public static int contactInfoTitle = R.string.contactTitle;
}
