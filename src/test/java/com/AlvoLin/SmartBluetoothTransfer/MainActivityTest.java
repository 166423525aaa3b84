package com.AlvoLin.SmartBluetoothTransfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    File storage;
    byte[] alphaBytes = {1, 2, 3, 4, 5};

    static File write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    static ApplicationInfo install(String packageName, String label, String sourceDir) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = packageName;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = packageName;
        pkg.applicationInfo.nonLocalizedLabel = label;
        pkg.applicationInfo.sourceDir = pkg.applicationInfo.publicSourceDir = sourceDir;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        return pkg.applicationInfo;
    }

    @Before
    public void makeInput() throws Exception {
        storage = Environment.getExternalStorageDirectory();
        File apks = new File(storage.getParentFile(), "apks");
        install("org.example.alpha", "Alpha", write(new File(apks, "alpha.apk"), alphaBytes).getPath());
        install("org.example.beta", "Beta", write(new File(apks, "beta.apk"), new byte[1024 * 1024]).getPath());
        write(new File(storage, "DCIM/Camera/photo.JPG"), new byte[512 * 1024]);
        write(new File(storage, "Music/song.mp3"), new byte[10]);
        write(new File(storage, "Movies/clip.mp4"), new byte[10]);
        write(new File(storage, "notes.txt"), new byte[10]);
    }

    static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void selectTab(Activity activity, int position) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    static View row(Activity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static Intent check(Activity activity, int tab, String title) {
        selectTab(activity, tab);
        row(activity, title).findViewById(R.id.check).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabListsItsItems() {
        Activity activity = start();
        assertEquals("Size :1MB", text(row(activity, "Beta"), R.id.count));
        selectTab(activity, 1);
        assertEquals("Size :0.5MB", text(row(activity, "photo.JPG"), R.id.count));
        selectTab(activity, 2);
        assertEquals("Size :0MB", text(row(activity, "song.mp3"), R.id.count));
        selectTab(activity, 3);
        row(activity, "clip.mp4");
        selectTab(activity, 4);
        row(activity, "notes.txt");
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount());
        selectTab(activity, 5);
        row(activity, "Alpha");
    }

    @Test
    public void checkingARowOpensItsScreen() {
        Activity activity = start();
        Intent app = check(activity, 0, "Beta");
        assertEquals(AppDetailActivity.class.getName(), app.getComponent().getClassName());
        assertEquals("org.example.beta", ((ApplicationInfo) app.getParcelableExtra("app")).packageName);

        String[][] expected = {
                {ImageDetailActivity.class.getName(), "photo.JPG", "0.5MB", "DCIM/Camera/photo.JPG"},
                {AudioDetailActivity.class.getName(), "song.mp3", "0MB", "Music/song.mp3"},
                {FileDetailActivity.class.getName(), "clip.mp4", "0MB", "Movies/clip.mp4"},
                {FileDetailActivity.class.getName(), "notes.txt", "0MB", "notes.txt"}};
        for (int tab = 1; tab <= 4; tab++) {
            String[] want = expected[tab - 1];
            want[3] = new File(storage, want[3]).getAbsolutePath();
            Intent opened = check(activity, tab, want[1]);
            assertArrayEquals(want, new String[]{opened.getComponent().getClassName(),
                    opened.getStringExtra("name"), opened.getStringExtra("size"), opened.getStringExtra("path")});
        }
    }

    @Test
    public void missingStorageGivesEmptyLists() throws Exception {
        Files.walk(storage.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        assertFalse(storage.exists());
        Activity activity = start();
        for (int tab = 1; tab <= 4; tab++) {
            selectTab(activity, tab);
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
        }
    }

    // A row bound after a later row was inflated still records its own check.
    @Test
    public void aRowBoundLateListensOnItsOwnCheckBox() {
        Activity activity = start();
        for (int tab = 0; tab <= 5; tab++) {
            selectTab(activity, tab);
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler);
            RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(first, 0);
            first.itemView.findViewById(R.id.check).performClick();
            assertTrue("tab " + tab, shadowOf(activity).getNextStartedActivity() != null
                    || ShadowToast.shownToastCount() == 1);
        }
    }

    @Test
    public void uncheckingStartsNothingAndAReturnClearsTheChecks() {
        Activity activity = start();
        Intent opened = check(activity, 1, "photo.JPG");
        assertNull(check(activity, 1, "photo.JPG"));

        check(activity, 1, "photo.JPG");
        shadowOf(activity).receiveResult(opened, Activity.RESULT_CANCELED, null);
        selectTab(activity, 1);
        assertFalse(((CheckBox) row(activity, "photo.JPG").findViewById(R.id.check)).isChecked());
    }

    @Test
    public void extractCopiesTheApkAndSaysWhere() throws Exception {
        Activity activity = start();
        assertNull(check(activity, 5, "Alpha"));
        File saved = new File(storage, activity.getString(R.string.app_name) + "/Alpha.apk");
        assertArrayEquals(alphaBytes, Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractOfAMissingApkSaysItFailed() {
        install("org.example.gone", "Gone", new File(storage, "missing.apk").getPath());
        Activity activity = start();
        check(activity, 5, "Gone");
        assertEquals(activity.getString(R.string.extract_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsItemOpensAboutUs() {
        Activity activity = start();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(AboutUs.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
