package com.nordetro.app.peg0;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
            public static final int icon = 2130837504;
            public static final int splash = 2130837505;
    }

    public static final class id {
            public static final int videoView = 2131099648;
    }

    public static final class layout {
            public static final int lv = 2130903040;
    }

    public static final class string {
            public static final int appName = 2131034112;
    }

    public static final class xml {
            public static final int plugins = 2130968576;
            public static final int settings = 2130968577;
    }
}
