package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import standin.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone: starts the stand-in server, points the app's address settings at it,
 * starts MainActivity under Robolectric and works its screen the way a user would (tap a view by
 * its text or id, type into a field, press back, wait, save a screenshot). The app's own classes
 * run unchanged.
 */
public final class Device {
    private static final String ACTIVITY = "com.pelmero.wilsonparking.MainActivity";
    private static BackendServer server;

    private ActivityController<? extends Activity> controller;

    /** What the server printed since it started, its "SMS" among it. */
    private static final StringBuffer serverLog = new StringBuffer();

    /** Starts the stand-in server once per JVM and points the app's settings at it. */
    public static synchronized String startServer() throws Exception {
        if (server == null) {
            java.io.PrintStream out = System.out;
            System.setOut(new java.io.PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    serverLog.append((char) b);
                }

                /** A line goes on whole, so a character of several bytes (18°, 繁體中文) reaches the console in one piece. */
                @Override
                public void write(byte[] b, int off, int len) {
                    out.write(b, off, len);
                    serverLog.append(new String(b, off, len, java.nio.charset.Charset.defaultCharset()));
                }
            }, true));
            server = BackendServer.start(0, BackendServer.DEFAULT_SEED);
        }
        String address = server.getAddress();
        System.setProperty("wilsonparking.ralridexEndpoint", address);
        System.setProperty("wilsonparking.apiBaseUrl", address);
        return address;
    }

    /** The last verification code the server sent by SMS to the phone, as its user reads it. */
    public static String smsCode(String phone) {
        List<String> codes = smsCodes(phone);
        if (codes.isEmpty()) {
            throw new IllegalStateException("no SMS to " + phone);
        }
        return codes.get(codes.size() - 1);
    }

    private static List<String> smsCodes(String phone) {
        // The phone as the server holds it, with its "+" or without.
        String digits = phone.startsWith("+") ? phone.substring(1) : phone;
        java.util.regex.Matcher sms = java.util.regex.Pattern.compile("SMS to \\+?" + java.util.regex.Pattern.quote(digits) + ": verification code (\\d+)").matcher(serverLog);
        List<String> codes = new ArrayList<>();
        while (sms.find()) {
            codes.add(sms.group(1));
        }
        return codes;
    }

    /**
     * Signs in on the phone form that shows, as its user does: the number, then the code the server
     * texts to the phone (its digits as the server logs them) once it has sent a new one.
     */
    public void signIn(String number, String phone) throws InterruptedException {
        if (!waitForText("Mobile number", 5000)) {
            throw new AssertionError("no phone form");
        }
        int sent = smsCodes(phone).size();
        type("Mobile number", number);
        tap("Confirm");
        await(10000, () -> smsCodes(phone).size() > sent);
        if (!waitForText("Verification code", 10000)) {
            throw new AssertionError("no code step");
        }
        // The code card passes the first code of each 500 ms (SignUpFragment), its empty one on showing.
        waitFor(600);
        type("Verification code", smsCode(phone));
        tap("Confirm");
    }

    /**
     * Starts the server and the app as a user who hasn't signed in (the stores outlive earlier
     * tests), past the walkthrough to home.
     */
    public void launchSignedOut() throws Exception {
        startServer();
        app.request.PromotionStore store = com.pelmero.wilsonparking.MainApplication.Companion.requireContainer();
        store.dispatch(new app.request.AppStore2.Action.Logout());
        store.dispatch(new app.request.AppStore.Action.Logout());
        launch(null);
        if (!waitForText("Skip", 15000)) {
            throw new AssertionError("no walkthrough");
        }
        tap("Skip");
    }

    /** Launches MainActivity with the given intent (null: as from the launcher icon). */
    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(ACTIVITY);
        // As the phone does at the app's start, the manifest's content provider (Firebase's init)
        // runs before the first activity; Robolectric doesn't start providers by itself.
        // As on the phone, an exception no one catches ends the app; here it is printed first.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.out.println("the app crashed in " + thread.getName() + ":");
            error.printStackTrace(System.out);
            System.exit(1);
        });
        if (com.google.firebase.FirebaseApp.getApps(org.robolectric.RuntimeEnvironment.getApplication()).isEmpty()) {
            bindService("com.google.firebase.sessions.SessionLifecycleService");
            Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class, "com.pelmero.wilsonparking.firebaseinitprovider");
        }
        installMapsRenderer();
        installWalletApp();
        fillGallery();
        useJavaImageMemory();
        // As in a new process, no permission request is under way: Dexter keeps its one request
        // process-wide and waits for its own activity, which Robolectric doesn't start.
        ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
        // Nor does a screen of an earlier run hear links: IntentNotifier is process-wide.
        app.model.IntentNotifier.getShared().deleteObservers();
        // A phone's screen (Robolectric's default, 320x470, cuts lists).
        org.robolectric.RuntimeEnvironment.setQualifiers("+w411dp-h891dp");
        controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        controller.setup();
        idle();
        return controller.get();
    }

    /**
     * Fresco reads images into memory chunks of its native library, which the phone loads and
     * Robolectric can't: Fresco's own Java-heap chunks and Java code stand in (the app takes
     * Fresco's defaults; only these settings differ).
     */
    private static void useJavaImageMemory() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        com.facebook.drawee.backends.pipeline.Fresco.shutDown();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app, com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
    }

    /**
     * As on the phone, Google Play services hands the Maps SDK its renderer, which the SDK keeps
     * once loaded (in zzcc). Robolectric has no Play services: the renderer is the stand-in in
     * stubs/ under the name the SDK loads it by.
     */
    private static void installMapsRenderer() throws Exception {
        android.os.IBinder renderer = (android.os.IBinder) Class.forName("com.google.android.gms.maps.internal.CreatorImpl").getConstructor().newInstance();
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.gms.maps.internal.zzcc"), "zzc",
                renderer.queryLocalInterface("com.google.android.gms.maps.internal.ICreator"));
    }

    /**
     * The phone has the O! ePay wallet app, which opens its payment links (examplepay://payment);
     * like the billing stand-in it takes no money, and the user comes back by the app's payment link
     * (`open wilsonparking://payment-failure`, the one the app's scheme takes), where the order's
     * status tells how the payment went.
     */
    private static void installWalletApp() throws Exception {
        android.content.ComponentName wallet = new android.content.ComponentName("com.example.wallet", "com.example.wallet.PayActivity");
        android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("examplepay");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wallet, filter);
    }

    /**
     * As the phone does, a bound service of the app answers with its binder (Robolectric binds
     * with none unless told; Firebase sessions sends its app's lifecycle to this one).
     */
    @SuppressWarnings("unchecked")
    private static void bindService(String name) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName component = new android.content.ComponentName(app, name);
        android.app.Service service = Robolectric.setupService((Class<? extends android.app.Service>) Class.forName(name));
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(new Intent().setComponent(component)));
    }

    /**
     * The user leaves the app: the activity ends and its screens let go of their views (maps kept
     * process-wide by the app are detached), so a later launch in this JVM starts clean.
     */
    public void close() {
        controller.pause().stop().destroy();
        idle();
    }

    public Activity activity() {
        return controller.get();
    }

    /** The screen on top of the app's router. */
    public com.bluelinelabs.conductor.Controller topScreen() {
        List<com.bluelinelabs.conductor.RouterTransaction> screens =
                ReflectionHelpers.<com.bluelinelabs.conductor.Router>getField(activity(), "widgetController").getBackstack();
        return screens.get(screens.size() - 1).controller();
    }

    /** Delivers an intent to the running activity, as a tapped link or notification does. */
    public void open(Intent intent) {
        controller.newIntent(intent);
        idle();
    }

    /**
     * Lets the given time pass, on the app's clock and the server's; the phone draws its screen as
     * time passes, so what moves as it is drawn (a drawee's image fading in) moves on.
     */
    public void waitFor(long millis) throws InterruptedException {
        long step = 50;
        for (long passed = 0; passed < millis; passed += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            frame();
        }
        idle();
    }

    /** Waits until a view shows the text, at most timeoutMillis. */
    public boolean waitForText(String text, long timeoutMillis) throws InterruptedException {
        for (long passed = 0; passed <= timeoutMillis; passed += 100) {
            if (find(text) != null) {
                return true;
            }
            waitFor(100);
        }
        return false;
    }

    /** Taps the view that shows the text (or has it as its description), or has the id "#name"; "X,Y" taps that point. */
    public void tap(String target) {
        // The user taps what the phone's last frame drew: what moves as it is drawn (a pager's page, ViewPager.computeScroll) stands there.
        frame();
        if (target.matches("\\d+,\\d+")) {
            String[] at = target.split(",");
            float x = Float.parseFloat(at[0]), y = Float.parseFloat(at[1]);
            // The topmost window that holds the point, placed as shot draws it (a zero-width popup holds none).
            List<View> roots = roots();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                float left = (roots.get(0).getWidth() - root.getWidth()) / 2f, top = (roots.get(0).getHeight() - root.getHeight()) / 2f;
                if (x >= left && x < left + root.getWidth() && y >= top && y < top + root.getHeight()) {
                    touch(root, x - left, y - top);
                    return;
                }
            }
            return;
        }
        // As a user does, waits a while for the target to show (a list the server's answer fills).
        View view;
        for (long passed = 0; (view = find(target)) == null; passed += 100) {
            for (int i = roots().size() - 1; i >= 0; i--) {
                if (tapCompose(roots().get(i), target)) return;
            }
            for (int i = roots().size() - 1; i >= 0; i--) {
                if (tapLink(roots().get(i), target)) return;
            }
            if (passed >= 5000) {
                throw new IllegalStateException("nothing on screen shows " + target);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A finger on the view's centre: the touch goes to whatever takes it there (a card under
        // its title), as on the phone.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger drawn up (or down) the middle of the screen over half its height, as a user scrolls. */
    public void swipe(boolean up) {
        View root = roots().get(roots().size() - 1);
        float x = root.getWidth() / 2f, from = root.getHeight() * (up ? 0.75f : 0.25f), to = root.getHeight() * (up ? 0.25f : 0.75f);
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 2000, android.view.MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    private void touch(View root, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Compose draws no views: the clickable node around the text is pressed through its semantics, as accessibility does. */
    private boolean tapCompose(Object at, String target) {
        if (at instanceof ViewRootForTest && ((View) at).isShown()) {
            at = ((ViewRootForTest) at).getSemanticsOwner().getUnmergedRootSemanticsNode();
        }
        for (int i = 0; at instanceof ViewGroup && ((View) at).isShown() && i < ((ViewGroup) at).getChildCount(); i++) {
            if (tapCompose(((ViewGroup) at).getChildAt(i), target)) return true;
        }
        if (!(at instanceof SemanticsNode)) return false;
        SemanticsNode node = (SemanticsNode) at;
        if (String.valueOf(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null)).equals("[" + target + "]")) {
            for (SemanticsNode up = node; up != null; up = up.getParent()) {
                AccessibilityAction<?> click = up.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (click != null) {
                    ((kotlin.jvm.functions.Function0<?>) click.getAction()).invoke();
                    idle();
                    return true;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            if (tapCompose(child, target)) return true;
        }
        return false;
    }

    /**
     * Robolectric's WebView shows no page: a link of the page it was given, or of the page the
     * stand-in server serves at the address it was given, is followed as the phone's web view
     * follows it, its client told of the navigation (an address of the stand-in server's is
     * loaded from it, any other is not loaded).
     */
    private boolean tapLink(View view, String target) {
        if (view instanceof android.webkit.WebView && view.isShown()) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            org.robolectric.shadows.ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
            String html = page != null ? page.data : served(shadowOf(web).getLastLoadedUrl());
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">" + java.util.regex.Pattern.quote(target) + "</a>")
                    .matcher(html == null ? "" : html);
            if (!link.find()) return false;
            if (!web.getWebViewClient().shouldOverrideUrlLoading(web, link.group(1))) {
                String next = served(link.group(1));
                if (next != null) web.loadDataWithBaseURL(link.group(1), next, "text/html", "UTF-8", link.group(1));
                web.getWebViewClient().onPageStarted(web, link.group(1), null);
                web.getWebViewClient().onPageFinished(web, link.group(1));
            }
            idle();
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapLink(((ViewGroup) view).getChildAt(i), target)) return true;
        }
        return false;
    }

    /** The page the stand-in server serves at the address, or null where it serves none (or the address is not its own). */
    private static String served(String address) {
        if (server == null || address == null || !address.startsWith(server.getAddress())) return null;
        try (java.io.InputStream in = new java.net.URL(address).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Types into the field with the id "#name", or the field whose text or hint is the target. */
    public void type(String target, String text) {
        View view = find(target);
        if (!(view instanceof EditText)) {
            throw new IllegalStateException("no field " + target);
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        idle();
    }

    /** Back goes to a dialog on top, else to the activity. */
    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            controller.get().onBackPressed();
        }
        idle();
    }

    /** Saves the screen as a PNG: the activity's window with any dialog windows centred on it. */
    public File screenshot(String path) throws IOException {
        Bitmap bitmap = frame();
        File file = new File(path);
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Draws a frame of the screen, as the phone does: the activity's window with any dialog windows centred on it. */
    private static Bitmap frame() {
        List<View> roots = roots();
        View base = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((base.getWidth() - root.getWidth()) / 2f, (base.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        return bitmap;
    }

    /** The texts on screen, window by window, the topmost last. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    public View find(String target) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        answerApps();
    }

    /**
     * What the phone does for the app's requests to other screens (Robolectric starts no activity):
     * Dexter's permission request, where the user taps Allow on what it asks for, and the
     * gallery's picker, where the user picks the gallery's photo.
     */
    private void answerApps() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent asked = shadowOf(app).peekNextStartedActivity();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity()).peekNextStartedActivityForResult();
        if (asked != null && asked.getComponent() != null && asked.getComponent().getClassName().equals(com.karumi.dexter.DexterActivity.class.getName())) {
            shadowOf(app).getNextStartedActivity();
            ActivityController<com.karumi.dexter.DexterActivity> dexter = Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, asked).create();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            dexter.destroy();
            idle();
        } else if (pick != null && Intent.ACTION_PICK.equals(pick.intent.getAction())) {
            shadowOf(activity()).getNextStartedActivityForResult();
            shadowOf(activity()).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(android.net.Uri.fromFile(new File(app.getCacheDir(), "gallery.jpg"))));
            idle();
        }
    }

    /** The phone's gallery holds a photo: the newest picture its thumbnails list, and the one its picker hands back. */
    private static void fillGallery() throws IOException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "gallery.jpg");
        Bitmap picture = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.LTGRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(app.getContentResolver()).setCursor(android.provider.MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new org.robolectric.fakes.BaseCursor() {
            @Override public boolean moveToLast() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
    }

    /** Idles the main looper, where the server's answers arrive, until the condition holds; fails after millis. */
    public static void await(long millis, java.util.function.BooleanSupplier condition) {
        long until = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("no answer within " + millis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<View> roots() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        List<View> shown = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
                shown.add(view);
            }
        }
        // The activity's window (base type) first, then the windows above it in the order shown.
        shown.sort(Comparator.comparingInt(view -> view.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) view.getLayoutParams()).type : WindowManager.LayoutParams.TYPE_APPLICATION));
        return shown;
    }

    private static View find(View view, String target) {
        if (!view.isShown()) {
            return null;
        }
        if (target.startsWith("#")) {
            if (view.getId() != View.NO_ID && target.substring(1).equals(idName(view))) {
                return view;
            }
            // An icon with neither text nor id (home's header menu): by the drawable it shows.
            if (view instanceof android.widget.ImageView && target.substring(1).equals(drawableName((android.widget.ImageView) view))) {
                return view;
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (target.contentEquals(textView.getText()) || (textView.getHint() != null && target.contentEquals(textView.getHint()))) {
                return view;
            }
        } else if (view.getContentDescription() != null && target.contentEquals(view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String drawableName(android.widget.ImageView view) {
        int id = view.getDrawable() == null ? 0 : org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId();
        return id <= 0 ? null : view.getResources().getResourceEntryName(id);
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            return null;
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                texts.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewRootForTest) {
            collect(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Compose draws no views: its texts are read from its semantics, as accessibility does. */
    private static void collect(SemanticsNode node, List<String> texts) {
        List<?> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null && !text.isEmpty()) {
            texts.add(text.get(0).toString());
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, texts);
        }
    }

}
