package com.dradavex.myapplicationdr;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int alpha=0x7f02000c;
    }

    public static final class array {
        private array() {}

        public static final int listentries=0x7f030000;
        public static final int listvalues=0x7f030001;
        public static final int zag=0x7f030002;
    }

    public static final class color {
        private color() {}

        public static final int cald=0x7f060029;
        public static final int calendar=0x7f06002a;
        public static final int colorAccent=0x7f060031;
        public static final int colorPrimary=0x7f060032;
        public static final int colorPrimaryDark=0x7f060033;
        public static final int hit=0x7f060064;
        public static final int hit1=0x7f060065;
        public static final int hit2=0x7f060066;
        public static final int hit3=0x7f060067;
        public static final int marsh=0x7f06021b;
        public static final int proz=0x7f060301;
        public static final int toolbar_color=0x7f06030e;
        public static final int toolbar_color1=0x7f06030f;
        public static final int toolbar_color12=0x7f060310;
        public static final int toolbar_color_button=0x7f060311;
    }

    public static final class drawable {
        private drawable() {}

        public static final int calendarwhite_foreground=0x7f08008d;
        public static final int callend_background34=0x7f08008e;
        public static final int callend_foreground=0x7f08008f;
        public static final int color_cursor=0x7f080090;
        public static final int color_cursor2=0x7f080091;
        public static final int edittextram=0x7f080097;
        public static final int error=0x7f080098;
        public static final int ic_add_white_24dp=0x7f080099;
        public static final int ic_delete_white_24dp=0x7f0800a3;
        public static final int ic_delete_white_24dp1=0x7f0800a4;
        public static final int ic_delete_white_24dp2=0x7f0800a5;
        public static final int ic_delete_white_24dp3=0x7f0800a6;
        public static final int ic_launcher_background=0x7f0800a8;
        public static final int ic_launcher_foreground=0x7f0800a9;
        public static final int ikon=0x7f0800b2;
        public static final int ikonka=0x7f0800b3;
        public static final int ikonka2=0x7f0800b4;
        public static final int imag=0x7f0800b5;
        public static final int krug=0x7f0800b7;
        public static final int krugdark=0x7f0800b8;
        public static final int krugliiikdarking=0x7f0800b9;
        public static final int krugliye_ugli=0x7f0800ba;
        public static final int krugliye_ugli2=0x7f0800bb;
        public static final int krugrand=0x7f0800bc;
        public static final int krugrounddark=0x7f0800bd;
        public static final int main11_foreground=0x7f0800c9;
        public static final int main1_foreground=0x7f0800ca;
        public static final int main2_foreground=0x7f0800cb;
        public static final int main5_foreground=0x7f0800cc;
        public static final int main_foreground=0x7f0800cd;
        public static final int my_gradient_drawable=0x7f0800fd;
        public static final int my_gradient_drawabledark=0x7f0800fe;
        public static final int plus_foreground=0x7f08010d;
        public static final int plusik_foreground=0x7f08010e;
        public static final int polosochkadark=0x7f08010f;
        public static final int ramka2_foreground=0x7f080110;
        public static final int ramka3_foreground=0x7f080111;
        public static final int savcoll_foreground=0x7f080112;
        public static final int save111=0x7f080113;
        public static final int save2222=0x7f080114;
        public static final int seeeeuviii=0x7f080115;
        public static final int spin=0x7f080116;
        public static final int spin2=0x7f080117;
        public static final int voskl=0x7f08011b;
        public static final int vosklik=0x7f08011c;
        public static final int voslk2=0x7f08011d;
        public static final int yhg=0x7f08011e;
    }

    public static final class id {
        private id() {}

        public static final int Listview_records=0x7f090005;
        public static final int add=0x7f090047;
        public static final int button=0x7f090063;
        public static final int button2=0x7f090064;
        public static final int button3=0x7f090065;
        public static final int button4=0x7f090066;
        public static final int check=0x7f090074;
        public static final int delete_item=0x7f090094;
        public static final int dopinf=0x7f0900a4;
        public static final int editTextTextPersonName=0x7f0900b3;
        public static final int funFactLayout=0x7f0900d1;
        public static final int gsm11=0x7f0900da;
        public static final int gsmsum=0x7f0900db;
        public static final int gsmtextview=0x7f0900dc;
        public static final int imageButton3=0x7f0900ea;
        public static final int imageButtondouble=0x7f0900eb;
        public static final int listView111=0x7f0900ff;
        public static final int list_item=0x7f090100;
        public static final int march=0x7f090102;
        public static final int mobile_list=0x7f09011f;
        public static final int new_item=0x7f090149;
        public static final int polyp=0x7f090172;
        public static final int polypr=0x7f090173;
        public static final int preb=0x7f090176;
        public static final int save=0x7f090185;
        public static final int scrollView2=0x7f09018f;
        public static final int set=0x7f09019e;
        public static final int spidometr=0x7f0901b0;
        public static final int spidometr1=0x7f0901b1;
        public static final int spinner=0x7f0901b2;
        public static final int tegach=0x7f0901d6;
        public static final int text34=0x7f0901d9;
        public static final int text344=0x7f0901da;
        public static final int textView=0x7f0901e0;
        public static final int textView0=0x7f0901e1;
        public static final int textView1=0x7f0901e2;
        public static final int textView10=0x7f0901e3;
        public static final int textView102=0x7f0901e4;
        public static final int textView11=0x7f0901e5;
        public static final int textView13=0x7f0901e6;
        public static final int textView2=0x7f0901e7;
        public static final int textView3=0x7f0901e8;
        public static final int textView311=0x7f0901e9;
        public static final int textView3112=0x7f0901ea;
        public static final int textView31154=0x7f0901eb;
        public static final int textView3121=0x7f0901ec;
        public static final int textView32=0x7f0901ed;
        public static final int textView356=0x7f0901ee;
        public static final int textView4=0x7f0901ef;
        public static final int textView44=0x7f0901f0;
        public static final int textView5=0x7f0901f1;
        public static final int textView5675=0x7f0901f2;
        public static final int textView56759=0x7f0901f3;
        public static final int textView6=0x7f0901f4;
        public static final int textView7=0x7f0901f5;
        public static final int textView8=0x7f0901f6;
        public static final int textView82z=0x7f0901f7;
        public static final int textView82zg=0x7f0901f8;
        public static final int textView82zgm=0x7f0901f9;
        public static final int textView82zgmpr=0x7f0901fa;
        public static final int textView8pr=0x7f0901fb;
        public static final int textView8pr1=0x7f0901fc;
        public static final int textView9=0x7f0901fd;
        public static final int textView_main=0x7f0901fe;
        public static final int textView_main1=0x7f0901ff;
        public static final int textsetting=0x7f090209;
        public static final int textviewundermarsh=0x7f09020a;
        public static final int toolbar_item=0x7f090210;
        public static final int toolbar_item1=0x7f090211;
        public static final int toolbar_main=0x7f090212;
        public static final int zp=0x7f090238;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_addactivity=0x7f0c001c;
        public static final int activity_g_s_mactivity=0x7f0c001d;
        public static final int activity_main=0x7f0c001e;
        public static final int activity_main_delete=0x7f0c001f;
        public static final int activity_route=0x7f0c0020;
        public static final int activity_setti=0x7f0c0021;
        public static final int activity_setting=0x7f0c0022;
        public static final int activity_spisok=0x7f0c0023;
        public static final int activity_spisok_delete=0x7f0c0024;
        public static final int activity_stafka=0x7f0c0025;
        public static final int activity_tagach=0x7f0c0026;
        public static final int as_widget=0x7f0c0027;
        public static final int delete=0x7f0c0029;
        public static final int example=0x7f0c0039;
        public static final int list_item=0x7f0c003c;
        public static final int listout=0x7f0c003d;
        public static final int listout2=0x7f0c003e;
        public static final int listout3=0x7f0c003f;
        public static final int toolbar=0x7f0c007d;
        public static final int toolbar1=0x7f0c007e;
    }

    public static final class menu {
        private menu() {}

        public static final int menu_add=0x7f0e0000;
        public static final int menu_addsave=0x7f0e0001;
        public static final int menu_edit=0x7f0e0002;
        public static final int menu_for_delete=0x7f0e0003;
        public static final int menu_main=0x7f0e0004;
        public static final int menu_save=0x7f0e0005;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int calend_foreground=0x7f0f0000;
        public static final int calendarwhite1_foreground=0x7f0f0001;
        public static final int callend=0x7f0f0002;
        public static final int callend_background=0x7f0f0003;
        public static final int callend_round=0x7f0f0004;
        public static final int denew=0x7f0f0005;
        public static final int denew_back=0x7f0f0006;
        public static final int denew_foreground=0x7f0f0007;
        public static final int denew_round=0x7f0f0008;
        public static final int heelp=0x7f0f0009;
        public static final int ic_launcher=0x7f0f000a;
        public static final int ic_launcher_round=0x7f0f000b;
        public static final int main11=0x7f0f000c;
        public static final int main11_background=0x7f0f000d;
        public static final int main11_round=0x7f0f000e;
        public static final int newiconic=0x7f0f000f;
        public static final int newiconic_background=0x7f0f0010;
        public static final int newiconic_foreground=0x7f0f0011;
        public static final int newiconic_round=0x7f0f0012;
        public static final int plus=0x7f0f0013;
        public static final int plus_background=0x7f0f0014;
        public static final int plus_round=0x7f0f0015;
        public static final int ramka2=0x7f0f0016;
        public static final int ramka2_background=0x7f0f0017;
        public static final int ramka2_round=0x7f0f0018;
        public static final int ramka3=0x7f0f0019;
        public static final int ramka3_background=0x7f0f001a;
        public static final int ramka3_round=0x7f0f001b;
        public static final int sa=0x7f0f001c;
        public static final int savcoll=0x7f0f001d;
        public static final int savcoll_background=0x7f0f001e;
        public static final int savcoll_round=0x7f0f001f;
        public static final int setti_foreground=0x7f0f0020;
        public static final int str_foreground=0x7f0f0021;
        public static final int voskik=0x7f0f0022;
        public static final int voskik_background=0x7f0f0023;
        public static final int voskik_foreground=0x7f0f0024;
        public static final int voskik_round=0x7f0f0025;
    }

    public static final class string {
        private string() {}

        public static final int app_name=0x7f11001c;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme=0x7f12000b;
        public static final int AppTheme_Button=0x7f12000c;
        public static final int AppTheme_NoActionBar=0x7f12000d;
        public static final int AppThemeblue=0x7f12000e;
        public static final int AppThemesetting=0x7f12000f;
        public static final int DarkTheme=0x7f120127;
        public static final int DarkTheme1=0x7f120128;
        public static final int DarkTheme1dark=0x7f120129;
        public static final int MaterialCalendarThemeNight=0x7f12013e;
        public static final int MaterialCalendarThemelight=0x7f12013f;
        public static final int MaterialDatePickerStyle=0x7f120140;
        public static final int MaterialDialogAlertDDARK=0x7f120141;
        public static final int MyDarkToolbarStyle=0x7f120142;
        public static final int NegativeButtonStyleDARK=0x7f120143;
        public static final int PositiveButtonStyle=0x7f120152;
        public static final int PositiveButtonStyleDARK=0x7f120153;
        public static final int PreferenceScreen=0x7f120154;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Background=0x7f1202ea;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_BackgroundDARK=0x7f1202f8;
        public static final int TimePickerTheme=0x7f1202f9;
        public static final int ToolbarTheme=0x7f1202fa;
        public static final int Widget_App_MaterialCalendar_DayTextView=0x7f1202fb;
        public static final int Widget_AppTheme_MaterialCalendar_HeaderToggleButton=0x7f120345;
        public static final int date_text_appearance=0x7f12047d;
        public static final int date_text_appearance2=0x7f12047e;
    }

    public static final class xml {
        private xml() {}

        public static final int pref=0x7f150000;
    }
}
