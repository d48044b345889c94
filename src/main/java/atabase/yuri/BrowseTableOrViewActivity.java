/*
 * Shows the rows of one database table, or the result of one stored view, as a fixed-width text
 * grid. onCreate connects a ParseSQL instance to a database file in the app's files directory and
 * runs either SELECT * on sTable or the SQL body of view iView, depending on iWhat. readResult
 * then copies the result set into lResult as pipe-joined lines (column names, column types, then
 * one line per row) while tracking each column's widest value in iWidths. extractResultData pads
 * every cell to that width, writes the names into up to fifty header views, and fills lBody, the
 * list the body adapter displays. Any ParseSQL code other than 1 is shown as a toast through
 * eMessage.
 */
package atabase.yuri;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class BrowseTableOrViewActivity extends AppCompatActivity {

    /**
     * Shows the record count once the rows have been packed.
     */
    TextView tv1;
    /**
     * Shows the name of the table taken from the intent extras.
     */
    TextView tv2;
    /**
     * Header views tvHeader0 to tvHeader49 hold one column name each, by position; a column at
     * index 50 or higher matches no case in the header switch and gets no header text.
     */
    TextView tvHeader0;
    TextView tvHeader1;
    TextView tvHeader2;
    TextView tvHeader3;
    TextView tvHeader4;
    TextView tvHeader5;
    TextView tvHeader6;
    TextView tvHeader7;
    TextView tvHeader8;
    TextView tvHeader9;
    TextView tvHeader10;
    TextView tvHeader11;
    TextView tvHeader12;
    TextView tvHeader13;
    TextView tvHeader14;
    TextView tvHeader15;
    TextView tvHeader16;
    TextView tvHeader17;
    TextView tvHeader18;
    TextView tvHeader19;
    TextView tvHeader20;
    TextView tvHeader21;
    TextView tvHeader22;
    TextView tvHeader23;
    TextView tvHeader24;
    TextView tvHeader25;
    TextView tvHeader26;
    TextView tvHeader27;
    TextView tvHeader28;
    TextView tvHeader29;
    TextView tvHeader30;
    TextView tvHeader31;
    TextView tvHeader32;
    TextView tvHeader33;
    TextView tvHeader34;
    TextView tvHeader35;
    TextView tvHeader36;
    TextView tvHeader37;
    TextView tvHeader38;
    TextView tvHeader39;
    TextView tvHeader40;
    TextView tvHeader41;
    TextView tvHeader42;
    TextView tvHeader43;
    TextView tvHeader44;
    TextView tvHeader45;
    TextView tvHeader46;
    TextView tvHeader47;
    TextView tvHeader48;
    TextView tvHeader49;
    /**
     * Body list whose rows are the padded, pipe-joined lines in lBody.
     */
    ListView lvBody;
    /**
     * The same list instance is handed to the adapter, so extractResultData clears and refills it
     * in place rather than replacing it.
     */
    List<String> lBody = new ArrayList<>();
    BrowseCustomTableList ListBodyAdapter;
    /**
     * Display width per column: the longest of the column name and every value in that column,
     * filled by readResult.
     */
    ArrayList<Integer> iWidths = new ArrayList<>();
    /**
     * Alignment code per column: 0 int, 1 numeric, 2 varchar or any unknown type, 3 date, 4 time,
     * 5 picture; codes below 2 are right-aligned in the body.
     */
    ArrayList<Integer> iTypes = new ArrayList<>();
    ParseSQL pSQL;
    String sName = "";
    String sFile = "";
    String sTable = "";
    /**
     * 0 browses the table sTable; any other value runs the stored view with index iView.
     */
    int iWhat = 0;
    int iView = 0;
    /**
     * Holds the last ParseSQL status; 1 means success for both Connect and execSQL.
     */
    int iErrorCode = 1;
    /**
     * Result-set slot passed to every ParseSQL call; it is 1 throughout this activity.
     */
    int iDataSet = 1;
    /**
     * Row 0 holds the column names, row 1 the column types, and rows 2 onward the data, each as
     * one pipe-joined string.
     */
    ArrayList<String> lResult = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_table_or_view);

        // Without extras the fields keep their defaults, so iWhat stays 0 and the table path runs
        // with an empty table name.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sName = extras.getString("sName");
            sFile = extras.getString("sFile");
            sTable = extras.getString("sTable");
            iWhat = extras.getInt("iWhat");
            iView = extras.getInt("iView");
        }
        setTitle(getString(R.string.BROWSE));
        pSQL = new ParseSQL(this);
        // The database folder is the app's files directory plus "/eATABASE"; on any code other
        // than 1 the activity shows the message and finishes before any view is looked up, so
        // nothing below runs.
        iErrorCode = pSQL.Connect(getFilesDir() + "/eATABASE", sFile, sName);
        if (iErrorCode != 1) {
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tv2 = findViewById(R.id.textView);
        // Setting the title text is the first view access after a successful connection.
        tv2.setText(sTable);
        tv1 = findViewById(R.id.tableView);
        lvBody = findViewById(R.id.body);
        tvHeader0  = findViewById(R.id.header0);
        tvHeader1  = findViewById(R.id.header1);
        tvHeader2  = findViewById(R.id.header2);
        tvHeader3  = findViewById(R.id.header3);
        tvHeader4  = findViewById(R.id.header4);
        tvHeader5  = findViewById(R.id.header5);
        tvHeader6  = findViewById(R.id.header6);
        tvHeader7  = findViewById(R.id.header7);
        tvHeader8  = findViewById(R.id.header8);
        tvHeader9  = findViewById(R.id.header9);
        tvHeader10  = findViewById(R.id.header10);
        tvHeader11  = findViewById(R.id.header11);
        tvHeader12  = findViewById(R.id.header12);
        tvHeader13  = findViewById(R.id.header13);
        tvHeader14  = findViewById(R.id.header14);
        tvHeader15  = findViewById(R.id.header15);
        tvHeader16  = findViewById(R.id.header16);
        tvHeader17  = findViewById(R.id.header17);
        tvHeader18  = findViewById(R.id.header18);
        tvHeader19  = findViewById(R.id.header19);
        tvHeader20  = findViewById(R.id.header20);
        tvHeader21  = findViewById(R.id.header21);
        tvHeader22  = findViewById(R.id.header22);
        tvHeader23  = findViewById(R.id.header23);
        tvHeader24  = findViewById(R.id.header24);
        tvHeader25  = findViewById(R.id.header25);
        tvHeader26  = findViewById(R.id.header26);
        tvHeader27  = findViewById(R.id.header27);
        tvHeader28  = findViewById(R.id.header28);
        tvHeader29  = findViewById(R.id.header29);
        tvHeader30  = findViewById(R.id.header30);
        tvHeader31  = findViewById(R.id.header31);
        tvHeader32  = findViewById(R.id.header32);
        tvHeader33  = findViewById(R.id.header33);
        tvHeader34  = findViewById(R.id.header34);
        tvHeader35  = findViewById(R.id.header35);
        tvHeader36  = findViewById(R.id.header36);
        tvHeader37  = findViewById(R.id.header37);
        tvHeader38  = findViewById(R.id.header38);
        tvHeader39  = findViewById(R.id.header39);
        tvHeader40  = findViewById(R.id.header40);
        tvHeader41  = findViewById(R.id.header41);
        tvHeader42  = findViewById(R.id.header42);
        tvHeader43  = findViewById(R.id.header43);
        tvHeader44  = findViewById(R.id.header44);
        tvHeader45  = findViewById(R.id.header45);
        tvHeader46  = findViewById(R.id.header46);
        tvHeader47  = findViewById(R.id.header47);
        tvHeader48  = findViewById(R.id.header48);
        tvHeader49  = findViewById(R.id.header49);

        // A monospace face gives every character the same width, so the space padding added later
        // lines header cells up with body cells.
        tvHeader0.setTypeface(Typeface.MONOSPACE);
        tvHeader1.setTypeface(Typeface.MONOSPACE);
        tvHeader2.setTypeface(Typeface.MONOSPACE);
        tvHeader3.setTypeface(Typeface.MONOSPACE);
        tvHeader4.setTypeface(Typeface.MONOSPACE);
        tvHeader5.setTypeface(Typeface.MONOSPACE);
        tvHeader6.setTypeface(Typeface.MONOSPACE);
        tvHeader7.setTypeface(Typeface.MONOSPACE);
        tvHeader8.setTypeface(Typeface.MONOSPACE);
        tvHeader9.setTypeface(Typeface.MONOSPACE);
        tvHeader10.setTypeface(Typeface.MONOSPACE);
        tvHeader11.setTypeface(Typeface.MONOSPACE);
        tvHeader12.setTypeface(Typeface.MONOSPACE);
        tvHeader13.setTypeface(Typeface.MONOSPACE);
        tvHeader14.setTypeface(Typeface.MONOSPACE);
        tvHeader15.setTypeface(Typeface.MONOSPACE);
        tvHeader16.setTypeface(Typeface.MONOSPACE);
        tvHeader17.setTypeface(Typeface.MONOSPACE);
        tvHeader18.setTypeface(Typeface.MONOSPACE);
        tvHeader19.setTypeface(Typeface.MONOSPACE);
        tvHeader20.setTypeface(Typeface.MONOSPACE);
        tvHeader21.setTypeface(Typeface.MONOSPACE);
        tvHeader22.setTypeface(Typeface.MONOSPACE);
        tvHeader23.setTypeface(Typeface.MONOSPACE);
        tvHeader24.setTypeface(Typeface.MONOSPACE);
        tvHeader25.setTypeface(Typeface.MONOSPACE);
        tvHeader26.setTypeface(Typeface.MONOSPACE);
        tvHeader27.setTypeface(Typeface.MONOSPACE);
        tvHeader28.setTypeface(Typeface.MONOSPACE);
        tvHeader29.setTypeface(Typeface.MONOSPACE);
        tvHeader30.setTypeface(Typeface.MONOSPACE);
        tvHeader31.setTypeface(Typeface.MONOSPACE);
        tvHeader32.setTypeface(Typeface.MONOSPACE);
        tvHeader33.setTypeface(Typeface.MONOSPACE);
        tvHeader34.setTypeface(Typeface.MONOSPACE);
        tvHeader35.setTypeface(Typeface.MONOSPACE);
        tvHeader36.setTypeface(Typeface.MONOSPACE);
        tvHeader37.setTypeface(Typeface.MONOSPACE);
        tvHeader38.setTypeface(Typeface.MONOSPACE);
        tvHeader39.setTypeface(Typeface.MONOSPACE);
        tvHeader40.setTypeface(Typeface.MONOSPACE);
        tvHeader41.setTypeface(Typeface.MONOSPACE);
        tvHeader42.setTypeface(Typeface.MONOSPACE);
        tvHeader43.setTypeface(Typeface.MONOSPACE);
        tvHeader44.setTypeface(Typeface.MONOSPACE);
        tvHeader45.setTypeface(Typeface.MONOSPACE);
        tvHeader46.setTypeface(Typeface.MONOSPACE);
        tvHeader47.setTypeface(Typeface.MONOSPACE);
        tvHeader48.setTypeface(Typeface.MONOSPACE);
        tvHeader49.setTypeface(Typeface.MONOSPACE);

        // The adapter is built on the still-empty lBody; extractResultData fills it later in this
        // method.
        ListBodyAdapter = new BrowseCustomTableList(this, lBody);
        lvBody.setAdapter(ListBodyAdapter);

        // Taps on a row are accepted but trigger no action.
        lvBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Table path: select every column of sTable as given; on an execution error the toast
        // appears and the grid stays empty while the activity remains open.
        if (iWhat == 0) {
            String sSQL = "SELECT * FROM " + sTable;
            iErrorCode = pSQL.execSQL(iDataSet, sSQL);
            if (iErrorCode != 1) {
                Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            } else {
                extractResultData();
            }
        } else {
            // View path: the statement is the stored body text of view iView, executed and handled
            // exactly like the table path.
            String sSQL = pSQL.getDBViewBody(iView);
            iErrorCode = pSQL.execSQL(iDataSet, sSQL);
            if (iErrorCode != 1) {
                Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            } else {
                extractResultData();
            }
        }
    }

    /**
     * Reads the whole current result set into lResult and iWidths, then closes the set; the only
     * return statement returns true.
     */
    boolean readResult() {
        // Both lists are cleared so a repeated call starts from empty instead of appending to an
        // earlier result.
        lResult.clear();
        iWidths.clear();
        // The column count fixes how many cells every line in lResult gets.
        int iColCount = pSQL.getColumnCount(iDataSet);
        String sData = "";
        for (int i = 0; i < iColCount; i++) {
            String sColumnName = pSQL.getColumnAliasName(iDataSet, i);
            if (sData.length() > 0) {
                sData += "|";
            }
            sData += sColumnName;
            // Each width starts at the length of its column name, so a header is never wider than
            // its column.
            iWidths.add(sColumnName.length());
        }
        lResult.add(sData);
        sData = "";
        for (int i = 0; i < iColCount; i++) {
            // Second line of lResult: the type name for each column, in the same order as the
            // names.
            String sColumnType = pSQL.getSelectColumnType(iDataSet, i);
            if (sData.length() > 0) {
                sData += "|";
            }
            sData += sColumnType;
        }
        lResult.add(sData);
        // First moves to the first row; the loop reads until Eof and Next advances, so an empty
        // result leaves lResult with just its two heading lines.
        pSQL.First(iDataSet);
        while (!pSQL.Eof(iDataSet)) {
            sData = "";
            for (int i = 0; i < iColCount; i++) {
                String s = pSQL.getDataByColumnNumber(iDataSet, i);
                if (sData.length() > 0) {
                    sData += "|";
                }
                sData += s;
                // Width grows to the longest value seen; for example a column "id" with values "7"
                // and "1234" ends with width 4.
                if (s.length() > iWidths.get(i)) {
                    iWidths.set(i, s.length());
                }
            }
            lResult.add(sData);
            pSQL.Next(iDataSet);
        }
        // The set is closed here, so all later work uses the copied strings in lResult rather than
        // the dataset.
        pSQL.Close(iDataSet);
        return true;
    }

    /**
     * Turns lResult into padded display text: header views receive the names, iTypes gets an
     * alignment code per column, lBody receives one line per row, and the record count label is
     * updated.
     */
    void extractResultData() {
        // lSpace at index n holds a string of n spaces, so padding by a gap is a single lookup.
        ArrayList<String> lSpace = new ArrayList<>();
        if(readResult()) {
            // Create array for spaces in body lines
            int iMaxLength = 0;
            // The widest column bounds the largest gap any cell can need.
            for (int i = 0; i < iWidths.size(); i++) {
                if (iMaxLength < iWidths.get(i))
                    iMaxLength = iWidths.get(i);
            }
            // Index 0 is the empty string; with iMaxLength 3 the list ends up as "", " ", "  ", "
            // ".
            lSpace.add("");
            for (int i = 1; i <= iMaxLength; i++) {
                String sSpaces = "";
                for (int j = 0; j < i; j++) {
                    sSpaces += " ";
                }
                lSpace.add(sSpaces);
            }
            // Pack the results
            // Header
            String[] cellHeaderContents = lResult.get(0).split("[|]");
            // The number of header cells sets how many columns the type and body loops walk.
            int iCount = cellHeaderContents.length;
            for (int i = 0; i < iCount; i++) {
                String s = cellHeaderContents[i];
                // The gap is the column width minus the name length; for width 5 and "name" the
                // gap is 1, giving " name " — one leading space, then padding on the right, width
                // + 1 characters in all.
                int iGap = iWidths.get(i) - cellHeaderContents[i].length();
                if (iGap >= 0) {
                    s = " " + s + lSpace.get(iGap);
                }
                // Maps the column index to its fixed header view; index 50 and above reach the
                // empty default.
                switch (i) {
                    case 0:
                        tvHeader0.setText(s);
                        break;
                    case 1:
                        tvHeader1.setText(s);
                        break;
                    case 2:
                        tvHeader2.setText(s);
                        break;
                    case 3:
                        tvHeader3.setText(s);
                        break;
                    case 4:
                        tvHeader4.setText(s);
                        break;
                    case 5:
                        tvHeader5.setText(s);
                        break;
                    case 6:
                        tvHeader6.setText(s);
                        break;
                    case 7:
                        tvHeader7.setText(s);
                        break;
                    case 8:
                        tvHeader8.setText(s);
                        break;
                    case 9:
                        tvHeader9.setText(s);
                        break;
                    case 10:
                        tvHeader10.setText(s);
                        break;
                    case 11:
                        tvHeader11.setText(s);
                        break;
                    case 12:
                        tvHeader12.setText(s);
                        break;
                    case 13:
                        tvHeader13.setText(s);
                        break;
                    case 14:
                        tvHeader14.setText(s);
                        break;
                    case 15:
                        tvHeader15.setText(s);
                        break;
                    case 16:
                        tvHeader16.setText(s);
                        break;
                    case 17:
                        tvHeader17.setText(s);
                        break;
                    case 18:
                        tvHeader18.setText(s);
                        break;
                    case 19:
                        tvHeader19.setText(s);
                        break;
                    case 20:
                        tvHeader20.setText(s);
                        break;
                    case 21:
                        tvHeader21.setText(s);
                        break;
                    case 22:
                        tvHeader22.setText(s);
                        break;
                    case 23:
                        tvHeader23.setText(s);
                        break;
                    case 24:
                        tvHeader24.setText(s);
                        break;
                    case 25:
                        tvHeader25.setText(s);
                        break;
                    case 26:
                        tvHeader26.setText(s);
                        break;
                    case 27:
                        tvHeader27.setText(s);
                        break;
                    case 28:
                        tvHeader28.setText(s);
                        break;
                    case 29:
                        tvHeader29.setText(s);
                        break;
                    case 30:
                        tvHeader30.setText(s);
                        break;
                    case 31:
                        tvHeader31.setText(s);
                        break;
                    case 32:
                        tvHeader32.setText(s);
                        break;
                    case 33:
                        tvHeader33.setText(s);
                        break;
                    case 34:
                        tvHeader34.setText(s);
                        break;
                    case 35:
                        tvHeader35.setText(s);
                        break;
                    case 36:
                        tvHeader36.setText(s);
                        break;
                    case 37:
                        tvHeader37.setText(s);
                        break;
                    case 38:
                        tvHeader38.setText(s);
                        break;
                    case 39:
                        tvHeader39.setText(s);
                        break;
                    case 40:
                        tvHeader40.setText(s);
                        break;
                    case 41:
                        tvHeader41.setText(s);
                        break;
                    case 42:
                        tvHeader42.setText(s);
                        break;
                    case 43:
                        tvHeader43.setText(s);
                        break;
                    case 44:
                        tvHeader44.setText(s);
                        break;
                    case 45:
                        tvHeader45.setText(s);
                        break;
                    case 46:
                        tvHeader46.setText(s);
                        break;
                    case 47:
                        tvHeader47.setText(s);
                        break;
                    case 48:
                        tvHeader48.setText(s);
                        break;
                    case 49:
                        tvHeader49.setText(s);
                        break;
                    default:
                }
            }
            // The type line is split the same way and read for the same iCount columns as the
            // header.
            String[] cellTypeContents = lResult.get(1).split("[|]");
            for (int i = 0; i < iCount; i++) {
                // contentEquals is an exact, case-sensitive match, so a type spelled any other way
                // falls through to code 2 and is left-aligned.
                if (cellTypeContents[i].contentEquals("int")) {
                    iTypes.add(0);
                } else if (cellTypeContents[i].contentEquals("numeric")) {
                    iTypes.add(1);
                } else if (cellTypeContents[i].contentEquals("varchar")) {
                    iTypes.add(2);
                } else if (cellTypeContents[i].contentEquals("date")) {
                    iTypes.add(3);
                } else if (cellTypeContents[i].contentEquals("time")) {
                    iTypes.add(4);
                } else if (cellTypeContents[i].contentEquals("picture")) {
                    iTypes.add(5);
                } else {
                    iTypes.add(2);
                }
            }
            // Cleared first so the list holds only the rows of this result.
            lBody.clear();
            int iRecords = 0;
            // Starts at 2 to skip the name and type lines; each pass counts one record.
            for (int i = 2; i < lResult.size(); i++) {
                iRecords++;
                // Keep trailing empty cells so every column is present
                String[] cellBodyContents = lResult.get(i).split("[|]", -1);
                // s collects the padded cells of one row.
                String s = "";
                for (int iIndex = 0; iIndex < iCount; iIndex++) {
                    String sCell = cellBodyContents[iIndex];
                    // Same gap rule as the header, from the width computed in readResult.
                    int iGap = iWidths.get(iIndex) - cellBodyContents[iIndex].length();
                    if (iGap >= 0) {
                        // Types 0 and 1 are right-aligned with one trailing space, others
                        // left-aligned with one leading space; at width 4, "7" as int becomes "
                        // 7 " and "ab" as varchar becomes " ab  ", both width + 1 characters like
                        // the header.
                        if (iTypes.get(iIndex) < 2) {
                            sCell = lSpace.get(iGap) + sCell + " ";
                        } else {
                            sCell = " " + sCell + lSpace.get(iGap);
                        }
                    }
                    // Cells are joined with "|" again, without a separator before the first.
                    if (s.length() > 0) {
                        s += "|";
                    }
                    s += sCell;
                }
                lBody.add(s);
            }
            // Shows the number of data lines packed, excluding the two heading lines.
            tv1.setText(iRecords + " " + getString(R.string.record_count));
        } else {
            // Shows the Executed message in place of the grid.
            Toast.makeText(getApplicationContext(), getString(R.string.Executed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps a ParseSQL status code from 1 to 68 to the matching ERRnn string resource; any other
     * code yields an empty string.
     */
    String eMessage(int iError) {
        switch (iError) {
            case 1:
                return getString(R.string.ERR01);
            case 2:
                return getString(R.string.ERR02);
            case 3:
                return getString(R.string.ERR03);
            case 4:
                return getString(R.string.ERR04);
            case 5:
                return getString(R.string.ERR05);
            case 6:
                return getString(R.string.ERR06);
            case 7:
                return getString(R.string.ERR07);
            case 8:
                return getString(R.string.ERR08);
            case 9:
                return getString(R.string.ERR09);
            case 10:
                return getString(R.string.ERR10);
            case 11:
                return getString(R.string.ERR11);
            case 12:
                return getString(R.string.ERR12);
            case 13:
                return getString(R.string.ERR13);
            case 14:
                return getString(R.string.ERR14);
            case 15:
                return getString(R.string.ERR15);
            case 16:
                return getString(R.string.ERR16);
            case 17:
                return getString(R.string.ERR17);
            case 18:
                return getString(R.string.ERR18);
            case 19:
                return getString(R.string.ERR19);
            case 20:
                return getString(R.string.ERR20);
            case 21:
                return getString(R.string.ERR21);
            case 22:
                return getString(R.string.ERR22);
            case 23:
                return getString(R.string.ERR23);
            case 24:
                return getString(R.string.ERR24);
            case 25:
                return getString(R.string.ERR25);
            case 26:
                return getString(R.string.ERR26);
            case 27:
                return getString(R.string.ERR27);
            case 28:
                return getString(R.string.ERR28);
            case 29:
                return getString(R.string.ERR29);
            case 30:
                return getString(R.string.ERR30);
            case 31:
                return getString(R.string.ERR31);
            case 32:
                return getString(R.string.ERR32);
            case 33:
                return getString(R.string.ERR33);
            case 34:
                return getString(R.string.ERR34);
            case 35:
                return getString(R.string.ERR35);
            case 36:
                return getString(R.string.ERR36);
            case 37:
                return getString(R.string.ERR37);
            case 38:
                return getString(R.string.ERR38);
            case 39:
                return getString(R.string.ERR39);
            case 40:
                return getString(R.string.ERR40);
            case 41:
                return getString(R.string.ERR41);
            case 42:
                return getString(R.string.ERR42);
            case 43:
                return getString(R.string.ERR43);
            case 44:
                return getString(R.string.ERR44);
            case 45:
                return getString(R.string.ERR45);
            case 46:
                return getString(R.string.ERR46);
            case 47:
                return getString(R.string.ERR47);
            case 48:
                return getString(R.string.ERR48);
            case 49:
                return getString(R.string.ERR49);
            case 50:
                return getString(R.string.ERR50);
            case 51:
                return getString(R.string.ERR51);
            case 52:
                return getString(R.string.ERR52);
            case 53:
                return getString(R.string.ERR53);
            case 54:
                return getString(R.string.ERR54);
            case 55:
                return getString(R.string.ERR55);
            case 56:
                return getString(R.string.ERR56);
            case 57:
                return getString(R.string.ERR57);
            case 58:
                return getString(R.string.ERR58);
            case 59:
                return getString(R.string.ERR59);
            case 60:
                return getString(R.string.ERR60);
            case 61:
                return getString(R.string.ERR61);
            case 62:
                return getString(R.string.ERR62);
            case 63:
                return getString(R.string.ERR63);
            case 64:
                return getString(R.string.ERR64);
            case 65:
                return getString(R.string.ERR65);
            case 66:
                return getString(R.string.ERR66);
            case 67:
                return getString(R.string.ERR67);
            case 68:
                return getString(R.string.ERR68);
            default:
                return "";
        }
    }

    /**
     * Initialize menu. Add the "Back" item on the ActionBar
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu setup runs first, then the single action item is added.
        super.onCreateOptionsMenu(menu);

        // Add item
        MenuItem menuItem = menu.add(0, R.id.add_item, 0, R.string.add_item);
        menuItem.setIcon(R.drawable.back); // define the image
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM); // show as action if there is room
        // Returning true makes the menu with its one item display.
        return true;
    }

    /**
     * Processing items of the ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The one added item closes this activity and returns to the previous screen.
        switch (item.getItemId()) {
            case R.id.add_item: {
                finish();
            }
            return true;
        }

        // Items not handled here go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
