package atabase.yuri;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The database menu's screens: tables, views, reports, charts and structure. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseScreensTest {

    private static ModeActivity fruits() {
        return App.openDatabase(App.startWithFruits(), "FRUITS");
    }

    /** Runs a statement on the menu's database, as the SQL console does. */
    private static void sql(ModeActivity mode, String statement) {
        ParseSQL p = new ParseSQL(mode);
        assertEquals(1, p.Connect(mode.getFilesDir() + "/eATABASE", mode.sFile, mode.sName));
        assertEquals(1, p.execSQL(1, statement));
        p.Disconnect();
    }

    private static List<String> titles(Activity a) {
        GridView grid = a.findViewById(R.id.gridView);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) titles.add((String) grid.getAdapter().getItem(i));
        return titles;
    }

    /** Taps the image of the grid cell titled so. */
    private static void tapCell(Activity a, String title) {
        GridView grid = a.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (title.equals(((TextView) cell.findViewById(R.id.text)).getText().toString())) {
                cell.findViewById(R.id.image).performClick();
                return;
            }
        }
        fail("no cell " + title);
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) items.add(list.getAdapter().getItem(i));
        return items;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Job 9 and the menu: Tables lists the sample tables; every button opens its screen on FRUITS. */
    @Test
    public void menuButtonsOpenTheirScreensOnTheDatabase() {
        ModeActivity mode = fruits();
        assertEquals("FRUITS", text(mode, R.id.database));
        assertEquals(Arrays.asList("fruits", "colors", "shapes"),
                titles(App.tap(mode, R.id.btn0, TablesOrViewsGridActivity.class)));
        int[] buttons = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        Class<?>[] screens = {TablesOrViewsGridActivity.class, TablesOrViewsGridActivity.class,
                TablesOrViewsGridActivity.class, DataBaseStructActivity.class, ScriptModeActivity.class,
                ImportTableActivity.class, ExportActivity.class, BackupsActivity.class, RestoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = App.tap(mode, buttons[i], screens[i].asSubclass(Activity.class));
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
            assertTrue(screens[i].getSimpleName(), App.texts(screen.getWindow().getDecorView()).contains("FRUITS"));
        }
    }

    /** Job 9: FRUITS shows its 91 rows, each cell as wide as its header, and the count. */
    @Test
    public void browseTableShowsAlignedRowsAndCount() {
        TablesOrViewsGridActivity grid = App.tap(fruits(), R.id.btn0, TablesOrViewsGridActivity.class);
        tapCell(grid, "fruits");
        BrowseTableOrViewActivity browse = App.next(grid, BrowseTableOrViewActivity.class);
        assertEquals("fruits", text(browse, R.id.textView));
        assertEquals("91 records", text(browse, R.id.tableView));
        ListView body = browse.findViewById(R.id.body);
        assertEquals(91, body.getAdapter().getCount());
        View row = body.getAdapter().getView(0, null, body);
        int[] headers = {R.id.header0, R.id.header1, R.id.header2, R.id.header3};
        int[] cells = {R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3};
        String[] names = {"code", "fruit_name", "color", "shape"};
        String[] values = {"1", "Grapefruit", "4", "1"};
        for (int i = 0; i < 4; i++) {
            String header = text(browse, headers[i]);
            String cell = ((TextView) row.findViewById(cells[i])).getText().toString();
            assertEquals(names[i], header.trim().toLowerCase());
            assertEquals(values[i], cell.trim());
            assertEquals(names[i], header.length(), cell.length());
        }
        assertEquals("", text(browse, R.id.header4));
    }

    /** Job 10: a view made with SQL lists and browses its rows; with no view the dialog closes the screen. */
    @Test
    public void browseViewShowsItsRowsAndNoViewClosesTheScreen() {
        ModeActivity mode = fruits();
        TablesOrViewsGridActivity none = App.tap(mode, R.id.btn1, TablesOrViewsGridActivity.class);
        Dialog dialog = App.dialog();
        assertTrue(dialog.isShowing());
        assertTrue(App.texts(dialog.getWindow().getDecorView()).contains(mode.getString(R.string.noview)));
        dialog.findViewById(R.id.btnmore).performClick();
        assertTrue(none.isFinishing());

        sql(mode, "CREATE VIEW V1 AS SELECT fruit_name, color FROM FRUITS WHERE color = 4");
        TablesOrViewsGridActivity grid = App.tap(mode, R.id.btn1, TablesOrViewsGridActivity.class);
        assertEquals(1, titles(grid).size());
        tapCell(grid, titles(grid).get(0));
        BrowseTableOrViewActivity browse = App.next(grid, BrowseTableOrViewActivity.class);
        assertEquals("10 records", text(browse, R.id.tableView));
        ListView body = browse.findViewById(R.id.body);
        View row = body.getAdapter().getView(0, null, body);
        assertEquals("Grapefruit", ((TextView) row.findViewById(R.id.txt0)).getText().toString().trim());
    }

    /** Job 11: the report numbers each record, totals the numeric column and is shown. */
    @Test
    public void reportFromViewIsWrittenAndShown() throws Exception {
        ModeActivity mode = fruits();
        new File(Environment.getExternalStorageDirectory(), "download").mkdirs(); // as on a device
        sql(mode, "CREATE VIEW V1 AS SELECT fruit_name, code FROM FRUITS WHERE color = 4");
        TablesOrViewsGridActivity grid = App.tap(mode, R.id.btn2, TablesOrViewsGridActivity.class);
        tapCell(grid, titles(grid).get(0));
        ShowReportActivity report = App.next(grid, ShowReportActivity.class);
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download", "report.html");
        String html = new String(Files.readAllBytes(f.toPath()), "UTF-8");
        assertTrue(html.contains("<b>10</b>"));
        assertFalse(html.contains("<b>11</b>"));
        assertTrue(html.contains("Canary Melon"));
        assertTrue(html.contains("<b>Total</b>") && html.contains("<b>506</b>"));
        assertEquals("file:" + f, shadowOf((WebView) report.findViewById(R.id.webview)).getLastLoadedUrl());
        // sharing mails the report's title and the view's SQL
        shadowOf(report).clickMenuItem(R.id.sub_item);
        Intent mail = shadowOf(report).getNextStartedActivity();
        assertEquals("V1", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("select fruit_name, code from fruits where color = 4", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A report started without the optional body offers only Back. */
    @Test
    public void reportWithoutBodyOffersOnlyBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowReportActivity.class)
                .putExtra("TITLE", "Atabase").putExtra("RTITLE", "v1");
        ShowReportActivity report = Robolectric.buildActivity(ShowReportActivity.class, intent).setup().get();
        Menu menu = new RoboMenu(report);
        assertTrue(report.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals(R.id.add_item, menu.getItem(0).getItemId());
    }

    /** Job 12: a view with one numeric column is charted at once; the button cycles the four charts. */
    @Test
    public void chartFromViewCyclesKinds() {
        ModeActivity mode = fruits();
        sql(mode, "CREATE VIEW V1 AS SELECT fruit_name, code FROM FRUITS WHERE color = 4");
        TablesOrViewsGridActivity grid = App.tap(mode, R.id.btn3, TablesOrViewsGridActivity.class);
        tapCell(grid, titles(grid).get(0));
        ChartActivity chart = App.next(grid, ChartActivity.class);
        assertEquals("code", text(chart, R.id.btn1));
        assertEquals(Arrays.asList("1", "13", "27", "53", "55", "58", "59", "76", "78", "86"), chart.InValues);
        LinearLayout area = chart.findViewById(R.id.linear);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (Class<?> kind : new Class<?>[] {ChartActivity.BarColorChart.class, ChartActivity.GraphChart.class,
                ChartActivity.MyPieView.class, ChartActivity.BarChart.class}) {
            chart.findViewById(R.id.btn1).performClick();
            assertEquals(1, area.getChildCount());
            assertEquals(kind, area.getChildAt(0).getClass());
            area.getChildAt(0).draw(canvas);
        }
    }

    /** With several numeric columns a picker offers them; back charts nothing, a pick charts that column. */
    @Test
    public void chartOffersNumericColumnsToChoose() {
        ModeActivity mode = fruits();
        sql(mode, "CREATE VIEW V2 AS SELECT code, color, shape FROM FRUITS");
        TablesOrViewsGridActivity grid = App.tap(mode, R.id.btn3, TablesOrViewsGridActivity.class);
        tapCell(grid, titles(grid).get(0));
        MenuSelectActivity picker = App.next(grid, MenuSelectActivity.class);
        picker.onBackPressed();
        App.result(grid, picker);
        assertNull(shadowOf(grid).getNextStartedActivity());
        tapCell(grid, titles(grid).get(0));
        picker = App.next(grid, MenuSelectActivity.class);
        ListView list = picker.findViewById(R.id.menu_list);
        assertEquals(Arrays.asList("code", "color", "shape"), items(list));
        list.performItemClick(null, 1, 1);
        App.result(grid, picker);
        ChartActivity chart = App.next(grid, ChartActivity.class);
        assertEquals("color", text(chart, R.id.btn1));
        assertEquals(91, chart.InValues.size());
    }

    /** Job 13: the structure grid lists tables and views; a table shows its columns, a view its SQL. */
    @Test
    public void structureShowsColumnsAndViewSql() {
        ModeActivity mode = fruits();
        sql(mode, "CREATE VIEW V1 AS SELECT fruit_name, color FROM FRUITS WHERE color = 4");
        DataBaseStructActivity struct = App.tap(mode, R.id.btn4, DataBaseStructActivity.class);
        List<String> titles = titles(struct);
        assertEquals(Arrays.asList("fruits", "colors", "shapes", "v1"), titles);
        tapCell(struct, "fruits");
        assertEquals(Arrays.asList("1) code int", "2) fruit_name varchar", "3) color int", "4) shape int"),
                items((ListView) App.dialog().findViewById(R.id.menu_list)));
        App.dialog().findViewById(R.id.btncancel).performClick();
        tapCell(struct, "v1");
        assertEquals(Arrays.asList("select fruit_name, color from fruits where color = 4"),
                items((ListView) App.dialog().findViewById(R.id.menu_list)));
    }
}
