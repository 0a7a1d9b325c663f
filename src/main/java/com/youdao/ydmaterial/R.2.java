package com.youdao.ydmaterial;

public final class R {
    public static final class attr {
        /**  Determines if the progress bar is indeterminate  
        */
        public static final int matProg_progressIndeterminate = 0x7f01017d;
        /**  The color of the progress spinner  
        */
        public static final int matProg_barColor = 0x7f01017e;
        /**  The color of the background circle to the bar  
        */
        public static final int matProg_rimColor = 0x7f01017f;
        /**  The width of the rim  
        */
        public static final int matProg_rimWidth = 0x7f010180;
        /**  The speed of the spinner when spinning  
        */
        public static final int matProg_spinSpeed = 0x7f010181;
        /**  The amount of time to spin around circle (milliseconds)  
        */
        public static final int matProg_barSpinCycleTime = 0x7f010182;
        /**  The size of the circle to draw in  
        */
        public static final int matProg_circleRadius = 0x7f010183;
        /**  The radius of the inner fill  
        */
        public static final int matProg_fillRadius = 0x7f010184;
        /**  The width of the spinning bar  
        */
        public static final int matProg_barWidth = 0x7f010185;
        /**  Determines if the progress bar is a linear progress bar  
        */
        public static final int matProg_linearProgress = 0x7f010186;
    }
    public static final class color {
        public static final int black_de=0x7f0d001a;
        public static final int card_background=0x7f0d0024;
        /** card border
         */
        public static final int card_shadow=0x7f0d0025;
        /** semi-transparent
         */
        public static final int half_transparent=0x7f0d0055;
        /** lite blue
         */
        public static final int lite_blue=0x7f0d0068;
        public static final int transparent=0x7f0d00b9;
        /** Material design dialog background. 
         */
        public static final int window_background=0x7f0d00c1;
    }
    public static final class dimen {
        /** the width of material loading
         */
        public static final int material_loading_width=0x7f0800cf;
        public static final int material_space_big=0x7f0800d0;
        public static final int material_space_common=0x7f0800d1;
        public static final int material_space_huge=0x7f0800d2;
        public static final int material_space_large=0x7f0800d3;
        public static final int material_space_little=0x7f0800d4;
        public static final int material_space_medium=0x7f0800d5;
        public static final int material_space_micro=0x7f0800d6;
        public static final int material_space_middle=0x7f0800d7;
        public static final int material_space_mini=0x7f0800d8;
        public static final int material_space_normal=0x7f0800d9;
        public static final int material_space_normal_6=0x7f0800da;
        public static final int material_space_small=0x7f0800db;
        public static final int material_space_tiny=0x7f0800dc;
    }
    public static final class drawable {
        public static final int bg_corner_semi_transparent=0x7f02006b;
        public static final int button=0x7f020097;
        public static final int material_card=0x7f02012a;
        public static final int material_card_nos=0x7f02012b;
        public static final int material_card_nos_pressed=0x7f02012c;
        public static final int material_dialog_window=0x7f02012d;
    }
    public static final class id {
        /** negative button
         */
        public static final int btn_n=0x7f0e01c0;
        /** positive button
         */
        public static final int btn_p=0x7f0e01c1;
        public static final int buttonLayout=0x7f0e01bf;
        /** holder view of loading views
         */
        public static final int contentView=0x7f0e01bb;
        /** dialog background. 
         */
        public static final int material_background=0x7f0e01ba;
        public static final int message=0x7f0e01be;
        /** message content view root
         */
        public static final int message_content_root=0x7f0e01bc;
        /** custom message view, used where you want to set custom views for message
         */
        public static final int message_content_view=0x7f0e01bd;
        public static final int title=0x7f0e0057;
        public static final int tv_loading=0x7f0e01c3;
        /** progress wheel
         */
        public static final int progress_wheel=0x7f0e01c2;
    }
    public static final class layout {
        public static final int lv_material_dialog=0x7f030077;
        public static final int lv_material_loading_dialog=0x7f030078;
    }
    public static final class string {
        public static final int cancel=0x7f070085;
        public static final int loading=0x7f07012e;
        public static final int sure=0x7f0701c0;
    }
    public static final class style {
        public static final int DialogTheme=0x7f0900d2;
    }
    public static final class styleable {
        public static final int[] YDProgressView={
        	0x7f01017d, 0x7f01017e, 0x7f01017f, 0x7f010180,
        	0x7f010181, 0x7f010182, 0x7f010183, 0x7f010184,
        	0x7f010185, 0x7f010186
        };
        public static final int YDProgressView_matProg_barColor=1;
        public static final int YDProgressView_matProg_barSpinCycleTime=5;
        public static final int YDProgressView_matProg_barWidth=8;
        public static final int YDProgressView_matProg_circleRadius=6;
        public static final int YDProgressView_matProg_fillRadius=7;
        public static final int YDProgressView_matProg_linearProgress=9;
        public static final int YDProgressView_matProg_progressIndeterminate=0;
        public static final int YDProgressView_matProg_rimColor=2;
        public static final int YDProgressView_matProg_rimWidth=3;
        public static final int YDProgressView_matProg_spinSpeed=4;
    }
}
