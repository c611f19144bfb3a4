package com.torvoto.resources;

public final class R {

    private R() { }

    public static final class drawable {

        private drawable() { }

        public static final int abiliity_51_passive = 2131230809;

        public static final int ability_101_e = 2131230810;

        public static final int ability_101_passive = 2131230811;

        public static final int ability_101_q = 2131230812;

        public static final int ability_101_r = 2131230813;

        public static final int ability_101_w = 2131230814;

        public static final int ability_102_e = 2131230815;

        public static final int ability_102_passive = 2131230816;

        public static final int ability_102_q = 2131230817;

        public static final int ability_102_r = 2131230818;

        public static final int ability_102_w = 2131230819;

        public static final int ability_103_e = 2131230820;

        public static final int ability_103_passive = 2131230821;

        public static final int ability_103_q = 2131230822;

        public static final int ability_103_r = 2131230823;

        public static final int ability_103_w = 2131230824;

        public static final int ability_104_e = 2131230825;

        public static final int ability_104_passive = 2131230826;

        public static final int ability_104_q = 2131230827;

        public static final int ability_104_r = 2131230828;

        public static final int ability_104_w = 2131230829;

        public static final int ability_105_e = 2131230830;

        public static final int ability_105_passive = 2131230831;

        public static final int ability_105_q = 2131230832;

        public static final int ability_105_r = 2131230833;

        public static final int ability_105_w = 2131230834;

        public static final int ability_106_e = 2131230835;

        public static final int ability_106_passive = 2131230836;

        public static final int ability_106_q = 2131230837;

        public static final int ability_106_r = 2131230838;

        public static final int ability_106_w = 2131230839;

        public static final int ability_107_e = 2131230840;

        public static final int ability_107_passive = 2131230841;

        public static final int ability_107_q = 2131230842;

        public static final int ability_107_r = 2131230843;

        public static final int ability_107_w = 2131230844;

        public static final int ability_10_e = 2131230845;

        public static final int ability_10_passive = 2131230846;

        public static final int ability_10_q = 2131230847;

        public static final int ability_10_r = 2131230848;

        public static final int ability_10_w = 2131230849;

        public static final int ability_110_e = 2131230850;

        public static final int ability_110_passive = 2131230851;

        public static final int ability_110_q = 2131230852;

        public static final int ability_110_r = 2131230853;

        public static final int ability_110_w = 2131230854;

        public static final int ability_111_e = 2131230855;

        public static final int ability_111_passive = 2131230856;

        public static final int ability_111_q = 2131230857;

        public static final int ability_111_r = 2131230858;

        public static final int ability_111_w = 2131230859;

        public static final int ability_112_e = 2131230860;

        public static final int ability_112_passive = 2131230861;

        public static final int ability_112_q = 2131230862;

        public static final int ability_112_r = 2131230863;

        public static final int ability_112_w = 2131230864;

        public static final int ability_113_e = 2131230865;

        public static final int ability_113_passive = 2131230866;

        public static final int ability_113_q = 2131230867;

        public static final int ability_113_r = 2131230868;

        public static final int ability_113_w = 2131230869;

        public static final int ability_114_e = 2131230870;

        public static final int ability_114_passive = 2131230871;

        public static final int ability_114_q = 2131230872;

        public static final int ability_114_r = 2131230873;

        public static final int ability_114_w = 2131230874;

        public static final int ability_115_e = 2131230875;

        public static final int ability_115_passive = 2131230876;

        public static final int ability_115_q = 2131230877;

        public static final int ability_115_r = 2131230878;

        public static final int ability_115_w = 2131230879;

        public static final int ability_117_e = 2131230880;

        public static final int ability_117_passive = 2131230881;

        public static final int ability_117_q = 2131230882;

        public static final int ability_117_r = 2131230883;

        public static final int ability_117_w = 2131230884;

        public static final int ability_119_e = 2131230885;

        public static final int ability_119_passive = 2131230886;

        public static final int ability_119_q = 2131230887;

        public static final int ability_119_r = 2131230888;

        public static final int ability_119_w = 2131230889;

        public static final int ability_11_e = 2131230890;

        public static final int ability_11_passive = 2131230891;

        public static final int ability_11_q = 2131230892;

        public static final int ability_11_r = 2131230893;

        public static final int ability_11_w = 2131230894;

        public static final int ability_120_e = 2131230895;

        public static final int ability_120_passive = 2131230896;

        public static final int ability_120_q = 2131230897;

        public static final int ability_120_r = 2131230898;

        public static final int ability_120_w = 2131230899;

        public static final int ability_121_e = 2131230900;

        public static final int ability_121_passive = 2131230901;

        public static final int ability_121_q = 2131230902;

        public static final int ability_121_r = 2131230903;

        public static final int ability_121_w = 2131230904;

        public static final int ability_122_e = 2131230905;

        public static final int ability_122_passive = 2131230906;

        public static final int ability_122_q = 2131230907;

        public static final int ability_122_r = 2131230908;

        public static final int ability_122_w = 2131230909;

        public static final int ability_126_e = 2131230910;

        public static final int ability_126_passive = 2131230911;

        public static final int ability_126_q = 2131230912;

        public static final int ability_126_r = 2131230913;

        public static final int ability_126_w = 2131230914;

        public static final int ability_127_e = 2131230915;

        public static final int ability_127_passive = 2131230916;

        public static final int ability_127_q = 2131230917;

        public static final int ability_127_r = 2131230918;

        public static final int ability_127_w = 2131230919;

        public static final int ability_12_e = 2131230920;

        public static final int ability_12_passive = 2131230921;

        public static final int ability_12_q = 2131230922;

        public static final int ability_12_r = 2131230923;

        public static final int ability_12_w = 2131230924;

        public static final int ability_131_e = 2131230925;

        public static final int ability_131_passive = 2131230926;

        public static final int ability_131_q = 2131230927;

        public static final int ability_131_r = 2131230928;

        public static final int ability_131_w = 2131230929;

        public static final int ability_133_e = 2131230930;

        public static final int ability_133_passive = 2131230931;

        public static final int ability_133_q = 2131230932;

        public static final int ability_133_r = 2131230933;

        public static final int ability_133_w = 2131230934;

        public static final int ability_134_e = 2131230935;

        public static final int ability_134_passive = 2131230936;

        public static final int ability_134_q = 2131230937;

        public static final int ability_134_r = 2131230938;

        public static final int ability_134_w = 2131230939;

        public static final int ability_136_e = 2131230940;

        public static final int ability_136_passive = 2131230941;

        public static final int ability_136_q = 2131230942;

        public static final int ability_136_r = 2131230943;

        public static final int ability_136_w = 2131230944;

        public static final int ability_13_e = 2131230945;

        public static final int ability_13_passive = 2131230946;

        public static final int ability_13_q = 2131230947;

        public static final int ability_13_r = 2131230948;

        public static final int ability_13_w = 2131230949;

        public static final int ability_141_e = 2131230950;

        public static final int ability_141_passive = 2131230951;

        public static final int ability_141_q = 2131230952;

        public static final int ability_141_r = 2131230953;

        public static final int ability_141_w = 2131230954;

        public static final int ability_142_e = 2131230955;

        public static final int ability_142_passive = 2131230956;

        public static final int ability_142_q = 2131230957;

        public static final int ability_142_r = 2131230958;

        public static final int ability_142_w = 2131230959;

        public static final int ability_143_e = 2131230960;

        public static final int ability_143_passive = 2131230961;

        public static final int ability_143_q = 2131230962;

        public static final int ability_143_r = 2131230963;

        public static final int ability_143_w = 2131230964;

        public static final int ability_145_e = 2131230965;

        public static final int ability_145_passive = 2131230966;

        public static final int ability_145_q = 2131230967;

        public static final int ability_145_r = 2131230968;

        public static final int ability_145_w = 2131230969;

        public static final int ability_14_e = 2131230970;

        public static final int ability_14_passive = 2131230971;

        public static final int ability_14_q = 2131230972;

        public static final int ability_14_r = 2131230973;

        public static final int ability_14_w = 2131230974;

        public static final int ability_150_e = 2131230975;

        public static final int ability_150_passive = 2131230976;

        public static final int ability_150_q = 2131230977;

        public static final int ability_150_r = 2131230978;

        public static final int ability_150_w = 2131230979;

        public static final int ability_154_e = 2131230980;

        public static final int ability_154_passive = 2131230981;

        public static final int ability_154_q = 2131230982;

        public static final int ability_154_r = 2131230983;

        public static final int ability_154_w = 2131230984;

        public static final int ability_157_e = 2131230985;

        public static final int ability_157_passive = 2131230986;

        public static final int ability_157_q = 2131230987;

        public static final int ability_157_r = 2131230988;

        public static final int ability_157_w = 2131230989;

        public static final int ability_15_e = 2131230990;

        public static final int ability_15_passive = 2131230991;

        public static final int ability_15_q = 2131230992;

        public static final int ability_15_r = 2131230993;

        public static final int ability_15_w = 2131230994;

        public static final int ability_161_e = 2131230995;

        public static final int ability_161_passive = 2131230996;

        public static final int ability_161_q = 2131230997;

        public static final int ability_161_r = 2131230998;

        public static final int ability_161_w = 2131230999;

        public static final int ability_163_e = 2131231000;

        public static final int ability_163_passive = 2131231001;

        public static final int ability_163_q = 2131231002;

        public static final int ability_163_r = 2131231003;

        public static final int ability_163_w = 2131231004;

        public static final int ability_164_e = 2131231005;

        public static final int ability_164_passive = 2131231006;

        public static final int ability_164_q = 2131231007;

        public static final int ability_164_r = 2131231008;

        public static final int ability_164_w = 2131231009;

        public static final int ability_16_e = 2131231010;

        public static final int ability_16_passive = 2131231011;

        public static final int ability_16_q = 2131231012;

        public static final int ability_16_r = 2131231013;

        public static final int ability_16_w = 2131231014;

        public static final int ability_17_e = 2131231015;

        public static final int ability_17_passive = 2131231016;

        public static final int ability_17_q = 2131231017;

        public static final int ability_17_r = 2131231018;

        public static final int ability_17_w = 2131231019;

        public static final int ability_18_e = 2131231020;

        public static final int ability_18_passive = 2131231021;

        public static final int ability_18_q = 2131231022;

        public static final int ability_18_r = 2131231023;

        public static final int ability_18_w = 2131231024;

        public static final int ability_19_e = 2131231025;

        public static final int ability_19_passive = 2131231026;

        public static final int ability_19_q = 2131231027;

        public static final int ability_19_r = 2131231028;

        public static final int ability_19_w = 2131231029;

        public static final int ability_1_e = 2131231030;

        public static final int ability_1_passive = 2131231031;

        public static final int ability_1_q = 2131231032;

        public static final int ability_1_r = 2131231033;

        public static final int ability_1_w = 2131231034;

        public static final int ability_201_e = 2131231035;

        public static final int ability_201_passive = 2131231036;

        public static final int ability_201_q = 2131231037;

        public static final int ability_201_r = 2131231038;

        public static final int ability_201_w = 2131231039;

        public static final int ability_202_e = 2131231040;

        public static final int ability_202_passive = 2131231041;

        public static final int ability_202_q = 2131231042;

        public static final int ability_202_r = 2131231043;

        public static final int ability_202_w = 2131231044;

        public static final int ability_203_e = 2131231045;

        public static final int ability_203_passive = 2131231046;

        public static final int ability_203_q = 2131231047;

        public static final int ability_203_r = 2131231048;

        public static final int ability_203_w = 2131231049;

        public static final int ability_20_e = 2131231050;

        public static final int ability_20_passive = 2131231051;

        public static final int ability_20_q = 2131231052;

        public static final int ability_20_r = 2131231053;

        public static final int ability_20_w = 2131231054;

        public static final int ability_21_e = 2131231055;

        public static final int ability_21_passive = 2131231056;

        public static final int ability_21_q = 2131231057;

        public static final int ability_21_r = 2131231058;

        public static final int ability_21_w = 2131231059;

        public static final int ability_222_e = 2131231060;

        public static final int ability_222_passive = 2131231061;

        public static final int ability_222_q = 2131231062;

        public static final int ability_222_r = 2131231063;

        public static final int ability_222_w = 2131231064;

        public static final int ability_223_e = 2131231065;

        public static final int ability_223_passive = 2131231066;

        public static final int ability_223_q = 2131231067;

        public static final int ability_223_r = 2131231068;

        public static final int ability_223_w = 2131231069;

        public static final int ability_22_e = 2131231070;

        public static final int ability_22_passive = 2131231071;

        public static final int ability_22_q = 2131231072;

        public static final int ability_22_r = 2131231073;

        public static final int ability_22_w = 2131231074;

        public static final int ability_235_e = 2131231075;

        public static final int ability_235_passive = 2131231076;

        public static final int ability_235_q = 2131231077;

        public static final int ability_235_r = 2131231078;

        public static final int ability_235_w = 2131231079;

        public static final int ability_236_e = 2131231080;

        public static final int ability_236_passive = 2131231081;

        public static final int ability_236_q = 2131231082;

        public static final int ability_236_r = 2131231083;

        public static final int ability_236_w = 2131231084;

        public static final int ability_238_e = 2131231085;

        public static final int ability_238_passive = 2131231086;

        public static final int ability_238_q = 2131231087;

        public static final int ability_238_r = 2131231088;

        public static final int ability_238_w = 2131231089;

        public static final int ability_23_e = 2131231090;

        public static final int ability_23_passive = 2131231091;

        public static final int ability_23_q = 2131231092;

        public static final int ability_23_r = 2131231093;

        public static final int ability_23_w = 2131231094;

        public static final int ability_240_e = 2131231095;

        public static final int ability_240_passive = 2131231096;

        public static final int ability_240_q = 2131231097;

        public static final int ability_240_r = 2131231098;

        public static final int ability_240_w = 2131231099;

        public static final int ability_245_e = 2131231100;

        public static final int ability_245_passive = 2131231101;

        public static final int ability_245_q = 2131231102;

        public static final int ability_245_r = 2131231103;

        public static final int ability_245_w = 2131231104;

        public static final int ability_246_e = 2131231105;

        public static final int ability_246_passive = 2131231106;

        public static final int ability_246_q = 2131231107;

        public static final int ability_246_r = 2131231108;

        public static final int ability_246_w = 2131231109;

        public static final int ability_24_e = 2131231110;

        public static final int ability_24_passive = 2131231111;

        public static final int ability_24_q = 2131231112;

        public static final int ability_24_r = 2131231113;

        public static final int ability_24_w = 2131231114;

        public static final int ability_254_e = 2131231115;

        public static final int ability_254_passive = 2131231116;

        public static final int ability_254_q = 2131231117;

        public static final int ability_254_r = 2131231118;

        public static final int ability_254_w = 2131231119;

        public static final int ability_25_e = 2131231120;

        public static final int ability_25_passive = 2131231121;

        public static final int ability_25_q = 2131231122;

        public static final int ability_25_r = 2131231123;

        public static final int ability_25_w = 2131231124;

        public static final int ability_266_e = 2131231125;

        public static final int ability_266_passive = 2131231126;

        public static final int ability_266_q = 2131231127;

        public static final int ability_266_r = 2131231128;

        public static final int ability_266_w = 2131231129;

        public static final int ability_267_e = 2131231130;

        public static final int ability_267_passive = 2131231131;

        public static final int ability_267_q = 2131231132;

        public static final int ability_267_r = 2131231133;

        public static final int ability_267_w = 2131231134;

        public static final int ability_268_e = 2131231135;

        public static final int ability_268_passive = 2131231136;

        public static final int ability_268_q = 2131231137;

        public static final int ability_268_r = 2131231138;

        public static final int ability_268_w = 2131231139;

        public static final int ability_26_e = 2131231140;

        public static final int ability_26_passive = 2131231141;

        public static final int ability_26_q = 2131231142;

        public static final int ability_26_r = 2131231143;

        public static final int ability_26_w = 2131231144;

        public static final int ability_27_e = 2131231145;

        public static final int ability_27_passive = 2131231146;

        public static final int ability_27_q = 2131231147;

        public static final int ability_27_r = 2131231148;

        public static final int ability_27_w = 2131231149;

        public static final int ability_28_e = 2131231150;

        public static final int ability_28_passive = 2131231151;

        public static final int ability_28_q = 2131231152;

        public static final int ability_28_r = 2131231153;

        public static final int ability_28_w = 2131231154;

        public static final int ability_29_e = 2131231155;

        public static final int ability_29_passive = 2131231156;

        public static final int ability_29_q = 2131231157;

        public static final int ability_29_r = 2131231158;

        public static final int ability_29_w = 2131231159;

        public static final int ability_2_e = 2131231160;

        public static final int ability_2_passive = 2131231161;

        public static final int ability_2_q = 2131231162;

        public static final int ability_2_r = 2131231163;

        public static final int ability_2_w = 2131231164;

        public static final int ability_30_e = 2131231165;

        public static final int ability_30_passive = 2131231166;

        public static final int ability_30_q = 2131231167;

        public static final int ability_30_r = 2131231168;

        public static final int ability_30_w = 2131231169;

        public static final int ability_31_e = 2131231170;

        public static final int ability_31_passive = 2131231171;

        public static final int ability_31_q = 2131231172;

        public static final int ability_31_r = 2131231173;

        public static final int ability_31_w = 2131231174;

        public static final int ability_32_e = 2131231175;

        public static final int ability_32_passive = 2131231176;

        public static final int ability_32_q = 2131231177;

        public static final int ability_32_r = 2131231178;

        public static final int ability_32_w = 2131231179;

        public static final int ability_33_e = 2131231180;

        public static final int ability_33_passive = 2131231181;

        public static final int ability_33_q = 2131231182;

        public static final int ability_33_r = 2131231183;

        public static final int ability_33_w = 2131231184;

        public static final int ability_34_e = 2131231185;

        public static final int ability_34_passive = 2131231186;

        public static final int ability_34_q = 2131231187;

        public static final int ability_34_r = 2131231188;

        public static final int ability_34_w = 2131231189;

        public static final int ability_350_e = 2131231190;

        public static final int ability_350_passive = 2131231191;

        public static final int ability_350_q = 2131231192;

        public static final int ability_350_r = 2131231193;

        public static final int ability_350_w = 2131231194;

        public static final int ability_35_e = 2131231195;

        public static final int ability_35_passive = 2131231196;

        public static final int ability_35_q = 2131231197;

        public static final int ability_35_r = 2131231198;

        public static final int ability_35_w = 2131231199;

        public static final int ability_36_e = 2131231200;

        public static final int ability_36_passive = 2131231201;

        public static final int ability_36_q = 2131231202;

        public static final int ability_36_r = 2131231203;

        public static final int ability_36_w = 2131231204;

        public static final int ability_37_e = 2131231205;

        public static final int ability_37_passive = 2131231206;

        public static final int ability_37_q = 2131231207;

        public static final int ability_37_r = 2131231208;

        public static final int ability_37_w = 2131231209;

        public static final int ability_38_e = 2131231210;

        public static final int ability_38_passive = 2131231211;

        public static final int ability_38_q = 2131231212;

        public static final int ability_38_r = 2131231213;

        public static final int ability_38_w = 2131231214;

        public static final int ability_39_e = 2131231215;

        public static final int ability_39_passive = 2131231216;

        public static final int ability_39_q = 2131231217;

        public static final int ability_39_r = 2131231218;

        public static final int ability_39_w = 2131231219;

        public static final int ability_3_e = 2131231220;

        public static final int ability_3_passive = 2131231221;

        public static final int ability_3_q = 2131231222;

        public static final int ability_3_r = 2131231223;

        public static final int ability_3_w = 2131231224;

        public static final int ability_40_e = 2131231225;

        public static final int ability_40_passive = 2131231226;

        public static final int ability_40_q = 2131231227;

        public static final int ability_40_r = 2131231228;

        public static final int ability_40_w = 2131231229;

        public static final int ability_412_e = 2131231230;

        public static final int ability_412_passive = 2131231231;

        public static final int ability_412_q = 2131231232;

        public static final int ability_412_r = 2131231233;

        public static final int ability_412_w = 2131231234;

        public static final int ability_41_e = 2131231235;

        public static final int ability_41_pasive = 2131231236;

        public static final int ability_41_passive = 2131231237;

        public static final int ability_41_q = 2131231238;

        public static final int ability_41_r = 2131231239;

        public static final int ability_41_w = 2131231240;

        public static final int ability_420_e = 2131231241;

        public static final int ability_420_passive = 2131231242;

        public static final int ability_420_q = 2131231243;

        public static final int ability_420_r = 2131231244;

        public static final int ability_420_w = 2131231245;

        public static final int ability_421_e = 2131231246;

        public static final int ability_421_passive = 2131231247;

        public static final int ability_421_q = 2131231248;

        public static final int ability_421_r = 2131231249;

        public static final int ability_421_w = 2131231250;

        public static final int ability_427_e = 2131231251;

        public static final int ability_427_passive = 2131231252;

        public static final int ability_427_q = 2131231253;

        public static final int ability_427_r = 2131231254;

        public static final int ability_427_w = 2131231255;

        public static final int ability_429_e = 2131231256;

        public static final int ability_429_passive = 2131231257;

        public static final int ability_429_q = 2131231258;

        public static final int ability_429_r = 2131231259;

        public static final int ability_429_w = 2131231260;

        public static final int ability_42_e = 2131231261;

        public static final int ability_42_passive = 2131231262;

        public static final int ability_42_q = 2131231263;

        public static final int ability_42_r = 2131231264;

        public static final int ability_42_w = 2131231265;

        public static final int ability_432_e = 2131231266;

        public static final int ability_432_passive = 2131231267;

        public static final int ability_432_q = 2131231268;

        public static final int ability_432_r = 2131231269;

        public static final int ability_432_w = 2131231270;

        public static final int ability_43_e = 2131231271;

        public static final int ability_43_passive = 2131231272;

        public static final int ability_43_q = 2131231273;

        public static final int ability_43_r = 2131231274;

        public static final int ability_43_w = 2131231275;

        public static final int ability_44_e = 2131231276;

        public static final int ability_44_passive = 2131231277;

        public static final int ability_44_q = 2131231278;

        public static final int ability_44_r = 2131231279;

        public static final int ability_44_w = 2131231280;

        public static final int ability_45_e = 2131231281;

        public static final int ability_45_passive = 2131231282;

        public static final int ability_45_q = 2131231283;

        public static final int ability_45_r = 2131231284;

        public static final int ability_45_w = 2131231285;

        public static final int ability_48_e = 2131231286;

        public static final int ability_48_passive = 2131231287;

        public static final int ability_48_q = 2131231288;

        public static final int ability_48_r = 2131231289;

        public static final int ability_48_w = 2131231290;

        public static final int ability_497_e = 2131231291;

        public static final int ability_497_passive = 2131231292;

        public static final int ability_497_q = 2131231293;

        public static final int ability_497_r = 2131231294;

        public static final int ability_497_w = 2131231295;

        public static final int ability_498_e = 2131231296;

        public static final int ability_498_passive = 2131231297;

        public static final int ability_498_q = 2131231298;

        public static final int ability_498_r = 2131231299;

        public static final int ability_498_w = 2131231300;

        public static final int ability_4_e = 2131231301;

        public static final int ability_4_passive = 2131231302;

        public static final int ability_4_q = 2131231303;

        public static final int ability_4_r = 2131231304;

        public static final int ability_4_w = 2131231305;

        public static final int ability_50_e = 2131231306;

        public static final int ability_50_passive = 2131231307;

        public static final int ability_50_q = 2131231308;

        public static final int ability_50_r = 2131231309;

        public static final int ability_50_w = 2131231310;

        public static final int ability_516_e = 2131231311;

        public static final int ability_516_passive = 2131231312;

        public static final int ability_516_q = 2131231313;

        public static final int ability_516_r = 2131231314;

        public static final int ability_516_w = 2131231315;

        public static final int ability_517_e = 2131231316;

        public static final int ability_517_passive = 2131231317;

        public static final int ability_517_q = 2131231318;

        public static final int ability_517_r = 2131231319;

        public static final int ability_517_w = 2131231320;

        public static final int ability_518_e = 2131231321;

        public static final int ability_518_passive = 2131231322;

        public static final int ability_518_q = 2131231323;

        public static final int ability_518_r = 2131231324;

        public static final int ability_518_w = 2131231325;

        public static final int ability_51_e = 2131231326;

        public static final int ability_51_passive = 2131231327;

        public static final int ability_51_q = 2131231328;

        public static final int ability_51_r = 2131231329;

        public static final int ability_51_w = 2131231330;

        public static final int ability_523_e = 2131231331;

        public static final int ability_523_passive = 2131231332;

        public static final int ability_523_q = 2131231333;

        public static final int ability_523_r = 2131231334;

        public static final int ability_523_w = 2131231335;

        public static final int ability_53_e = 2131231336;

        public static final int ability_53_passive = 2131231337;

        public static final int ability_53_q = 2131231338;

        public static final int ability_53_r = 2131231339;

        public static final int ability_53_w = 2131231340;

        public static final int ability_54_e = 2131231341;

        public static final int ability_54_passive = 2131231342;

        public static final int ability_54_q = 2131231343;

        public static final int ability_54_r = 2131231344;

        public static final int ability_54_w = 2131231345;

        public static final int ability_55_e = 2131231346;

        public static final int ability_55_passive = 2131231347;

        public static final int ability_55_q = 2131231348;

        public static final int ability_55_r = 2131231349;

        public static final int ability_55_w = 2131231350;

        public static final int ability_56_e = 2131231351;

        public static final int ability_56_passive = 2131231352;

        public static final int ability_56_q = 2131231353;

        public static final int ability_56_r = 2131231354;

        public static final int ability_56_w = 2131231355;

        public static final int ability_57_e = 2131231356;

        public static final int ability_57_passive = 2131231357;

        public static final int ability_57_q = 2131231358;

        public static final int ability_57_r = 2131231359;

        public static final int ability_57_w = 2131231360;

        public static final int ability_58_e = 2131231361;

        public static final int ability_58_passive = 2131231362;

        public static final int ability_58_q = 2131231363;

        public static final int ability_58_r = 2131231364;

        public static final int ability_58_w = 2131231365;

        public static final int ability_59_e = 2131231366;

        public static final int ability_59_passive = 2131231367;

        public static final int ability_59_q = 2131231368;

        public static final int ability_59_r = 2131231369;

        public static final int ability_59_w = 2131231370;

        public static final int ability_5_e = 2131231371;

        public static final int ability_5_passive = 2131231372;

        public static final int ability_5_q = 2131231373;

        public static final int ability_5_r = 2131231374;

        public static final int ability_5_w = 2131231375;

        public static final int ability_60_e = 2131231376;

        public static final int ability_60_passive = 2131231377;

        public static final int ability_60_q = 2131231378;

        public static final int ability_60_r = 2131231379;

        public static final int ability_60_w = 2131231380;

        public static final int ability_61_e = 2131231381;

        public static final int ability_61_passive = 2131231382;

        public static final int ability_61_q = 2131231383;

        public static final int ability_61_r = 2131231384;

        public static final int ability_61_w = 2131231385;

        public static final int ability_62_e = 2131231386;

        public static final int ability_62_passive = 2131231387;

        public static final int ability_62_q = 2131231388;

        public static final int ability_62_r = 2131231389;

        public static final int ability_62_w = 2131231390;

        public static final int ability_63_e = 2131231391;

        public static final int ability_63_passive = 2131231392;

        public static final int ability_63_q = 2131231393;

        public static final int ability_63_r = 2131231394;

        public static final int ability_63_w = 2131231395;

        public static final int ability_64_e = 2131231396;

        public static final int ability_64_passive = 2131231397;

        public static final int ability_64_q = 2131231398;

        public static final int ability_64_r = 2131231399;

        public static final int ability_64_w = 2131231400;

        public static final int ability_67_e = 2131231401;

        public static final int ability_67_passive = 2131231402;

        public static final int ability_67_q = 2131231403;

        public static final int ability_67_r = 2131231404;

        public static final int ability_67_w = 2131231405;

        public static final int ability_68_e = 2131231406;

        public static final int ability_68_passive = 2131231407;

        public static final int ability_68_q = 2131231408;

        public static final int ability_68_r = 2131231409;

        public static final int ability_68_w = 2131231410;

        public static final int ability_69_e = 2131231411;

        public static final int ability_69_passive = 2131231412;

        public static final int ability_69_q = 2131231413;

        public static final int ability_69_r = 2131231414;

        public static final int ability_69_w = 2131231415;

        public static final int ability_6_e = 2131231416;

        public static final int ability_6_passive = 2131231417;

        public static final int ability_6_q = 2131231418;

        public static final int ability_6_r = 2131231419;

        public static final int ability_6_w = 2131231420;

        public static final int ability_72_e = 2131231421;

        public static final int ability_72_passive = 2131231422;

        public static final int ability_72_q = 2131231423;

        public static final int ability_72_r = 2131231424;

        public static final int ability_72_w = 2131231425;

        public static final int ability_74_e = 2131231426;

        public static final int ability_74_passive = 2131231427;

        public static final int ability_74_q = 2131231428;

        public static final int ability_74_r = 2131231429;

        public static final int ability_74_w = 2131231430;

        public static final int ability_75_e = 2131231431;

        public static final int ability_75_passive = 2131231432;

        public static final int ability_75_q = 2131231433;

        public static final int ability_75_r = 2131231434;

        public static final int ability_75_w = 2131231435;

        public static final int ability_76_e = 2131231436;

        public static final int ability_76_passive = 2131231437;

        public static final int ability_76_q = 2131231438;

        public static final int ability_76_r = 2131231439;

        public static final int ability_76_w = 2131231440;

        public static final int ability_77_e = 2131231441;

        public static final int ability_77_passive = 2131231442;

        public static final int ability_77_q = 2131231443;

        public static final int ability_77_r = 2131231444;

        public static final int ability_77_w = 2131231445;

        public static final int ability_78_e = 2131231446;

        public static final int ability_78_passive = 2131231447;

        public static final int ability_78_q = 2131231448;

        public static final int ability_78_r = 2131231449;

        public static final int ability_78_w = 2131231450;

        public static final int ability_79_e = 2131231451;

        public static final int ability_79_passive = 2131231452;

        public static final int ability_79_q = 2131231453;

        public static final int ability_79_r = 2131231454;

        public static final int ability_79_w = 2131231455;

        public static final int ability_7_e = 2131231456;

        public static final int ability_7_passive = 2131231457;

        public static final int ability_7_q = 2131231458;

        public static final int ability_7_r = 2131231459;

        public static final int ability_7_w = 2131231460;

        public static final int ability_80_e = 2131231461;

        public static final int ability_80_passive = 2131231462;

        public static final int ability_80_q = 2131231463;

        public static final int ability_80_r = 2131231464;

        public static final int ability_80_w = 2131231465;

        public static final int ability_81_e = 2131231466;

        public static final int ability_81_passive = 2131231467;

        public static final int ability_81_q = 2131231468;

        public static final int ability_81_r = 2131231469;

        public static final int ability_81_w = 2131231470;

        public static final int ability_82_e = 2131231471;

        public static final int ability_82_passive = 2131231472;

        public static final int ability_82_q = 2131231473;

        public static final int ability_82_r = 2131231474;

        public static final int ability_82_w = 2131231475;

        public static final int ability_83_e = 2131231476;

        public static final int ability_83_passive = 2131231477;

        public static final int ability_83_q = 2131231478;

        public static final int ability_83_r = 2131231479;

        public static final int ability_83_w = 2131231480;

        public static final int ability_84_e = 2131231481;

        public static final int ability_84_passive = 2131231482;

        public static final int ability_84_q = 2131231483;

        public static final int ability_84_r = 2131231484;

        public static final int ability_84_w = 2131231485;

        public static final int ability_85_e = 2131231486;

        public static final int ability_85_passive = 2131231487;

        public static final int ability_85_q = 2131231488;

        public static final int ability_85_r = 2131231489;

        public static final int ability_85_w = 2131231490;

        public static final int ability_86_e = 2131231491;

        public static final int ability_86_passive = 2131231492;

        public static final int ability_86_q = 2131231493;

        public static final int ability_86_r = 2131231494;

        public static final int ability_86_w = 2131231495;

        public static final int ability_875_e = 2131231496;

        public static final int ability_875_passive = 2131231497;

        public static final int ability_875_q = 2131231498;

        public static final int ability_875_r = 2131231499;

        public static final int ability_875_w = 2131231500;

        public static final int ability_89_e = 2131231501;

        public static final int ability_89_passive = 2131231502;

        public static final int ability_89_q = 2131231503;

        public static final int ability_89_r = 2131231504;

        public static final int ability_89_w = 2131231505;

        public static final int ability_8_e = 2131231506;

        public static final int ability_8_passive = 2131231507;

        public static final int ability_8_q = 2131231508;

        public static final int ability_8_r = 2131231509;

        public static final int ability_8_w = 2131231510;

        public static final int ability_90_e = 2131231511;

        public static final int ability_90_passive = 2131231512;

        public static final int ability_90_q = 2131231513;

        public static final int ability_90_r = 2131231514;

        public static final int ability_90_w = 2131231515;

        public static final int ability_91_e = 2131231516;

        public static final int ability_91_passive = 2131231517;

        public static final int ability_91_q = 2131231518;

        public static final int ability_91_r = 2131231519;

        public static final int ability_91_w = 2131231520;

        public static final int ability_92_e = 2131231521;

        public static final int ability_92_passive = 2131231522;

        public static final int ability_92_q = 2131231523;

        public static final int ability_92_r = 2131231524;

        public static final int ability_92_w = 2131231525;

        public static final int ability_96_e = 2131231526;

        public static final int ability_96_passive = 2131231527;

        public static final int ability_96_q = 2131231528;

        public static final int ability_96_r = 2131231529;

        public static final int ability_96_w = 2131231530;

        public static final int ability_98_e = 2131231531;

        public static final int ability_98_passive = 2131231532;

        public static final int ability_98_q = 2131231533;

        public static final int ability_98_r = 2131231534;

        public static final int ability_98_w = 2131231535;

        public static final int ability_99_e = 2131231536;

        public static final int ability_99_passive = 2131231537;

        public static final int ability_99_q = 2131231538;

        public static final int ability_99_r = 2131231539;

        public static final int ability_99_w = 2131231540;

        public static final int ability_9_e = 2131231541;

        public static final int ability_9_passive = 2131231542;

        public static final int ability_9_q = 2131231543;

        public static final int ability_9_r = 2131231544;

        public static final int ability_9_w = 2131231545;

        public static final int champicon_516 = 2131231578;

        public static final int championicon_1 = 2131231587;

        public static final int championicon_10 = 2131231588;

        public static final int championicon_101 = 2131231589;

        public static final int championicon_102 = 2131231590;

        public static final int championicon_103 = 2131231591;

        public static final int championicon_104 = 2131231592;

        public static final int championicon_105 = 2131231593;

        public static final int championicon_106 = 2131231594;

        public static final int championicon_107 = 2131231595;

        public static final int championicon_11 = 2131231596;

        public static final int championicon_110 = 2131231597;

        public static final int championicon_111 = 2131231598;

        public static final int championicon_112 = 2131231599;

        public static final int championicon_113 = 2131231600;

        public static final int championicon_114 = 2131231601;

        public static final int championicon_115 = 2131231602;

        public static final int championicon_117 = 2131231603;

        public static final int championicon_119 = 2131231604;

        public static final int championicon_12 = 2131231605;

        public static final int championicon_120 = 2131231606;

        public static final int championicon_121 = 2131231607;

        public static final int championicon_122 = 2131231608;

        public static final int championicon_126 = 2131231609;

        public static final int championicon_127 = 2131231610;

        public static final int championicon_13 = 2131231611;

        public static final int championicon_131 = 2131231612;

        public static final int championicon_133 = 2131231613;

        public static final int championicon_134 = 2131231614;

        public static final int championicon_136 = 2131231615;

        public static final int championicon_14 = 2131231616;

        public static final int championicon_141 = 2131231617;

        public static final int championicon_142 = 2131231618;

        public static final int championicon_143 = 2131231619;

        public static final int championicon_145 = 2131231620;

        public static final int championicon_15 = 2131231621;

        public static final int championicon_150 = 2131231622;

        public static final int championicon_154 = 2131231623;

        public static final int championicon_157 = 2131231624;

        public static final int championicon_16 = 2131231625;

        public static final int championicon_161 = 2131231626;

        public static final int championicon_163 = 2131231627;

        public static final int championicon_164 = 2131231628;

        public static final int championicon_17 = 2131231629;

        public static final int championicon_18 = 2131231630;

        public static final int championicon_19 = 2131231631;

        public static final int championicon_2 = 2131231632;

        public static final int championicon_20 = 2131231633;

        public static final int championicon_201 = 2131231634;

        public static final int championicon_202 = 2131231635;

        public static final int championicon_203 = 2131231636;

        public static final int championicon_21 = 2131231637;

        public static final int championicon_22 = 2131231638;

        public static final int championicon_222 = 2131231639;

        public static final int championicon_223 = 2131231640;

        public static final int championicon_23 = 2131231641;

        public static final int championicon_235 = 2131231642;

        public static final int championicon_236 = 2131231643;

        public static final int championicon_238 = 2131231644;

        public static final int championicon_24 = 2131231645;

        public static final int championicon_240 = 2131231646;

        public static final int championicon_245 = 2131231647;

        public static final int championicon_246 = 2131231648;

        public static final int championicon_25 = 2131231649;

        public static final int championicon_254 = 2131231650;

        public static final int championicon_26 = 2131231651;

        public static final int championicon_266 = 2131231652;

        public static final int championicon_267 = 2131231653;

        public static final int championicon_268 = 2131231654;

        public static final int championicon_27 = 2131231655;

        public static final int championicon_28 = 2131231656;

        public static final int championicon_29 = 2131231657;

        public static final int championicon_3 = 2131231658;

        public static final int championicon_30 = 2131231659;

        public static final int championicon_31 = 2131231660;

        public static final int championicon_32 = 2131231661;

        public static final int championicon_33 = 2131231662;

        public static final int championicon_34 = 2131231663;

        public static final int championicon_35 = 2131231664;

        public static final int championicon_350 = 2131231665;

        public static final int championicon_36 = 2131231666;

        public static final int championicon_37 = 2131231667;

        public static final int championicon_38 = 2131231668;

        public static final int championicon_39 = 2131231669;

        public static final int championicon_4 = 2131231670;

        public static final int championicon_40 = 2131231671;

        public static final int championicon_41 = 2131231672;

        public static final int championicon_412 = 2131231673;

        public static final int championicon_42 = 2131231674;

        public static final int championicon_420 = 2131231675;

        public static final int championicon_421 = 2131231676;

        public static final int championicon_427 = 2131231677;

        public static final int championicon_429 = 2131231678;

        public static final int championicon_43 = 2131231679;

        public static final int championicon_432 = 2131231680;

        public static final int championicon_44 = 2131231681;

        public static final int championicon_45 = 2131231682;

        public static final int championicon_48 = 2131231683;

        public static final int championicon_497 = 2131231684;

        public static final int championicon_498 = 2131231685;

        public static final int championicon_5 = 2131231686;

        public static final int championicon_50 = 2131231687;

        public static final int championicon_51 = 2131231688;

        public static final int championicon_517 = 2131231689;

        public static final int championicon_518 = 2131231690;

        public static final int championicon_523 = 2131231691;

        public static final int championicon_53 = 2131231692;

        public static final int championicon_54 = 2131231693;

        public static final int championicon_55 = 2131231694;

        public static final int championicon_56 = 2131231695;

        public static final int championicon_57 = 2131231696;

        public static final int championicon_58 = 2131231697;

        public static final int championicon_59 = 2131231698;

        public static final int championicon_6 = 2131231699;

        public static final int championicon_60 = 2131231700;

        public static final int championicon_61 = 2131231701;

        public static final int championicon_62 = 2131231702;

        public static final int championicon_63 = 2131231703;

        public static final int championicon_64 = 2131231704;

        public static final int championicon_67 = 2131231705;

        public static final int championicon_68 = 2131231706;

        public static final int championicon_69 = 2131231707;

        public static final int championicon_7 = 2131231708;

        public static final int championicon_72 = 2131231709;

        public static final int championicon_74 = 2131231710;

        public static final int championicon_75 = 2131231711;

        public static final int championicon_76 = 2131231712;

        public static final int championicon_77 = 2131231713;

        public static final int championicon_78 = 2131231714;

        public static final int championicon_79 = 2131231715;

        public static final int championicon_8 = 2131231716;

        public static final int championicon_80 = 2131231717;

        public static final int championicon_81 = 2131231718;

        public static final int championicon_82 = 2131231719;

        public static final int championicon_83 = 2131231720;

        public static final int championicon_84 = 2131231721;

        public static final int championicon_85 = 2131231722;

        public static final int championicon_86 = 2131231723;

        public static final int championicon_875 = 2131231724;

        public static final int championicon_89 = 2131231725;

        public static final int championicon_9 = 2131231726;

        public static final int championicon_90 = 2131231727;

        public static final int championicon_91 = 2131231728;

        public static final int championicon_92 = 2131231729;

        public static final int championicon_96 = 2131231730;

        public static final int championicon_98 = 2131231731;

        public static final int championicon_99 = 2131231732;

        public static final int item_1001 = 2131231821;

        public static final int item_1004 = 2131231822;

        public static final int item_1006 = 2131231823;

        public static final int item_1011 = 2131231824;

        public static final int item_1018 = 2131231825;

        public static final int item_1026 = 2131231826;

        public static final int item_1027 = 2131231827;

        public static final int item_1028 = 2131231828;

        public static final int item_1029 = 2131231829;

        public static final int item_1031 = 2131231830;

        public static final int item_1033 = 2131231831;

        public static final int item_1036 = 2131231832;

        public static final int item_1037 = 2131231833;

        public static final int item_1038 = 2131231834;

        public static final int item_1039 = 2131231835;

        public static final int item_1041 = 2131231836;

        public static final int item_1042 = 2131231837;

        public static final int item_1043 = 2131231838;

        public static final int item_1051 = 2131231839;

        public static final int item_1052 = 2131231840;

        public static final int item_1053 = 2131231841;

        public static final int item_1054 = 2131231842;

        public static final int item_1055 = 2131231843;

        public static final int item_1056 = 2131231844;

        public static final int item_1057 = 2131231845;

        public static final int item_1058 = 2131231846;

        public static final int item_1059 = 2131231847;

        public static final int item_1062 = 2131231848;

        public static final int item_1063 = 2131231849;

        public static final int item_1074 = 2131231850;

        public static final int item_1075 = 2131231851;

        public static final int item_1076 = 2131231852;

        public static final int item_1080 = 2131231853;

        public static final int item_1082 = 2131231854;

        public static final int item_1083 = 2131231855;

        public static final int item_1300 = 2131231856;

        public static final int item_1301 = 2131231857;

        public static final int item_1302 = 2131231858;

        public static final int item_1303 = 2131231859;

        public static final int item_1304 = 2131231860;

        public static final int item_1305 = 2131231861;

        public static final int item_1306 = 2131231862;

        public static final int item_1307 = 2131231863;

        public static final int item_1308 = 2131231864;

        public static final int item_1309 = 2131231865;

        public static final int item_1310 = 2131231866;

        public static final int item_1311 = 2131231867;

        public static final int item_1312 = 2131231868;

        public static final int item_1313 = 2131231869;

        public static final int item_1314 = 2131231870;

        public static final int item_1315 = 2131231871;

        public static final int item_1316 = 2131231872;

        public static final int item_1317 = 2131231873;

        public static final int item_1318 = 2131231874;

        public static final int item_1319 = 2131231875;

        public static final int item_1320 = 2131231876;

        public static final int item_1321 = 2131231877;

        public static final int item_1322 = 2131231878;

        public static final int item_1323 = 2131231879;

        public static final int item_1324 = 2131231880;

        public static final int item_1325 = 2131231881;

        public static final int item_1326 = 2131231882;

        public static final int item_1327 = 2131231883;

        public static final int item_1328 = 2131231884;

        public static final int item_1329 = 2131231885;

        public static final int item_1330 = 2131231886;

        public static final int item_1331 = 2131231887;

        public static final int item_1332 = 2131231888;

        public static final int item_1333 = 2131231889;

        public static final int item_1334 = 2131231890;

        public static final int item_1400 = 2131231891;

        public static final int item_1401 = 2131231892;

        public static final int item_1402 = 2131231893;

        public static final int item_1403 = 2131231894;

        public static final int item_1404 = 2131231895;

        public static final int item_1405 = 2131231896;

        public static final int item_1406 = 2131231897;

        public static final int item_1407 = 2131231898;

        public static final int item_1408 = 2131231899;

        public static final int item_1409 = 2131231900;

        public static final int item_1410 = 2131231901;

        public static final int item_1411 = 2131231902;

        public static final int item_1412 = 2131231903;

        public static final int item_1413 = 2131231904;

        public static final int item_1414 = 2131231905;

        public static final int item_1415 = 2131231906;

        public static final int item_1416 = 2131231907;

        public static final int item_1417 = 2131231908;

        public static final int item_1418 = 2131231909;

        public static final int item_1419 = 2131231910;

        public static final int item_2003 = 2131231911;

        public static final int item_2004 = 2131231912;

        public static final int item_2009 = 2131231913;

        public static final int item_2010 = 2131231914;

        public static final int item_2011 = 2131231915;

        public static final int item_2012 = 2131231916;

        public static final int item_2013 = 2131231917;

        public static final int item_2015 = 2131231918;

        public static final int item_2031 = 2131231919;

        public static final int item_2032 = 2131231920;

        public static final int item_2033 = 2131231921;

        public static final int item_2037 = 2131231922;

        public static final int item_2039 = 2131231923;

        public static final int item_2040 = 2131231924;

        public static final int item_2041 = 2131231925;

        public static final int item_2043 = 2131231926;

        public static final int item_2044 = 2131231927;

        public static final int item_2045 = 2131231928;

        public static final int item_2047 = 2131231929;

        public static final int item_2048 = 2131231930;

        public static final int item_2049 = 2131231931;

        public static final int item_2050 = 2131231932;

        public static final int item_2051 = 2131231933;

        public static final int item_2052 = 2131231934;

        public static final int item_2053 = 2131231935;

        public static final int item_2054 = 2131231936;

        public static final int item_2055 = 2131231937;

        public static final int item_2056 = 2131231938;

        public static final int item_2057 = 2131231939;

        public static final int item_2058 = 2131231940;

        public static final int item_2059 = 2131231941;

        public static final int item_2060 = 2131231942;

        public static final int item_2061 = 2131231943;

        public static final int item_2062 = 2131231944;

        public static final int item_2065 = 2131231945;

        public static final int item_2137 = 2131231946;

        public static final int item_2138 = 2131231947;

        public static final int item_2139 = 2131231948;

        public static final int item_2140 = 2131231949;

        public static final int item_2301 = 2131231950;

        public static final int item_2302 = 2131231951;

        public static final int item_2303 = 2131231952;

        public static final int item_2319 = 2131231953;

        public static final int item_2403 = 2131231954;

        public static final int item_2419 = 2131231955;

        public static final int item_2420 = 2131231956;

        public static final int item_2421 = 2131231957;

        public static final int item_2422 = 2131231958;

        public static final int item_2423 = 2131231959;

        public static final int item_2424 = 2131231960;

        public static final int item_3001 = 2131231961;

        public static final int item_3003 = 2131231962;

        public static final int item_3004 = 2131231963;

        public static final int item_3005 = 2131231964;

        public static final int item_3006 = 2131231965;

        public static final int item_3007 = 2131231966;

        public static final int item_3008 = 2131231967;

        public static final int item_3009 = 2131231968;

        public static final int item_3010 = 2131231969;

        public static final int item_3020 = 2131231970;

        public static final int item_3022 = 2131231971;

        public static final int item_3023 = 2131231972;

        public static final int item_3024 = 2131231973;

        public static final int item_3025 = 2131231974;

        public static final int item_3026 = 2131231975;

        public static final int item_3027 = 2131231976;

        public static final int item_3028 = 2131231977;

        public static final int item_3029 = 2131231978;

        public static final int item_3030 = 2131231979;

        public static final int item_3031 = 2131231980;

        public static final int item_3033 = 2131231981;

        public static final int item_3034 = 2131231982;

        public static final int item_3035 = 2131231983;

        public static final int item_3036 = 2131231984;

        public static final int item_3040 = 2131231985;

        public static final int item_3041 = 2131231986;

        public static final int item_3042 = 2131231987;

        public static final int item_3043 = 2131231988;

        public static final int item_3044 = 2131231989;

        public static final int item_3046 = 2131231990;

        public static final int item_3047 = 2131231991;

        public static final int item_3048 = 2131231992;

        public static final int item_3050 = 2131231993;

        public static final int item_3052 = 2131231994;

        public static final int item_3053 = 2131231995;

        public static final int item_3056 = 2131231996;

        public static final int item_3057 = 2131231997;

        public static final int item_3060 = 2131231998;

        public static final int item_3065 = 2131231999;

        public static final int item_3067 = 2131232000;

        public static final int item_3068 = 2131232001;

        public static final int item_3069 = 2131232002;

        public static final int item_3070 = 2131232003;

        public static final int item_3071 = 2131232004;

        public static final int item_3072 = 2131232005;

        public static final int item_3073 = 2131232006;

        public static final int item_3074 = 2131232007;

        public static final int item_3075 = 2131232008;

        public static final int item_3076 = 2131232009;

        public static final int item_3077 = 2131232010;

        public static final int item_3078 = 2131232011;

        public static final int item_3080 = 2131232012;

        public static final int item_3082 = 2131232013;

        public static final int item_3083 = 2131232014;

        public static final int item_3084 = 2131232015;

        public static final int item_3085 = 2131232016;

        public static final int item_3086 = 2131232017;

        public static final int item_3087 = 2131232018;

        public static final int item_3089 = 2131232019;

        public static final int item_3090 = 2131232020;

        public static final int item_3091 = 2131232021;

        public static final int item_3092 = 2131232022;

        public static final int item_3093 = 2131232023;

        public static final int item_3094 = 2131232024;

        public static final int item_3095 = 2131232025;

        public static final int item_3096 = 2131232026;

        public static final int item_3097 = 2131232027;

        public static final int item_3098 = 2131232028;

        public static final int item_3100 = 2131232029;

        public static final int item_3101 = 2131232030;

        public static final int item_3102 = 2131232031;

        public static final int item_3104 = 2131232032;

        public static final int item_3105 = 2131232033;

        public static final int item_3106 = 2131232034;

        public static final int item_3107 = 2131232035;

        public static final int item_3108 = 2131232036;

        public static final int item_3109 = 2131232037;

        public static final int item_3110 = 2131232038;

        public static final int item_3111 = 2131232039;

        public static final int item_3112 = 2131232040;

        public static final int item_3113 = 2131232041;

        public static final int item_3114 = 2131232042;

        public static final int item_3115 = 2131232043;

        public static final int item_3116 = 2131232044;

        public static final int item_3117 = 2131232045;

        public static final int item_3118 = 2131232046;

        public static final int item_3122 = 2131232047;

        public static final int item_3123 = 2131232048;

        public static final int item_3124 = 2131232049;

        public static final int item_3128 = 2131232050;

        public static final int item_3131 = 2131232051;

        public static final int item_3133 = 2131232052;

        public static final int item_3134 = 2131232053;

        public static final int item_3135 = 2131232054;

        public static final int item_3136 = 2131232055;

        public static final int item_3137 = 2131232056;

        public static final int item_3139 = 2131232057;

        public static final int item_3140 = 2131232058;

        public static final int item_3141 = 2131232059;

        public static final int item_3142 = 2131232060;

        public static final int item_3143 = 2131232061;

        public static final int item_3144 = 2131232062;

        public static final int item_3145 = 2131232063;

        public static final int item_3146 = 2131232064;

        public static final int item_3147 = 2131232065;

        public static final int item_3148 = 2131232066;

        public static final int item_3149 = 2131232067;

        public static final int item_3151 = 2131232068;

        public static final int item_3152 = 2131232069;

        public static final int item_3153 = 2131232070;

        public static final int item_3154 = 2131232071;

        public static final int item_3155 = 2131232072;

        public static final int item_3156 = 2131232073;

        public static final int item_3157 = 2131232074;

        public static final int item_3158 = 2131232075;

        public static final int item_3159 = 2131232076;

        public static final int item_3160 = 2131232077;

        public static final int item_3161 = 2131232078;

        public static final int item_3162 = 2131232079;

        public static final int item_3163 = 2131232080;

        public static final int item_3165 = 2131232081;

        public static final int item_3166 = 2131232082;

        public static final int item_3167 = 2131232083;

        public static final int item_3168 = 2131232084;

        public static final int item_3169 = 2131232085;

        public static final int item_3170 = 2131232086;

        public static final int item_3171 = 2131232087;

        public static final int item_3172 = 2131232088;

        public static final int item_3173 = 2131232089;

        public static final int item_3174 = 2131232090;

        public static final int item_3175 = 2131232091;

        public static final int item_3180 = 2131232092;

        public static final int item_3181 = 2131232093;

        public static final int item_3184 = 2131232094;

        public static final int item_3185 = 2131232095;

        public static final int item_3186 = 2131232096;

        public static final int item_3187 = 2131232097;

        public static final int item_3188 = 2131232098;

        public static final int item_3190 = 2131232099;

        public static final int item_3191 = 2131232100;

        public static final int item_3193 = 2131232101;

        public static final int item_3194 = 2131232102;

        public static final int item_3196 = 2131232103;

        public static final int item_3197 = 2131232104;

        public static final int item_3198 = 2131232105;

        public static final int item_3200 = 2131232106;

        public static final int item_3204 = 2131232107;

        public static final int item_3205 = 2131232108;

        public static final int item_3206 = 2131232109;

        public static final int item_3207 = 2131232110;

        public static final int item_3208 = 2131232111;

        public static final int item_3209 = 2131232112;

        public static final int item_3211 = 2131232113;

        public static final int item_3222 = 2131232114;

        public static final int item_3230 = 2131232115;

        public static final int item_3231 = 2131232116;

        public static final int item_3240 = 2131232117;

        public static final int item_3241 = 2131232118;

        public static final int item_3242 = 2131232119;

        public static final int item_3243 = 2131232120;

        public static final int item_3244 = 2131232121;

        public static final int item_3250 = 2131232122;

        public static final int item_3251 = 2131232123;

        public static final int item_3252 = 2131232124;

        public static final int item_3253 = 2131232125;

        public static final int item_3254 = 2131232126;

        public static final int item_3255 = 2131232127;

        public static final int item_3256 = 2131232128;

        public static final int item_3257 = 2131232129;

        public static final int item_3258 = 2131232130;

        public static final int item_3259 = 2131232131;

        public static final int item_3260 = 2131232132;

        public static final int item_3261 = 2131232133;

        public static final int item_3262 = 2131232134;

        public static final int item_3263 = 2131232135;

        public static final int item_3264 = 2131232136;

        public static final int item_3265 = 2131232137;

        public static final int item_3266 = 2131232138;

        public static final int item_3267 = 2131232139;

        public static final int item_3268 = 2131232140;

        public static final int item_3269 = 2131232141;

        public static final int item_3270 = 2131232142;

        public static final int item_3271 = 2131232143;

        public static final int item_3272 = 2131232144;

        public static final int item_3273 = 2131232145;

        public static final int item_3274 = 2131232146;

        public static final int item_3275 = 2131232147;

        public static final int item_3276 = 2131232148;

        public static final int item_3277 = 2131232149;

        public static final int item_3278 = 2131232150;

        public static final int item_3279 = 2131232151;

        public static final int item_3280 = 2131232152;

        public static final int item_3281 = 2131232153;

        public static final int item_3282 = 2131232154;

        public static final int item_3283 = 2131232155;

        public static final int item_3284 = 2131232156;

        public static final int item_3285 = 2131232157;

        public static final int item_3286 = 2131232158;

        public static final int item_3290 = 2131232159;

        public static final int item_3301 = 2131232160;

        public static final int item_3302 = 2131232161;

        public static final int item_3303 = 2131232162;

        public static final int item_3304 = 2131232163;

        public static final int item_3305 = 2131232164;

        public static final int item_3306 = 2131232165;

        public static final int item_3307 = 2131232166;

        public static final int item_3308 = 2131232167;

        public static final int item_3309 = 2131232168;

        public static final int item_3310 = 2131232169;

        public static final int item_3311 = 2131232170;

        public static final int item_3312 = 2131232171;

        public static final int item_3340 = 2131232172;

        public static final int item_3341 = 2131232173;

        public static final int item_3342 = 2131232174;

        public static final int item_3345 = 2131232175;

        public static final int item_3348 = 2131232176;

        public static final int item_3350 = 2131232177;

        public static final int item_3351 = 2131232178;

        public static final int item_3352 = 2131232179;

        public static final int item_3361 = 2131232180;

        public static final int item_3362 = 2131232181;

        public static final int item_3363 = 2131232182;

        public static final int item_3364 = 2131232183;

        public static final int item_3371 = 2131232184;

        public static final int item_3373 = 2131232185;

        public static final int item_3374 = 2131232186;

        public static final int item_3379 = 2131232187;

        public static final int item_3380 = 2131232188;

        public static final int item_3382 = 2131232189;

        public static final int item_3383 = 2131232190;

        public static final int item_3384 = 2131232191;

        public static final int item_3385 = 2131232192;

        public static final int item_3386 = 2131232193;

        public static final int item_3387 = 2131232194;

        public static final int item_3388 = 2131232195;

        public static final int item_3389 = 2131232196;

        public static final int item_3390 = 2131232197;

        public static final int item_3400 = 2131232198;

        public static final int item_3401 = 2131232199;

        public static final int item_3405 = 2131232200;

        public static final int item_3406 = 2131232201;

        public static final int item_3407 = 2131232202;

        public static final int item_3408 = 2131232203;

        public static final int item_3409 = 2131232204;

        public static final int item_3410 = 2131232205;

        public static final int item_3411 = 2131232206;

        public static final int item_3412 = 2131232207;

        public static final int item_3413 = 2131232208;

        public static final int item_3414 = 2131232209;

        public static final int item_3415 = 2131232210;

        public static final int item_3416 = 2131232211;

        public static final int item_3417 = 2131232212;

        public static final int item_3418 = 2131232213;

        public static final int item_3419 = 2131232214;

        public static final int item_3420 = 2131232215;

        public static final int item_3421 = 2131232216;

        public static final int item_3422 = 2131232217;

        public static final int item_3450 = 2131232218;

        public static final int item_3451 = 2131232219;

        public static final int item_3452 = 2131232220;

        public static final int item_3453 = 2131232221;

        public static final int item_3454 = 2131232222;

        public static final int item_3455 = 2131232223;

        public static final int item_3460 = 2131232224;

        public static final int item_3461 = 2131232225;

        public static final int item_3462 = 2131232226;

        public static final int item_3504 = 2131232227;

        public static final int item_3508 = 2131232228;

        public static final int item_3512 = 2131232229;

        public static final int item_3513 = 2131232230;

        public static final int item_3514 = 2131232231;

        public static final int item_3520 = 2131232232;

        public static final int item_3599 = 2131232233;

        public static final int item_3630 = 2131232234;

        public static final int item_3631 = 2131232235;

        public static final int item_3633 = 2131232236;

        public static final int item_3634 = 2131232237;

        public static final int item_3635 = 2131232238;

        public static final int item_3636 = 2131232239;

        public static final int item_3637 = 2131232240;

        public static final int item_3640 = 2131232241;

        public static final int item_3641 = 2131232242;

        public static final int item_3642 = 2131232243;

        public static final int item_3643 = 2131232244;

        public static final int item_3645 = 2131232245;

        public static final int item_3647 = 2131232246;

        public static final int item_3648 = 2131232247;

        public static final int item_3649 = 2131232248;

        public static final int item_3671 = 2131232249;

        public static final int item_3672 = 2131232250;

        public static final int item_3673 = 2131232251;

        public static final int item_3674 = 2131232252;

        public static final int item_3675 = 2131232253;

        public static final int item_3680 = 2131232254;

        public static final int item_3681 = 2131232255;

        public static final int item_3682 = 2131232256;

        public static final int item_3683 = 2131232257;

        public static final int item_3690 = 2131232258;

        public static final int item_3691 = 2131232259;

        public static final int item_3692 = 2131232260;

        public static final int item_3693 = 2131232261;

        public static final int item_3694 = 2131232262;

        public static final int item_3695 = 2131232263;

        public static final int item_3706 = 2131232264;

        public static final int item_3707 = 2131232265;

        public static final int item_3708 = 2131232266;

        public static final int item_3709 = 2131232267;

        public static final int item_3710 = 2131232268;

        public static final int item_3711 = 2131232269;

        public static final int item_3713 = 2131232270;

        public static final int item_3714 = 2131232271;

        public static final int item_3715 = 2131232272;

        public static final int item_3716 = 2131232273;

        public static final int item_3717 = 2131232274;

        public static final int item_3718 = 2131232275;

        public static final int item_3719 = 2131232276;

        public static final int item_3720 = 2131232277;

        public static final int item_3721 = 2131232278;

        public static final int item_3722 = 2131232279;

        public static final int item_3723 = 2131232280;

        public static final int item_3724 = 2131232281;

        public static final int item_3725 = 2131232282;

        public static final int item_3726 = 2131232283;

        public static final int item_3742 = 2131232284;

        public static final int item_3744 = 2131232285;

        public static final int item_3748 = 2131232286;

        public static final int item_3751 = 2131232287;

        public static final int item_3800 = 2131232288;

        public static final int item_3801 = 2131232289;

        public static final int item_3802 = 2131232290;

        public static final int item_3812 = 2131232291;

        public static final int item_3813 = 2131232292;

        public static final int item_3814 = 2131232293;

        public static final int item_3901 = 2131232294;

        public static final int item_3902 = 2131232295;

        public static final int item_3903 = 2131232296;

        public static final int item_3905 = 2131232297;

        public static final int item_3907 = 2131232298;

        public static final int item_3916 = 2131232299;

        public static final int item_3930 = 2131232300;

        public static final int item_3931 = 2131232301;

        public static final int item_3932 = 2131232302;

        public static final int item_3933 = 2131232303;

        public static final int item_4001 = 2131232304;

        public static final int item_4003 = 2131232305;

        public static final int item_4004 = 2131232306;

        public static final int item_4101 = 2131232307;

        public static final int item_4102 = 2131232308;

        public static final int item_4103 = 2131232309;

        public static final int item_4104 = 2131232310;

        public static final int item_4105 = 2131232311;

        public static final int item_4201 = 2131232312;

        public static final int item_4202 = 2131232313;

        public static final int item_4203 = 2131232314;

        public static final int item_4204 = 2131232315;

        public static final int item_4301 = 2131232316;

        public static final int item_4302 = 2131232317;

        public static final int item_4401 = 2131232318;

        public static final int item_4402 = 2131232319;

        public static final int item_4403 = 2131232320;

        public static final int medal_bronze = 2131232337;

        public static final int medal_challenger = 2131232338;

        public static final int medal_diamond = 2131232339;

        public static final int medal_gold = 2131232340;

        public static final int medal_grandmaster = 2131232341;

        public static final int medal_iron = 2131232342;

        public static final int medal_master = 2131232343;

        public static final int medal_platinum = 2131232344;

        public static final int medal_silver = 2131232345;

        public static final int medal_unranked = 2131232347;

        public static final int runes_reforged_5001 = 2131232404;

        public static final int runes_reforged_5002 = 2131232405;

        public static final int runes_reforged_5003 = 2131232406;

        public static final int runes_reforged_5005 = 2131232407;

        public static final int runes_reforged_5007 = 2131232408;

        public static final int runes_reforged_5008 = 2131232409;

        public static final int runes_reforged_8005 = 2131232410;

        public static final int runes_reforged_8008 = 2131232411;

        public static final int runes_reforged_8009 = 2131232412;

        public static final int runes_reforged_8010 = 2131232413;

        public static final int runes_reforged_8014 = 2131232414;

        public static final int runes_reforged_8017 = 2131232415;

        public static final int runes_reforged_8021 = 2131232416;

        public static final int runes_reforged_8105 = 2131232417;

        public static final int runes_reforged_8106 = 2131232418;

        public static final int runes_reforged_8112 = 2131232419;

        public static final int runes_reforged_8120 = 2131232420;

        public static final int runes_reforged_8124 = 2131232421;

        public static final int runes_reforged_8126 = 2131232422;

        public static final int runes_reforged_8128 = 2131232423;

        public static final int runes_reforged_8134 = 2131232424;

        public static final int runes_reforged_8135 = 2131232425;

        public static final int runes_reforged_8136 = 2131232426;

        public static final int runes_reforged_8138 = 2131232427;

        public static final int runes_reforged_8139 = 2131232428;

        public static final int runes_reforged_8143 = 2131232429;

        public static final int runes_reforged_8210 = 2131232430;

        public static final int runes_reforged_8214 = 2131232431;

        public static final int runes_reforged_8224 = 2131232432;

        public static final int runes_reforged_8226 = 2131232433;

        public static final int runes_reforged_8229 = 2131232434;

        public static final int runes_reforged_8230 = 2131232435;

        public static final int runes_reforged_8232 = 2131232436;

        public static final int runes_reforged_8233 = 2131232437;

        public static final int runes_reforged_8234 = 2131232438;

        public static final int runes_reforged_8236 = 2131232439;

        public static final int runes_reforged_8237 = 2131232440;

        public static final int runes_reforged_8242 = 2131232441;

        public static final int runes_reforged_8243 = 2131232442;

        public static final int runes_reforged_8275 = 2131232443;

        public static final int runes_reforged_8299 = 2131232444;

        public static final int runes_reforged_8304 = 2131232445;

        public static final int runes_reforged_8306 = 2131232446;

        public static final int runes_reforged_8313 = 2131232447;

        public static final int runes_reforged_8316 = 2131232448;

        public static final int runes_reforged_8321 = 2131232449;

        public static final int runes_reforged_8326 = 2131232450;

        public static final int runes_reforged_8339 = 2131232451;

        public static final int runes_reforged_8345 = 2131232452;

        public static final int runes_reforged_8347 = 2131232453;

        public static final int runes_reforged_8351 = 2131232454;

        public static final int runes_reforged_8352 = 2131232455;

        public static final int runes_reforged_8358 = 2131232456;

        public static final int runes_reforged_8359 = 2131232457;

        public static final int runes_reforged_8360 = 2131232458;

        public static final int runes_reforged_8401 = 2131232459;

        public static final int runes_reforged_8410 = 2131232460;

        public static final int runes_reforged_8429 = 2131232461;

        public static final int runes_reforged_8430 = 2131232462;

        public static final int runes_reforged_8435 = 2131232463;

        public static final int runes_reforged_8437 = 2131232464;

        public static final int runes_reforged_8439 = 2131232465;

        public static final int runes_reforged_8444 = 2131232466;

        public static final int runes_reforged_8446 = 2131232467;

        public static final int runes_reforged_8451 = 2131232468;

        public static final int runes_reforged_8453 = 2131232469;

        public static final int runes_reforged_8463 = 2131232470;

        public static final int runes_reforged_8465 = 2131232471;

        public static final int runes_reforged_8472 = 2131232472;

        public static final int runes_reforged_8473 = 2131232473;

        public static final int runes_reforged_9101 = 2131232474;

        public static final int runes_reforged_9103 = 2131232475;

        public static final int runes_reforged_9104 = 2131232476;

        public static final int runes_reforged_9105 = 2131232477;

        public static final int runes_reforged_9111 = 2131232478;

        public static final int runes_reforged_9923 = 2131232479;

        public static final int spellicon_1 = 2131232485;

        public static final int spellicon_10 = 2131232486;

        public static final int spellicon_11 = 2131232487;

        public static final int spellicon_12 = 2131232488;

        public static final int spellicon_13 = 2131232489;

        public static final int spellicon_14 = 2131232490;

        public static final int spellicon_17 = 2131232491;

        public static final int spellicon_2 = 2131232492;

        public static final int spellicon_21 = 2131232493;

        public static final int spellicon_3 = 2131232494;

        public static final int spellicon_32 = 2131232495;

        public static final int spellicon_4 = 2131232496;

        public static final int spellicon_6 = 2131232497;

        public static final int spellicon_7 = 2131232498;

        public static final int summonericon_profileicon1 = 2131232500;
    }

    public static final class string {

        private string() { }

        public static final int champion1 = 2131623984;

        public static final int champion10 = 2131623985;

        public static final int champion101 = 2131623986;

        public static final int champion102 = 2131623987;

        public static final int champion103 = 2131623988;

        public static final int champion104 = 2131623989;

        public static final int champion105 = 2131623990;

        public static final int champion106 = 2131623991;

        public static final int champion107 = 2131623992;

        public static final int champion11 = 2131623993;

        public static final int champion110 = 2131623994;

        public static final int champion111 = 2131623995;

        public static final int champion112 = 2131623996;

        public static final int champion113 = 2131623997;

        public static final int champion114 = 2131623998;

        public static final int champion115 = 2131623999;

        public static final int champion117 = 2131624000;

        public static final int champion119 = 2131624001;

        public static final int champion12 = 2131624002;

        public static final int champion120 = 2131624003;

        public static final int champion121 = 2131624004;

        public static final int champion122 = 2131624005;

        public static final int champion126 = 2131624006;

        public static final int champion127 = 2131624007;

        public static final int champion13 = 2131624008;

        public static final int champion131 = 2131624009;

        public static final int champion133 = 2131624010;

        public static final int champion134 = 2131624011;

        public static final int champion136 = 2131624012;

        public static final int champion14 = 2131624013;

        public static final int champion143 = 2131624014;

        public static final int champion15 = 2131624015;

        public static final int champion150 = 2131624016;

        public static final int champion154 = 2131624017;

        public static final int champion157 = 2131624018;

        public static final int champion16 = 2131624019;

        public static final int champion161 = 2131624020;

        public static final int champion163 = 2131624021;

        public static final int champion164 = 2131624022;

        public static final int champion17 = 2131624023;

        public static final int champion18 = 2131624024;

        public static final int champion19 = 2131624025;

        public static final int champion2 = 2131624026;

        public static final int champion20 = 2131624027;

        public static final int champion201 = 2131624028;

        public static final int champion202 = 2131624029;

        public static final int champion203 = 2131624030;

        public static final int champion21 = 2131624031;

        public static final int champion22 = 2131624032;

        public static final int champion222 = 2131624033;

        public static final int champion223 = 2131624034;

        public static final int champion23 = 2131624035;

        public static final int champion236 = 2131624036;

        public static final int champion238 = 2131624037;

        public static final int champion24 = 2131624038;

        public static final int champion245 = 2131624039;

        public static final int champion25 = 2131624040;

        public static final int champion254 = 2131624041;

        public static final int champion26 = 2131624042;

        public static final int champion266 = 2131624043;

        public static final int champion267 = 2131624044;

        public static final int champion268 = 2131624045;

        public static final int champion27 = 2131624046;

        public static final int champion28 = 2131624047;

        public static final int champion29 = 2131624048;

        public static final int champion3 = 2131624049;

        public static final int champion30 = 2131624050;

        public static final int champion31 = 2131624051;

        public static final int champion32 = 2131624052;

        public static final int champion33 = 2131624053;

        public static final int champion34 = 2131624054;

        public static final int champion35 = 2131624055;

        public static final int champion36 = 2131624056;

        public static final int champion37 = 2131624057;

        public static final int champion38 = 2131624058;

        public static final int champion39 = 2131624059;

        public static final int champion4 = 2131624060;

        public static final int champion40 = 2131624061;

        public static final int champion41 = 2131624062;

        public static final int champion412 = 2131624063;

        public static final int champion42 = 2131624064;

        public static final int champion420 = 2131624065;

        public static final int champion421 = 2131624066;

        public static final int champion427 = 2131624067;

        public static final int champion429 = 2131624068;

        public static final int champion43 = 2131624069;

        public static final int champion432 = 2131624070;

        public static final int champion44 = 2131624071;

        public static final int champion45 = 2131624072;

        public static final int champion48 = 2131624073;

        public static final int champion497 = 2131624074;

        public static final int champion498 = 2131624075;

        public static final int champion5 = 2131624076;

        public static final int champion50 = 2131624077;

        public static final int champion51 = 2131624078;

        public static final int champion53 = 2131624079;

        public static final int champion54 = 2131624080;

        public static final int champion55 = 2131624081;

        public static final int champion56 = 2131624082;

        public static final int champion57 = 2131624083;

        public static final int champion58 = 2131624084;

        public static final int champion59 = 2131624085;

        public static final int champion6 = 2131624086;

        public static final int champion60 = 2131624087;

        public static final int champion61 = 2131624088;

        public static final int champion62 = 2131624089;

        public static final int champion63 = 2131624090;

        public static final int champion64 = 2131624091;

        public static final int champion67 = 2131624092;

        public static final int champion68 = 2131624093;

        public static final int champion69 = 2131624094;

        public static final int champion7 = 2131624095;

        public static final int champion72 = 2131624096;

        public static final int champion74 = 2131624097;

        public static final int champion75 = 2131624098;

        public static final int champion76 = 2131624099;

        public static final int champion77 = 2131624100;

        public static final int champion78 = 2131624101;

        public static final int champion79 = 2131624102;

        public static final int champion8 = 2131624103;

        public static final int champion80 = 2131624104;

        public static final int champion81 = 2131624105;

        public static final int champion82 = 2131624106;

        public static final int champion83 = 2131624107;

        public static final int champion84 = 2131624108;

        public static final int champion85 = 2131624109;

        public static final int champion86 = 2131624110;

        public static final int champion89 = 2131624111;

        public static final int champion9 = 2131624112;

        public static final int champion90 = 2131624113;

        public static final int champion91 = 2131624114;

        public static final int champion92 = 2131624115;

        public static final int champion96 = 2131624116;

        public static final int champion98 = 2131624117;

        public static final int champion99 = 2131624118;

        public static final int runes_reforged_8005 = 2131624463;

        public static final int runes_reforged_8008 = 2131624464;

        public static final int runes_reforged_8009 = 2131624465;

        public static final int runes_reforged_8010 = 2131624466;

        public static final int runes_reforged_8014 = 2131624467;

        public static final int runes_reforged_8017 = 2131624468;

        public static final int runes_reforged_8021 = 2131624469;

        public static final int runes_reforged_8105 = 2131624470;

        public static final int runes_reforged_8106 = 2131624471;

        public static final int runes_reforged_8112 = 2131624472;

        public static final int runes_reforged_8120 = 2131624473;

        public static final int runes_reforged_8124 = 2131624474;

        public static final int runes_reforged_8126 = 2131624475;

        public static final int runes_reforged_8128 = 2131624476;

        public static final int runes_reforged_8134 = 2131624477;

        public static final int runes_reforged_8135 = 2131624478;

        public static final int runes_reforged_8136 = 2131624479;

        public static final int runes_reforged_8138 = 2131624480;

        public static final int runes_reforged_8139 = 2131624481;

        public static final int runes_reforged_8143 = 2131624482;

        public static final int runes_reforged_8210 = 2131624483;

        public static final int runes_reforged_8214 = 2131624484;

        public static final int runes_reforged_8224 = 2131624485;

        public static final int runes_reforged_8226 = 2131624486;

        public static final int runes_reforged_8229 = 2131624487;

        public static final int runes_reforged_8230 = 2131624488;

        public static final int runes_reforged_8232 = 2131624489;

        public static final int runes_reforged_8233 = 2131624490;

        public static final int runes_reforged_8234 = 2131624491;

        public static final int runes_reforged_8236 = 2131624492;

        public static final int runes_reforged_8237 = 2131624493;

        public static final int runes_reforged_8242 = 2131624494;

        public static final int runes_reforged_8275 = 2131624495;

        public static final int runes_reforged_8299 = 2131624496;

        public static final int runes_reforged_8304 = 2131624497;

        public static final int runes_reforged_8306 = 2131624498;

        public static final int runes_reforged_8313 = 2131624499;

        public static final int runes_reforged_8316 = 2131624500;

        public static final int runes_reforged_8321 = 2131624501;

        public static final int runes_reforged_8345 = 2131624502;

        public static final int runes_reforged_8347 = 2131624503;

        public static final int runes_reforged_8351 = 2131624504;

        public static final int runes_reforged_8352 = 2131624505;

        public static final int runes_reforged_8358 = 2131624506;

        public static final int runes_reforged_8360 = 2131624507;

        public static final int runes_reforged_8401 = 2131624508;

        public static final int runes_reforged_8410 = 2131624509;

        public static final int runes_reforged_8429 = 2131624510;

        public static final int runes_reforged_8437 = 2131624511;

        public static final int runes_reforged_8439 = 2131624512;

        public static final int runes_reforged_8444 = 2131624513;

        public static final int runes_reforged_8446 = 2131624514;

        public static final int runes_reforged_8451 = 2131624515;

        public static final int runes_reforged_8453 = 2131624516;

        public static final int runes_reforged_8463 = 2131624517;

        public static final int runes_reforged_8465 = 2131624518;

        public static final int runes_reforged_8473 = 2131624519;

        public static final int runes_reforged_9101 = 2131624520;

        public static final int runes_reforged_9103 = 2131624521;

        public static final int runes_reforged_9104 = 2131624522;

        public static final int runes_reforged_9105 = 2131624523;

        public static final int runes_reforged_9111 = 2131624524;

        public static final int runes_reforged_9923 = 2131624525;

        public static final int runes_reforged_desc_8005 = 2131624526;

        public static final int runes_reforged_desc_8008 = 2131624527;

        public static final int runes_reforged_desc_8009 = 2131624528;

        public static final int runes_reforged_desc_8010 = 2131624529;

        public static final int runes_reforged_desc_8014 = 2131624530;

        public static final int runes_reforged_desc_8017 = 2131624531;

        public static final int runes_reforged_desc_8021 = 2131624532;

        public static final int runes_reforged_desc_8105 = 2131624533;

        public static final int runes_reforged_desc_8106 = 2131624534;

        public static final int runes_reforged_desc_8112 = 2131624535;

        public static final int runes_reforged_desc_8120 = 2131624536;

        public static final int runes_reforged_desc_8124 = 2131624537;

        public static final int runes_reforged_desc_8126 = 2131624538;

        public static final int runes_reforged_desc_8128 = 2131624539;

        public static final int runes_reforged_desc_8134 = 2131624540;

        public static final int runes_reforged_desc_8135 = 2131624541;

        public static final int runes_reforged_desc_8136 = 2131624542;

        public static final int runes_reforged_desc_8138 = 2131624543;

        public static final int runes_reforged_desc_8139 = 2131624544;

        public static final int runes_reforged_desc_8143 = 2131624545;

        public static final int runes_reforged_desc_8210 = 2131624546;

        public static final int runes_reforged_desc_8214 = 2131624547;

        public static final int runes_reforged_desc_8224 = 2131624548;

        public static final int runes_reforged_desc_8226 = 2131624549;

        public static final int runes_reforged_desc_8229 = 2131624550;

        public static final int runes_reforged_desc_8230 = 2131624551;

        public static final int runes_reforged_desc_8232 = 2131624552;

        public static final int runes_reforged_desc_8233 = 2131624553;

        public static final int runes_reforged_desc_8234 = 2131624554;

        public static final int runes_reforged_desc_8236 = 2131624555;

        public static final int runes_reforged_desc_8237 = 2131624556;

        public static final int runes_reforged_desc_8242 = 2131624557;

        public static final int runes_reforged_desc_8275 = 2131624558;

        public static final int runes_reforged_desc_8299 = 2131624559;

        public static final int runes_reforged_desc_8304 = 2131624560;

        public static final int runes_reforged_desc_8306 = 2131624561;

        public static final int runes_reforged_desc_8313 = 2131624562;

        public static final int runes_reforged_desc_8316 = 2131624563;

        public static final int runes_reforged_desc_8321 = 2131624564;

        public static final int runes_reforged_desc_8345 = 2131624565;

        public static final int runes_reforged_desc_8347 = 2131624566;

        public static final int runes_reforged_desc_8351 = 2131624567;

        public static final int runes_reforged_desc_8352 = 2131624568;

        public static final int runes_reforged_desc_8358 = 2131624569;

        public static final int runes_reforged_desc_8360 = 2131624570;

        public static final int runes_reforged_desc_8401 = 2131624571;

        public static final int runes_reforged_desc_8410 = 2131624572;

        public static final int runes_reforged_desc_8429 = 2131624573;

        public static final int runes_reforged_desc_8437 = 2131624574;

        public static final int runes_reforged_desc_8439 = 2131624575;

        public static final int runes_reforged_desc_8444 = 2131624576;

        public static final int runes_reforged_desc_8446 = 2131624577;

        public static final int runes_reforged_desc_8451 = 2131624578;

        public static final int runes_reforged_desc_8453 = 2131624579;

        public static final int runes_reforged_desc_8463 = 2131624580;

        public static final int runes_reforged_desc_8465 = 2131624581;

        public static final int runes_reforged_desc_8473 = 2131624582;

        public static final int runes_reforged_desc_9101 = 2131624583;

        public static final int runes_reforged_desc_9103 = 2131624584;

        public static final int runes_reforged_desc_9104 = 2131624585;

        public static final int runes_reforged_desc_9105 = 2131624586;

        public static final int runes_reforged_desc_9111 = 2131624587;

        public static final int runes_reforged_desc_9923 = 2131624588;
    }
}
