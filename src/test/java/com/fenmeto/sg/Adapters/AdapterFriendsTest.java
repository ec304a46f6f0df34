/*
 * Checks that the friends adapter fills each row with the name, the score padded with spaces, a
 * 1-based rank, a rank-dependent background and a typeface, and loads each friend's picture over
 * HTTP. A local HttpServer answers any path with one PNG and records the paths asked; the Host
 * activity's Resources point the fb_picture_url string at that server. After the rows are built,
 * the test waits for new threads and the main looper before checking the images.
 */
package com.fenmeto.sg.Adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenmeto.sg.Classes.FBUser;
import com.fenmeto.sg.R;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdapterFriendsTest {
	/**
	 * Base address of the local server; static so the Host activity's Resources can read it.
	 */
	static String pictures;

	// The picture address points at a server in this test instead of Facebook.
	public static class Host extends Activity {
		@Override
		public Resources getResources() {
			Resources r = super.getResources();
			return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
				@Override
				public String getString(int id, Object... a) {
					// The first format argument is appended to the base, so user "id3" is fetched
					// from path "/id3".
					return id == R.string.fb_picture_url ? pictures + a[0] : super.getString(id, a);
				}
			};
		}
	}

	@Test
	public void rowsShowNameScoreRankColourFontAndPicture() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/gems1.png"));
		// Concurrent because the handler runs on the server's threads.
		Set<String> asked = java.util.concurrent.ConcurrentHashMap.newKeySet();
		// Port 0 lets the system pick a free port, read back when the base address is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			asked.add(x.getRequestURI().getPath());
			x.sendResponseHeaders(200, png.length);
			x.getResponseBody().write(png);
			x.close();
		});
		server.start();
		pictures = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		Activity host = Robolectric.buildActivity(Host.class).setup().get();
		ArrayList<FBUser> list = new ArrayList<>();
		String[] names = { "Ann", "Bo", "Cy", "Di", "Ed" };
		for (int i = 0; i < 5; i++) list.add(new FBUser("id" + i, names[i], 50 - i));
		Adapter_Friends adapter = new Adapter_Friends(host, list, true);
		LinearLayout parent = new LinearLayout(host);
		int[] colours = { R.drawable.textview_round_blue, R.drawable.textview_round_green,
				R.drawable.textview_round_brown, R.drawable.textview_round_grey, R.drawable.textview_round_grey };
		ImageView[] pics = new ImageView[5];
		// Snapshot of live threads, so only threads started while rows are built are joined later.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		for (int i = 0; i < 5; i++) {
			android.view.View row = adapter.getView(i, null, parent);
			TextView rank = row.findViewById(R.id.tvRowNumber), name = row.findViewById(R.id.tvName);
			assertEquals(names[i], name.getText().toString());
			assertEquals(" " + (50 - i) + " ", ((TextView) row.findViewById(R.id.tvScore)).getText().toString());
			assertEquals("" + (i + 1), rank.getText().toString());
			assertEquals(colours[i], shadowOf(rank.getBackground()).getCreatedFromResId());
			assertNotNull(name.getTypeface());
			pics[i] = row.findViewById(R.id.ivUser);
		}
		assertEquals(5, adapter.getCount());
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t)) t.join(10000);
		server.stop(0);
		// Runs what the picture loads posted to the main looper before the drawables are checked.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		for (int i = 0; i < 5; i++) {
			assertTrue(asked.contains("/id" + i));
			assertNotNull(pics[i].getDrawable());
		}
	}
}
