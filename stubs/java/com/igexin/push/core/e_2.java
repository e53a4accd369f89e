package com.igexin.push.core;

/**
 * Stand-in for the Getui push SDK's core singleton (decompiled name "e", renamed e_2), with only
 * the path the socket handler calls: {@code a().h().f(immediately)} asks for a reconnect.
 */
public class e_2 {

    private static final e_2 INSTANCE = new e_2();
    private final Connector connector = new Connector();

    public static e_2 a() {
        return INSTANCE;
    }

    public Connector h() {
        return connector;
    }

    public static class Connector {
        /** Reconnects asked for so far, and whether the last one was to run at once. */
        public int reconnects;
        public boolean immediately;

        public void f(boolean immediately) {
            reconnects++;
            this.immediately = immediately;
        }
    }
}
