package com.AlvoLin.SmartBluetoothTransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    File write(String name, int bytes) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Presses the button and returns the last screen it started.
    static Intent press(Activity activity) {
        activity.findViewById(R.id.fab).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Presses the button and checks that Bluetooth is on, discoverability is asked for and the
    // chooser sends just that file with that type.
    static void assertSends(Activity activity, File file, String type) {
        Intent chooser = press(activity);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertShares(chooser, file, type);
    }

    static void assertShares(Intent chooser, File file, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(type, share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals(file.getAbsolutePath(), streams.get(0).getPath());
    }

    Activity start(Class<? extends Activity> screen, File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("name", file.getName()).putExtra("size", "0.5MB")
                .putExtra("path", file.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(file.getName(), text(activity, R.id.name));
        assertEquals("0.5MB", text(activity, R.id.size));
        assertEquals(file.getAbsolutePath(), text(activity, R.id.packagename));
        return activity;
    }

    static Activity startApp(File apk) {
        ApplicationInfo app = MainActivityTest.install("org.example.alpha", "Alpha", apk.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
                .putExtra("app", app);
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    @Test
    public void appDetailShowsAndSendsThePackageFile() throws Exception {
        File apk = write("base.apk", 3 * 1024 * 1024);
        Activity activity = startApp(apk);
        assertEquals("Alpha", text(activity, R.id.name));
        assertEquals("org.example.alpha", text(activity, R.id.packagename));
        assertEquals("3.0 MB", text(activity, R.id.size));
        assertSends(activity, apk, "application/vnd.android.package-archive");
    }

    @Test
    public void imageDetailSendsItsPath() throws Exception {
        File image = write("photo.jpg", 10);
        assertSends(start(ImageDetailActivity.class, image), image, "image/*");
    }

    @Test
    public void audioDetailSendsItsPath() throws Exception {
        File song = write("song.mp3", 10);
        assertSends(start(AudioDetailActivity.class, song), song, "audio/*");
    }

    @Test
    public void fileDetailSendsItsPathNotItsName() throws Exception {
        File notes = write("notes.txt", 10);
        assertSends(start(FileDetailActivity.class, notes), notes, "*/*");
    }

    @Test
    public void withoutBluetoothEachButtonStillSharesItsOwnFile() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        File apk = write("base.apk", 10);
        assertShares(press(startApp(apk)), apk, "application/zip");
        File image = write("photo.jpg", 10);
        assertShares(press(start(ImageDetailActivity.class, image)), image, "image/*");
        File song = write("song.mp3", 10);
        assertShares(press(start(AudioDetailActivity.class, song)), song, "audio/*");
        File notes = write("notes.txt", 10);
        assertShares(press(start(FileDetailActivity.class, notes)), notes, "*/*");
    }

    @Test
    public void backPressCancels() throws Exception {
        Activity activity = start(FileDetailActivity.class, write("notes.txt", 10));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void aboutUsShowsItsText() {
        Activity activity = Robolectric.buildActivity(AboutUs.class).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.app_name), ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals(activity.getString(R.string.about_text), ((TextView) screen.getChildAt(1)).getText().toString());
    }
}
