/*
 * Drives the main screen under Robolectric as a user would: it starts the screen, answers the
 * first-start notice, taps the centre image and the icons around it, and fills the name dialogs
 * those icons open. Each check then reads the grid of database titles, the table files under
 * getFilesDir()/eATABASE, or the message and screen that appear. Small helpers read an adapter, a
 * dialog's message and a table file's row count, and build touch gestures. Many tests keep using
 * one activity after a dialog closes, then call App.start() again to check that a change survived
 * a fresh start.
 */
package atabase.yuri;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Turns every adapter position from 0 to getCount()-1 into text with String.valueOf, so an
     * empty adapter gives an empty list; callers compare the list in order against List.of(...).
     */
    private static List<String> items(ListAdapter adapter) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) l.add(String.valueOf(adapter.getItem(i)));
        return l;
    }

    /**
     * Titles in adapter order. It is also used on TablesOrViewsGridActivity, whose layout lists
     * its tables under the same R.id.gridView.
     */
    private static List<String> grid(Activity a) {
        return items(((GridView) a.findViewById(R.id.gridView)).getAdapter());
    }

    /**
     * The first-start check compares this text exactly with R.string.Notice, while the error
     * checks only test that it contains the expected message.
     */
    private static String shown(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv)).getText().toString();
    }

    /** Taps an icon around the centre image and fills the name dialog it opens, then taps its OK. */
    private static void nameDialog(MainActivity main, int icon, String name, String name2) {
        // The dialog is looked up after the click so the fields belong to the one this icon just
        // opened.
        main.findViewById(icon).performClick();
        Dialog d = App.dialog();
        ((EditText) d.findViewById(R.id.invalue)).setText(name);
        // A null name2 leaves the second field untouched, for create and delete; rename passes the
        // current title first and the new title here.
        if (name2 != null) ((EditText) d.findViewById(R.id.invalue2)).setText(name2);
        // OK carries out the action; when a name is refused, callers read the message with
        // shown(App.dialog()).
        d.findViewById(R.id.btncheckin).performClick();
    }

    private static long rows(MainActivity main, String title, String table) throws Exception {
        // lTitles and lDBFiles are parallel lists, so the title's index picks its file name; an
        // unknown title gives indexOf -1, and get(-1) throws.
        String file = main.lDBFiles.get(main.lTitles.indexOf(title));
        // The engine keeps table names in lower case; line 1 of a table file is its column list.
        return Files.readAllLines(new File(main.getFilesDir(), "eATABASE/" + file + "." + table).toPath()).size() - 1;
    }

    /** A finger down on the view, moved by {@code by} in x and y, then lifted; 0 is a tap. */
    private static void touch(View v, float by) {
        // All three events share the down time t, with the move 50 ms and the lift 100 ms later,
        // and they start at (10,10) in the view's coordinates.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The move is sent only for a drag, so a value of 0 makes a plain down-and-up tap.
        if (by != 0) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + by, 10 + by, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + by, 10 + by, 0));
        // Runs work queued on the main looper, such as click handling, before the caller reads
        // visibility or layout.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstStartShowsTitleAndSampleNotice() {
        // On a fresh install the grid has no databases yet and the notice is showing.
        MainActivity main = App.start();
        assertEquals(main.getString(R.string.app_name_long), main.getTitle().toString());
        assertTrue(grid(main).isEmpty());
        assertTrue(App.dialog().isShowing());
        assertEquals(main.getString(R.string.Notice), shown(App.dialog()));
    }

    @Test
    public void noticeOkBuildsFruitsAndNextStartListsIt() throws Exception {
        // startWithFruits accepts the notice, which builds FRUITS; its three tables hold 91, 10
        // and 12 rows below their header lines.
        MainActivity main = App.startWithFruits();
        assertEquals(List.of("FRUITS"), grid(main));
        assertEquals(91, rows(main, "FRUITS", "fruits"));
        assertEquals(10, rows(main, "FRUITS", "colors"));
        assertEquals(12, rows(main, "FRUITS", "shapes"));
        Dialog notice = App.dialog();

        // A second start finds the database and must not show the notice again, so the dialog
        // returned is still the first one, now hidden.
        MainActivity again = App.start();
        assertEquals(List.of("FRUITS"), grid(again));
        assertTrue(App.dialog() == notice && !notice.isShowing());
    }

    @Test
    public void tapTogglesIconsAndDragMovesImage() {
        MainActivity main = App.start();
        // Dismiss the notice with Cancel before touching the image.
        App.dialog().findViewById(R.id.btncancel).performClick();
        View image = main.findViewById(R.id.tiv).findViewById(R.id.view);
        int[] icons = {R.id.tiv1, R.id.tiv2, R.id.tiv3, R.id.tiv4};
        // Each tap flips all four icons between VISIBLE and GONE; the first tap shows them.
        touch(image, 0);
        for (int id : icons) assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        touch(image, 0);
        for (int id : icons) assertEquals(View.GONE, main.findViewById(id).getVisibility());

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) image.getLayoutParams();
        int left = p.leftMargin, top = p.topMargin;
        // Going 20 px past the touch slop makes the gesture a drag. For example, a slop of 8 gives
        // a step of 28, so both margins grow by 28 and the icons stay hidden because no tap
        // occurred.
        float step = ViewConfiguration.get(main).getScaledTouchSlop() + 20;
        touch(image, step);
        p = (FrameLayout.LayoutParams) image.getLayoutParams();
        assertEquals(left + (int) step, p.leftMargin);
        assertEquals(top + (int) step, p.topMargin);
        for (int id : icons) assertEquals(View.GONE, main.findViewById(id).getVisibility());
    }

    @Test
    public void createAddsIconAndRejectsBadNames() {
        MainActivity main = App.start();
        App.dialog().findViewById(R.id.btncancel).performClick();
        // Show the icons before tapping the create icon tiv4.
        main.findViewById(R.id.tiv).findViewById(R.id.view).performClick();
        nameDialog(main, R.id.tiv4, "Shop_1", null);
        assertEquals(List.of("Shop_1"), grid(main));
        // A fresh start lists the new database too, so it was written to storage.
        assertEquals(List.of("Shop_1"), grid(App.start()));

        // An empty name, a leading digit, a space and an existing name are each refused with their
        // own message, and the grid keeps its one title.
        nameDialog(main, R.id.tiv4, "", null);
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.nodbname)));
        nameDialog(main, R.id.tiv4, "1shop", null);
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.wrongdbname)));
        nameDialog(main, R.id.tiv4, "my shop", null);
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.wrongdbname)));
        nameDialog(main, R.id.tiv4, "Shop_1", null);
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.dbexist)));
        assertEquals(List.of("Shop_1"), grid(main));
    }

    @Test
    public void renameKeepsTablesAndRejectsUnknownName() {
        MainActivity main = App.startWithFruits();
        // Rename through tiv2: the first field names the database and the second gives its new
        // title.
        nameDialog(main, R.id.tiv2, "FRUITS", "Garden");
        assertEquals(List.of("Garden"), grid(main));
        // The tables survive the rename: opening Garden and tapping its first mode button lists
        // fruits, colors and shapes.
        ModeActivity mode = App.openDatabase(main, "Garden");
        TablesOrViewsGridActivity tables = App.tap(mode, R.id.btn0, TablesOrViewsGridActivity.class);
        List<String> names = grid(tables);
        assertTrue(names.toString(), names.containsAll(List.of("fruits", "colors", "shapes")));

        // Renaming a title that does not exist is refused, and the grid stays unchanged.
        nameDialog(main, R.id.tiv2, "Nope", "Other");
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.dbnotexist)));
        assertEquals(List.of("Garden"), grid(main));

        // Create Shop so that renaming Garden to it meets the already-exists check; an empty new
        // name is refused before that.
        nameDialog(main, R.id.tiv4, "Shop", null);
        nameDialog(main, R.id.tiv2, "Garden", "");
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.nodbname)));
        nameDialog(main, R.id.tiv2, "Garden", "Shop");
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.dbexist)));
        // After both refusals the two titles stay in creation order.
        assertEquals(List.of("Garden", "Shop"), grid(main));
    }

    @Test
    public void deleteRemovesEmptyDatabaseAndRefusesFruits() {
        MainActivity main = App.startWithFruits();
        // A new database is listed after FRUITS.
        nameDialog(main, R.id.tiv4, "Empty1", null);
        assertEquals(List.of("FRUITS", "Empty1"), grid(main));
        // Delete through tiv1 removes an empty database, and it stays gone after a fresh start.
        nameDialog(main, R.id.tiv1, "Empty1", null);
        assertEquals(List.of("FRUITS"), grid(main));
        assertEquals(List.of("FRUITS"), grid(App.start()));

        // FRUITS has tables, so deleting it is refused with dbnotemptytodelete.
        nameDialog(main, R.id.tiv1, "FRUITS", null);
        assertTrue(shown(App.dialog()).contains(main.getString(R.string.dbnotemptytodelete)));
        assertEquals(List.of("FRUITS"), grid(main));
    }

    @Test
    public void aboutOpensFromIconAndNotice() {
        MainActivity main = App.start();
        // The notice's more button and the tiv3 icon are each expected to open AboutActivity.
        App.dialog().findViewById(R.id.btnmore).performClick();
        App.next(main, AboutActivity.class);
        App.tap(main, R.id.tiv3, AboutActivity.class);
    }

    @Test
    public void templatePickReturnsItsSql() {
        // The template picker is built on its own here; the console opens the same picker from its
        // btn1.
        MultipleParallaxExpandableListView templates =
                Robolectric.buildActivity(MultipleParallaxExpandableListView.class).setup().visible().get();
        ExpandableListView list = templates.findViewById(R.id.list_view);
        // Let the list lay out its group rows so that getChildAt(3) exists.
        ShadowLooper.idleMainLooper();
        // Group 3 is "4.SQL SELECT"; once open, its first child sits right below it.
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        // Let the expansion lay out, so that the group's first child becomes list child 4.
        ShadowLooper.idleMainLooper();
        assertTrue(list.isGroupExpanded(3));
        list.performItemClick(list.getChildAt(4), 4, list.getItemIdAtPosition(4));
        // Picking a child sets RESULT_OK, puts the statement in the SQLCOM extra and finishes the
        // picker.
        assertTrue(templates.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());
        assertEquals("SELECT * FROM MyTAble", shadowOf(templates).getResultIntent().getStringExtra("SQLCOM"));
    }
}
