package org.zentavel.puzzle;

public final class R {
    public static final class attr {
    	public static final int imageHeight=0x7f010001;
    	public static final int imageReflectionRatio=0x7f010004;
    	public static final int imageWidth=0x7f010000;
    	public static final int reflectionGap=0x7f010003;
    	public static final int withReflection=0x7f010002;
    	
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02002b;
        public static final int noimage=0x7f02003a;
        public static final int tcl=0x7f020043;
    }
    public static final class id {
        public static final int coverflow=0x7f0c0007;
        public static final int difficulty=0x7f0c0035;
        public static final int imageView2=0x7f0c000a;
        public static final int menu=0x7f0c0038;
        public static final int puzzleView=0x7f0c0037;
        public static final int reset_puzzle=0x7f0c0034;
        public static final int show_picture=0x7f0c0032;
        public static final int solve_puzzle=0x7f0c0033;
        public static final int textView1=0x7f0c0009;
    }
    public static final class layout {
        public static final int preview_puzzle=0x7f03000b;
        public static final int puzzle_options=0x7f03000c;
        public static final int selectorr=0x7f03000e;
        public static final int solve=0x7f03000f;
        public static final int test=0x7f030011;
    }
    public static final class raw {
        public static final int fx=0x7f050000;
        public static final int mask_32_corner_0_0=0x7f050002;
        public static final int mask_32_corner_0_1=0x7f050003;
        public static final int mask_32_corner_1_0=0x7f050004;
        public static final int mask_32_corner_1_1=0x7f050005;
        public static final int mask_32_edge_0_0_0=0x7f050006;
        public static final int mask_32_edge_0_0_1=0x7f050007;
        public static final int mask_32_edge_0_1_0=0x7f050008;
        public static final int mask_32_edge_0_1_1=0x7f050009;
        public static final int mask_32_edge_1_0_0=0x7f05000a;
        public static final int mask_32_edge_1_0_1=0x7f05000b;
        public static final int mask_32_edge_1_1_0=0x7f05000c;
        public static final int mask_32_edge_1_1_1=0x7f05000d;
        public static final int mask_32_full_0_0_0_0=0x7f05000e;
        public static final int mask_32_full_0_0_0_1=0x7f05000f;
        public static final int mask_32_full_0_0_1_0=0x7f050010;
        public static final int mask_32_full_0_0_1_1=0x7f050011;
        public static final int mask_32_full_0_1_0_0=0x7f050012;
        public static final int mask_32_full_0_1_0_1=0x7f050013;
        public static final int mask_32_full_0_1_1_0=0x7f050014;
        public static final int mask_32_full_0_1_1_1=0x7f050015;
        public static final int mask_32_full_1_0_0_0=0x7f050016;
        public static final int mask_32_full_1_0_0_1=0x7f050017;
        public static final int mask_32_full_1_0_1_0=0x7f050018;
        public static final int mask_32_full_1_0_1_1=0x7f050019;
        public static final int mask_32_full_1_1_0_0=0x7f05001a;
        public static final int mask_32_full_1_1_0_1=0x7f05001b;
        public static final int mask_32_full_1_1_1_0=0x7f05001c;
        public static final int mask_32_full_1_1_1_1=0x7f05001d;
        public static final int mask_48_corner_0_0=0x7f05001e;
        public static final int mask_48_corner_0_1=0x7f05001f;
        public static final int mask_48_corner_1_0=0x7f050020;
        public static final int mask_48_corner_1_1=0x7f050021;
        public static final int mask_48_edge_0_0_0=0x7f050022;
        public static final int mask_48_edge_0_0_1=0x7f050023;
        public static final int mask_48_edge_0_1_0=0x7f050024;
        public static final int mask_48_edge_0_1_1=0x7f050025;
        public static final int mask_48_edge_1_0_0=0x7f050026;
        public static final int mask_48_edge_1_0_1=0x7f050027;
        public static final int mask_48_edge_1_1_0=0x7f050028;
        public static final int mask_48_edge_1_1_1=0x7f050029;
        public static final int mask_48_full_0_0_0_0=0x7f05002a;
        public static final int mask_48_full_0_0_0_1=0x7f05002b;
        public static final int mask_48_full_0_0_1_0=0x7f05002c;
        public static final int mask_48_full_0_0_1_1=0x7f05002d;
        public static final int mask_48_full_0_1_0_0=0x7f05002e;
        public static final int mask_48_full_0_1_0_1=0x7f05002f;
        public static final int mask_48_full_0_1_1_0=0x7f050030;
        public static final int mask_48_full_0_1_1_1=0x7f050031;
        public static final int mask_48_full_1_0_0_0=0x7f050032;
        public static final int mask_48_full_1_0_0_1=0x7f050033;
        public static final int mask_48_full_1_0_1_0=0x7f050034;
        public static final int mask_48_full_1_0_1_1=0x7f050035;
        public static final int mask_48_full_1_1_0_0=0x7f050036;
        public static final int mask_48_full_1_1_0_1=0x7f050037;
        public static final int mask_48_full_1_1_1_0=0x7f050038;
        public static final int mask_48_full_1_1_1_1=0x7f050039;
        public static final int mask_64_corner_0_0=0x7f05003a;
        public static final int mask_64_corner_0_1=0x7f05003b;
        public static final int mask_64_corner_1_0=0x7f05003c;
        public static final int mask_64_corner_1_1=0x7f05003d;
        public static final int mask_64_edge_0_0_0=0x7f05003e;
        public static final int mask_64_edge_0_0_1=0x7f05003f;
        public static final int mask_64_edge_0_1_0=0x7f050040;
        public static final int mask_64_edge_0_1_1=0x7f050041;
        public static final int mask_64_edge_1_0_0=0x7f050042;
        public static final int mask_64_edge_1_0_1=0x7f050043;
        public static final int mask_64_edge_1_1_0=0x7f050044;
        public static final int mask_64_edge_1_1_1=0x7f050045;
        public static final int mask_64_full_0_0_0_0=0x7f050046;
        public static final int mask_64_full_0_0_0_1=0x7f050047;
        public static final int mask_64_full_0_0_1_0=0x7f050048;
        public static final int mask_64_full_0_0_1_1=0x7f050049;
        public static final int mask_64_full_0_1_0_0=0x7f05004a;
        public static final int mask_64_full_0_1_0_1=0x7f05004b;
        public static final int mask_64_full_0_1_1_0=0x7f05004c;
        public static final int mask_64_full_0_1_1_1=0x7f05004d;
        public static final int mask_64_full_1_0_0_0=0x7f05004e;
        public static final int mask_64_full_1_0_0_1=0x7f05004f;
        public static final int mask_64_full_1_0_1_0=0x7f050050;
        public static final int mask_64_full_1_0_1_1=0x7f050051;
        public static final int mask_64_full_1_1_0_0=0x7f050052;
        public static final int mask_64_full_1_1_0_1=0x7f050053;
        public static final int mask_64_full_1_1_1_0=0x7f050054;
        public static final int mask_64_full_1_1_1_1=0x7f050055;
        public static final int music=0x7f050056;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int easy=0x7f060002;
        public static final int hard=0x7f060003;
        public static final int help=0x7f060007;
        public static final int image_description=0x7f060001;
        public static final int medium=0x7f060004;
        public static final int menu=0x7f060006;
        public static final int preview_description=0x7f06000b;
        public static final int reset=0x7f06000a;
        public static final int sdcard_error=0x7f060005;
        public static final int show_cover=0x7f060008;
        public static final int solve=0x7f060009;
    }
    public static final class styleable {
    	public static final int CoverFlow_imageHeight=1;
    	public static final int CoverFlow_imageReflectionRatio=4;
    	public static final int CoverFlow_imageWidth=0;
    	public static final int CoverFlow_reflectionGap=3;
    	public static final int CoverFlow_withReflection=2;
    	public static final int[] CoverFlow={0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004};
    	
    }
}
