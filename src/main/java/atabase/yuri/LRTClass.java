/*
 * Answers whether a pair of integers, a type and an id, belongs to a fixed set of allowed
 * combinations. The constructor fills an int array once with 382 encoded pairs. validLRT encodes
 * its two arguments the same way and scans that array for a match, so an instance must be
 * constructed before any lookup. The answer is an int flag rather than a boolean. The set is
 * hard-coded, so adding a pair means editing both the constructor's assignments and the scan bound
 * in validLRT.
 */
package atabase.yuri;

/**
 * Holds the lookup table as a package-visible int array of 400 slots. Indices 0 to 381 are filled,
 * and 382 to 399 keep Java's default 0. Because the field has no access modifier, other classes in
 * atabase.yuri can read or overwrite entries after construction, and validLRT will see those
 * changes.
 */
public class LRTClass
{

// Valid combinations, each stored as type * 100 + id
int[] validCodes = new int[400];

/**
 * Package-private, so only code in atabase.yuri can create an instance and thereby populate the
 * table. Each assignment writes one code to an explicit index. An index of 400 or more would throw
 * ArrayIndexOutOfBoundsException during construction, since the array length is fixed at 400.
 */
LRTClass()
    {
        // Codes below 100 stand for type 0: 1 is type 0 with id 1, and 24 is type 0 with id 24.
        // Reading a code back, type is code / 100 and id is code % 100, so 2205 is type 22, id 5.
        // This round trip only works when the id lies between 0 and 99.
        validCodes[0] = 1;
        validCodes[1] = 24;
        validCodes[2] = 29;
        validCodes[3] = 30;
        validCodes[4] = 31;
        validCodes[5] = 39;
        validCodes[6] = 48;
        validCodes[7] = 49;
        validCodes[8] = 52;
        validCodes[9] = 55;
        validCodes[10] = 114;
        validCodes[11] = 116;
        validCodes[12] = 122;
        validCodes[13] = 142;
        validCodes[14] = 222;
        validCodes[15] = 305;
        validCodes[16] = 308;
        validCodes[17] = 405;
        validCodes[18] = 408;
        validCodes[19] = 508;
        validCodes[20] = 608;
        validCodes[21] = 705;
        validCodes[22] = 708;
        validCodes[23] = 822;
        validCodes[24] = 920;
        validCodes[25] = 922;
        validCodes[26] = 942;
        validCodes[27] = 943;
        validCodes[28] = 944;
        validCodes[29] = 945;
        validCodes[30] = 1022;
        validCodes[31] = 1042;
        validCodes[32] = 1043;
        validCodes[33] = 1044;
        validCodes[34] = 1045;
        validCodes[35] = 1122;
        validCodes[36] = 1127;
        validCodes[37] = 1237;
        validCodes[38] = 1337;
        validCodes[39] = 1422;
        validCodes[40] = 1442;
        validCodes[41] = 1522;
        validCodes[42] = 1542;
        validCodes[43] = 1602;
        validCodes[44] = 1617;
        validCodes[45] = 1621;
        validCodes[46] = 1625;
        validCodes[47] = 1716;
        validCodes[48] = 1720;
        validCodes[49] = 1722;
        validCodes[50] = 1727;
        validCodes[51] = 1728;
        validCodes[52] = 1729;
        validCodes[53] = 1742;
        validCodes[54] = 1743;
        validCodes[55] = 1744;
        validCodes[56] = 1745;
        validCodes[57] = 1822;
        validCodes[58] = 1827;
        validCodes[59] = 1828;
        validCodes[60] = 1829;
        validCodes[61] = 1842;
        validCodes[62] = 1843;
        validCodes[63] = 1844;
        validCodes[64] = 1845;
        validCodes[65] = 1922;
        validCodes[66] = 2016;
        validCodes[67] = 2020;
        validCodes[68] = 2022;
        validCodes[69] = 2027;
        validCodes[70] = 2028;
        validCodes[71] = 2029;
        validCodes[72] = 2036;
        validCodes[73] = 2042;
        validCodes[74] = 2043;
        validCodes[75] = 2044;
        validCodes[76] = 2045;
        validCodes[77] = 2102;
        validCodes[78] = 2111;
        validCodes[79] = 2113;
        validCodes[80] = 2117;
        validCodes[81] = 2121;
        validCodes[82] = 2122;
        validCodes[83] = 2123;
        validCodes[84] = 2125;
        validCodes[85] = 2126;
        validCodes[86] = 2130;
        validCodes[87] = 2134;
        validCodes[88] = 2135;
        validCodes[89] = 2136;
        validCodes[90] = 2142;
        validCodes[91] = 2202;
        validCodes[92] = 2203;
        validCodes[93] = 2204;
        validCodes[94] = 2205;
        validCodes[95] = 2206;
        validCodes[96] = 2207;
        validCodes[97] = 2208;
        validCodes[98] = 2209;
        validCodes[99] = 2210;
        validCodes[100] = 2211;
        validCodes[101] = 2212;
        validCodes[102] = 2213;
        validCodes[103] = 2215;
        validCodes[104] = 2217;
        validCodes[105] = 2218;
        validCodes[106] = 2219;
        validCodes[107] = 2220;
        validCodes[108] = 2221;
        validCodes[109] = 2222;
        validCodes[110] = 2223;
        validCodes[111] = 2225;
        validCodes[112] = 2226;
        validCodes[113] = 2230;
        validCodes[114] = 2232;
        validCodes[115] = 2233;
        validCodes[116] = 2234;
        validCodes[117] = 2235;
        validCodes[118] = 2236;
        validCodes[119] = 2238;
        validCodes[120] = 2246;
        validCodes[121] = 2247;
        validCodes[122] = 2248;
        validCodes[123] = 2253;
        validCodes[124] = 2257;
        validCodes[125] = 2259;
        validCodes[126] = 2255;
        validCodes[127] = 2258;
        validCodes[128] = 2250;
        validCodes[129] = 2301;
        validCodes[130] = 2324;
        validCodes[131] = 2329;
        validCodes[132] = 2330;
        validCodes[133] = 2331;
        validCodes[134] = 2339;
        validCodes[135] = 2422;
        validCodes[136] = 2425;
        validCodes[137] = 2522;
        validCodes[138] = 2620;
        validCodes[139] = 2702;
        validCodes[140] = 2709;
        validCodes[141] = 2710;
        validCodes[142] = 2712;
        validCodes[143] = 2713;
        validCodes[144] = 2717;
        validCodes[145] = 2721;
        validCodes[146] = 2722;
        validCodes[147] = 2723;
        validCodes[148] = 2725;
        validCodes[149] = 2730;
        validCodes[150] = 2734;
        validCodes[151] = 2735;
        validCodes[152] = 2736;
        // The entries are not in ascending order here or later, for example 4122 sits among the
        // 27xx and 28xx codes. That is fine because validLRT checks every filled slot in turn, but
        // sorting would be needed before switching to a binary search.
        validCodes[153] = 4122;
        validCodes[154] = 2809;
        validCodes[155] = 2810;
        validCodes[156] = 2812;
        validCodes[157] = 2813;
        validCodes[158] = 2817;
        validCodes[159] = 2821;
        validCodes[160] = 2823;
        validCodes[161] = 2830;
        validCodes[162] = 2833;
        // A code may appear at more than one index, as 2833 does here. The scan returns on the
        // first hit, so a repeated value changes neither the answer nor which pairs are accepted.
        validCodes[163] = 2833;
        validCodes[164] = 2834;
        validCodes[165] = 2835;
        validCodes[166] = 2836;
        validCodes[167] = 2902;
        validCodes[168] = 3941;
        validCodes[169] = 3001;
        validCodes[170] = 3023;
        validCodes[171] = 3024;
        validCodes[172] = 3029;
        validCodes[173] = 3031;
        validCodes[174] = 3039;
        validCodes[175] = 3122;
        validCodes[176] = 3218;
        validCodes[177] = 3222;
        validCodes[178] = 3227;
        validCodes[179] = 3228;
        validCodes[180] = 3233;
        validCodes[181] = 3242;
        validCodes[182] = 3243;
        validCodes[183] = 3244;
        validCodes[184] = 3245;
        validCodes[185] = 3318;
        validCodes[186] = 3322;
        validCodes[187] = 3327;
        validCodes[188] = 3328;
        validCodes[189] = 3342;
        validCodes[190] = 3343;
        validCodes[191] = 3344;
        validCodes[192] = 3345;
        validCodes[193] = 3420;
        validCodes[194] = 3422;
        validCodes[195] = 3427;
        validCodes[196] = 3428;
        validCodes[197] = 3436;
        validCodes[198] = 3442;
        validCodes[199] = 3443;
        validCodes[200] = 3444;
        validCodes[201] = 3445;
        validCodes[202] = 3520;
        validCodes[203] = 3522;
        validCodes[204] = 3528;
        validCodes[205] = 3536;
        validCodes[206] = 3542;
        validCodes[207] = 3543;
        validCodes[208] = 3544;
        validCodes[209] = 3545;
        validCodes[210] = 3527;
        validCodes[211] = 3620;
        validCodes[212] = 3622;
        validCodes[213] = 3627;
        validCodes[214] = 3628;
        validCodes[215] = 3642;
        validCodes[216] = 3643;
        validCodes[217] = 3644;
        validCodes[218] = 3645;
        validCodes[219] = 3722;
        validCodes[220] = 3742;
        validCodes[221] = 3822;
        validCodes[222] = 3842;
        validCodes[223] = 3940;
        validCodes[224] = 3951;
        validCodes[225] = 4022;
        validCodes[226] = 4052;
        validCodes[227] = 4053;
        validCodes[228] = 4055;
        validCodes[229] = 4122;
        validCodes[230] = 4203;
        validCodes[231] = 4204;
        validCodes[232] = 4205;
        validCodes[233] = 4206;
        validCodes[234] = 4207;
        validCodes[235] = 4208;
        validCodes[236] = 4209;
        validCodes[237] = 4210;
        validCodes[238] = 4211;
        validCodes[239] = 4212;
        validCodes[240] = 4213;
        validCodes[241] = 4217;
        validCodes[242] = 4218;
        validCodes[243] = 4221;
        validCodes[244] = 4223;
        validCodes[245] = 4225;
        validCodes[246] = 4230;
        validCodes[247] = 4232;
        validCodes[248] = 4233;
        validCodes[249] = 4234;
        validCodes[250] = 4235;
        validCodes[251] = 4236;
        validCodes[252] = 4246;
        validCodes[253] = 4247;
        validCodes[254] = 4250;
        validCodes[255] = 4202;
        validCodes[256] = 4309;
        validCodes[257] = 4310;
        validCodes[258] = 4312;
        validCodes[259] = 4313;
        validCodes[260] = 4317;
        validCodes[261] = 4318;
        validCodes[262] = 4321;
        validCodes[263] = 4323;
        validCodes[264] = 4330;
        validCodes[265] = 4332;
        validCodes[266] = 4333;
        validCodes[267] = 4334;
        validCodes[268] = 4335;
        validCodes[269] = 4350;
        validCodes[270] = 4409;
        validCodes[271] = 4410;
        validCodes[272] = 4412;
        validCodes[273] = 4413;
        validCodes[274] = 4417;
        validCodes[275] = 4418;
        validCodes[276] = 4421;
        validCodes[277] = 4423;
        validCodes[278] = 4430;
        validCodes[279] = 4432;
        validCodes[280] = 4433;
        validCodes[281] = 4434;
        validCodes[282] = 4435;
        validCodes[283] = 4450;
        validCodes[284] = 4509;
        validCodes[285] = 4510;
        validCodes[286] = 4512;
        validCodes[287] = 4513;
        validCodes[288] = 4517;
        validCodes[289] = 4518;
        validCodes[290] = 4521;
        validCodes[291] = 4523;
        validCodes[292] = 4530;
        validCodes[293] = 4532;
        validCodes[294] = 4533;
        validCodes[295] = 4534;
        validCodes[296] = 4535;
        validCodes[297] = 4550;
        validCodes[298] = 4617;
        validCodes[299] = 4623;
        validCodes[300] = 4630;
        validCodes[301] = 4717;
        validCodes[302] = 4723;
        validCodes[303] = 4730;
        validCodes[304] = 4830;
        validCodes[305] = 4840;
        validCodes[306] = 4856;
        validCodes[307] = 4940;
        validCodes[308] = 5018;
        validCodes[309] = 5122;
        validCodes[310] = 5240;
        validCodes[311] = 5256;
        validCodes[312] = 5356;
        validCodes[313] = 5422;
        validCodes[314] = 5522;
        validCodes[315] = 5556;
        validCodes[316] = 5620;
        validCodes[317] = 5622;
        validCodes[318] = 5722;
        validCodes[319] = 5820;
        validCodes[320] = 5920;
        // From index 321 on, codes for types already listed earlier, such as types 9, 17 and 20,
        // are appended out of order. Their position affects only how many comparisons a lookup
        // makes before finding them, not whether it finds them.
        validCodes[321] = 927;
        validCodes[322] = 928;
        validCodes[323] = 960;
        validCodes[324] = 1760;
        validCodes[325] = 1860;
        validCodes[326] = 2060;
        validCodes[327] = 2732;
        validCodes[328] = 2733;
        validCodes[329] = 6009;
        validCodes[330] = 6010;
        validCodes[331] = 6012;
        validCodes[332] = 6013;
        validCodes[333] = 6017;
        validCodes[334] = 6021;
        validCodes[335] = 6023;
        validCodes[336] = 6030;
        validCodes[337] = 6032;
        validCodes[338] = 6033;
        validCodes[339] = 6034;
        validCodes[340] = 6035;
        validCodes[341] = 6036;
        validCodes[342] = 3260;
        validCodes[343] = 3360;
        validCodes[344] = 3460;
        validCodes[345] = 3560;
        validCodes[346] = 3660;
        validCodes[347] = 5760;
        validCodes[348] = 2001;
        validCodes[349] = 121;
        validCodes[350] = 4127;
        validCodes[351] = 2711;
        validCodes[352] = 1101;
        validCodes[353] = 4841;
        validCodes[354] = 5727;
        validCodes[355] = 240;
        validCodes[356] = 241;
        validCodes[357] = 4027;
        validCodes[358] = 3727;
        validCodes[359] = 2732;
        validCodes[360] = 2733;
        validCodes[361] = 2718;
        validCodes[362] = 128;
        validCodes[363] = 2802;
        validCodes[364] = 4610;
        validCodes[365] = 4710;
        validCodes[366] = 4609;
        validCodes[367] = 4709;
        validCodes[368] = 6120;
        validCodes[369] = 961;
        validCodes[370] = 1061;
        validCodes[371] = 3461;
        validCodes[372] = 3561;
        validCodes[373] = 3661;
        validCodes[374] = 2118;
        validCodes[375] = 161;
        validCodes[376] = 1761;
        validCodes[377] = 2150;
        validCodes[378] = 2132;
        validCodes[379] = 2133;
        validCodes[380] = 2158;
        // Index 381 is the last filled slot, and it matches the upper bound hard-coded in
        // validLRT's loop. Filling index 382 without raising that bound would leave the new code
        // unreachable by any lookup.
        validCodes[381] = 2159;
    }

// Returns 1 if the type/id pair is in the table, else 0
public int validLRT(int LRTType, int LRTID)
    {
        // Scans indices 0 to 381 in order, making at most 382 comparisons per call. Stopping at
        // 381 keeps the unfilled slots 382 to 399, which hold 0, out of the search. As a result,
        // validLRT(0, 0) returns 0 even though the value 0 is stored in the array.
        for (int count = 0; count <= 381; count++)
        {
            // Encodes the arguments as the constructor does: validLRT(22, 5) computes 2205 and
            // matches index 94. Nothing checks the range of either argument, so distinct pairs can
            // encode alike: (21, 105) also gives 2205 and returns 1, and (-1, 124) gives 24 and
            // returns 1. LRTType * 100 overflows int once the absolute value of LRTType exceeds
            // 21474836, and the wrapped value is compared as it is.
            if (validCodes[count] == (LRTType * 100 + LRTID))
            {
                // Returns at the first equal entry, so a code near the front of the table is found
                // with fewer comparisons.
                return 1;
            }
        }
        // Reached only after all 382 filled slots differ from the encoded pair. For example,
        // validLRT(0, 2) encodes to 2, which is not stored, so it ends here.
        return 0;
    }
}
