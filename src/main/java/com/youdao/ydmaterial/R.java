package com.youdao.ydmaterial;

public final class R {
	public static final class attr {
		/**  attr for the ProgressWheel
         */
        public static final int matProg_barColor=0x7f01014a;
        public static final int matProg_barSpinCycleTime=0x7f01014b;
        public static final int matProg_barWidth=0x7f01014c;
        public static final int matProg_circleRadius=0x7f01014d;
        public static final int matProg_fillRadius=0x7f01014e;
        public static final int matProg_linearProgress=0x7f01014f;
        public static final int matProg_progressIndeterminate=0x7f010150;
        public static final int matProg_rimColor=0x7f010151;
        public static final int matProg_rimWidth=0x7f010152;
        public static final int matProg_spinSpeed=0x7f010153;
	}
	public static final class color {
		public static final int black_de=0x7f06005f;

		public static final int card_background=0x7f060082;
		public static final int card_shadow=0x7f060083;

		public static final int half_transparent=0x7f06011c;
		public static final int lite_blue=0x7f060140;
		public static final int transparent=0x7f060207;
		public static final int window_background=0x7f060223;
	}
	public static final class dimen {
		public static final int material_dialog_radius=0x7f07020e;
		public static final int material_loading_width=0x7f07020f;

		public static final int material_space_big=0x7f070210;
		public static final int material_space_common=0x7f070211;
		public static final int material_space_huge=0x7f070212;
		public static final int material_space_large=0x7f070213;
		public static final int material_space_little=0x7f070214;
		public static final int material_space_medium=0x7f070215;
		public static final int material_space_micro=0x7f070216;
		public static final int material_space_middle=0x7f070217;
		public static final int material_space_mini=0x7f070218;
		public static final int material_space_normal=0x7f070219;
		public static final int material_space_normal_6=0x7f07021a;
		public static final int material_space_small=0x7f07021b;
		public static final int material_space_tiny=0x7f07021c;
	}
	public static final class drawable {
		public static final int bg_corner_semi_transparent=0x7f080134;//半透明的背景
		public static final int bg_dialog_round_corner=0x7f08013f;
		public static final int button=0x7f0801ce;

	    public static final int material_card=0x7f080336;
	    public static final int material_card_nos=0x7f080337;
	    public static final int material_card_nos_pressed=0x7f080338;
	    public static final int material_dialog_window=0x7f080339;
	}
	public static final class id {
		public static final int btn_n=0x7f09007a;
		public static final int btn_p=0x7f090080;
		public static final int buttonLayout=0x7f090090;
		public static final int contentView=0x7f0900c0;
		public static final int material_background=0x7f090269;
		public static final int message=0x7f09027e;
		public static final int message_content_root=0x7f090284;
		public static final int message_content_view=0x7f090285;
		public static final int progress_wheel=0x7f090314;
		public static final int title=0x7f090419;
		public static final int tv_loading=0x7f0904b9;
	}
	public static final class layout {
		public static final int lv_material_dialog=0x7f0b00ed;
		public static final int lv_material_loading_dialog=0x7f0b00ee;
	}
	public static final class string {
		public static final int cancel=0x7f0f00c3;
		public static final int loading=0x7f0f0268;
		public static final int md_loading=0x7f0f0269;
		public static final int sure=0x7f0f03c9;
	}
	public static final class style {
		public static final int DialogTheme=0x7f1000d5;
	}
	public static final class styleable {
		/**  attr for the ProgressWheel
         */
        public static final int[] YDProgressView={
        		0x7f01014a, 0x7f01014b, 0x7f01014c, 0x7f01014d,
        		0x7f01014e, 0x7f01014f, 0x7f010150, 0x7f010151,
        		0x7f010152, 0x7f010153 
        };
        public static final int YDProgressView_matProg_barColor=0;
        public static final int YDProgressView_matProg_barSpinCycleTime=1;
        public static final int YDProgressView_matProg_barWidth=2;
        public static final int YDProgressView_matProg_circleRadius=3;
        public static final int YDProgressView_matProg_fillRadius=4;
        public static final int YDProgressView_matProg_linearProgress=5;
        public static final int YDProgressView_matProg_progressIndeterminate=6;
        public static final int YDProgressView_matProg_rimColor=7;
        public static final int YDProgressView_matProg_rimWidth=8;
        public static final int YDProgressView_matProg_spinSpeed=9;
	}
}
