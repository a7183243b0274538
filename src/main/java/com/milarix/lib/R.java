package com.milarix.lib;

public final class R {
    public static final class attr {
        public static final int indicatorCount=0x7f010001;
        public static final int letterSize=0x7f010000;
        public static final int radiusSize=0x7f010002;
        public static final int layout_position=0x7f010003;
        public static final int debugDraw=0x7f010005;
        public static final int layoutDirection=0x7f010004;
        public static final int weightDefault=0x7f010006;
        public static final int layout_newLine=0x7f010007;
        public static final int layout_weight=0x7f010008;
    }
    public static final class color {
        public static final int color=0x7f0a0073;
        public static final int linkcolor=0x7f0a0075;
    }
    public static final class drawable {
        public static final int ic_empty=0x7f020183;
        public static final int ic_error=0x7f020184;
        public static final int ic_stub=0x7f02018e;
        public static final int ic_launcher=0x7f020189;
    }
    public static final class id {
        public static final int tv_subtitle=0x7f090176;
        public static final int tv_title=0x7f090090;
        public static final int imageView1=0x7f09002b;
        public static final int textView1=0x7f090030;
        public static final int progressBar1=0x7f090177;
        public static final int left=0x7f090010;
        public static final int middle=0x7f090011;
        public static final int right=0x7f090012;
        public static final int ltr=0x7f090013;
        public static final int rtl=0x7f090014;
    }
    public static final class layout {
        public static final int custom_notify=0x7f030053;
        public static final int custom_toast=0x7f030054;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class style {
        public static final int AppTheme=0x7f070001;
        public static final int AppBaseTheme=0x7f070000;
    }
    public static final class styleable {
        public static final int[] LetterSideBar={ 0x7f010000 };
        public static final int LetterSideBar_letterSize=0;
        public static final int[] ViewPagerIndicator={ 0x7f010001, 0x7f010002, 0x7f010003, 0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044 };
        public static final int ViewPagerIndicator_indicatorCount=0;
        public static final int ViewPagerIndicator_radiusSize=1;
        public static final int ViewPagerIndicator_layout_position=2;
        public static final int[] FlowLayout={ 0x010100af, 0x010100c4, 0x7f010004, 0x7f010005, 0x7f010006 };
        public static final int FlowLayout_android_gravity=0;
        public static final int FlowLayout_android_orientation=1;
        public static final int FlowLayout_layoutDirection=2;
        public static final int FlowLayout_debugDraw=3;
        public static final int FlowLayout_weightDefault=4;
        public static final int[] FlowLayout_LayoutParams={ 0x010100b3, 0x7f010007, 0x7f010008 };
        public static final int FlowLayout_LayoutParams_android_layout_gravity=0;
        public static final int FlowLayout_LayoutParams_layout_newLine=1;
        public static final int FlowLayout_LayoutParams_layout_weight=2;
    }
}
