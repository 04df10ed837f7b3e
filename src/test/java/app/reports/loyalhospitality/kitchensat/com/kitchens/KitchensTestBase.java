package app.reports.loyalhospitality.kitchensat.com.kitchens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.loyalhospitality.kitchensat.com.kitchens.Utils.VolleySingleton;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import stubserver.StubServer;

/**
 * Runs each test against the server stand-in, in-process, on a copy of src/test/resources/data
 * (or of the folder the "stub.data" property names) that a test may add answers to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KitchensTestBase {
    protected StubServer server;
    protected File data;
    /** The URLs that the app gave its finished requests, before the setting pointed them at the stand-in. */
    protected final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        data = Files.createTempDirectory("stubdata").toFile();
        try (java.util.stream.Stream<Path> files = Files.list(Paths.get(System.getProperty("stub.data", "src/test/resources/data")))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, new File(data, p.getFileName().toString()).toPath());
            }
        }
        server = new StubServer(data, 0);
        System.setProperty("kitchens.server", server.url());
        // What opens a URL outside the request queue (Picasso's image loads, a plain
        // HttpURLConnection) reaches the stand-in too, as a proxy: nothing leaves this machine.
        final InetSocketAddress stand_in = new InetSocketAddress("127.0.0.1", Integer.parseInt(server.url().replaceAll(".*:", "")));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY : new Proxy(Proxy.Type.HTTP, stand_in));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        Field instance = VolleySingleton.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field queue = VolleySingleton.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        ((com.android.volley.RequestQueue) queue.get(VolleySingleton.getInstance(RuntimeEnvironment.getApplication()))).addRequestFinishedListener(request -> urls.add(request.getUrl()));
    }

    @After
    public void stopServer() throws Exception {
        // the queue's dispatcher threads would outlive the test
        Field instance = VolleySingleton.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            Field queue = VolleySingleton.class.getDeclaredField("mRequestQueue");
            queue.setAccessible(true);
            ((com.android.volley.RequestQueue) queue.get(instance.get(null))).stop();
            instance.set(null, null);
        }
        server.stop();
        System.clearProperty("kitchens.server");
        // nothing that the app sends goes over plain HTTP
        for (String url : urls.toArray(new String[0])) {
            assertTrue(url, url.startsWith("https://"));
        }
    }

    /** Makes the stand-in answer the given path's last part with this JSON. */
    protected void answer(String name, String json) throws Exception {
        Files.write(new File(data, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Signs in, opens the home screen's menu entry with this title and returns the screen it starts. */
    protected Activity fromMenu(String title) throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, null);
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                main.onOptionsItemSelected(menu.getItem(i));
                return follow(main);
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    /** The first sheet of the spreadsheet that the screen exported and offered to share last. */
    protected static jxl.Sheet exported(Activity activity) throws Exception {
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return jxl.Workbook.getWorkbook(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())).getSheet(0);
    }

    /** The first wheel (the month) inside this view. */
    protected static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The request the stand-in got last. */
    protected String lastRequest() {
        return server.requests().get(server.requests().size() - 1);
    }

    /**
     * Waits, without running the main looper, until a request after the first sent ones holds
     * part. Its answer then waits for the looper, so a test can leave the screen before it comes.
     */
    protected void awaitRequest(int sent, String part) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            List<String> got = new ArrayList<>(server.requests());
            if (got.subList(sent, got.size()).toString().contains(part)) return;
        }
    }

    /** Leaves the open sales report for the usage graph tile, and delivers what has been answered. */
    protected void leave(SalesMainView main) throws Exception {
        main.findViewById(R.id.usage_graph).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
    }

    /** How many rows the list's adapter holds (0 before it has one). */
    protected static int rows(Activity activity, int listId) {
        RecyclerView rv = activity.findViewById(listId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Stores the sample user of login.json, as Login does after signing in. */
    protected void signIn() throws Exception {
        JSONObject user = new JSONObject(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).edit();
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, user.getString(key));
        }
        editor.commit();
    }

    /** Runs the main looper until the requests to the stand-in have been answered and delivered. */
    protected void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 700) {
                break;
            }
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as the program would, and lets its first requests come back. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        settle();
        return activity;
    }

    /** Opens the activity that this one started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }
}
