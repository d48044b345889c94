/*
 * Shows a fixed catalogue of SQL example statements as an expandable list of categories and
 * returns the chosen statement to the activity that started this one. onCreate fills three lists
 * in step, one entry per template: a display title, the SQL text and a "group:child" key. The
 * titles and keys go to the adapter with the category names. When a child row is tapped, its group
 * and child positions are rebuilt into a key, the key's index is found, and the SQL text at that
 * index is returned in the result extra "SQLCOM" before the activity finishes.
 */
package atabase.yuri;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the template data in instance fields so that the child click listener created in onCreate
 * can still read StructureList and SQLShablon after setup has finished.
 */
public class MultipleParallaxExpandableListView extends AppCompatActivity {
    ParallaxExpandableListView PElistView;
    ParallaxCustomExpandableListAdapter adapter;
    /**
     * SQL text of each template. Entry k belongs with ShablonTitle entry k and StructureList entry
     * k, and the entry at the index found in StructureList is what a tap returns.
     */
    ArrayList<String> SQLShablon = new ArrayList<>();
    /**
     * Category header names, one per group, in group order. Its final size of 17 decides how many
     * indices FolderIndexList receives.
     */
    List<String> FoldersList = new ArrayList<>();
    /**
     * Group positions as strings, "0" up to "16", built from FoldersList's size only after every
     * header has been added.
     */
    List<String> FolderIndexList = new ArrayList<>();
    /**
     * Child row titles, appended in exactly the same order as SQLShablon.
     */
    List<String> ShablonTitle = new ArrayList<>();
    /**
     * One "group:child" key per template, where group is the zero-based position in FoldersList
     * and child is the zero-based position inside that group. A tap is resolved only by searching
     * this list for the matching key.
     */
    List<String> StructureList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before the findViewById call further down, or list_view would
        // not be found in the content view.
        setContentView(R.layout.activity_multiple_parallax_expandable_list_view);
        this.setTitle(getString(R.string.SQLSELECTTEMPLATE));

        // The order of these adds is the group order: the first header is group 0, so keys
        // starting with "0:" belong to "1.SQL CREATE", keys starting with "3:" belong to "4.SQL
        // SELECT", and so on.
        FoldersList.add("1.SQL CREATE");
        FoldersList.add("2.SQL INSERT");
        FoldersList.add("3.SQL UPDATE");
        FoldersList.add("4.SQL SELECT");
        FoldersList.add("5.SQL ALTER");
        FoldersList.add("6.SQL DELETE");
        FoldersList.add("7.SQL TRUNCATE");
        FoldersList.add("8.SQL DROP");
        FoldersList.add("9.DATA TYPES");
        FoldersList.add("10.GROUP FUNCTIONS");
        FoldersList.add("11.STRING FUNCTIONS");
        FoldersList.add("12.ORDERING DATA");
        FoldersList.add("13.GROUPING DATA");
        FoldersList.add("14.TABLES JOINING");
        FoldersList.add("15.WHERE CONDITION");
        FoldersList.add("16.HAVING CONDITION");
        FoldersList.add("17.MATH EXPRESSIONS");
        // Each template adds a title and then its SQL text, and the keys for a category follow
        // that category's templates. Titles and SQL text must stay pairwise in step, because a tap
        // returns SQLShablon at the key's index without checking the title.
        ShablonTitle.add("1.1. Create table with two columns");
        SQLShablon.add("CREATE TABLE MyTable (col1 int,col2 varchar)");
        ShablonTitle.add("1.2. Create table with two columns and primary key constraint in the first column");
        SQLShablon.add("CREATE TABLE MyTable2 (col1 pkint,col2 varchar)");
        ShablonTitle.add("1.3. Create table with all types of columns available");
        SQLShablon.add("CREATE TABLE MyTable3 (col1 int,col2 varchar, col3 numeric, col4 date, col5 time, col6 picture)");
        ShablonTitle.add("1.4. Create table with columns of all data types available ");
        SQLShablon.add("CREATE TABLE MyTableAll (col1 int, col2 varchar, col3 numeric, col4 date, col5 time, col6 picture)");
        ShablonTitle.add("1.5. Create table with columns of all data types with primary key constraint");
        SQLShablon.add("CREATE TABLE MyTableAllPK (col1 pkint, col2 pkvarchar, col3 pknumeric, col4 pkdate, col5 pktime, col6 pkpicture)");
        ShablonTitle.add("1.6. Create VIEW as select two named columns from a table");
        SQLShablon.add("CREATE VIEW MyVIEW AS SELECT col1 AS 'Data of column1', col2 AS 'Data of column2' FROM MyTable");
        // Six keys for the six CREATE templates above, at indices 0 to 5 in all three lists. A
        // template added to a category needs a key in the same relative position, or every later
        // key points at the wrong SQL text.
        StructureList.add("0:0");
        StructureList.add("0:1");
        StructureList.add("0:2");
        StructureList.add("0:3");
        StructureList.add("0:4");
        StructureList.add("0:5");
        ShablonTitle.add("2.1. Insert data into table with two columns");
        SQLShablon.add("INSERT INTO MyTable VALUES ( 1 , 'data1' ),( 2 , 'data2' ),( 3 , 'data3' ),( 4 , 'data4' )");
        ShablonTitle.add("2.2. Insert data into table with all column types");
        SQLShablon.add("INSERT INTO MyTableAll VALUES ( 1 , 'data1', 12.9, '2016.02.15', '18:15:10', 'pic1.jpg' ),( 2 , 'data2' , 1234.56 , '2016.02.15', '18:15:10', 'pic2.jpg')");
        // Group 1's keys sit at indices 6 and 7, directly after group 0's six entries; group 2's
        // single key follows at index 8.
        StructureList.add("1:0");
        StructureList.add("1:1");
        ShablonTitle.add("3.1. Update data of a column by a condition");
        SQLShablon.add("UPDATE MyTable SET col1=3 WHERE (col1>1 OR col1<3)");
        StructureList.add("2:0");
        ShablonTitle.add("4.1. Select all columns from a table");
        SQLShablon.add("SELECT * FROM MyTAble");
        ShablonTitle.add("4.2. Select 2 lines of all columns from a table");
        SQLShablon.add("SELECT 2 FROM MyTable");
        ShablonTitle.add("4.3. Select all columns from a VIEW");
        SQLShablon.add("SELECT * FROM VIEW MyVIEW");
        ShablonTitle.add("4.4. Select all columns from a table ordered ascending by a column");
        SQLShablon.add("SELECT * FROM MyTable ORDER BY col2");
        ShablonTitle.add("4.5. Select all columns from a table ordered by many columns");
        SQLShablon.add("SELECT * FROM MyTable ORDER BY col1 ASC,col2 DESC");
        ShablonTitle.add("4.6. Select columns with alias names from a table ordered descending by a column");
        SQLShablon.add("SELECT col1 AS Code, col2 AS 'Name of' FROM MyTAble ORDER BY col2 DESC");
        ShablonTitle.add("4.7. Select columns with alias names from a table ordered descending by second column with a limiting condition");
        SQLShablon.add("SELECT col1 AS Code, col2 AS 'Name of' FROM MyTable WHERE col1<10 AND col1>=5 ORDER BY col2 DESC");
        ShablonTitle.add("4.8. Select columns with new names from a table ordered descending by second column with a limiting condition and a limiting post condition");
        SQLShablon.add("SELECT col1 AS Code, col2 AS 'Name of' FROM MyTable WHERE col1<10 AND col1>=5 ORDER BY col2 DESC HAVING col2='red'");
        ShablonTitle.add("4.9. Select groups of values calculated by functions");
        SQLShablon.add("SELECT col1,COUNT(col1), SUM(col1), MIN(col1), MAX(col1), AVG(col1) FROM MyTable GROUP BY col1");
        ShablonTitle.add("4.10. Select joined data from two tables limited by a condition");
        SQLShablon.add("SELECT a.col1 AS 'First name',a.col2 AS 'Last name',b.col1 AS Name FROM MyTable1 LEFT JOIN MyTablet2 AS b ON a.col1=b.col2 WHERE a.col4>2000 AND b.col5=='red'");
        ShablonTitle.add("4.11. Select joined data from three tables limited by condition");
        SQLShablon.add("SELECT UPPER(a.col1) AS 'Ac',LOWER(b.col1) AS 'Bc',e.col1  AS 'Ec'FROM MyTable LEFT JOIN MyTable2 AS b ON a.col1=b.col1 INNER JOIN MyTable3 AS e ON a.col1=e.col1 WHERE (a.col1>v AND e.col1<v) OR b.col1=v");
        ShablonTitle.add("4.12. Select all columns from a table with a comlex condition ordered by columns");
        SQLShablon.add("SELECT * FROM MyTable WHERE ( col2 LIKE '%ed' AND col2 BETWEEN('Red','Black')) OR col2 IN ('Yellow','Red','Cyan') ORDER BY col1 ASC,col2 DESC");
        ShablonTitle.add("4.13. Select all columns from a table with another comlex condition ordered by columns");
        SQLShablon.add("SELECT * FROM MyTAble WHERE ( col2 LIKE '%ed' AND col2 BETWEEN('Red','Black')) OR col2 IN ('Yellow','Red','Cyan') OR col1 IN (SELECT col1 FROM MyTable2 WHERE ( c2 LIKE '%ed' AND col2 BETWEEN('Red','Black')) OR col2 IN ('White','Black','Green')) HAVING col2 LIKE '%e%' ORDER BY col1 ASC,col2 DESC ");
        ShablonTitle.add("4.14. Select all columns from a table with a comlex select in select conditions ordered by columns");
        SQLShablon.add("SELECT * FROM MyTable1 WHERE col1 IN (SELECT col2 FROM MyTable2 WHERE col3 IN ('Yellow','Red','Cyan') OR col1 IN (SELECT c1 FROM t3 WHERE ( col4 LIKE '%ed' AND col2 BETWEEN('Red','Black')) OR col2 IN ('White','Black','Green'))) HAVING col2 LIKE '%e%' ORDER BY col1 ASC,col2 DESC ");
        ShablonTitle.add("4.15. Select all columns from a table with a comlex select in select conditions ordered by columns");
        SQLShablon.add("SELECT col1 AS 'Name of',COUNT(col1) AS 'Total',sum(col2) AS 'Sum', avg(col2) AS 'Average' FROM MyTable1 WHERE col1 IN (SELECT c2 FROM t2 WHERE col3 IN ('Yellow','Red','Cyan') OR col1 IN (SELECT col1 FROM MyTable3 WHERE ( c4 LIKE '%ed' AND col2 BETWEEN('Red','Black')) OR col2 IN ('White','Black','Green'))) HAVING col2 LIKE '%e%' ORDER BY col1 ASC,col2 DESC ");
        ShablonTitle.add("4.16. Select date type column and year of date type column where year of date type column is equal 2016");
        SQLShablon.add("SELECT date1, YEAR(date1) AS yy FROM MyTable1 WHERE YEAR(date1)='2016' ");
        ShablonTitle.add("4.17. Select time type column and hours of time type column where hours of time type column is equal 06");
        SQLShablon.add("SELECT MyTAble1, HOUR(date1) AS hh FROM MyTable1 WHERE hh='06' ");
        ShablonTitle.add("4.18. Select time type column and minutes of time type column where minutes of time type column is equal 55");
        SQLShablon.add("SELECT * FROM MyTable1 WHERE MINUTE(time1)='55' ");
        // Eighteen keys, "3:0" to "3:17", match the eighteen SELECT templates 4.1 to 4.18, which
        // occupy indices 9 to 26.
        StructureList.add("3:0");
        StructureList.add("3:1");
        StructureList.add("3:2");
        StructureList.add("3:3");
        StructureList.add("3:4");
        StructureList.add("3:5");
        StructureList.add("3:6");
        StructureList.add("3:7");
        StructureList.add("3:8");
        StructureList.add("3:9");
        StructureList.add("3:10");
        StructureList.add("3:11");
        StructureList.add("3:12");
        StructureList.add("3:13");
        StructureList.add("3:14");
        StructureList.add("3:15");
        StructureList.add("3:16");
        StructureList.add("3:17");
        ShablonTitle.add("5.1. Alter table to rename");
        SQLShablon.add("ALTER TABLE MyTable RENAME NewName");
        ShablonTitle.add("5.2. Alter table to rename a column of the table");
        SQLShablon.add("ALTER TABLE MyTable RENAME COLUMN col1 NewColumnName");
        ShablonTitle.add("5.3. Alter table to drop a column of the table");
        SQLShablon.add("ALTER TABLE MyTable DROP COLUMN col2");
        ShablonTitle.add("5.4. Alter table to add new columns to the table");
        SQLShablon.add("ALTER TABLE MyTable ADD COLUMN (ncol1 int, ncol2 varchar, cnol3 numeric, ncol4 date, ncol5 time, ncol6 picture)");
        StructureList.add("4:0");
        StructureList.add("4:1");
        StructureList.add("4:2");
        StructureList.add("4:3");
        ShablonTitle.add("6.1. Delete some lines from a table by a condition");
        SQLShablon.add("DELETE FROM MyTable WHERE col2='Value'");
        ShablonTitle.add("6.2. Delete some lines from a table by a composed condition");
        SQLShablon.add("DELETE FROM MyTAble WHERE ((col1<5 AND col2>'String value') OR col2='Nick')");
        StructureList.add("5:0");
        StructureList.add("5:1");
        ShablonTitle.add("7.1. Delete all data from a table");
        SQLShablon.add("TRUNCATE TABLE MyTable");
        StructureList.add("6:0");
        ShablonTitle.add("8.1. Drop a table from the database");
        SQLShablon.add("DROP TABLE MyTable");
        ShablonTitle.add("8.2. Drop a VIEW from the database");
        SQLShablon.add("DROP VIEW MyVIEW");
        StructureList.add("7:0");
        StructureList.add("7:1");
        ShablonTitle.add("9.1. Create table with two columns of type integer");
        SQLShablon.add("CREATE TABLE MyInts (icol1 int,icol2 int)");
        ShablonTitle.add("9.2. Insert integer type data into table");
        SQLShablon.add("INSERT INTO MyInts VALUES (1,2),(3,4),(5,6),(7,8) ");
        ShablonTitle.add("9.3. Create table with two columns of type varchar");
        SQLShablon.add("CREATE TABLE MyLines (vcol1 varchar,vcol2 varchar)");
        ShablonTitle.add("9.4. Insert varchar type data into table");
        SQLShablon.add("INSERT INTO MyLines VALUES ('red','apple'),('green','apple'),('yellov','apple'),('orange','orange') ");
        ShablonTitle.add("9.5. Create table with two columns of type numeric");
        SQLShablon.add("CREATE TABLE MyNumbers (ncol1 numeric,ncol2 numeric)");
        ShablonTitle.add("9.6. Insert numeric type data into table");
        SQLShablon.add("INSERT INTO MyNumbers VALUES (1.1,2.22),(3.3,4.444),(5.6,6.567),(77.66,8.44) ");
        ShablonTitle.add("9.7. Create table with two columns of date type");
        SQLShablon.add("CREATE TABLE MyDates (dcol1 date, dcol2 date)");
        ShablonTitle.add("9.8. Insert date type data into table");
        SQLShablon.add("INSERT INTO MyDates VALUES ('2016.01.05','2015.12.11'),('','2000.12.12')");
        ShablonTitle.add("9.9. Create table with two columns of time type");
        SQLShablon.add("CREATE TABLE MyTimes (tcol1 time, tcol2 time)");
        ShablonTitle.add("9.10. Insert time type data into table");
        SQLShablon.add("INSERT INTO MyTimes VALUES ('11:01:23','22:12:11'),('',''),('18:45:33','')");
        ShablonTitle.add("9.11. Create table with two columns of picture type");
        SQLShablon.add("CREATE TABLE MyPictures (pcol1 picture, pcol2 picture)");
        ShablonTitle.add("9.12. Insert picture type data into table");
        SQLShablon.add("INSERT INTO MyPictures VALUES ('red.jpg','apple.jpg'),('green.png','apple.bmp'),('yellov.jpg','apple.jpg'),('orange.jpg','orange.png') ");
        ShablonTitle.add("9.13 Create table with all available types of columns and primary key constraints");
        SQLShablon.add("CREATE TABLE MyInts (icol pkint,vcol pkvarchar, ncol pknumeric, dcol pkdate, tcol pktime, pcol pkpicture )");
        // Thirteen keys for templates 9.1 to 9.13, which occupy indices 36 to 48 after the 36
        // entries of groups 0 to 7.
        StructureList.add("8:0");
        StructureList.add("8:1");
        StructureList.add("8:2");
        StructureList.add("8:3");
        StructureList.add("8:4");
        StructureList.add("8:5");
        StructureList.add("8:6");
        StructureList.add("8:7");
        StructureList.add("8:8");
        StructureList.add("8:9");
        StructureList.add("8:10");
        StructureList.add("8:11");
        StructureList.add("8:12");
        ShablonTitle.add("10.1. Select table lines number");
        SQLShablon.add("SELECT COUNT(*) AS 'Lines number' FROM MyTable");
        ShablonTitle.add("10.2. Select table lines number, sum, minimum, maximun and average values of all salaries by conditions");
        SQLShablon.add("SELECT COUNT(*) AS 'Lines number', SUM(Salary),MIN(Salary), MAX(Salary), AVG(Salary) FROM MyTable WHERE Department=1");
        ShablonTitle.add("10.3. Select Department, sum and average values of salaries with grouping by Departments");
        SQLShablon.add("SELECT Department, COUNT(Salary) AS 'Positions', SUM(Salary,2) AS 'Sum of salaries', AVG(Salary,2) AS 'Average salary' FROM MyTable GROUP BY Department");
        StructureList.add("9:0");
        StructureList.add("9:1");
        StructureList.add("9:2");
        ShablonTitle.add("11.1. Select varchar type column data from a table using string functions");
        SQLShablon.add("SELECT Len(Name), Capital(Name), Lower(Name), Upper(Name), CapitalAll(Name) FROM MyTable");
        StructureList.add("10:0");
        ShablonTitle.add("12.1. Select number of employee positions in every department");
        SQLShablon.add("SELECT Department, COUNT(*) AS 'Positions number' FROM MyTable GROUP BY Department");
        ShablonTitle.add("12.2. Select employee positions number, sum, minimum, maximun and average values of all salaries with grouping by departments");
        SQLShablon.add("SELECT Department, COUNT(*) AS 'Positions number', SUM(Salary) AS 'Sum',MIN(Salary) AS 'Minimun salary', MAX(Salary) AS 'Maximum salary', AVG(Salary) AS 'Average salary' FROM MyTable GROUP BY Department");
        StructureList.add("11:0");
        StructureList.add("11:1");
        ShablonTitle.add("13.1. Select varchar type column data from a table with orderind by one column");
        SQLShablon.add("SELECT Name AS 'First name' FROM MyTable ORDER BY Name");
        ShablonTitle.add("13.2. Select varchar type column data from a table with orderind by many columns");
        SQLShablon.add("SELECT Name AS 'First Name', LastName  AS 'Last Name' FROM MyTable ORDER BY Name ASC, LastName DESC");
        StructureList.add("12:0");
        StructureList.add("12:1");
        ShablonTitle.add("14.1. Select joined data from two tables");
        SQLShablon.add("SELECT a.col1 AS 'First name',a.col2 AS 'Last name',b.col1 AS Name FROM MyTable1 AS a LEFT JOIN MyTablet2 AS b ON a.col1=b.col2");
        ShablonTitle.add("14.2. Select joined data from three tables");
        SQLShablon.add("SELECT a.col1 AS 'First name',a.col2 AS 'Last name',b.col1 AS City,c.col1 AS Street FROM Persons AS a LEFT JOIN Cities AS b ON a.col1=b.col2 JOIN Streets AS c ON a.col1=c.col2");
        StructureList.add("13:0");
        StructureList.add("13:1");
        ShablonTitle.add("15.1. Select data from a table with composed WHERE condition with BETWEEN() function");
        SQLShablon.add("SELECT * FROM Persons WHERE YEAR(BithDate)BETWEEN('1958','1968') AND Sex='Male' ");
        ShablonTitle.add("15.2. Select data from a table with composed WHERE condition with LIKE() function");
        SQLShablon.add("SELECT * FROM Persons WHERE Sex='Male' AND ( FirstName LIKE 'Nick%' OR FirstName LIKE '%son')");
        ShablonTitle.add("15.3. Select data from a table with composed WHERE condition with IN() function");
        SQLShablon.add("SELECT * FROM Persons WHERE Sex='Male' AND FirstName IN('Nick', 'JOHN', 'PETE')");
        ShablonTitle.add("15.4. Select data from a table with composed WHERE condition with date functions");
        SQLShablon.add("SELECT * FROM Persons WHERE Sex='Female' AND YEAR(BirthDate) IN ('1913', '1914', '1915') AND MONTH(BirthDate)='03'");
        ShablonTitle.add("15.5. Select data from a table with composed WHERE condition with time functions");
        SQLShablon.add("SELECT COUNT(*) AS 'Sales in AM' FROM Sales WHERE HOUR(SaleTime)<'12'");
        StructureList.add("14:0");
        StructureList.add("14:1");
        StructureList.add("14:2");
        StructureList.add("14:3");
        StructureList.add("14:4");
        ShablonTitle.add("16.1. Select data from a table with HAVING condition");
        SQLShablon.add("SELECT COUNT(*) AS NNN FROM Persons WHERE YEAR(BithDate)BETWEEN('1958','1968') AND Sex='Male' HAVING NNN > 2");
        StructureList.add("15:0");
        ShablonTitle.add("17.1. Select data with math calculations and ordering");
        SQLShablon.add("SELECT Ang1, RADIANS(Ang1) AS AngRad, SIN(RADIANS(And1)) FROM MyTable ORDER BY AngRad");
        ShablonTitle.add("17.2. Select data by calculation trigonometric functions available");
        SQLShablon.add("SELECT PI(),SIN(PI()/2)+COS(2*PI()/2), CEIL(SQRT(TAN(Pi()/2))), ROUND(LOG(E())) FROM MyTable");
        ShablonTitle.add("17.3. Select data by calculation some other functions");
        SQLShablon.add("SELECT EXP(SQRT(Ang1))+SQRT(LOG10(RANDOM()*PI()/2)), SQRT((1+PI()/2)) FROM MyTable");
        // These are the last three keys. At this point the titles, SQL texts and keys each hold 68
        // entries, so the three lists have equal length.
        StructureList.add("16:0");
        StructureList.add("16:1");
        StructureList.add("16:2");

        //need to create a list of indices
        for(int i =0; i< FoldersList.size(); i++ ) FolderIndexList.add(""+i);

        // The view with id list_view in the layout must be a ParallaxExpandableListView for this
        // cast to work. By this point the loop above has already filled FolderIndexList.
        PElistView = (ParallaxExpandableListView)findViewById(R.id.list_view);

        // The adapter receives the headers, titles, group indices and keys. The SQL text stays in
        // this activity and is read only inside the click listener.
        adapter = new ParallaxCustomExpandableListAdapter(LayoutInflater.from(this), FoldersList, ShablonTitle,FolderIndexList,StructureList);

        PElistView.setAdapter(adapter);
        // A tap on a child row ends the activity with the matching SQL text. Taps on group headers
        // get no listener here.
        PElistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The starting -1 is overwritten by the loop, so only the size check after the
                // loop sets the not-found value.
                int i=-1;
                // A linear scan compares each key with the tapped position, written the same way.
                // Example: group 3, child 1 builds "3:1"; groups 0 to 2 hold indices 0 to 8 and
                // "3:0" is at 9, so the match is at index 10 and SQLShablon.get(10) gives "SELECT
                // 2 FROM MyTable".
                for(i=0;i<StructureList.size();i++) {
                    // contentEquals compares characters, so the string content decides the match.
                    // If a key were repeated, the first occurrence would win because the loop
                    // breaks on it.
                    if(StructureList.get(i).contentEquals(""+groupPosition+":"+childPosition)) break;
                }
                // no matching template found
                if(i>=StructureList.size()) i=-1;
                // A position with no key ends the loop with i equal to the list size, which was
                // reset to -1 above. This yields an empty SQLCOM instead of an out-of-range get.
                Intent intent = new Intent();
                if(i>=0)
                    intent.putExtra("SQLCOM", SQLShablon.get(i));
                else intent.putExtra("SQLCOM", "");
                // RESULT_OK is set even when SQLCOM is empty, so the caller can tell a real pick
                // from no pick only by the string itself.
                setResult(RESULT_OK, intent);
                // finish runs inside the listener, so a single tap closes this screen. Returning
                // false reports the click as not handled to the list view.
                finish();
                return false;
            }
        });
}
    /**
     * Back finishes with the same empty SQLCOM under RESULT_OK as a tap that found no key. Because
     * super is not called, the default canceled result is never sent.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("SQLCOM","");
        setResult(RESULT_OK, intent);
        finish();
    }

}
