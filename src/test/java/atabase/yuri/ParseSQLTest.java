/*
 * Runs statements against a real database file and checks two things: the rows that come back
 * through cursor 1, and the exact lines the engine writes to each table file. Before each test,
 * database DB1 holds table t with rows (1,a), (2,b) and (3,c). The q helper requires status 1 and
 * flattens a result into "a,b;c,d" text, while other checks compare a failing statement's raw
 * status code from execSQL. Some tests write a table file and its catalog line by hand and
 * reconnect, to reproduce what imports leave behind. A test that changes the default time zone
 * relies on restoreZone to put it back.
 */
package atabase.yuri;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The SQL engine as the screens use it: create and connect a database file under
 * getFilesDir()/eATABASE, run statements with execSQL(1, …) and read the result set.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseSQLTest {
    /**
     * This is read when the instance is created, before any test changes the default, and JUnit
     * makes a new instance for each test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Activity activity;
    private File dir;
    /**
     * The connection that q and execSQL calls use; tests reassign it through connect() when the
     * engine must reread files.
     */
    private ParseSQL sql;

    @Before
    public void setUp() {
        // A bare Activity supplies the context the engine is built with and the files directory.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = new File(activity.getFilesDir(), "eATABASE");
        // Create writes into this directory, so it must exist first; mkdirs does nothing if it is
        // already there.
        dir.mkdirs();
        // Create returns 1 on success; a second Create on the same path returns 7, as
        // createRefusesAnExistingDatabaseFile shows.
        assertEquals(1, new ParseSQL(activity).Create(dir.getPath(), "DB1", "D"));
        // Statements run on a separately connected instance, not on the one that created the file.
        sql = connect();
        // Table t with ids 1 to 3 and names a to c is the base most checks query.
        q("CREATE TABLE t (id int, name varchar)");
        q("INSERT INTO t VALUES (1, 'a'), (2, 'b'), (3, 'c')");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private ParseSQL connect() {
        ParseSQL p = new ParseSQL(activity);
        // Connect returns 1 when the database opens; a new connection sees table files and catalog
        // lines written since the last one.
        assertEquals(1, p.Connect(dir.getPath(), "DB1", "D"));
        return p;
    }

    /** Runs a statement that must succeed; returns its rows as "1,a;3,c". */
    private String q(String statement) {
        // The statement doubles as the assertion message, so a failure names the SQL that failed.
        assertEquals(statement, 1, sql.execSQL(1, statement));
        StringBuilder sb = new StringBuilder();
        // Walks cursor 1 from First until Eof; an empty result gives an empty string, as after
        // TRUNCATE.
        for (sql.First(1); !sql.Eof(1); sql.Next(1)) {
            if (sb.length() > 0) sb.append(';');
            for (int i = 0; i < sql.getColumnCount(1); i++) {
                // Cells are read by position, and an empty cell adds nothing, so "8," means the
                // second column is empty.
                sb.append(i > 0 ? "," : "").append(sql.getDataByColumnNumber(1, i));
            }
        }
        // Cursor 1 is closed after each read, before the next statement runs on the same number.
        sql.Close(1);
        return sb.toString();
    }

    private List<String> file(String table) throws Exception {
        // The table file DB1.<table> has the column list on its first line, then one row per line,
        // with fields split by '|' and strings kept in single quotes.
        return Files.readAllLines(new File(dir, "DB1." + table).toPath());
    }

    @Test
    public void createTableWithKeyAndAutoColumnsThenInsert() {
        // the default for '' in a time column is the 24-hour clock: pin the local hour past noon
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // This is the offset that turns the current UTC hour into 18: UTC 9 gives (18-9+24)%24 =
        // 9, and UTC 20 gives 22.
        int offset = (18 - utc + 24) % 24;
        // Offsets above 11 are taken as negative to stay within -12..+11; 22 becomes -2, which
        // still gives local hour 18.
        TimeZone.setDefault(new SimpleTimeZone((offset > 11 ? offset - 24 : offset) * 3600000, "PM"));
        // The local hour is read in the pinned zone before the insert, and the default time stored
        // for row 1 must have the same hour.
        String hour = String.format("%02d", Calendar.getInstance().get(Calendar.HOUR_OF_DAY));

        // pkint marks a key column and autoint a numbered column, stored as "int pk" and "int
        // auto", as renameColumnKeepsKeyAndAutoModifiers shows.
        q("CREATE TABLE p (id pkint, n autoint, tm time, name varchar)");
        // Empty strings in the autoint and time columns are replaced by the next number and the
        // current time.
        q("INSERT INTO p VALUES (1, '', '', 'a')");
        q("INSERT INTO p VALUES (2, '', '12:00:00', 'b')");
        // Reusing key 1 returns status 56, and the SELECT below shows nothing was written.
        assertEquals(56, sql.execSQL(1, "INSERT INTO p VALUES (1, '', '', 'x')"));
        assertEquals("1,1,a;2,2,b", q("SELECT id, n, name FROM p"));
        // several rows: each autoint gets its own number, a duplicate key writes no row at all
        q("INSERT INTO p VALUES (3, '', '', 'c'), (4, '', '', 'd')");
        // A key repeated inside one statement, or an existing key at the end of the list, fails
        // the whole statement, so 5 and 6 are not stored either and 6 stays free.
        assertEquals(56, sql.execSQL(1, "INSERT INTO p VALUES (5, '', '', 'x'), (5, '', '', 'y')"));
        assertEquals(56, sql.execSQL(1, "INSERT INTO p VALUES (5, '', '', 'x'), (6, '', '', 'y'), (2, '', '', 'z')"));
        // named columns are stored in definition order; the left-out autoint is numbered
        q("INSERT INTO p (name, id) VALUES ('e', 6)");
        assertEquals("1,1,a;2,2,b;3,3,c;4,4,d;6,5,e", q("SELECT id, n, name FROM p"));
        // hour() of the default time matches the hour read before the insert.
        assertEquals(hour, q("SELECT hour(tm) FROM p WHERE id = 1"));
    }

    @Test
    public void whereOperators() {
        assertEquals("2,b", q("SELECT id, name FROM t WHERE id = 2"));
        assertEquals("1,a", q("SELECT id, name FROM t WHERE id < 2"));
        assertEquals("3,c", q("SELECT id, name FROM t WHERE id > 2"));
        // With % on both sides, the pattern matches 'b' anywhere in the name.
        assertEquals("2,b", q("SELECT id, name FROM t WHERE name LIKE '%b%'"));
        assertEquals("1,a;3,c", q("SELECT id, name FROM t WHERE id IN (1, 3)"));
        // BETWEEN takes a bracketed pair and includes both ends.
        assertEquals("2,b;3,c", q("SELECT id, name FROM t WHERE id BETWEEN (2, 3)"));
        assertEquals("2,b", q("SELECT id, name FROM t WHERE id > 1 AND id < 3"));
        // The bracketed OR keeps ids 1 and 3, and the AND then keeps only the row named c.
        assertEquals("3,c", q("SELECT id, name FROM t WHERE (id = 1 OR id = 3) AND name = 'c'"));
    }

    @Test
    public void whereOperandsFromColumnsAliasesAndSubSelects() {
        q("CREATE TABLE n (id int, v int)");
        q("INSERT INTO n VALUES (1, 10), (2, 20), (30, 3)");
        // Row (30, 3) has an id above its v, so only the first two rows pass.
        assertEquals("1,10;2,20", q("SELECT n.id, v FROM n WHERE id < n.v"));
        // WHERE can use a select-list alias: vv > 15 keeps only v = 20.
        assertEquals("2,20", q("SELECT id, v AS vv FROM n WHERE vv > 15"));
        q("CREATE TABLE k (kid int)");
        q("INSERT INTO k VALUES (1), (3)");
        // The sub-select's values 1 and 3 act as the IN list.
        assertEquals("1,a;3,c", q("SELECT id, name FROM t WHERE id IN (SELECT kid FROM k)"));
    }

    @Test
    public void orderByAndGroupByTwoColumnsIgnoreCase() {
        q("CREATE TABLE c (grp varchar, nm varchar)");
        q("INSERT INTO c VALUES ('Red', 'z'), ('Red', 'b'), ('Blue', 'y'), ('Red', 'a'), ('Blue', 'c')");
        // Rows sort by grp first and by nm within it; in the next query DESC applies to each key
        // it follows.
        assertEquals("Blue,c;Blue,y;Red,a;Red,b;Red,z", q("SELECT grp, nm FROM c ORDER BY grp, nm"));
        assertEquals("Red,z;Red,b;Red,a;Blue,y;Blue,c", q("SELECT grp, nm FROM c ORDER BY grp DESC, nm DESC"));
        // Groups come out sorted by grp, with Blue before Red.
        assertEquals("Blue,2;Red,3", q("SELECT grp, count(nm) FROM c GROUP BY grp"));
    }

    @Test
    public void groupByWithAggregates() {
        q("CREATE TABLE g (id int, grp varchar, x numeric)");
        q("INSERT INTO g VALUES (1, 'a', 1.5), (2, 'b', 2.5), (3, 'b', 3.5), (4, 'c', 4.5)");
        // Group b holds 2.5 and 3.5, giving sum 6 and average 3 printed without a decimal part,
        // while single values such as 1.5 print as stored.
        assertEquals("a,1,1.5,1.5,1.5,1.5;b,2,6,2.5,3.5,3;c,1,4.5,4.5,4.5,4.5",
                q("SELECT grp, COUNT(id), SUM(x), MIN(x), MAX(x), AVG(x) FROM g GROUP BY grp"));
    }

    @Test
    public void havingConditions() {
        q("CREATE TABLE g (id int, grp varchar, x numeric)");
        q("INSERT INTO g VALUES (1, 'a', 1.5), (2, 'b', 2.5), (3, 'b', 3.5), (4, 'c', 4.5)");
        // HAVING can test the alias of an aggregate.
        assertEquals("b,2", q("SELECT grp, count(id) AS n FROM g GROUP BY grp HAVING n > 1"));
        assertEquals("b,2", q("SELECT grp, count(id) AS n FROM g GROUP BY grp HAVING n IN (2)"));
        // Groups a and c each have one row, so the range 0..1 keeps both.
        assertEquals("a,1;c,1", q("SELECT grp, count(id) AS n FROM g GROUP BY grp HAVING n BETWEEN (0, 1)"));
        // The sums are a 1.5, b 6 and c 4.5; the range 4.0..6.0 keeps b and c.
        assertEquals("b,6;c,4.5", q("SELECT grp, sum(x) AS s FROM g GROUP BY grp HAVING s BETWEEN (4.0, 6.0)"));
        // HAVING also filters plain rows when there is no GROUP BY.
        assertEquals("2,2.5", q("SELECT id, x FROM g HAVING x IN (2.5)"));
        assertEquals("b,2", q("SELECT grp, count(id) FROM g GROUP BY grp HAVING grp IN ('b')"));
        // A string BETWEEN includes both 'b' and 'c'.
        assertEquals("b,2;c,1", q("SELECT grp, count(id) FROM g GROUP BY grp HAVING grp BETWEEN ('b', 'c')"));
    }

    @Test
    public void functions() {
        // Each name has one letter, so every LENGTH is 1.
        assertEquals("1,A,1;2,B,1;3,C,1", q("SELECT id, UPPER(name), LENGTH(name) FROM t"));
        q("CREATE TABLE d (id int, dt date, tm time)");
        q("INSERT INTO d VALUES (1, '2016.01.05', '10:20:05'), (2, '2017.02.06', '11:21:06')");
        // Date and time parts keep their leading zeros, such as month 01 and second 05.
        assertEquals("2016,01,05,10,20,05;2017,02,06,11,21,06",
                q("SELECT year(dt), month(dt), day(dt), hour(tm), minute(tm), second(tm) FROM d"));
        // The function result compares with a quoted string.
        assertEquals("2", q("SELECT id FROM d WHERE year(dt) = '2017'"));
        assertEquals("1,10:20:05", q("SELECT id, tm FROM d WHERE second(tm) IN ('05')"));
        // The range '06'..'09' keeps row 2's second 06 and drops row 1's 05.
        assertEquals("2", q("SELECT id FROM d WHERE second(tm) BETWEEN ('06', '09')"));
    }

    @Test
    public void arithmeticInSelectList() {
        q("CREATE TABLE n (id int, unit_price numeric)");
        q("INSERT INTO n VALUES (1, 2.5), (2, 4)");
        // Multiplying gives decimal output: 2.5*2 = 5.0 and 4*2 = 8.0.
        assertEquals("1,5.0;2,8.0", q("SELECT id, unit_price * 2 FROM n"));
        // id*2+1 for ids 1 and 2 gives 3.0 and 5.0.
        assertEquals("1,3.0;2,5.0", q("SELECT id, id * 2 + 1 FROM n"));
    }

    @Test
    public void joins() {
        q("CREATE TABLE m (id int, w int)");
        q("INSERT INTO m VALUES (2, 5), (3, 6), (4, 7)");
        // Only ids 2 and 3 occur in both tables.
        assertEquals("2,b,5;3,c,6", q("SELECT t.id, t.name, m.w FROM t INNER JOIN m ON t.id = m.id"));
        // Repeating the join condition in WHERE keeps the same rows.
        assertEquals("2,b,5;3,c,6",
                q("SELECT t.id, t.name, m.w FROM t INNER JOIN m ON t.id = m.id WHERE t.id = m.id"));
        // A missing side prints as 0: t.id 1 has no m row.
        assertEquals("1,0;2,5;3,6", q("SELECT t.id, m.w FROM t LEFT JOIN m ON t.id = m.id"));
        // Rows follow m, and m.id 4 has no t row, so its t.id is 0.
        assertEquals("2,2;3,3;0,4", q("SELECT t.id, m.id FROM t RIGHT JOIN m ON t.id = m.id"));
        // FULL JOIN lists the left rows first, then the unmatched right row.
        assertEquals("1,0;2,2;3,3;0,4", q("SELECT t.id, m.id FROM t FULL JOIN m ON t.id = m.id"));
        // keys join only when equal: 11.5 does not join 1.5, nor 22.5 join 2.5
        q("CREATE TABLE a (x numeric)");
        q("INSERT INTO a VALUES (11.5), (2.5)");
        q("CREATE TABLE b (y numeric)");
        q("INSERT INTO b VALUES (1.5), (22.5)");
        // No keys are equal, so each outer join lists the unmatched rows with 0 on the other side.
        assertEquals("11.5,0;2.5,0", q("SELECT a.x, b.y FROM a LEFT OUTER JOIN b ON a.x = b.y"));
        assertEquals("0,1.5;0,22.5", q("SELECT a.x, b.y FROM a RIGHT OUTER JOIN b ON a.x = b.y"));
        assertEquals("11.5,0;2.5,0;0,1.5;0,22.5", q("SELECT a.x, b.y FROM a FULL OUTER JOIN b ON a.x = b.y"));
        // FULL and FULL OUTER give the same rows.
        assertEquals("11.5,0;2.5,0;0,1.5;0,22.5", q("SELECT a.x, b.y FROM a FULL JOIN b ON a.x = b.y"));
        // outerJoin, which no statement calls, keeps both unmatched rows the same way
        JoinTablesOnString j = new JoinTablesOnString();
        // Each item pairs a string key with a number; "ab" and "a" differ, so neither matches.
        j.addStringItemToA("ab", 1);
        j.addStringItemToB("a", 2);
        j.outerJoin();
        // ResultA and ResultB are read index by index: pair 0 is A's 1 with -1 for no B item, and
        // pair 1 is B's 2 with -1 for no A item.
        assertEquals("[1, -1][-1, 2]", "" + j.ResultA + j.ResultB);
    }

    @Test
    public void joinsOnATableWhoseHeaderHasABlankAfterEachComma() throws Exception {
        // the column list ImportTableActivity writes for a CSV header "k, w"
        table("x", "(k int, w int)", "7|2", "8|3");
        // x.w values 2 and 3 match t ids 2 and 3, and column w is found even with a blank before
        // it in the header.
        assertEquals("7,b;8,c", q("SELECT x.k, t.name FROM x INNER JOIN t ON x.w = t.id"));
        // The same join works with the tables swapped.
        assertEquals("b,7;c,8", q("SELECT t.name, x.k FROM t INNER JOIN x ON t.id = x.w"));
    }

    @Test
    public void rowsWhoseLastFieldIsEmpty() throws Exception {
        // an imported CSV row "8, " leaves its int column empty
        table("y", "(k int,w int)", "7|2", "8|");
        // Row 8 has an empty w, so it joins no t row.
        assertEquals("7,b", q("SELECT y.k, t.name FROM y INNER JOIN t ON y.w = t.id"));
        assertEquals("b,7", q("SELECT t.name, y.k FROM t INNER JOIN y ON t.id = y.w"));
        table("z", "(j int)", "7", "8");
        // In the chained joins, z.j 8 finds y.k 8, but that row's empty w matches no t id, which
        // leaves only 7.
        assertEquals("7,b",
                q("SELECT z.j, t.name FROM z INNER JOIN y ON z.j = y.k INNER JOIN t ON y.w = t.id"));
        // The empty w prints as nothing, and k DESC puts 8 before 7.
        assertEquals("8,;7,2", q("SELECT k, w FROM y ORDER BY k DESC, w"));
        // Grouping by w forms a group for the empty value, listed before 2.
        assertEquals("1,;1,2", q("SELECT count(k), w FROM y GROUP BY w"));
        // The empty w does not match IN (2).
        assertEquals("7,2", q("SELECT k, w FROM y HAVING w IN (2)"));
        assertEquals(1, sql.execSQL(1, "SELECT k, w FROM y WHERE k = 8"));
        sql.First(1);
        // Read by name, the empty cell comes back as an empty string.
        assertEquals("", sql.getDataByColumnName(1, "w"));
        q("DELETE FROM y WHERE w = 2");
        // Rewriting the file keeps the empty last field as a trailing '|'.
        assertEquals(Arrays.asList("(k int,w int)", "8|"), file("y"));
        q("UPDATE y SET k = 9 WHERE k = 8");
        // UPDATE keeps the trailing empty field as well.
        assertEquals(Arrays.asList("(k int,w int)", "9|"), file("y"));
    }

    /** Writes a table file and its catalog entry directly, then connects again. */
    private void table(String name, String header, String... rows) throws Exception {
        // Appends a name|column-list line to the catalog file DB1, in the same form the engine
        // reports through systables.
        Files.write(new File(dir, "DB1").toPath(), Arrays.asList(name + "|" + header),
                java.nio.file.StandardOpenOption.APPEND);
        List<String> lines = new java.util.ArrayList<>(Arrays.asList(rows));
        // The column list goes first, and the given rows follow unchanged.
        lines.add(0, header);
        Files.write(new File(dir, "DB1." + name).toPath(), lines);
        // Reconnect so that the engine reads the new catalog line.
        sql = connect();
    }

    @Test
    public void selectIntoMakesATable() {
        // SELECT INTO returns the chosen rows and also stores them as t2, with t's column types.
        assertEquals("2,b;3,c", q("SELECT id, name INTO t2 FROM t WHERE id > 1"));
        assertEquals("2,b;3,c", q("SELECT * FROM t2"));
        // systables lists each table and its column list in creation order.
        assertEquals("t,(id int,name varchar);t2,(id int,name varchar)", q("SELECT * FROM systables"));
    }

    @Test
    public void updateWithAConstant() {
        q("UPDATE t SET id = 5 WHERE id = 2");
        // Only the matching row changes, and row order is kept.
        assertEquals("1,a;5,b;3,c", q("SELECT id, name FROM t"));
    }

    @Test
    public void updateWithAnExpressionAndUpperCaseWhere() {
        q("CREATE TABLE n (id int, name varchar, price numeric)");
        q("INSERT INTO n VALUES (1, 'a', 2.5), (2, 'b', 4)");
        // One SET can hold several assignments, including one that uses the row's own value, so
        // 2.5 becomes 5.0.
        q("UPDATE n SET name = 'z', price = price * 2 WHERE id = 1");
        assertEquals("1,z,5.0;2,b,4", q("SELECT id, name, price FROM n"));
        // Arithmetic on a varchar column returns status 67.
        assertEquals(67, sql.execSQL(1, "UPDATE n SET price = name * 2"));
        // A number with two points returns status 13.
        assertEquals(13, sql.execSQL(1, "UPDATE n SET price = price * 1.2.3"));
        // Neither failed UPDATE changed any row.
        assertEquals("1,z,5.0;2,b,4", q("SELECT id, name, price FROM n"));
    }

    @Test
    public void deleteRewritesTheTableFile() throws Exception {
        q("DELETE FROM t WHERE id = 2");
        assertEquals("1,a;3,c", q("SELECT id, name FROM t"));
        // The file is rewritten with the remaining rows, and strings keep their quotes.
        assertEquals(Arrays.asList("(id int,name varchar)", "1|'a'", "3|'c'"), file("t"));
        // Afterwards the directory holds just the catalog and the table file.
        assertEquals(Arrays.asList("DB1", "DB1.t"), Arrays.asList(sorted(dir.list())));
    }

    @Test
    public void truncateKeepsOnlyTheStructure() throws Exception {
        q("TRUNCATE TABLE t");
        assertEquals("", q("SELECT * FROM t"));
        // Only the column-list line remains.
        assertEquals(Arrays.asList("(id int,name varchar)"), file("t"));
    }

    @Test
    public void alterTable() throws Exception {
        // The new int column is filled with 0 in the existing rows.
        q("ALTER TABLE t ADD COLUMN (x int)");
        assertEquals("1,a,0;2,b,0;3,c,0", q("SELECT * FROM t"));
        q("ALTER TABLE t DROP COLUMN name");
        // Dropping a column rewrites the header line and every row.
        assertEquals(Arrays.asList("(id int,x int)", "1|0", "2|0", "3|0"), file("t"));
        assertEquals(Arrays.asList("DB1", "DB1.t"), Arrays.asList(sorted(dir.list())));
        // RENAME COLUMN takes the old name and the new name with nothing between them.
        q("ALTER TABLE t RENAME COLUMN x y");
        assertEquals("1,0;2,0;3,0", q("SELECT id, y FROM t"));
        // Without COLUMN, RENAME renames the table, and systables shows the new name.
        q("ALTER TABLE t RENAME u");
        assertEquals("1,0;2,0;3,0", q("SELECT * FROM u"));
        assertEquals("u,(id int,y int)", q("SELECT * FROM systables"));
    }

    @Test
    public void renameColumnKeepsKeyAndAutoModifiers() {
        q("CREATE TABLE p (id pkint, n autoint)");
        q("ALTER TABLE p RENAME COLUMN id pid");
        // The pk and auto markers stay with their columns through the rename.
        assertEquals("t,(id int,name varchar);p,(pid int pk,n int auto)", q("SELECT * FROM systables"));
    }

    @Test
    public void createRefusesAnExistingDatabaseFile() {
        // A separate path keeps DB2 apart from the DB1 fixture.
        String other = new File(activity.getFilesDir(), "other").getPath();
        assertEquals(1, new ParseSQL(activity).Create(other, "DB2", "E"));
        // Creating the same database again returns 7 instead of 1.
        assertEquals(7, new ParseSQL(activity).Create(other, "DB2", "E"));
    }

    @Test
    public void createSelectAndDropAView() {
        // CREATE VIEW also returns the rows of its query.
        assertEquals("2,b;3,c", q("CREATE VIEW v AS SELECT id, name FROM t WHERE id > 1"));
        // sysviews stores the name and the query in brackets, with the query in lower case.
        assertEquals("[v],[select id, name from t where id > 1]", q("SELECT * FROM sysviews"));
        // A view is read with FROM VIEW followed by its name.
        assertEquals("2,b;3,c", q("SELECT * FROM VIEW v"));
        q("DROP VIEW v");
        assertEquals("", q("SELECT * FROM sysviews"));
        // Once the view is dropped, reading it returns status 55.
        assertEquals(55, sql.execSQL(1, "SELECT * FROM VIEW v"));
    }

    @Test
    public void dropTableRemovesFileAndCatalogEntry() {
        q("CREATE TABLE k (kid int)");
        assertEquals("t,(id int,name varchar);k,(kid int)", q("SELECT * FROM systables"));
        q("DROP TABLE k");
        // DROP TABLE deletes the file and removes the table from systables.
        assertFalse(new File(dir, "DB1.k").exists());
        assertEquals("t,(id int,name varchar)", q("SELECT * FROM systables"));
    }

    @Test
    public void syntaxErrors() {
        // A misspelt keyword and a bracketed value inside IN return 13, and BETWEEN with one value
        // returns 52.
        assertEquals(13, sql.execSQL(1, "SELEKT id FROM t"));
        assertEquals(13, sql.execSQL(1, "SELECT id FROM t WHERE id IN (1, (3))"));
        assertEquals(52, sql.execSQL(1, "SELECT id FROM t WHERE id BETWEEN (1)"));
        // A new connection then runs a valid query normally.
        sql = connect();
        assertEquals("1", q("SELECT id FROM t WHERE id = 1"));
    }

    @Test
    public void inSubSelectInSelectUpdateAndDelete() {
        q("CREATE TABLE k (kid int)");
        q("INSERT INTO k VALUES (1), (3)");
        // An IN list and an IN sub-select combine with AND, and only 1 is in both.
        assertEquals("1", q("SELECT id FROM t WHERE id IN (1, 2) AND id IN (SELECT kid FROM k)"));
        // The same sub-select picks the rows to change for UPDATE and the rows to remove for
        // DELETE.
        q("UPDATE t SET name = 'z' WHERE id IN (SELECT kid FROM k)");
        assertEquals("1,z;2,b;3,z", q("SELECT id, name FROM t"));
        q("DELETE FROM t WHERE id IN (SELECT kid FROM k)");
        assertEquals("2,b", q("SELECT id, name FROM t"));
    }

    @Test
    public void bracketsAndNotInWhereAndHaving() {
        // NOT negates the comparison after it, so ids above 1 except 3 remain.
        assertEquals("2", q("SELECT id FROM t WHERE id > 1 AND NOT id = 3"));
        q("CREATE TABLE g (id int, grp varchar)");
        q("INSERT INTO g VALUES (1, 'a'), (2, 'b'), (3, 'b')");
        // HAVING accepts brackets, AND, OR and an alias; only b has two rows.
        assertEquals("b,2", q("SELECT grp, count(id) AS n FROM g GROUP BY grp HAVING n > 0 AND (grp = 'a' OR grp = 'b') AND n = 2"));
    }

    @Test
    public void statementTextAndColumnNames() {
        // Newlines and tabs separate words just as spaces do.
        assertEquals("2,b", q("SELECT id, name\nFROM t\tWHERE id = 2"));
        // A lone keyword returns 13, and a JOIN without ON returns 21.
        assertEquals(13, sql.execSQL(1, "create"));
        q("CREATE TABLE m (id int)");
        assertEquals(21, sql.execSQL(1, "SELECT t.id FROM t INNER JOIN m"));
        // Column names match regardless of case, both when copying into u and when querying it.
        q("SELECT ID, Name INTO u FROM t");
        assertEquals("b", q("SELECT name FROM u WHERE ID = 2"));
    }

    @Test
    public void aConstantAfterACommaInWhereIsAnError() {
        // A stray value after a comma in WHERE returns 13 for DELETE, UPDATE and SELECT, and the
        // final check shows no row changed.
        assertEquals(13, sql.execSQL(1, "DELETE FROM t WHERE id = 3, 2"));
        assertEquals(13, sql.execSQL(1, "UPDATE t SET name = 'x' WHERE name = 'a', 'b'"));
        assertEquals(13, sql.execSQL(1, "SELECT id FROM t WHERE name = 'a', 'b'"));
        assertEquals("1,a;2,b;3,c", q("SELECT id, name FROM t"));
    }

    private static String[] sorted(String[] names) {
        // Sorts in place and returns the same array, because File.list gives no fixed order.
        Arrays.sort(names);
        return names;
    }
}
