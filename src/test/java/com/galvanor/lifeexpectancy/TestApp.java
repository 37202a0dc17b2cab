/*
 * Shared Robolectric helpers for the app's tests. startMain resets the static survey state, calls
 * install, then drives MainActivity through startup. The other methods read views, find a pager
 * page by its question and run blocking work on another thread.
 */
package com.galvanor.lifeexpectancy;

import android.Manifest;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.vatadevs.lifeexpectancy.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: a start as Android does it, and Room's calls off the main
 * thread.
 */
class TestApp {
    /**
     * The host's part that Android does from the manifest: it grants the normal permissions at
     * install and starts the Facebook SDK's init provider. The SDK's Graph requests are held, as
     * there is no network here.
     */
    static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The executor ignores every command, so tasks the SDK submits are dropped.
        FacebookSdk.setExecutor(command -> { });
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Starts the launcher activity as a new process would: the survey state is static, so it
     * starts empty and is restored from the preferences.
     */
    static ActivityController<MainActivity> startMain() {
        // The repository gets this same PersonState, so both statics share one instance.
        MainActivity.personState = new PersonState();
        MainActivity.repository = new SurveyQuestions(MainActivity.personState);
        install();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the tasks posted during startup, so the activity has settled when it is returned.
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The pager's page that asks the given question.
     */
    static ViewGroup page(ViewPager pager, String question) {
        // Only pages the pager currently holds as children are searched.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (text(child, R.id.tvQuestionDescription).equals(question)) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no page for " + question);
    }

    static <T> T offMainThread(Callable<T> call) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get() blocks until the call ends and wraps its failure in an ExecutionException. The
            // finally block shuts the executor down in either case.
            return executor.submit(call).get();
        } finally {
            executor.shutdown();
        }
    }
}
