package com.zalrador.labour;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the app under Robolectric as Android would: the launcher from the manifest, then each screen
 * that the app itself starts. Used by the start command and the tests.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the launcher activity that the manifest names, in a fresh process's state (MyUtil's statics cleared). */
    public static Activity launch() {
        // MyUtil's statics outlive one Robolectric test, so each launch resets them: double and
        // int fields to 0, boolean to false, every other type to null.
        for (java.lang.reflect.Field f : com.zalrador.labour.bean.MyUtil.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                try {
                    f.set(null, f.getType() == double.class ? (Object) 0d : f.getType() == int.class ? (Object) 0
                            : f.getType() == boolean.class ? (Object) false : null);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        // If the manifest has several launchers, the first match is the one started.
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name its component; an action-only intent has no class name here.
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume to visible; idle() then
            // runs what those steps posted.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        // This removes the intent from Robolectric's queue, so each started intent is returned
        // only once.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits, running the main looper, until the app starts another activity; starts and returns it. */
    public static Activity follow(long timeoutMs) {
        final Intent[] next = new Intent[1];
        // The condition itself takes the intent off the queue while polling. The array carries it
        // out of the lambda.
        waitFor(() -> (next[0] = nextStarted()) != null, timeoutMs);
        if (next[0] == null) {
            return null;
        }
        return start(next[0]);
    }

    /** Runs the main looper's due work. */
    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting its clock and the app's background threads go on, until the condition holds. */
    public static boolean waitFor(BooleanSupplier done, long timeoutMs) {
        // The deadline is in real time, not looper time, so the background threads get that long
        // to act.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // The condition is checked once before the deadline is, so even a timeout of 0 gets
            // one check.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each round moves the looper clock 100 ms while sleeping 20 ms of real time. A 3 s
            // delayed post therefore falls due after about 30 rounds.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up as if timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The texts (and empty fields' hints) of the screen's views that are shown, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            // Only empty EditTexts give their hint, in brackets so it can't be taken for typed
            // text.
            if ((s == null || s.length() == 0) && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        // Children are walked in tree order, depth first.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static File shoot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Before its first layout the decor is 0 wide; it is then measured and laid out at 480 x
        // 800.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file must have a parent directory; a bare file name has none.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The last SMS code that the server stand-in made for a phone, from its log. */
    public static String smsCode(String phone) throws Exception {
        String code = null;
        // Quoting makes the phone's characters literal. The loop keeps the last match, so the
        // newest code wins. The result is null if the log has none.
        Matcher m = Pattern.compile("SMS " + Pattern.quote(phone) + " (\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("target/server/server.log")), "UTF-8"));
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Posts a form to the server stand-in, as the app's AbHttpUtil does, and returns the reply. */
    public static String post(String url, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Pairs are keys then values, and only values are URL-encoded; for example a, 1, b, "x
            // y" gives a=1&b=x+y. An odd count runs past the end of the array.
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // HttpURLConnection throws here for an error status, so such replies end as exceptions,
        // not as returned text.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(reply);
        }
        return reply.toString("UTF-8");
    }

    /**
     * Registers a worker (or a company) with the server stand-in and completes its profile under the
     * given name, as the register and profile screens do; returns its id.
     */
    public static int signUp(String tel, String psd, boolean company, String name) throws Exception {
        String base = "https://www.labour-app.example/laowu/gyb/";
        post(base + "sendSMS", "userTel", tel);
        // The code is read from the log right after sendSMS returns, so it must be logged by then.
        String reply = post(base + (company ? "companyreg" : "workerreg"), "gsonStr",
                "{\"userTel\":\"" + tel + "\",\"passWord\":\"" + psd + "\",\"smsContext\":\"" + smsCode(tel) + "\"}");
        // Takes the first id field whose digits follow the colon directly.
        Matcher id = Pattern.compile("\"" + (company ? "companyId" : "workerId") + "\":(\\d+)").matcher(reply);
        if (!id.find()) {
            throw new AssertionError(reply);
        }
        String profile = company
                ? "{\"companyId\":" + id.group(1) + ",\"companyName\":\"" + name + "\",\"companyLinkPerson\":\"" + name + "\",\"companyTel\":\"" + tel + "\"}"
                : "{\"workerId\":" + id.group(1) + ",\"workerName\":\"" + name + "\",\"workerSex\":1,\"workerAge\":30,\"serviceCity\":\"6101\",\"serviceZone\":\"610102\",\"workTypeId\":\"1\"}";
        post(base + (company ? "updateuserInfo" : "workerupdateuserInfo"), "gsonStr", profile);
        return Integer.parseInt(id.group(1));
    }

    /**
     * Signs up a user, saves its login as the app does after one, and starts the app from its launcher:
     * WelcomeActivity logs in and goes on to HomePageActivity, which is returned.
     */
    public static Activity home(String tel, boolean company, String name) throws Exception {
        signUp(tel, "123456", company, name);
        android.content.SharedPreferences.Editor prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // The password must match the one signUp registered just above.
        prefs.putInt("isLogin", 10086).putString("phone", tel).putString("psd", "123456")
                .putInt("type", company ? 1 : 2).commit();
        launch();
        // Launch starts the welcome screen; the home page is what it goes on to start within 10 s.
        Activity home = follow(10000);
        if (home == null || !home.getClass().getSimpleName().equals("HomePageActivity")) {
            throw new AssertionError("login did not reach the home page: " + home);
        }
        return home;
    }

    /**
     * Waits, running the main looper, until the server stand-in has made a new SMS code for a phone
     * (one other than before) and returns it, or null.
     */
    public static String newSmsCode(String phone, String before, long timeoutMs) {
        final String[] code = new String[1];
        waitFor(() -> {
            try {
                // A log that can't be read yet counts as no code.
                code[0] = smsCode(phone);
            } catch (Exception e) {
                code[0] = null;
            }
            return code[0] != null && !code[0].equals(before);
        }, timeoutMs);
        // Checked again because waitFor may have timed out with no code or the old one.
        return code[0] != null && !code[0].equals(before) ? code[0] : null;
    }

    /** Registers a worker (or a company) with the server stand-in, with no profile yet; returns its id. */
    public static int register(String tel, String psd, boolean company) throws Exception {
        String base = "https://www.labour-app.example/laowu/gyb/";
        post(base + "sendSMS", "userTel", tel);
        String reply = post(base + (company ? "companyreg" : "workerreg"), "gsonStr",
                "{\"userTel\":\"" + tel + "\",\"passWord\":\"" + psd + "\",\"smsContext\":\"" + smsCode(tel) + "\"}");
        Matcher id = Pattern.compile("\"" + (company ? "companyId" : "workerId") + "\":(\\d+)").matcher(reply);
        if (!id.find()) {
            throw new AssertionError(reply);
        }
        return Integer.parseInt(id.group(1));
    }

    /** Binds a WeChat openid to a registered worker (or company) with the server stand-in, as BindAccountActivity does. */
    public static void bindWeChat(String tel, String openId, boolean company) throws Exception {
        String base = "https://www.labour-server.example/laowu/gyb/";
        post(base + "sendSMS", "userTel", tel);
        String reply = post(base + (company ? "companyBindWechat" : "workerBindWechat"), "openid", openId, "telephone", tel, "smsCode", smsCode(tel));
        if (!reply.contains("\"status\":true")) {
            throw new AssertionError(reply);
        }
    }

    /**
     * Saves a login as the app does after one (phone and password, role type, and the WeChat openId
     * when not null), starts the app from its launcher and returns the screen WelcomeActivity goes on to.
     */
    public static Activity startLoggedIn(String tel, String psd, int type, String openId) {
        android.content.SharedPreferences.Editor prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        // commit() writes synchronously, so the welcome screen sees the login when it starts.
        prefs.putInt("isLogin", 10086).putString("phone", tel).putString("psd", psd).putInt("type", type);
        if (openId != null) {
            prefs.putString("openId", openId);
        }
        prefs.commit();
        // Empties the queue so follow() sees only what this launch starts.
        while (nextStarted() != null) {
            // what earlier screens asked to start
        }
        launch();
        Activity next = follow(10000);
        // The screen reached may ask the system for permissions at its start; those requests are
        // dropped.
        skipSystemRequests();
        return next;
    }

    /**
     * The next screen of the app that the app asked to start, or null; passes over the requests to
     * the system that name no screen (the permission dialog that a profile screen opens at its start).
     */
    public static Intent nextScreen() {
        skipSystemRequests();
        return nextStarted();
    }

    private static void skipSystemRequests() {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // A null component marks a request to the system. peek leaves the queue as it is, so this
        // stops at the first intent that names a screen.
        while (app.peekNextStartedActivity() != null && app.peekNextStartedActivity().getComponent() == null) {
            app.getNextStartedActivity();
        }
    }

    /** Hands the result a finished activity set back to the activity that started it for one, as Android does. */
    public static void giveResult(Activity parent, Activity child) {
        org.robolectric.shadows.ShadowActivity done = Shadows.shadowOf(child);
        // The child's own start intent identifies which request of the parent is being answered.
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The shown view of the screen whose text is exactly this (a grid's or list's item too), or null. */
    public static TextView viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly; the first match in tree order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives a profile screen a picture as a user does: taps its photo (opener) with the camera and
     * storage permissions granted and storage mounted, chooses the gallery in the popup, and answers
     * the gallery's and then the crop's request with a small picture.
     */
    public static void choosePhoto(Activity screen, int opener) {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        screen.findViewById(opener).performClick();
        // The click above must have shown this popup.
        app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_pic_gallery).performClick();
        // The first intent taken is the gallery request and the second the crop the app starts
        // after it, so the order of these two answers matters.
        Shadows.shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
        Shadows.shadowOf(screen).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** Hands the result that a finished activity set back to the activity that started it for that result. */
    public static void returnResult(Activity caller, Activity finished) {
        org.robolectric.shadows.ShadowActivity done = Shadows.shadowOf(finished);
        Shadows.shadowOf(caller).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The content of the popup window shown last (e.g. the camera-or-gallery choice). */
    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Acts as the device's camera, gallery or crop screen for the one that the app asked for last:
     * writes a picture where the app asked for it, or hands back a picture file (gallery) or the
     * picture itself under "data", and answers OK.
     */
    public static void picture(Activity caller) throws Exception {
        Intent asked = nextStarted();
        String action = asked == null ? null : asked.getAction();
        // A missing request fails here as well, since its action is then null.
        if (!android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(action) && !Intent.ACTION_PICK.equals(action)
                && !"com.android.camera.action.CROP".equals(action)) {
            throw new AssertionError("no camera, gallery or crop asked for: " + asked);
        }
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.GRAY);
        android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        Intent data = null;
        // The gallery gets a new file in the cache dir as its answer. Camera and crop requests
        // with EXTRA_OUTPUT get the file written there and no data. Those without it get the
        // bitmap under "data".
        if (Intent.ACTION_PICK.equals(action)) {
            out = android.net.Uri.fromFile(File.createTempFile("gallery", ".jpg", caller.getCacheDir()));
            data = new Intent().setData(out);
        } else if (out == null) {
            data = new Intent().putExtra("data", picture);
        }
        if (out != null) {
            // The URI's path is opened as a file, so only file URIs can be written.
            try (FileOutputStream file = new FileOutputStream(out.getPath())) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
            }
        }
        Shadows.shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    /**
     * Picks a photo as a user does on the screens that use the lzy image picker: taps the view, chooses
     * the camera in the popup, and the picker (started by the app) gets a picture from the camera;
     * the picker's answer goes back to the activity.
     */
    public static void pickerPhoto(Activity activity, int viewId) throws Exception {
        tap(activity.findViewById(viewId));
        tap(popup().findViewById(R.id.tv_select_pic_camera));
        Activity grid = follow(5000);
        picture(grid);
        returnResult(activity, grid);
    }

    /** Taps a view and lets the main looper run (ButterKnife's click listeners take one tap a frame). */
    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Taps the view until a tap no longer shows the given toast (e.g. while a picked photo is still being processed). */
    public static boolean tapWhileToast(View view, String toast, long timeoutMs) {
        return waitFor(() -> {
            // Cleared before each tap so that only this tap's toasts count.
            org.robolectric.shadows.ShadowToast.reset();
            tap(view);
            return !org.robolectric.shadows.ShadowToast.showedToast(toast);
        }, timeoutMs);
    }

    /**
     * Robolectric's ViewAnimator shadow divides by the child count when it flips, where Android flips an
     * empty one harmlessly (the home page's notice bar with no notices, 3 s after it starts). For tests
     * that stay on past it: {@code @Config(shadows = AppRun.EmptyFlipper.class)}.
     */
    @org.robolectric.annotation.Implements(android.widget.ViewAnimator.class)
    public static class EmptyFlipper extends org.robolectric.shadows.ShadowViewAnimator {
        @Override
        @org.robolectric.annotation.Implementation
        protected void showNext() {
            // With no children there is nothing to flip to, so the call does nothing.
            if (realViewGroup.getChildCount() > 0) {
                super.showNext();
            }
        }
    }

    /**
     * Chooses "gallery" in the picture-source popup that a screen has just shown (with the storage
     * permission granted) and answers the picker it starts with one new picture, as the picker does.
     */
    public static File answerPicker(Activity activity) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_pic_gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked =
                Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // nanoTime keeps names distinct across calls in one cache dir.
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers with the picker's own result code, not RESULT_OK.
        Shadows.shadowOf(activity).receiveResult(asked.intent, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
        return file;
    }

    /**
     * Clicks a view and runs the main looper. ButterKnife's click listeners take one click and let the
     * next one through only once the main looper runs; a test that stopped right after such a click
     * left that gate shut for the tests after it, so it is opened first.
     */
    public static void click(View view) {
        try {
            // The gate is a static of the library class. If that field is renamed, every click
            // fails with an AssertionError.
            java.lang.reflect.Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle();
    }

    /**
     * Hides an activity's window as Android does once another activity covers it, so that its
     * running views stop (the home page's notice flipper, which Robolectric cannot flip while empty).
     */
    public static void cover(Activity activity) {
        // GONE is dispatched down the whole view tree, so every descendant hears it.
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.GONE);
    }

    /**
     * The texts of every row that a RecyclerView's adapter holds, each row bound as it is when
     * scrolled into view (the screen shows only the first few).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<List<String>> rows(android.support.v7.widget.RecyclerView list) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> out = new ArrayList<>();
        // A list with no adapter gives an empty result. Rows are created and bound off screen, so
        // every position is read, not only attached ones.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            out.add(texts);
        }
        return out;
    }

    /** Answers the picture picker that the caller has started with one new small photo, as a user would. */
    public static void pickPhoto(Activity caller, String name) throws Exception {
        Activity picker = follow(5000);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        File photo = new File(caller.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new ArrayList<>();
        items.add(item);
        picker.setResult(com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
        picker.finish();
        returnResult(caller, picker);
    }

    /** Draws a stroke on the signature pad that is showing (WritePadDialog) and presses its OK. */
    public static void signPad() {
        idle();
        android.app.Dialog pad = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The drawing view is the pad frame's first child.
        View paint = ((ViewGroup) pad.findViewById(R.id.fl_write_pad)).getChildAt(0);
        // All events share one time. The stroke runs from (20, 20) through (80, 50) to (140, 70).
        long t = android.os.SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 80, 50, 0));
        paint.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 140, 70, 0));
        pad.findViewById(R.id.btn_write_pad_ok).performClick();
        idle();
    }

    /** The shown row of a list whose texts include the given one, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> found = new ArrayList<>();
            collect(list.getChildAt(i), found);
            if (found.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The id of the logged-in user ("workerId" or "companyId") that a login saved. */
    public static int savedId(String key) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(key, 0);
    }

    /** Posts a labour demand of a company, as PublicNoWorkerActivity does; returns its requireId. */
    public static int postDemand(int companyId, String name) throws Exception {
        return id(post("https://www.labour-app.example/laowu/gyb/companysendrequire", "gsonStr", "{\"companyId\":"
                + companyId + ",\"requireName\":\"" + name + "\",\"workTypeId\":\"1,\",\"workAddress\":\"雁塔区\","
                + "\"balanceType\":\"1\",\"averageSalary\":\"8\"}"), "requireId");
    }

    /** Posts a team offer of a worker, as PublicActivity does; returns its teamId. */
    public static int postTeam(int workerId, String name) throws Exception {
        return id(post("https://www.labour-app.example/laowu/gyb/sendteam", "gsonStr", "{\"workerId\":" + workerId
                + ",\"teamName\":\"" + name + "\",\"workTypeId\":\"1,\"}"), "teamId");
    }

    private static int id(String reply, String field) {
        // The first occurrence of the field in the reply is taken.
        Matcher m = Pattern.compile("\"" + field + "\":(\\d+)").matcher(reply);
        if (!m.find()) {
            throw new AssertionError(reply);
        }
        return Integer.parseInt(m.group(1));
    }

    /** Clicks the shown view whose text is the given one (a row, a grid cell, a button). */
    public static void clickText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(activity));
        }
        // Climbs to the nearest clickable ancestor. It stops below an AdapterView, so a row goes
        // through its item click instead.
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        idle();
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the option list the screen just opened (an OptionPicker). */
    public static void pick(String item) {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter a = d.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Items are compared with equals, so the picker's items must equal the given String.
            if (item.equals(a.getItem(i))) {
                Shadows.shadowOf(d).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + item);
    }

    /** Chooses the day that many days from today on the date picker the screen just opened (a SelectDateTimePop) and presses OK. */
    public static void pickDate(int daysFromToday) {
        android.widget.PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // DatePicker months run from 0, LocalDate months from 1; for example, March is 3 here and
        // 2 there.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(daysFromToday);
        ((android.widget.DatePicker) pop.getContentView().findViewById(com.zalrador.labour.R.id.dp_select_date_time))
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        pop.getContentView().findViewById(com.zalrador.labour.R.id.tv_select_date_time_ok).performClick();
        idle();
    }

    /** The texts of each row of a list or grid, as its adapter shows them. */
    public static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        android.widget.Adapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            List<String> t = new ArrayList<>();
            // A null convertView makes a fresh view for every position. Each row's texts are
            // joined with single spaces.
            collect(a.getView(i, null, (ViewGroup) list), t);
            out.add(String.join(" ", t));
        }
        return out;
    }

    /** Taps the row of a list that shows the text, as a user would after scrolling to it. */
    public static void clickRow(android.widget.AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // A substring match, and the first row that matches is clicked.
            if (rows.get(i).contains(text)) {
                // The view passed is freshly made, not one attached to the list.
                list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    /** Posts a worker's team offer with the server stand-in, in the JSON that PublicActivity sends; returns the reply. */
    public static String postTeam(int workerId, String teamName, int workTypeId) throws Exception {
        // Work starts tomorrow and ends 30 days from today. LocalDate prints as yyyy-MM-dd.
        java.time.LocalDate d = java.time.LocalDate.now();
        return post("https://www.labour-app.example/laowu/gyb/sendteam", "gsonStr", "{\"workerId\":" + workerId
                + ",\"teamName\":\"" + teamName + "\",\"isTeam\":1,\"teamPersonNumber\":5,\"workTypeId\":\"" + workTypeId
                + "\",\"salary\":\"300\",\"workStartDate\":\"" + d.plusDays(1) + "\",\"workEndDate\":\"" + d.plusDays(30)
                + "\",\"workZone\":\"新城区\",\"workDetailAddr\":\"No. 1 Road\",\"workSkill\":\"walls\","
                + "\"balanceType\":1,\"balanceUnit\":1,\"jobType\":1}");
    }

    /** Posts a company's labour demand with the server stand-in, in the JSON that PublicNoWorkerActivity sends; returns the reply. */
    public static String postDemand(int companyId, String requireName, int workTypeId) throws Exception {
        java.time.LocalDate d = java.time.LocalDate.now();
        return post("https://www.labour-app.example/laowu/gyb/companysendrequire", "gsonStr", "{\"companyId\":" + companyId
                + ",\"requireName\":\"" + requireName + "\",\"workTypeId\":\"" + workTypeId + "\",\"workerNumber\":10,"
                + "\"balanceType\":1,\"balanceUnit\":1,\"jobType\":1,\"averageSalary\":300,\"requireSex\":1,"
                + "\"lowAge\":18,\"highAge\":45,\"workStartTime\":\"" + d.plusDays(1) + "\",\"workEndTime\":\"" + d.plusDays(30)
                + "\",\"workAddress\":\"西安市新城区\",\"workDesc\":\"build walls\",\"companyTel\":\"13900000000\","
                + "\"companyLinkPerson\":\"Boss\",\"lat\":34.25,\"dimension\":108.95}");
    }

    /**
     * Keeps the screen's notice lines (ViewFlippers) from flipping. Android stops them once another screen covers
     * this one; here the screen stays running under the ones a test opens, and Robolectric's flipper divides by
     * its child count, which is 0 while the server has no notices.
     */
    public static Activity keepStill(Activity activity) {
        keepStill(activity.getWindow().getDecorView());
        return activity;
    }

    private static void keepStill(View v) {
        if (v instanceof android.widget.ViewFlipper) {
            android.widget.ViewFlipper f = (android.widget.ViewFlipper) v;
            boolean flipping = f.isFlipping();
            // Stopped first so the new interval applies. Integer.MAX_VALUE ms is about 24.8 days,
            // well past any test.
            f.stopFlipping();
            f.setFlipInterval(Integer.MAX_VALUE);
            // Restarted only if it was running, so its flipping state is as before.
            if (flipping) {
                f.startFlipping();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                keepStill(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** home(), with its notice line kept still for the screens a test opens above it. */
    public static Activity stillHome(String tel, boolean company, String name) throws Exception {
        return keepStill(home(tel, company, name));
    }
}
