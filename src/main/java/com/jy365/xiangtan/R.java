package com.jy365.xiangtan;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int aa=0x7f020001;
        public static final int aboutus=0x7f020002;
        public static final int arrow1=0x7f020003;
        public static final int b=0x7f020004;
        public static final int back=0x7f020005;
        public static final int backgroud1=0x7f020006;
        public static final int backgroud2=0x7f020007;
        public static final int backgroud3=0x7f020008;
        public static final int bigbookstore=0x7f020009;
        public static final int bigforum=0x7f02000a;
        public static final int c=0x7f02000b;
        public static final int center=0x7f02000c;
        public static final int close=0x7f02000d;
        public static final int course=0x7f02000e;
        public static final int course_pressed=0x7f02000f;
        public static final int d=0x7f020010;
        public static final int default_ptr_flip=0x7f020011;
        public static final int default_ptr_rotate=0x7f020012;
        public static final int dian=0x7f020013;
        public static final int dot_focused=0x7f020014;
        public static final int dot_normal=0x7f020015;
        public static final int down=0x7f020016;
        public static final int dwtongzhi=0x7f020017;
        public static final int e=0x7f020018;
        public static final int goodcourse=0x7f020019;
        public static final int h5_video=0x7f02001a;
        public static final int home=0x7f02001b;
        public static final int home_pressed=0x7f02001c;
        public static final int homehead=0x7f02001d;
        public static final int homenews=0x7f02001e;
        public static final int icon=0x7f02001f;
        public static final int icon_video_pause=0x7f020020;
        public static final int icon_video_play=0x7f020021;
        public static final int iconfont_enter_32=0x7f020022;
        public static final int iconfont_exit=0x7f020023;
        public static final int indicator_arrow=0x7f020024;
        public static final int indicator_bg_bottom=0x7f020025;
        public static final int indicator_bg_top=0x7f020026;
        public static final int jp_video=0x7f020027;
        public static final int left_blue_drawable=0x7f020028;
        public static final int left_write_drawable=0x7f020029;
        public static final int list_view_press=0x7f02002a;
        public static final int listitembg=0x7f02002b;
        public static final int listitemnormalbg=0x7f02002c;
        public static final int listitemselectedbg=0x7f02002d;
        public static final int loading=0x7f02002e;
        public static final int login_button=0x7f02002f;
        public static final int loginetcornerbg=0x7f020030;
        public static final int loginnomal=0x7f020031;
        public static final int loginpress=0x7f020032;
        public static final int majorstudy=0x7f020033;
        public static final int more_setting=0x7f020034;
        public static final int mp4_video=0x7f020035;
        public static final int myclass=0x7f020036;
        public static final int mycourse=0x7f020037;
        public static final int news=0x7f020038;
        public static final int news_backgroud=0x7f020039;
        public static final int news_pressed=0x7f02003a;
        public static final int node_image=0x7f02003b;
        public static final int notice=0x7f02003c;
        public static final int oltest=0x7f02003d;
        public static final int open=0x7f02003e;
        public static final int paihang=0x7f02003f;
        public static final int pcback=0x7f020040;
        public static final int personal=0x7f020041;
        public static final int personal_pressed=0x7f020042;
        public static final int personalgo=0x7f020043;
        public static final int play=0x7f020044;
        public static final int portrait_default=0x7f020045;
        public static final int pull_down=0x7f020046;
        public static final int pwd=0x7f020047;
        public static final int pwdswitch=0x7f020048;
        public static final int redcolor=0x7f020049;
        public static final int right_blue_drawable=0x7f02004a;
        public static final int right_write_drawable=0x7f02004b;
        public static final int score=0x7f02004c;
        public static final int searchbtn=0x7f02004d;
        public static final int seek=0x7f02004e;
        public static final int shape_popupwindow_list_bg=0x7f02004f;
        public static final int study_lc=0x7f020050;
        public static final int switchopen=0x7f020051;
        public static final int tab_unfinishbtbg=0x7f020052;
        public static final int title=0x7f020053;
        public static final int trans=0x7f020054;
        public static final int unfinishnormal=0x7f020055;
        public static final int unfinishpress=0x7f020056;
        public static final int upupup=0x7f020057;
        public static final int video_box_play=0x7f020058;
        public static final int video_icon=0x7f020059;
        public static final int welcome=0x7f02005a;
        public static final int welcome_xiantang=0x7f02005b;
        public static final int xxx=0x7f02005c;
        public static final int ykdown=0x7f02005d;
    }
    public static final class anim {
        public static final int down=0x7f050000;
        public static final int push_up_in=0x7f050001;
        public static final int push_up_in1=0x7f050002;
        public static final int push_up_out=0x7f050003;
        public static final int push_up_out1=0x7f050004;
        public static final int slide_in_from_bottom=0x7f050005;
        public static final int slide_in_from_top=0x7f050006;
        public static final int slide_out_to_bottom=0x7f050007;
        public static final int slide_out_to_top=0x7f050008;
        public static final int welcome_anim=0x7f050009;
    }
    public static final class color {
        public static final int background=0x7f070000;
        public static final int bg_gray=0x7f070001;
        public static final int black=0x7f070002;
        public static final int blue=0x7f070003;
        public static final int border_gray=0x7f070004;
        public static final int btn_gray=0x7f070005;
        public static final int colorAccent=0x7f070006;
        public static final int colorPrimary=0x7f070007;
        public static final int colorPrimaryDark=0x7f070008;
        public static final int content_color=0x7f070009;
        public static final int control_back=0x7f07000a;
        public static final int coursenormalcolor=0x7f07000b;
        public static final int courseselectedcolor=0x7f07000c;
        public static final int deep_gray=0x7f07000d;
        public static final int glass_gall=0x7f07000e;
        public static final int light_blue=0x7f07000f;
        public static final int light_gray=0x7f070010;
        public static final int login_button_background=0x7f070011;
        public static final int mycoursetabcolor=0x7f070017;
        public static final int scroll=0x7f070012;
        public static final int tabnormal=0x7f070013;
        public static final int transparent_background=0x7f070014;
        public static final int white=0x7f070015;
        public static final int white_normal=0x7f070016;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int header_footer_left_right_padding=0x7f060002;
        public static final int header_footer_top_bottom_padding=0x7f060003;
        public static final int indicator_corner_radius=0x7f060004;
        public static final int indicator_internal_padding=0x7f060005;
        public static final int indicator_right_padding=0x7f060006;
    }
    public static final class layout {
        public static final int acitivity_login=0x7f040000;
        public static final int activity_article_list=0x7f040001;
        public static final int activity_download=0x7f040002;
        public static final int activity_main=0x7f040003;
        public static final int activity_mycourse=0x7f040004;
        public static final int activity_notice_content=0x7f040005;
        public static final int activity_notice_list=0x7f040006;
        public static final int activity_play=0x7f040007;
        public static final int activity_ranking=0x7f040008;
        public static final int activity_text=0x7f040009;
        public static final int activity_text_content=0x7f04000a;
        public static final int activity_video_list=0x7f04000b;
        public static final int activity_webviewpage=0x7f04000c;
        public static final int activity_webviewpage_html=0x7f04000d;
        public static final int article_item_adapter=0x7f04000e;
        public static final int channel_item=0x7f04000f;
        public static final int common_video_view=0x7f040010;
        public static final int course_item_adapter=0x7f040011;
        public static final int course_list_activity=0x7f040012;
        public static final int coursedownloadadapter=0x7f040013;
        public static final int down_adapter=0x7f040014;
        public static final int down_loading_adapter=0x7f040015;
        public static final int fragment_course=0x7f040016;
        public static final int fragment_home=0x7f040017;
        public static final int fragment_news=0x7f040018;
        public static final int fragment_personal=0x7f040019;
        public static final int moreset=0x7f04001a;
        public static final int node_item_adapter=0x7f04001b;
        public static final int personalscore=0x7f04001c;
        public static final int pull_to_refresh_header_horizontal=0x7f04001d;
        public static final int pull_to_refresh_header_vertical=0x7f04001e;
        public static final int rank_item_adapter=0x7f04001f;
        public static final int settingpassword=0x7f040020;
        public static final int spiner_item_layout=0x7f040021;
        public static final int spiner_window_layout=0x7f040022;
        public static final int test_item_adapter=0x7f040023;
        public static final int updata_activity=0x7f040024;
        public static final int video_item_adapter=0x7f040025;
        public static final int welcome=0x7f040026;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int pull_to_refresh_pull_label=0x7f090001;
        public static final int pull_to_refresh_refreshing_label=0x7f090002;
        public static final int pull_to_refresh_release_label=0x7f090003;
    }
    public static final class style {
        public static final int AppTheme=0x7f0a0000;
        public static final int FullHeightDialog=0x7f0a0001;
        public static final int Main_Theme=0x7f0a0002;
        public static final int Main_nav=0x7f0a0003;
        public static final int allbgcolor=0x7f0a0004;
        public static final int dialognotitle=0x7f0a0005;
        public static final int dot_style=0x7f0a0006;
        public static final int shadowText=0x7f0a0007;
        public static final int transDialog=0x7f0a0008;
    }
    public static final class styleable {
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.jy365.xiangtan:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.jy365.xiangtan:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.jy365.xiangtan:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.jy365.xiangtan:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.jy365.xiangtan:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.jy365.xiangtan:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.jy365.xiangtan:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.jy365.xiangtan:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.jy365.xiangtan:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.jy365.xiangtan:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.jy365.xiangtan:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.jy365.xiangtan:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.jy365.xiangtan:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.jy365.xiangtan:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.jy365.xiangtan:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.jy365.xiangtan:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.jy365.xiangtan:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.jy365.xiangtan:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.jy365.xiangtan:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.jy365.xiangtan:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

          @attr name com.jy365.xiangtan:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.jy365.xiangtan.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.

         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
    public static final class id {
        public static final int MoreSetAboutUs=0x7f08009e;
        public static final int MoreSetUP=0x7f08009f;
        public static final int above=0x7f080059;
        public static final int author=0x7f08005d;
        public static final int back=0x7f08000c;
        public static final int backBtn=0x7f0800b0;
        public static final int both=0x7f080003;
        public static final int bottom_layout=0x7f080014;
        public static final int button=0x7f08007f;
        public static final int button1=0x7f08002d;
        public static final int button2=0x7f08002e;
        public static final int cancel=0x7f0800bd;
        public static final int centerlayout=0x7f08000f;
        public static final int channelList=0x7f080075;
        public static final int chooseCourse=0x7f08008c;
        public static final int chooseParent=0x7f080053;
        public static final int chooseText1=0x7f080054;
        public static final int chooseText2=0x7f080055;
        public static final int chooseText3=0x7f080056;
        public static final int chooseText4=0x7f080057;
        public static final int classRanking=0x7f08004a;
        public static final int clear_file=0x7f08001d;
        public static final int common_videoView=0x7f080032;
        public static final int complete=0x7f0800a1;
        public static final int completeScore=0x7f080081;
        public static final int content=0x7f080030;
        public static final int courseClass=0x7f08003c;
        public static final int courseImage=0x7f080028;
        public static final int courseName=0x7f08003a;
        public static final int courseText=0x7f080029;
        public static final int courselayout=0x7f080027;
        public static final int coursename_tv=0x7f080079;
        public static final int currentFragment=0x7f080020;
        public static final int cursor1=0x7f080034;
        public static final int cursor2=0x7f080036;
        public static final int departmentRanking=0x7f08004b;
        public static final int detail=0x7f080033;
        public static final int disabled=0x7f080004;
        public static final int down=0x7f080042;
        public static final int downButton=0x7f08001c;
        public static final int down_pb=0x7f0800bc;
        public static final int downingButton=0x7f08001b;
        public static final int download_listview=0x7f08001f;
        public static final int download_pb=0x7f08007a;
        public static final int download_tv=0x7f08007b;
        public static final int downloading_listview=0x7f08001e;
        public static final int economicDevelopment=0x7f080090;
        public static final int endTime=0x7f0800b8;
        public static final int exit=0x7f0800a0;
        public static final int fl_inner=0x7f0800aa;
        public static final int flip=0x7f08000a;
        public static final int frameLayout=0x7f080076;
        public static final int gridview=0x7f080000;
        public static final int hightscore=0x7f0800b9;
        public static final int homeImage=0x7f080022;
        public static final int homeSearchBtn=0x7f080083;
        public static final int homeText=0x7f080023;
        public static final int home_course_more=0x7f080091;
        public static final int home_lv=0x7f080092;
        public static final int home_pull_lv=0x7f080093;
        public static final int homelayout=0x7f080021;
        public static final int hours=0x7f08003e;
        public static final int image=0x7f08005c;
        public static final int image1=0x7f080070;
        public static final int image2=0x7f080073;
        public static final int imageParent=0x7f08005e;
        public static final int jd=0x7f08007e;
        public static final int judgeParent=0x7f080050;
        public static final int judgeText1=0x7f080051;
        public static final int judgeText2=0x7f080052;
        public static final int layout=0x7f080078;
        public static final int linear2=0x7f080072;
        public static final int linearLayout=0x7f08006f;
        public static final int listView=0x7f080082;
        public static final int listview=0x7f0800b7;
        public static final int login_bt=0x7f080018;
        public static final int login_layout=0x7f08000e;
        public static final int lowscore=0x7f0800ba;
        public static final int mail_layout=0x7f080010;
        public static final int manualOnly=0x7f080005;
        public static final int menu=0x7f080040;
        public static final int messageView=0x7f080039;
        public static final int myClass=0x7f080077;
        public static final int myCourse=0x7f080089;
        public static final int name=0x7f08007c;
        public static final int name1=0x7f080071;
        public static final int name2=0x7f080074;
        public static final int newCourse=0x7f08008f;
        public static final int newsImage=0x7f080025;
        public static final int newsText=0x7f080026;
        public static final int newslayout=0x7f080024;
        public static final int next=0x7f08005b;
        public static final int nodeList=0x7f080035;
        public static final int nodeListView=0x7f080038;
        public static final int nodeView=0x7f080037;
        public static final int notice=0x7f08008a;
        public static final int onlineText=0x7f08008d;
        public static final int order=0x7f08005a;
        public static final int parent=0x7f08001a;
        public static final int password_layout=0x7f080012;
        public static final int pcBackIv=0x7f08009c;
        public static final int pc_title=0x7f08009d;
        public static final int personalBroadcast=0x7f080095;
        public static final int personalDown=0x7f080098;
        public static final int personalImage=0x7f08002b;
        public static final int personalMyScore=0x7f080096;
        public static final int personalScoreCourseNumberTV=0x7f0800a8;
        public static final int personalScoreGetMustScoreTV=0x7f0800a7;
        public static final int personalScoreGetScoreTV=0x7f0800a6;
        public static final int personalScoreGroupTV=0x7f0800a3;
        public static final int personalScoreNameTV=0x7f0800a2;
        public static final int personalScorePaiHangTV=0x7f0800a9;
        public static final int personalScoreTotalScoreTV=0x7f0800a5;
        public static final int personalScoreZWTV=0x7f0800a4;
        public static final int personalSetPW=0x7f080097;
        public static final int personalText=0x7f08002c;
        public static final int personal_Course=0x7f080099;
        public static final int personal_paihang=0x7f08009a;
        public static final int personallayout=0x7f08002a;
        public static final int personguserhead=0x7f080094;
        public static final int planScore=0x7f080080;
        public static final int plan_star_1=0x7f080044;
        public static final int plan_star_2=0x7f080045;
        public static final int plan_star_3=0x7f080046;
        public static final int plan_star_4=0x7f080047;
        public static final int plan_star_5=0x7f080048;
        public static final int progress=0x7f08007d;
        public static final int progressBar=0x7f08006a;
        public static final int pullDownFromTop=0x7f080006;
        public static final int pullFromEnd=0x7f080007;
        public static final int pullFromStart=0x7f080008;
        public static final int pullToRefreshListView=0x7f08002f;
        public static final int pullUpFromBottom=0x7f080009;
        public static final int pull_to_refresh_image=0x7f0800ab;
        public static final int pull_to_refresh_listview=0x7f080019;
        public static final int pull_to_refresh_progress=0x7f0800ac;
        public static final int pull_to_refresh_sub_text=0x7f0800ae;
        public static final int pull_to_refresh_text=0x7f0800ad;
        public static final int pwd=0x7f080013;
        public static final int question=0x7f080058;
        public static final int ranking=0x7f08008b;
        public static final int ranklist=0x7f08004f;
        public static final int registered=0x7f080017;
        public static final int rememberpw_iv=0x7f080015;
        public static final int rememberpw_tv=0x7f080016;
        public static final int rotate=0x7f08000b;
        public static final int score=0x7f0800af;
        public static final int screen_status_btn=0x7f080068;
        public static final int screen_status_img=0x7f080069;
        public static final int scrollview=0x7f080001;
        public static final int setting=0x7f08009b;
        public static final int specializedStudy=0x7f080088;
        public static final int speed=0x7f08003f;
        public static final int starLyaout=0x7f080043;
        public static final int studentRanking=0x7f080049;
        public static final int teacher=0x7f08003b;
        public static final int text=0x7f08005f;
        public static final int text1=0x7f08004c;
        public static final int text2=0x7f08004d;
        public static final int text3=0x7f08004e;
        public static final int time=0x7f08003d;
        public static final int title=0x7f08000d;
        public static final int titleTv=0x7f0800b1;
        public static final int touchStatusImg=0x7f08006d;
        public static final int touch_time=0x7f08006e;
        public static final int touch_view=0x7f08006c;
        public static final int tv=0x7f0800bb;
        public static final int tv_name=0x7f0800b6;
        public static final int username=0x7f080011;
        public static final int v_dot0=0x7f080085;
        public static final int v_dot1=0x7f080086;
        public static final int v_dot2=0x7f080087;
        public static final int videoBack=0x7f080041;
        public static final int videoControllerLayout=0x7f080062;
        public static final int videoCurTime=0x7f080066;
        public static final int videoPauseBtn=0x7f080063;
        public static final int videoPauseImg=0x7f080064;
        public static final int videoPlayImg=0x7f08006b;
        public static final int videoSeekBar=0x7f080065;
        public static final int videoTotalTime=0x7f080067;
        public static final int videoType=0x7f0800be;
        public static final int videoView=0x7f080061;
        public static final int viewBox=0x7f080060;
        public static final int vp=0x7f080084;
        public static final int webView=0x7f080031;
        public static final int webview=0x7f080002;
        public static final int welcome=0x7f0800bf;
        public static final int workAcitivity=0x7f08008e;
        public static final int yksettingpasswordBT=0x7f0800b5;
        public static final int yksettingpasswordPW=0x7f0800b4;
        public static final int yksettingpasswordPW_old=0x7f0800b3;
        public static final int yksettingpasswordUserID=0x7f0800b2;
    };
    public static final class mipmap {
        public static final int star_gray=0x7f030000;
        public static final int star_yellow=0x7f030001;
    }
}
