package games.pacwar.demo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_left=0x7f020001;
        public static final int arrow_right=0x7f020002;
        public static final int arrow_two=0x7f020003;
        public static final int arrow_up=0x7f020004;
        public static final int backg_1=0x7f020005;
        public static final int backg_2=0x7f020006;
        public static final int backg_3=0x7f020007;
        public static final int backg_4=0x7f020008;
        public static final int backg_5=0x7f020009;
        public static final int backg_6=0x7f02000a;
        public static final int backg_7=0x7f02000b;
        public static final int backg_8=0x7f02000c;
        public static final int block_burning=0x7f02000d;
        public static final int block_freezing=0x7f02000e;
        public static final int block_solid=0x7f02000f;
        public static final int bonus_1=0x7f020010;
        public static final int bonus_2=0x7f020011;
        public static final int bonus_3=0x7f020012;
        public static final int bottom_left=0x7f020013;
        public static final int crossider_left_1=0x7f020014;
        public static final int crossider_left_2=0x7f020015;
        public static final int crossider_right_1=0x7f020016;
        public static final int crossider_right_2=0x7f020017;
        public static final int destroyer_left_1=0x7f020018;
        public static final int destroyer_left_2=0x7f020019;
        public static final int destroyer_right_1=0x7f02001a;
        public static final int destroyer_right_2=0x7f02001b;
        public static final int ghost_left_1=0x7f02001c;
        public static final int ghost_left_2=0x7f02001d;
        public static final int ghost_right_1=0x7f02001e;
        public static final int ghost_right_2=0x7f02001f;
        public static final int hero_1=0x7f020020;
        public static final int hero_2=0x7f020021;
        public static final int hero_3=0x7f020022;
        public static final int hero_4=0x7f020023;
        public static final int hero_5=0x7f020024;
        public static final int hero_6=0x7f020025;
        public static final int hero_revived_4=0x7f020026;
        public static final int hero_revived_5=0x7f020027;
        public static final int hero_revived_6=0x7f020028;
        public static final int ic_launcher=0x7f020029;
        public static final int icon=0x7f02002a;
        public static final int insider_left_1=0x7f02002b;
        public static final int insider_left_2=0x7f02002c;
        public static final int insider_right_1=0x7f02002d;
        public static final int insider_right_2=0x7f02002e;
        public static final int invisible_left_1=0x7f02002f;
        public static final int invisible_left_2=0x7f020030;
        public static final int invisible_right_1=0x7f020031;
        public static final int invisible_right_2=0x7f020032;
        public static final int simple_left_1=0x7f020033;
        public static final int simple_left_2=0x7f020034;
        public static final int simple_right_1=0x7f020035;
        public static final int simple_right_2=0x7f020036;
        public static final int title=0x7f020037;
        public static final int upper_right=0x7f020038;
    }
    public static final class id {
        public static final int adholder=0x7f07000c;
        public static final int arrow_right=0x7f07000e;
        public static final int arrow_right_2=0x7f07000f;
        public static final int button_a=0x7f070017;
        public static final int button_b=0x7f070018;
        public static final int button_buy_game=0x7f070044;
        public static final int button_c=0x7f070019;
        public static final int button_howto=0x7f070043;
        public static final int button_load=0x7f070041;
        public static final int button_new_game=0x7f070040;
        public static final int button_quit=0x7f070045;
        public static final int button_stats=0x7f070042;
        public static final int content=0x7f07003e;
        public static final int enter_name_button_back=0x7f070020;
        public static final int enter_name_button_blank=0x7f07001a;
        public static final int enter_name_button_del=0x7f07001b;
        public static final int enter_name_button_ok=0x7f07001c;
        public static final int enter_name_button_start_game=0x7f07001f;
        public static final int exit_notnow=0x7f070001;
        public static final int exit_ok=0x7f070000;
        public static final int game_paused_btmenu=0x7f070037;
        public static final int game_paused_exit=0x7f070038;
        public static final int game_paused_level=0x7f070034;
        public static final int game_paused_lives=0x7f070036;
        public static final int game_paused_restart=0x7f07003a;
        public static final int game_paused_resume=0x7f07003b;
        public static final int game_paused_time=0x7f070035;
        public static final int gameview=0x7f070031;
        public static final int laod_label=0x7f070010;
        public static final int level_arrow_2=0x7f070007;
        public static final int level_arrow_3=0x7f070039;
        public static final int level_arrow_5=0x7f07000a;
        public static final int level_arrow_7=0x7f07003c;
        public static final int level_complete=0x7f070033;
        public static final int level_complete_backtomenu=0x7f070006;
        public static final int level_complete_lives=0x7f070003;
        public static final int level_complete_nextlevel=0x7f070009;
        public static final int level_complete_nextlevel_lebel=0x7f07000b;
        public static final int level_complete_points=0x7f070005;
        public static final int level_complete_restart=0x7f070008;
        public static final int level_complete_time=0x7f070004;
        public static final int level_complete_title=0x7f070002;
        public static final int load_current_player=0x7f07000d;
        public static final int load_level=0x7f070011;
        public static final int load_lives=0x7f070012;
        public static final int load_points=0x7f070013;
        public static final int load_start=0x7f070014;
        public static final int menu=0x7f07003d;
        public static final int menu_background=0x7f07003f;
        public static final int new_game_table=0x7f070015;
        public static final int new_game_table_start=0x7f07001d;
        public static final int paused_game=0x7f070032;
        public static final int player_name=0x7f070016;
        public static final int player_name_entered=0x7f07001e;
        public static final int scores_arrow_down=0x7f070030;
        public static final int scores_arrow_right=0x7f070023;
        public static final int scores_arrow_up=0x7f070028;
        public static final int scores_holder_1=0x7f070021;
        public static final int scores_holder_2=0x7f070024;
        public static final int scores_holder_3=0x7f070027;
        public static final int scores_holder_4=0x7f070029;
        public static final int scores_message=0x7f070025;
        public static final int scores_name1=0x7f07002b;
        public static final int scores_name2=0x7f07002d;
        public static final int scores_name3=0x7f07002f;
        public static final int scores_num1=0x7f07002a;
        public static final int scores_num2=0x7f07002c;
        public static final int scores_num3=0x7f07002e;
        public static final int scores_points=0x7f070026;
        public static final int scores_type=0x7f070022;
        public static final int sliding_content=0x7f070047;
        public static final int sliding_drawer=0x7f070048;
        public static final int sliding_handle=0x7f070046;
    }
    public static final class layout {
        public static final int content_exit=0x7f030000;
        public static final int content_level_complete=0x7f030001;
        public static final int content_load_game=0x7f030002;
        public static final int content_new_game=0x7f030003;
        public static final int content_scores=0x7f030004;
        public static final int gameview=0x7f030005;
        public static final int main=0x7f030006;
        public static final int menu=0x7f030007;
        public static final int menusmall=0x7f030008;
    }
    public static final class raw {
        public static final int cancelclick=0x7f040000;
        public static final int letter=0x7f040001;
        public static final int menuclick=0x7f040002;
        public static final int scroll=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int BigFont=0x7f060002;
        public static final int MenuFont=0x7f060003;
        public static final int SmallFont=0x7f060001;
        public static final int TinyFont=0x7f060000;
    }
}
