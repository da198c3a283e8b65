// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// per-network slot options (the stand-in's single ad source reads none of them).
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder("baidu");
    }

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder("gdt");
    }

    public static class Option {
        public final String network;

        Option(String network) {
            this.network = network;
        }

        public static class Builder {
            private final String network;

            Builder(String network) {
                this.network = network;
            }

            public Option build() {
                return new Option(network);
            }
        }
    }
}
