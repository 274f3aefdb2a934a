/*
 * Base class for the app's Robolectric tests. Each test first resets Constant's static fields,
 * because they can carry over from one test to the next. startMain then builds MainActivity
 * through its full start lifecycle and runs the services it asked for. The controllers of those
 * services are collected and destroyed after the test. The static helpers advance the main looper,
 * read the shown fragment or a TextView, and send touches.
 */
package com.jalreria.volume.booster.mega;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.activity.MainActivity;
import com.jalreria.volume.booster.mega.constant.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: MainActivity from its intent, then the services it asked for.
 * Resets the process-wide state between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    /**
     * Holds the services from every startMain call in a test, so that destroyServices can end each
     * one.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    // The MainActivity that startMain opened last, for tests that take it through its lifecycle.
    protected ActivityController<MainActivity> mainController;

    @Before
    public void resetState() {
        app = RuntimeEnvironment.getApplication();
        // Each field is set back to the value the tests expect at the start; the playlist gets a
        // new list rather than being cleared.
        Constant.canClickMenu = true;
        Constant.currentPos = 0;
        Constant.editing = false;
        Constant.isPlayingFirst = false;
        Constant.positionInAlbum = 0;
        Constant.mListSongPlaylist = new ArrayList<>();
    }

    @After
    public void destroyServices() {
        // Destroying calls each service's onDestroy, so no service is left running into the next
        // test.
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    /** Runs what the main thread has due within the next second (transactions, animations). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static Fragment shown(MainActivity activity) {
        // Fragment transactions commit on the main looper, so it is idled before the lookup;
        // otherwise the previous fragment could still be found.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One finger event at (x, y) inside the view, as the touch screen reports it. */
    protected static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0. The event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    protected MainActivity startMain(Intent intent) {
        if (intent == null) {
            intent = new Intent(app, MainActivity.class);
        }
        // setup runs create, start, postCreate and resume and makes the window visible, so views
        // are measured before any touch arrives.
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        createStartedServices();
        return mainController.get();
    }

    /** Creates and starts every service that was asked for with startService, as Android does. */
    @SuppressWarnings("unchecked")
    protected void createStartedServices() {
        Intent started;
        // The queue is read until it is empty, so a service started from another service's
        // onCreate is also built in this loop.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
                // startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
                services.add(Robolectric.buildService(type, started).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // Runs the tasks the services posted while they started.
        ShadowLooper.idleMainLooper();
    }
}
