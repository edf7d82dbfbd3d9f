package com.d.a.b;

/**
 * Stand-in for the image loader singleton; the app only initialises it, so init just keeps the
 * configuration.
 */
public class d_2 {

    private static d_2 instance;
    private e_2 configuration;

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public synchronized void a(e_2 configuration) {
        if (this.configuration == null) {
            this.configuration = configuration;
        }
    }
}
