/*
 * Holds one app-wide Otto bus whose post() delivers on the main thread; createBus must run before
 * getBus, which otherwise returns null, and calling createBus again replaces the bus.
 */
package com.torvoto.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Provides an Otto event bus that delivers events on the main thread.
 */
public class BusProvider
{
    private static MainThreadBus bus;

    public static void createBus() {
        bus = new MainThreadBus();
    }

    public static Bus getBus() {
        return bus;
    }

    static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override public void post(final Object event) {
            // On the main thread delivery is synchronous; from any other thread the event is
            // queued to the main looper and post returns before delivery.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(new Runnable() {
                    @Override public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
