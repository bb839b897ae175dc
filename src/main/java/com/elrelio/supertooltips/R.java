package com.elrelio.supertooltips;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int helpbrowser150px=0x7f06006d;
        public static final int helpbrowser300px=0x7f06006e;
        public static final int helpbrowser37px=0x7f06006f;
        public static final int helpbrowser75px=0x7f060070;
        public static final int quickcontact_drop_shadow=0x7f06009b;
        public static final int tooltip_arrow_down=0x7f06009f;
        public static final int tooltip_arrow_up=0x7f0600a0;
        public static final int tooltip_bottom_frame=0x7f0600a1;
        public static final int tooltip_top_frame=0x7f0600a4;

        private drawable() {}
    }

    public static final class id {
        public static final int tooltip_bottomframe=0x7f070187;
        public static final int tooltip_contentholder=0x7f070188;
        public static final int tooltip_contenttv=0x7f070189;
        public static final int tooltip_pointer_down=0x7f07018a;
        public static final int tooltip_pointer_up=0x7f07018b;
        public static final int tooltip_shadow=0x7f07018c;
        public static final int tooltip_topframe=0x7f07018d;

        private id() {}
    }

    public static final class dimen {
        public static final int bg_tooltip_padding_bottom=0x7f050050;
        public static final int bg_tooltip_padding_left=0x7f050051;
        public static final int bg_tooltip_padding_right=0x7f050052;
        public static final int bg_tooltip_padding_top=0x7f050053;
        public static final int bg_tooltip_pointer_padding_bottom=0x7f050054;
        public static final int tooltip_point_offset=0x7f05007e;

        private dimen() {}
    }

    public static final class layout {
        public static final int tooltip=0x7f0a0062;
        public static final int tooltip_textview=0x7f0a0063;

        private layout() {}
    }
}
