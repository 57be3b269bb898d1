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

    /** Starts the launcher activity that the manifest names. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return start(main);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits, running the main looper, until the app starts another activity; starts and returns it. */
    public static Activity follow(long timeoutMs) {
        final Intent[] next = new Intent[1];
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
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText();
            if ((s == null || s.length() == 0) && v instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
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
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The last SMS code that the server stand-in made for a phone, from its log. */
    public static String smsCode(String phone) throws Exception {
        String code = null;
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
        String reply = post(base + (company ? "companyreg" : "workerreg"), "gsonStr",
                "{\"userTel\":\"" + tel + "\",\"passWord\":\"" + psd + "\",\"smsContext\":\"" + smsCode(tel) + "\"}");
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
        prefs.putInt("isLogin", 10086).putString("phone", tel).putString("psd", "123456")
                .putInt("type", company ? 1 : 2).commit();
        launch();
        Activity home = follow(10000);
        if (home == null || !home.getClass().getSimpleName().equals("HomePageActivity")) {
            throw new AssertionError("login did not reach the home page: " + home);
        }
        return home;
    }

    /** Clicks the shown view whose text is the given one (a row, a grid cell, a button). */
    public static void clickText(Activity activity, String text) {
        View v = findText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(activity));
        }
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

    /** Hands the result that a finished child activity set back to the activity that started it for a result. */
    public static void returnResult(Activity caller, Activity child) {
        org.robolectric.shadows.ShadowActivity c = Shadows.shadowOf(child);
        Shadows.shadowOf(caller).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
        idle();
    }

    /** Picks an item of the option list the screen just opened (an OptionPicker). */
    public static void pick(String item) {
        android.app.AlertDialog d = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.ListAdapter a = d.getListView().getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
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
            collect(a.getView(i, null, (ViewGroup) list), t);
            out.add(String.join(" ", t));
        }
        return out;
    }

    /** Taps the row of a list that shows the text, as a user would after scrolling to it. */
    public static void clickRow(android.widget.AdapterView<?> list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows);
    }

    /** Posts a worker's team offer with the server stand-in, in the JSON that PublicActivity sends; returns the reply. */
    public static String postTeam(int workerId, String teamName, int workTypeId) throws Exception {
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
            f.stopFlipping();
            f.setFlipInterval(Integer.MAX_VALUE);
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
