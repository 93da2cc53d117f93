package com.syratec.profitbandit.sellonamazon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.JsonObject;
import com.parse.Parse;
import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.services.ProfitCalculationIntentService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ContentHandler;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import bolts.Task;
import standins.StandIns;

/**
 * Runs the app under Robolectric as Android would, against the stand-ins. As a Robolectric plugin
 * (META-INF/services) it readies each test's process before the App starts: Android starts the App
 * once a process, Robolectric once a test in one JVM.
 */
public final class AppTestSupport implements TestEnvironmentLifecyclePlugin {

    public static final String PASSWORD = "secret-pass";

    private static Application providersInstalledIn;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    @Override
    public void onSetupApplicationState() {
        StandIns.start();
        try {
            // Android's URLConnection.getContent() gives an image as its stream, where the JVM's
            // decodes it with AWT. The JVM takes this factory once, so the first test sets it.
            URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            } : null);
        } catch (Error setByAnEarlierTest) {
        }
        try {
            // Android ends a process with its threads; Robolectric runs the next test in the same JVM.
            // A Parse request of the previous test (a save or fetch of its current user, a sign-up, a
            // cloud call whose callback saves the user) that ended after the reset below would make
            // that user current again in the next test: let Parse's work end first. What it posts to
            // the main looper meanwhile is dropped with the looper, which Robolectric resets next.
            awaitParseIdle();
            // Parse keeps its set-up (server, user controller, current user) in statics, which
            // Parse.initialize then refuses to set again. Its command queue is dropped unstopped:
            // its onDestroy fails when the app lacks the network-state permission, as here.
            set(Parse.class, "eventuallyQueue", null);
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
            // The process lifecycle (its observers and its count of started activities) starts
            // over with each test's process.
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            set(owner, "mRegistry", new LifecycleRegistry(owner));
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
            // FileProvider keeps the file roots (the previous test's data dirs) it read once.
            set(FileProvider.class, "sCache", new HashMap<>());
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until Parse's threads (its requests, their continuations and retries) stay idle; fails after 20 s. */
    private static void awaitParseIdle() throws ReflectiveOperationException, InterruptedException {
        List<ThreadPoolExecutor> executors = new ArrayList<>();
        executors.add((ThreadPoolExecutor) get(Class.forName("com.parse.ParseRequest"), "NETWORK_EXECUTOR"));
        executors.add((ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR);
        Object retries = get(Class.forName("com.parse.ParseExecutors"), "scheduledExecutor");
        if (retries != null) executors.add((ThreadPoolExecutor) retries);
        long end = System.currentTimeMillis() + 20_000;
        for (int idle = 0; idle < 2; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new IllegalStateException("the previous test's Parse work did not end in 20 s");
            idle = executors.stream().allMatch(e -> e.getActiveCount() == 0 && e.getQueue().isEmpty()) ? idle + 1 : 0;
        }
    }

    private static Object get(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Object object, String name, Object value) throws ReflectiveOperationException {
        Field field = (object instanceof Class ? (Class<?>) object : object.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        field.set(object, value);
    }

    /** Starts the launcher activity of the manifest, as tapping the app's icon does. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity an intent names (created, started, resumed, visible) and runs the main
     * looper. The device's user has granted the Bluetooth permissions that every screen asks for.
     */
    public static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        try {
            // Android installs the manifest's content providers when the process starts; Robolectric installs none.
            if (providersInstalledIn != app) {
                providersInstalledIn = app;
                for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller of an activity that start() started, to pause, resume, recreate or destroy it. */
    public static ActivityController<? extends Activity> controller(Activity activity) {
        return controllers.get(activity);
    }

    /** Runs the main looper until the app asks to start an activity, and takes the oldest such request. */
    public static Intent nextIntent() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        idleUntil(() -> app.peekNextStartedActivity() != null);
        return app.getNextStartedActivity();
    }

    /** Starts the activity the app asks for next (see nextIntent) as Android would. */
    public static Activity next() {
        return start(nextIntent());
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 20 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the services the app started (its profit calculation), oldest first, as Android would:
     * Robolectric only records them. Returns true, to run them within an idleUntil condition.
     */
    public static boolean runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildIntentService(ProfitCalculationIntentService.class, intent).create().get().onHandleIntent(intent);
        }
        return true;
    }

    /** Waits for a Parse task of the app's SDK and returns its result. */
    public static <T> T await(Task<T> task) {
        idleUntil(task::isCompleted);
        if (task.isFaulted()) throw new AssertionError(task.getError());
        return task.getResult();
    }

    /** Signs a new user up through Parse, as SignUpActivity does (username = email, password PASSWORD); the user stays signed in. */
    public static PBUser signUp(String email) {
        PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(PASSWORD);
        await(user.signUpInBackground());
        return user;
    }

    /** Logs a signed-up user in through Parse. */
    public static PBUser logIn(String email) {
        return (PBUser) await(ParseUser.logInInBackground(email, PASSWORD));
    }

    /** Test code only: the stand-in's stored customer record of a user becomes an active subscriber's. */
    public static void makePaid(String email) {
        JsonObject customer = StandIns.parse().customer(email);
        customer.addProperty("isCustomer", true);
        customer.addProperty("isActive", true);
        customer.addProperty("isSubscribed", true);
    }

    /**
     * What the user does in the browser that the app opens with Sellery's URL: signs in at the
     * Seller Central stand-in (a new seller account for a new email) and accepts the authorisation.
     */
    public static void authoriseInSellerCentral(String url, String email) {
        try {
            HttpURLConnection signIn = (HttpURLConnection) new URL(url.substring(0, url.indexOf("/gp/")) + "/ap/signin").openConnection();
            signIn.setInstanceFollowRedirects(false);
            signIn.setDoOutput(true);
            signIn.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + PASSWORD).getBytes(StandardCharsets.UTF_8));
            HttpURLConnection accept = (HttpURLConnection) new URL(url + "&accept=yes").openConnection();
            accept.setRequestProperty("Cookie", signIn.getHeaderField("Set-Cookie").split(";")[0]);
            if (accept.getResponseCode() != 200) throw new AssertionError("authorisation page answered " + accept.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root view of the dialog shown last, or null. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The texts of the shown text views (labels, buttons, fields, or a field's hint) under a view, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root == null || !root.isShown()) return texts;
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            CharSequence text = view.getText().length() > 0 ? view.getText() : view.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the shown view under root whose text is the given text, and runs the main looper. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        click(view);
    }

    /** Clicks a view and runs the main looper. */
    public static void click(View view) {
        assertTrue(view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's tap on a shown text under root: the nearest clickable view or list row around it
     * takes the click (a menu or list dialog's row); then runs the main looper.
     */
    public static void tap(View root, String text) {
        View view = tapped(root, text, null);
        if (view == null) throw new AssertionError("no \"" + text + "\" to tap in " + texts(root));
        if (view.isClickable()) {
            click(view);
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View tapped(View view, String text, View clickable) {
        if (!view.isShown()) return null;
        if (view.isClickable() || view.getParent() instanceof AdapterView) clickable = view;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && clickable != null) return clickable;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tapped(((ViewGroup) view).getChildAt(i), text, clickable);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text view under root whose text is the given text, or null. */
    public static View find(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
