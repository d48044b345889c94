/*
 * Checks the SQL console and the saved-script runner through the screens a user passes, reading
 * what is shown: the message line, the rows laid out in the result list, and the editor text.
 * Every check starts from FRUITS, goes from the database's mode screen to the script mode screen
 * and then the console, and keeps both screens in fields. Helpers type and run a statement, save
 * under a name, and hand a picker's result back to the console, so history, templates and opened
 * files can be followed into the editor. Failed statements are checked to leave the console
 * working for the next run.
 */
package atabase.yuri;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SQL console and the whole-script run, reached as a user does: FRUITS → SQL → console or
 * script run. The screen is made tall enough to show a whole result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScriptConsoleTest {
    /**
     * runsTheSavedScript opens the batch runner from this screen through btn2.
     */
    ScriptModeActivity mode;
    ScriptActivity console;

    @Before
    public void open() {
        // btn5 on FRUITS' mode screen leads to the script mode screen, and its btn1 opens the
        // console.
        mode = App.tap(App.openDatabase(App.startWithFruits(), "FRUITS"), R.id.btn5, ScriptModeActivity.class);
        console = App.tap(mode, R.id.btn1, ScriptActivity.class);
    }

    /** Types the text into the editor, taps Run, lets the screen draw and returns the message line. */
    String run(String sql) {
        ((EditText) console.findViewById(R.id.invalue)).setText(sql);
        // Idle the main looper so queued work finishes before the message is read.
        console.findViewById(R.id.btn0).performClick();
        ShadowLooper.idleMainLooper();
        return ((TextView) console.findViewById(R.id.tableView)).getText().toString();
    }

    /** The rows the result list shows on screen, one a line, cells trimmed and joined by '|'. */
    String rows() {
        // Only rows the ListView has laid out as children are read, which is why the screen is
        // made 1000dp tall.
        ListView body = console.findViewById(R.id.body);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < body.getChildCount(); i++) {
            // A row's texts come one per line, so joining them with '|' gives lines such as
            // "Apple|2".
            sb.append(App.texts(body.getChildAt(i)).trim().replace('\n', '|')).append('\n');
        }
        return sb.toString();
    }

    String editor() {
        return ((EditText) console.findViewById(R.id.invalue)).getText().toString();
    }

    /** Taps Save and confirms the name. */
    void save(String name) {
        // OK stores the editor text as <name>.sql under eATABASE/SAVE, as savesAndOpensAScript
        // checks.
        console.findViewById(R.id.btn4).performClick();
        ((EditText) App.dialog().findViewById(R.id.invalue)).setText(name);
        App.dialog().findViewById(R.id.btncheckin).performClick();
    }

    /** Hands the picker's result back to the console, as the system does when the picker finishes. */
    void answer(Activity picker) {
        // The picker must already be finishing with its result before that result is passed back.
        assertTrue(picker.isFinishing());
        App.result(console, picker);
    }

    @Test
    public void runsAQuery() {
        // The message line counts the result rows, 91 for all fruits.
        assertEquals("91 records", run("SELECT * FROM FRUITS"));
        assertEquals("7 records", run("SELECT fruit_name, color FROM FRUITS WHERE color = 2 ORDER BY fruit_name"));
        // The column header is the first list row, followed by the seven colour-2 fruits in name
        // order.
        assertEquals("fruit_name|color\nApple|2\nAvocado|2\nKaffir Lime|2\nLime|2\nMango|2\nStar Fruit|2\nWatermelon|2\n", rows());
    }

    @Test
    public void runsStatementsAndShowsErrors() {
        // Statements that return no rows report OK.
        assertEquals("OK", run("CREATE TABLE T1 (id int, name varchar)"));
        assertEquals("OK", run("INSERT INTO T1 VALUES (1, 'one')"));
        assertEquals("OK", run("INSERT INTO T1 VALUES (2, 'two')"));
        assertEquals("OK", run("UPDATE T1 SET name = 'uno' WHERE id = 1"));
        assertEquals("OK", run("DELETE FROM T1 WHERE id = 2"));
        assertEquals("1 records", run("SELECT * FROM T1"));
        assertEquals("id|name\n1|uno\n", rows());
        // A failed statement shows its error in brackets and empties the result list.
        assertEquals("[SQL syntax error]", run("SELEKT * FROM T1"));
        assertEquals("", rows());
    }

    @Test
    public void aStatementLeftInsideBetweenOrInDoesNotSpoilTheNext() {
        // A statement left open inside BETWEEN or IN reports unbalanced brackets, and the next
        // valid query still shows its own rows.
        assertEquals("[Unbalanced brackets]", run("SELECT * FROM fruits WHERE code BETWEEN (1"));
        assertEquals("2 records", run("SELECT * FROM colors WHERE code < 3"));
        assertEquals("[Unbalanced brackets]", run("SELECT * FROM fruits WHERE code IN (1, 2"));
        assertEquals("2 records", run("SELECT * FROM colors WHERE code < 3"));
        assertEquals("code|color_name\n1|red\n2|green\n", rows());
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnCells() {
        // Row 0 has three cells and row 1 has one, so reusing row 0's view for row 1 must leave
        // only "d".
        BrowseCustomTableList adapter = new BrowseCustomTableList(console, Arrays.asList("a|b|c", "d"));
        View row = adapter.getView(0, null, null);
        // getView hands back the recycled view itself.
        assertEquals(row, adapter.getView(1, row, null));
        assertEquals("d\n", App.texts(row));
    }

    @Test
    public void historyAndTemplatesFillTheEditor() {
        // Two runs make two history entries, listed newest first.
        run("SELECT * FROM COLORS");
        run("SELECT * FROM SHAPES");
        SampleActivity history = App.tap(console, R.id.btn2, SampleActivity.class);
        ListView list = history.findViewById(R.id.menu_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("SELECT * FROM SHAPES", list.getAdapter().getItem(0));
        // Position 1 picks the older entry, COLORS.
        list.performItemClick(null, 1, 1);
        answer(history);
        assertEquals("SELECT * FROM COLORS", editor());

        MultipleParallaxExpandableListView templates = App.tap(console, R.id.btn1, MultipleParallaxExpandableListView.class);
        ExpandableListView tree = templates.findViewById(R.id.list_view);
        tree.expandGroup(0);
        // Clicks go by flat position, which counts the group rows and expanded children above the
        // target.
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        answer(templates);
        assertEquals("CREATE TABLE MyTable (col1 int,col2 varchar)", editor());
    }

    /** Picks the template at group, child of the template tree and runs it from the editor. */
    String runTemplate(int group, int child) {
        // The group is expanded first, because a child's flat position exists only when its group
        // is open.
        MultipleParallaxExpandableListView templates = App.tap(console, R.id.btn1, MultipleParallaxExpandableListView.class);
        ExpandableListView tree = templates.findViewById(R.id.list_view);
        tree.expandGroup(group);
        tree.performItemClick(null, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        answer(templates);
        return run(editor());
    }

    @Test
    public void templatesRunOnTheTablesTheyName() {
        assertEquals("OK", runTemplate(8, 8));   // 9.9 creates MyTimes
        assertEquals("OK", runTemplate(8, 9));   // 9.10 inserts times into it
        assertEquals("3 records", run("SELECT * FROM MyTimes"));
        assertEquals("OK", runTemplate(8, 10));  // 9.11 creates a picture table
        assertEquals("OK", runTemplate(8, 11));  // 9.12 inserts pictures into it
        assertEquals("4 records", run("SELECT * FROM MyPictures WHERE pcol1 LIKE '%.%'"));
        // These templates query fixed table names, so the tables are created and filled first.
        run("CREATE TABLE MyTable1 (date1 date, time1 time)");
        run("INSERT INTO MyTable1 VALUES ('2016.01.05', '06:55:00'), ('2015.12.11', '07:10:00')");
        // Only the 2016 row is returned, with its year in column yy.
        assertEquals("1 records", runTemplate(3, 15));  // 4.16 year of a date column
        assertEquals("date1|yy\n2016.01.05|2016\n", rows());
        run("CREATE TABLE Persons (col1 varchar, col2 varchar, Sex varchar, FirstName varchar)");
        run("INSERT INTO Persons VALUES ('1', 'Smith', 'Male', 'Nick'), ('2', 'Jones', 'Male', 'Jackson'), ('3', 'Brown', 'Female', 'Nickie')");
        run("CREATE TABLE Cities (col1 varchar, col2 varchar)");
        run("INSERT INTO Cities VALUES ('Paris', '1'), ('Rome', '2'), ('Oslo', '3')");
        run("CREATE TABLE Streets (col1 varchar, col2 varchar)");
        run("INSERT INTO Streets VALUES ('Main St', '1'), ('High St', '2'), ('Low St', '3')");
        assertEquals("3 records", runTemplate(13, 1));  // 14.2 three tables joined
        assertEquals("2 records", runTemplate(14, 1));  // 15.2 LIKE in brackets
        assertEquals("col1|col2|sex|firstname\n1|Smith|Male|Nick\n2|Jones|Male|Jackson\n", rows());
        // These two results are not checked; only the count from 17.2 is.
        runTemplate(0, 0);
        runTemplate(1, 0);
        assertEquals("4 records", runTemplate(16, 1));  // 17.2 trigonometric functions
    }

    @Test
    public void savesAndOpensAScript() throws Exception {
        ((EditText) console.findViewById(R.id.invalue)).setText("SELECT * FROM COLORS");
        // Saving writes the editor text both to colors.sql and to script.txt in eATABASE/SAVE.
        save("colors");
        File save = new File(console.getFilesDir(), "eATABASE/SAVE");
        assertEquals("SELECT * FROM COLORS", new String(Files.readAllBytes(new File(save, "colors.sql").toPath())));
        assertEquals("SELECT * FROM COLORS", new String(Files.readAllBytes(new File(save, "script.txt").toPath())));

        ((EditText) console.findViewById(R.id.invalue)).setText("");
        // Open lists the saved files, and picking one asks for confirmation before the editor is
        // filled.
        OpenActivity open = App.tap(console, R.id.btn3, OpenActivity.class);
        ListView list = open.findViewById(R.id.menu_list);
        assertEquals("colors.sql", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        App.dialog().findViewById(R.id.btncheckin).performClick();
        answer(open);
        // The opened text ends with a newline that the saved file did not have.
        assertEquals("SELECT * FROM COLORS\n", editor());
    }

    @Test
    public void runsTheSavedScript() {
        ((EditText) console.findViewById(R.id.invalue)).setText(
                "CREATE TABLE T2 (id int)\nGO\nINSERT INTO T2 VALUES (1)\nGO\nSELEKT * FROM T2\nGO\nSELECT * FROM T2");
        // GO lines split the script into statements, and the batch runner then logs these
        // statements from the saved script.
        save("t2");
        ScriptExecuteActivity script = App.tap(mode, R.id.btn2, ScriptExecuteActivity.class);
        String shown = ((TextView) script.findViewById(R.id.textView)).getText().toString();
        // Each statement is logged with its index from 0 and a trailing GO, then OK or its error;
        // the misspelt statement is number 2.
        assertTrue(shown, shown.contains("0. CREATE TABLE T2 (id int) GO\nOK\n"));
        assertTrue(shown, shown.contains("2. SELEKT * FROM T2 GO\n[SQL syntax error]\n"));
        assertTrue(shown, shown.contains("3. SELECT * FROM T2 GO\nOK\n"));
        // The summary counts one error among the four statements run.
        assertTrue(App.texts(App.dialog().getWindow().getDecorView()).contains("Errors: 1   Total executed: 4"));

        // With the database file gone, the screen closes without running a batch.
        assertTrue(new File(mode.getFilesDir(), "eATABASE/" + mode.sFile).delete());
        script = App.tap(mode, R.id.btn2, ScriptExecuteActivity.class);
        // Without that file the runner finishes at once and logs nothing.
        assertTrue(script.isFinishing());
        assertEquals("", ((TextView) script.findViewById(R.id.textView)).getText().toString());
    }
}
