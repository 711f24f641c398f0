package com.valbevel.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.design.widget.TabLayout;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbevel.server.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of a start: Robolectric plays the phone. It launches the manifest's LAUNCHER activity, lets the
 * app run its own flow (started activities are launched in turn, as the system would), then prints the screen's
 * view tree with its texts and writes target/screen.png. The app reaches the replacement server through the system
 * property valbevel.server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class LauncherHost {

    /**
     * Starts the replacement server, then runs the app from its launcher. Each
     * argument names a view id that a person taps, in turn, once the screen has settled (e.g. walkthru_close);
     * "id=text" types the text into that view, "id@N" taps the N-th tab of that tab bar (or the N-th view with
     * that id, e.g. a row of a list).
     */
    public static void main(String[] args) throws Exception {
        // a setting the start command left empty is unset
        System.getProperties().stringPropertyNames().stream().filter(name -> name.startsWith("valbevel.")
                && System.getProperty(name).isEmpty()).forEach(System::clearProperty);
        server();
        System.setProperty("valbevel.host.taps", String.join(",", args).trim());
        Result result = JUnitCore.runClasses(LauncherHost.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String taps = System.getProperty("valbevel.host.taps", "");
        Activity screen = launch(RuntimeEnvironment.getApplication(), 5, taps.isEmpty() ? new String[0] : taps.split(","));
        for (Intent other : elsewhere) System.out.println("== for another app: " + other.toUri(0));
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + png.getAbsolutePath());
    }

    /** Launches the LAUNCHER activity, follows the app's flow and the given taps; returns the activity on screen. */
    public static Activity launch(Context context, int seconds, String... taps) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(context, found.get(0).activityInfo.name);
        return follow(main, seconds, taps);
    }

    /**
     * Runs an activity from an intent as the system would: each activity the app starts goes on top, a finished one
     * goes away and the one below comes back. After the flow has run for the given time, the view with the next id
     * in taps is clicked on the top screen (or its dialog; a screen that has not come yet is waited for up to 10 s
     * more), and the flow runs again.
     */
    /** The intents the app started for other apps (a web page, the app store), which the host does not run. */
    public static final List<Intent> elsewhere = new java.util.ArrayList<>();

    public static Activity follow(Intent intent, int seconds, String... taps) throws Exception {
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(build(intent));
        for (int step = 0; step <= taps.length; step++) {
            if (step > 0) {
                // "id" taps the view, "id=text" types the text into it, "id@N" taps the N-th tab of a tab bar
                String[] tap = taps[step - 1].trim().split("(?=[=@])", 2);
                View view = find(stack, tap[0]);
                // a screen that is slow to come is waited for a while longer
                for (long wait = System.currentTimeMillis() + 10000; view == null && System.currentTimeMillis() < wait; view = find(stack, tap[0])) {
                    run(stack, 200);
                }
                if (view == null) throw new IllegalStateException("no view " + taps[step - 1] + " on " + stack.peek().get().getClass().getName());
                if (tap.length > 1 && tap[1].startsWith("@") && !(view instanceof TabLayout)) {
                    // "id@N" on views that are no tab bar: the N-th view with that id, e.g. the N-th row of a list
                    List<View> same = new java.util.ArrayList<>();
                    collect(view.getRootView(), view.getId(), same);
                    view = same.get(Integer.parseInt(tap[1].substring(1)));
                    tap = new String[]{tap[0]};
                }
                // a touch on a view that takes no clicks goes to the nearest one around it that does (a list row)
                while (tap.length == 1 && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                if (tap.length == 1) view.performClick();
                else if (tap[1].startsWith("=")) ((TextView) view).setText(tap[1].substring(1));
                else ((TabLayout) view).getTabAt(Integer.parseInt(tap[1].substring(1))).select();
            }
            run(stack, seconds * 1000L);
        }
        idle();
        return stack.peek().get();
    }

    /**
     * Runs the flow for the given time: started activities go on top, finished ones go away, and the result of one
     * started for a result goes to the one below.
     */
    private static void run(Deque<ActivityController<? extends Activity>> stack, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            ActivityController<? extends Activity> top = stack.peek();
            Intent next = shadowOf(top.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top.pause();
                stack.push(build(next));
            } else if (next != null) {
                elsewhere.add(next);
            } else if (top.get().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.pop().pause().stop().destroy();
                try {
                    shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                    if (!String.valueOf(notStartedForResult.getMessage()).startsWith("No intent matches")) throw notStartedForResult;
                }
                stack.peek().resume();
            }
            Thread.sleep(50);
        }
    }

    /** The view with that id name on the top screen, or on the dialog showing over it; null when there is none. */
    private static View find(Deque<ActivityController<? extends Activity>> stack, String name) {
        Activity top = stack.peek().get();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        View view = id == 0 ? null : top.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && id != 0 && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        return view;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The replacement server for tests: one per JVM, started on first use at the address valbevel.server names
     * (the build reserves its port), or on any free port when none is named.
     */
    public static synchronized String server() throws java.io.IOException {
        if (System.getProperty("valbevel.server.started") == null) {
            String named = System.getProperty("valbevel.server");
            int port = named == null ? 0 : Integer.parseInt(named.substring(named.lastIndexOf(':') + 1));
            System.setProperty("valbevel.server", ReplacementServer.start(port).url());
            System.setProperty("valbevel.server.started", "true");
        }
        return System.getProperty("valbevel.server");
    }

    /** A request to the replacement server as the app sends one: a bearer token (none when null), a JSON body (none when null). */
    public static HttpURLConnection request(String method, String path, String token, String json) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(server() + path).openConnection();
        http.setRequestMethod(method);
        if (token != null) http.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return http;
    }

    /** The JSON object the server answered (its error body for an error), with the HTTP status added as "status". */
    public static JsonObject answer(HttpURLConnection http) throws IOException {
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            JsonObject answer = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            answer.addProperty("status", http.getResponseCode());
            return answer;
        }
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * Ends a test's app as far as it outlives the test: its job queue's threads stop, so no leftover job runs on into
     * later tests, and ButterKnife's click debouncing (a static flag that a click leaves off until the main looper
     * runs again) takes clicks again.
     */
    public static void cleanUp() throws Exception {
        com.valbevel.android.ApplicationController.getInstance().getJobManager().stop();
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> found = new java.util.ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** Runs what the main thread has due, and moves the clock on so that posted delays run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
