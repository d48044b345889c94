/*
 * Drives the import, export, backup and restore screens under Robolectric, each reached by tapping
 * buttons on the ModeActivity of the FRUITS database. Each test checks what the screen leaves
 * behind: CSV files in the download folder, the backup file under eATABASE/SAVE, the result
 * dialog's text, toasts, and tables read back through ParseSQL. setUp runs before every test, so
 * each starts from App.startWithFruits with FRUITS open. The tap helpers idle the main looper
 * before searching a grid or list, because its child views exist only after layout has run.
 */
package atabase.yuri;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Import, export, backup and restore, each started from the FRUITS menu as a user would. */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {
    /**
     * Home screen, kept so the restore test can create and open a second database from it.
     */
    private MainActivity main;
    /**
     * Screen of the open FRUITS database; every transfer screen is started from its buttons.
     */
    private ModeActivity mode;
    /**
     * External-storage folder that export writes into and import lists its files from.
     */
    private File download;

    @Before
    public void setUp() {
        main = App.startWithFruits();
        mode = App.openDatabase(main, "FRUITS");
        download = new File(Environment.getExternalStorageDirectory(), "download");
        download.mkdirs(); // a device has this folder; the host's blank storage does not
    }

    @Test
    public void exportWritesCsvAndRefusesASecondTime() throws Exception {
        ExportActivity export = App.tap(mode, R.id.btn7, ExportActivity.class);
        tapTable(export, "colors");
        App.dialog().findViewById(R.id.btncheckin).performClick();
        List<String> lines = Files.readAllLines(new File(download, "colors.csv").toPath());
        // Eleven lines are the header plus the ten colors rows.
        assertEquals(11, lines.size());
        assertEquals("code;color_name", lines.get(0));
        assertEquals("1;red", lines.get(1));
        assertEquals("10;braun", lines.get(10));
        // Unlike import, this count leaves out the header line.
        assertTrue(shown().contains("10 lines exported"));

        // The second tap gets the refusal at once, so no confirm button is pressed.
        tapTable(export, "colors");
        assertTrue(shown().contains("File already exists: colors.csv"));

        // A table the query can no longer read leaves no empty file and no summary behind.
        ParseSQL sql = new ParseSQL(export);
        sql.Connect(export.getFilesDir() + "/eATABASE", export.sFile, "FRUITS");
        // execSQL returns 1 when the statement succeeds, here and in every call below.
        assertEquals(1, sql.execSQL(1, "DROP TABLE shapes"));
        sql.Disconnect();
        tapTable(export, "shapes");
        App.dialog().findViewById(R.id.btncheckin).performClick();
        assertFalse(new File(download, "shapes.csv").exists());
        assertFalse(shown().contains("lines exported"));
    }

    @Test
    public void importCreatesTypedTableAndRefusesBadFiles() throws Exception {
        write("PRICES.csv", "ID,PRICE,DAY,NAME\n1,2.50,2024.01.15,apple\n2,3.75,2024.02.01,pear\n3,1.20,2024.03.10,plum\n");
        write("BAD.csv", "A,B\n1,2\n3\n");
        // Clashes with the existing colors table: the table is named after the file, lowercased,
        // as PRICES.csv becomes prices.
        write("COLORS.csv", "A,B\n1,2\n");
        // N is blank in one row but int elsewhere, DAY mixes quoted and bare dates, NAME mixes
        // text with 7, and Q is quoted in one row.
        write("MIXED.csv", "N,DAY,NAME,Q\n,15.01.2024,apple,'a'\n2,'16.02.2024',,b\n3,,7,c\n");
        // The cell holding a pipe gets the field-count message for the first data row.
        write("PIPE.csv", "A,B\n1,x|y\n");
        write("SPACED.csv", "K, W\n1, 2\n");
        ImportTableActivity imp = App.tap(mode, R.id.btn6, ImportTableActivity.class);

        assertTrue(importFile(imp, "PRICES.csv").contains("4 lines imported")); // the header counts
        assertTrue(importFile(imp, "BAD.csv").contains("Wrong number of fields in line (2)"));
        assertTrue(importFile(imp, "COLORS.csv").contains("A table with this name already exists"));

        ParseSQL sql = new ParseSQL(imp);
        sql.Connect(imp.getFilesDir() + "/eATABASE", imp.sFile, "FRUITS");
        // The new table is read through a separate connection to the same database file.
        assertEquals(1, sql.execSQL(1, "SELECT * FROM prices"));
        assertEquals(3, sql.recordCount(1));
        String[] types = {"int", "numeric", "date", "varchar"};
        for (int i = 0; i < types.length; i++) assertEquals(types[i], sql.getSelectColumnType(1, i));
        // First then Next puts the cursor on the second data row, the pear line.
        sql.First(1);
        sql.Next(1);
        assertEquals(Arrays.asList("2", "3.75", "2024.02.01", "pear"), row(sql));

        // blank cells, mixed kinds and quoted fields: each column is typed by its filled cells
        assertTrue(importFile(imp, "MIXED.csv").contains("4 lines imported"));
        assertTrue(importFile(imp, "PIPE.csv").contains("Wrong number of fields in line (1)"));
        // Connect is called again before reading, after the further imports made through the
        // screen.
        sql.Connect(imp.getFilesDir() + "/eATABASE", imp.sFile, "FRUITS");
        assertEquals(1, sql.execSQL(1, "SELECT * FROM mixed"));
        String[] mixed = {"int", "date", "varchar", "varchar"};
        for (int i = 0; i < mixed.length; i++) assertEquals(mixed[i], sql.getSelectColumnType(1, i));
        sql.First(1);
        // The blank int reads as empty text, the day-first date comes back year first, and the
        // quotes around a are dropped.
        assertEquals(Arrays.asList("", "2024.01.15", "apple", "a"), row(sql));
        sql.Next(1);
        // The quoted date is turned around the same way as the bare one.
        assertEquals(Arrays.asList("2", "2024.02.16", "", "b"), row(sql));
        sql.Next(1);
        assertEquals(Arrays.asList("3", "", "7", "c"), row(sql));

        // a header with a blank after each comma is kept as written; Structure still lists it
        assertTrue(importFile(imp, "SPACED.csv").contains("2 lines imported"));
        DataBaseStructActivity struct = App.tap(mode, R.id.btn4, DataBaseStructActivity.class);
        // onImageClick takes the tile position as a string; spaced is found by name among the
        // listed objects.
        struct.onImageClick("" + struct.lObjectTitles.indexOf("spaced"));
        // Each entry is numbered from 1 and gives the lowercased column name and its type.
        assertEquals(Arrays.asList("1) k int", "2) w varchar"), struct.MenuList);
    }

    @Test
    public void backupWritesTablesRowsAndViews() throws Exception {
        ParseSQL sql = new ParseSQL(mode);
        sql.Connect(mode.getFilesDir() + "/eATABASE", mode.sFile, "FRUITS");
        // A view makes the backup end with a view section after the tables.
        assertEquals(1, sql.execSQL(1, "CREATE VIEW red AS SELECT fruit_name FROM fruits WHERE color = 1"));
        sql.Disconnect();

        backUpFruits();
        assertTrue(shown().contains("FRUITS.abu"));
        List<String> lines = Files.readAllLines(new File(mode.getFilesDir(), "eATABASE/SAVE/FRUITS.abu").toPath());
        // The file opens with the database name, then per table a definition line and its rows,
        // fields split by pipes.
        assertEquals(Arrays.asList("--database--", "FRUITS", "--table--",
                "fruits|(code int,fruit_name varchar,color int,shape int)", "--tablelines--", "1|Grapefruit|4|1"),
                lines.subList(0, 6));
        // The colors block is found by its definition line, one line after its --table-- marker.
        int colors = lines.indexOf("colors|(code int,color_name varchar)");
        assertEquals(Arrays.asList("--table--", "colors|(code int,color_name varchar)", "--tablelines--", "1|red"),
                lines.subList(colors - 1, colors + 3));
        // The view is written bracketed and lowercased, and --finish-- closes the file.
        assertEquals(Arrays.asList("12|piramide", "--view--", "[red]|[select fruit_name from fruits where color = 1]",
                "--finish--"), lines.subList(lines.size() - 4, lines.size()));
        // Two database lines, three marker and definition lines for each of the three tables,
        // 91+10+12 rows, two view lines and the finish line: 127.
        assertEquals(2 + 3 * 3 + 91 + 10 + 12 + 2 + 1, lines.size());

        // a second backup replaces the first, and a row led by empty values keeps its separators
        sql.Connect(mode.getFilesDir() + "/eATABASE", mode.sFile, "FRUITS");
        assertEquals(1, sql.execSQL(1, "CREATE TABLE notes (title varchar,memo varchar,n int)"));
        assertEquals(1, sql.execSQL(1, "INSERT INTO notes VALUES ('','',1)"));
        sql.Disconnect();
        backUpFruits();
        lines = Files.readAllLines(new File(mode.getFilesDir(), "eATABASE/SAVE/FRUITS.abu").toPath());
        // One --database-- header shows the second backup replaced the file instead of adding to
        // it.
        assertEquals(1, Collections.frequency(lines, "--database--"));
        assertTrue(lines.contains("||1"));
    }

    @Test
    public void restoreRecreatesFruitsInAnEmptyDatabase() {
        backUpFruits();
        // These taps on the home screen open a name dialog; confirming it with COPY makes an empty
        // second database.
        main.findViewById(R.id.tiv).findViewById(R.id.view).performClick();
        main.findViewById(R.id.tiv4).performClick();
        ((EditText) App.dialog().findViewById(R.id.invalue)).setText("COPY");
        App.dialog().findViewById(R.id.btncheckin).performClick();

        RestoreActivity restore = App.tap(App.openDatabase(main, "COPY"), R.id.btn9, RestoreActivity.class);
        ListView list = restore.findViewById(R.id.menu_list);
        ShadowLooper.idleMainLooper();
        // The backups list shows FRUITS.abu from COPY as well, since backups sit in the shared
        // SAVE folder.
        assertEquals("FRUITS.abu", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        App.dialog().findViewById(R.id.btncheckin).performClick();
        assertTrue(shown().contains("Database restored from\nFRUITS.abu"));

        ParseSQL sql = new ParseSQL(restore);
        sql.Connect(restore.getFilesDir() + "/eATABASE", restore.sFile, "COPY");
        assertEquals(3, sql.getDBTablesCount());
        String[][] expected = {{"fruits", "91", "Cherimoya"}, {"colors", "10", "braun"}, {"shapes", "12", "piramide"}};
        for (String[] t : expected) {
            assertEquals(1, sql.execSQL(1, "SELECT * FROM " + t[0]));
            assertEquals(Integer.parseInt(t[1]), sql.recordCount(1));
            sql.First(1);
            // Steps to the last row, whose column 1 holds the name checked.
            for (int i = 1; i < sql.recordCount(1); i++) sql.Next(1);
            assertEquals(t[2], sql.getDataByColumnNumber(1, 1));
        }
    }

    @Test
    public void backupShowsAFailureAsNoSuccess() {
        File abu = new File(mode.getFilesDir(), "eATABASE/SAVE/FRUITS.abu");
        // A directory at the backup's path keeps the file from being written.
        abu.mkdirs(); // the backup file cannot be written
        backUpFruits();
        // A failure is shown by a toast starting with ***.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("***"));
        assertFalse(shown().contains("backed up"));

        abu.delete();
        // With the database file gone, the backup fails before writing; the toast reads ***2.
        new File(mode.getFilesDir(), "eATABASE/" + mode.sFile).delete(); // the database cannot be opened
        backUpFruits();
        assertEquals("***2", ShadowToast.getTextOfLatestToast());
        assertFalse(shown().contains("backed up"));
    }

    @Test
    public void restoreKeepsTrailingEmptyValues() {
        ParseSQL sql = new ParseSQL(mode);
        sql.Connect(mode.getFilesDir() + "/eATABASE", mode.sFile, "FRUITS");
        assertEquals(1, sql.execSQL(1, "CREATE TABLE notes (n int,title varchar,memo varchar)"));
        // The row ends in two empty values, so its backup line is 1 followed by two pipes.
        assertEquals(1, sql.execSQL(1, "INSERT INTO notes VALUES (1,'','')"));
        sql.Disconnect();
        backUpFruits();

        // Restoring into FRUITS itself; one notes row afterwards shows the restore replaced the
        // table instead of adding rows.
        RestoreActivity restore = App.tap(mode, R.id.btn9, RestoreActivity.class);
        ListView list = restore.findViewById(R.id.menu_list);
        ShadowLooper.idleMainLooper();
        list.performItemClick(list.getChildAt(0), 0, 0);
        App.dialog().findViewById(R.id.btncheckin).performClick();
        assertTrue(shown().contains("Database restored from\nFRUITS.abu"));
        sql.Connect(mode.getFilesDir() + "/eATABASE", mode.sFile, "FRUITS");
        assertEquals(1, sql.execSQL(1, "SELECT * FROM notes"));
        assertEquals(1, sql.recordCount(1));
        sql.First(1);
        assertEquals(Arrays.asList("1", "", ""), row(sql));
    }

    private void backUpFruits() {
        // btn8 opens the backups screen and btn0 starts a backup, whose confirm dialog is then
        // accepted.
        BackupsActivity backup = App.tap(mode, R.id.btn8, BackupsActivity.class);
        backup.findViewById(R.id.btn0).performClick();
        App.dialog().findViewById(R.id.btncheckin).performClick();
    }

    private void write(String name, String text) throws Exception {
        // getBytes uses the platform charset; the test data is plain ASCII.
        Files.write(new File(download, name).toPath(), text.getBytes());
    }

    private static String shown() {
        // Gathers every text in the current dialog's views, so a dialog must be showing.
        return App.texts(App.dialog().getWindow().getDecorView());
    }

    private static List<String> row(ParseSQL sql) {
        // Reads each column of the current row of query 1 as text, one list entry per column.
        String[] cells = new String[sql.getColumnCount(1)];
        for (int i = 0; i < cells.length; i++) cells[i] = sql.getDataByColumnNumber(1, i);
        return Arrays.asList(cells);
    }

    private static void tapTable(ExportActivity export, String table) {
        GridView grid = export.findViewById(R.id.gridView);
        // Without idling, the grid has no child tiles yet; only tiles laid out as children are
        // searched.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (table.equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                // The image inside the tile takes the tap, not the tile itself.
                tile.findViewById(R.id.image).performClick();
                return;
            }
        }
        // The failure lists the grid's texts to show which tables were offered.
        throw new AssertionError("no table " + table + " in " + App.texts(grid));
    }

    /** Taps the file in the import list, confirms, and returns what the result dialog shows. */
    private static String importFile(ImportTableActivity imp, String name) {
        // After idling the looper, rows are matched by their text and clicked with the index as
        // both position and id.
        ListView list = imp.findViewById(R.id.menu_list);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                App.dialog().findViewById(R.id.btncheckin).performClick();
                return shown();
            }
        }
        throw new AssertionError("not listed: " + name + " in " + App.texts(list));
    }
}
