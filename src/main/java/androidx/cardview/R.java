package androidx.cardview;

public final class R {

    private R() {
    }

    public static final class attr {

        public final static int cardBackgroundColor = 0x7f03007e;
        public final static int cardCornerRadius = 0x7f03007f;
        public final static int cardElevation = 0x7f030080;
        public final static int cardMaxElevation = 0x7f030082;
        public final static int cardPreventCornerOverlap = 0x7f030083;
        public final static int cardUseCompatPadding = 0x7f030084;
        public final static int cardViewStyle = 0x7f030085;
        public final static int contentPadding = 0x7f0300e1;
        public final static int contentPaddingBottom = 0x7f0300e2;
        public final static int contentPaddingLeft = 0x7f0300e4;
        public final static int contentPaddingRight = 0x7f0300e5;
        public final static int contentPaddingTop = 0x7f0300e7;

        private attr() {
        }
    }

    public static final class color {

        public final static int cardview_dark_background = 0x7f05002d;
        public final static int cardview_light_background = 0x7f05002e;
        public final static int cardview_shadow_end_color = 0x7f05002f;
        public final static int cardview_shadow_start_color = 0x7f050030;

        private color() {
        }
    }

    public static final class dimen {

        public final static int cardview_compat_inset_shadow = 0x7f060057;
        public final static int cardview_default_elevation = 0x7f060058;
        public final static int cardview_default_radius = 0x7f060059;

        private dimen() {
        }
    }

    public static final class style {

        public final static int Base_CardView = 0x7f0e000f;
        public final static int CardView = 0x7f0e00e6;
        public final static int CardView_Dark = 0x7f0e00e7;
        public final static int CardView_Light = 0x7f0e00e8;

        private style() {
        }
    }

    public static final class styleable {

        public final static int CardView_android_minHeight = 1;
        public final static int CardView_android_minWidth = 0;
        public final static int CardView_cardBackgroundColor = 2;
        public final static int CardView_cardCornerRadius = 3;
        public final static int CardView_cardElevation = 4;
        public final static int CardView_cardMaxElevation = 5;
        public final static int CardView_cardPreventCornerOverlap = 6;
        public final static int CardView_cardUseCompatPadding = 7;
        public final static int CardView_contentPadding = 8;
        public final static int CardView_contentPaddingBottom = 9;
        public final static int CardView_contentPaddingLeft = 10;
        public final static int CardView_contentPaddingRight = 11;
        public final static int CardView_contentPaddingTop = 12;
        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f03007e, 0x7f03007f,
                0x7f030080, 0x7f030082, 0x7f030083, 0x7f030084,
                0x7f0300e1, 0x7f0300e2, 0x7f0300e4, 0x7f0300e5,
                0x7f0300e7
        };

        private styleable() {
        }
    }
}
