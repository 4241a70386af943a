package com.melrimex.akingym;

public final class R {
    private R() {}

    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
    }

    public static final class id {
        private id() {}
        public static int root = 0x7f080178;
        public static int webView = 0x7f0801f9;
        public static int swipeRefresh = 0x7f0801b8;
        public static int progressBar = 0x7f08016c;
        public static int errorPanel = 0x7f0800ba;
        public static int errorTitle = 0x7f0800bb;
        public static int errorMessage = 0x7f0800b9;
        public static int btnRetry = 0x7f080065;
        public static int btnUpdate = 0x7f080066;
        public static int btnUpdateFab = 0x7f080067;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
        public static int loading = 0x7f100045;
        public static int error_title = 0x7f100035;
        public static int error_message = 0x7f100034;
        public static int retry = 0x7f1000af;
        public static int update_app = 0x7f1000b7;
        public static int error_code_hint = 0x7f100032;
    }

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 0x7f050065;
        public static int akin_background = 0x7f05001c;
        public static int akin_primary = 0x7f05001f;
        public static int akin_on_surface = 0x7f05001e;
        public static int akin_accent = 0x7f05001b;
        public static int akin_error = 0x7f05001d;
        public static int akin_surface = 0x7f050020;
    }

    public static final class style {
        private style() {}
        public static int Theme_AkinGym = 0x7f11020b;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher = 0x7f070090;
        public static int ic_launcher_background = 0x7f070091;
        public static int ic_launcher_foreground = 0x7f070092;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_round = 0x7f0d0002;
        public static int ic_launcher_foreground = 0x7f0d0001;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f130000;
        public static int network_security_config = 0x7f130001;
    }
}
