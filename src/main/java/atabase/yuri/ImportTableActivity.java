/*
 * Imports a CSV file from the download folder on external storage as a new table in a text-based
 * database kept under the app's files directory. onCreate lists the .csv files found there, and
 * tapping one opens a confirmation dialog. Confirming reads the file and runs importTable, which
 * checks the table name, checks that the catalog file named by the sFile extra has no table of
 * that name, reads the CSV as Windows-1251, picks ',' or ';' as the delimiter, checks that every
 * line has the header's field count, and infers a type for each column from flags set in
 * findColumnTypes. It then appends a "name|(columns)" entry to the catalog and writes a table file
 * holding the column list and one '|'-joined row per data line. Every outcome is reported through
 * DialogOK.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * All import state lives in fields that later steps read: readResultData fills lResultImport,
 * findDelimeter and findColumnTypes derive sDelim and the per-column flag lists from it, and
 * importTable turns those into iType and the written files.
 */
public class ImportTableActivity extends AppCompatActivity {
    /**
     * The type checks and the row writer strip this quote character from both ends of a field
     * before looking at it.
     */
    private static String sQuote = "'";
    /**
     * sName is only shown as screen text. sFile names the catalog file under sPath, and with a '.'
     * and the table name appended it names the table file. sPath0 is the external storage root
     * whose download folder is scanned.
     */
    String sName, sFile, sPath, sPath0;
    /**
     * dialog is built once in onCreate and reused by showDial; dialogOK is rebuilt on each
     * DialogOK call.
     */
    Dialog dialog, dialogOK;
    TextView tvPath = null;
    ArrayAdapter<String> menuAdapter;
    /**
     * Its foreground alpha is 220 while a dialog is shown, which dims the screen, and 0 otherwise.
     */
    FrameLayout layout_MainMenu;
    ListView lvShablons;
    /**
     * Entries shown in the list: .csv file names, or one placeholder message when none were found.
     * iIndex indexes into it.
     */
    ArrayList<String> SAMPLELIST = new ArrayList<String>();
    /**
     * Widest and narrowest data-line field counts from findColumnTypes; importTable writes files
     * only when the two are equal.
     */
    int iMaxColumns = 0, iMinColumns = 0;
    /**
     * importTable appends each catalog line it reads here, up to and including a matching one.
     */
    List<String> lDBFiles = new ArrayList<String>();
    /**
     * Per-column flags, one entry per column, set to 1 when some data cell of that column matched
     * a check: integer, numeric, yyyy-first date (lDat), dd-first date (lRDat), time, picture file
     * name, or none of these (lVar).
     */
    List<Integer> lInt = new ArrayList<Integer>();
    List<Integer> lNum = new ArrayList<Integer>();
    List<Integer> lDat = new ArrayList<Integer>();
    List<Integer> lRDat = new ArrayList<Integer>();
    List<Integer> lTim = new ArrayList<Integer>();
    /**
     * importTable fills this from the flags, one code per column, and the row writer reads it to
     * choose quoting and date rewriting.
     */
    List<Integer> iType = new ArrayList<Integer>(); // 0- int, 1- numeric, 2-varchar, 3-time, 4-date, 5-picture
    List<Integer> lPic = new ArrayList<Integer>();
    List<Integer> lVar = new ArrayList<Integer>();
    /**
     * Raw lines of the chosen CSV, header first, decoded as Windows-1251 by readResultData.
     */
    List<String> lResultImport = new ArrayList<String>();
    int iIndex = 0;
    /**
     * Lines of the same file read with the default charset by getCSVData; only their count is
     * checked before importing.
     */
    ArrayList<String> lCSV = new ArrayList<String>();
    /**
     * Starting position for the character scans in the checks below.
     */
    static int iZero = 0;
    /**
     * The delimiter findDelimeter picks for the current file: ',' or ';', or empty when nothing
     * was read.
     */
    String sDelim = ",";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_table);

        layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // The foreground starts fully transparent. The dialogs raise it to 220 to dim the screen
        // behind them and set it back to 0 when they are dismissed.
        layout_MainMenu.getForeground().setAlpha(0);
        // sPath holds the catalog and table files in app-private storage; sPath0 is the root under
        // whose download folder CSV files are looked for.
        sPath = this.getFilesDir() + "/eATABASE";
        sPath0 = Environment.getExternalStorageDirectory().getAbsolutePath();
        setTitle(getString(R.string.ImportCSV));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sName = extras.getString("sName");
            sFile = extras.getString("sFile");
        }
        TextView mTextView = (TextView) findViewById(R.id.database);
        mTextView.setText(sName);

        // Built once here and reused by every showDial call, which only refills its texts and
        // listeners.
        dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogstartdb);

        tvPath = (TextView) findViewById(R.id.path);
        tvPath.setText("download");
        // SAMPLELIST is filled before the adapter is created, so the list starts with either the
        // file names or the placeholder.
        listCSVfiles(sPath0 + "/download", SAMPLELIST);
        menuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SAMPLELIST) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = (TextView) view;
                // Each list row's text is drawn in a near-white color.
                textView.setTextColor(Color.parseColor("#FAFAFA"));
                return view;
            }
        };

        lvShablons = (ListView) findViewById(R.id.menu_list);
        lvShablons.setAdapter(menuAdapter);
        lvShablons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iIndex = position;  // индекс выбранного шаблона
                // The placeholder entry starts with the NoCSV text, so tapping it opens no dialog.
                if (!SAMPLELIST.get(iIndex).startsWith(getString(R.string.NoCSV))) {
                    showDial();
                }
            }
        });

    }

    /**
     * Reads the chosen file line by line with the platform default charset into lCSV; showDial
     * uses it only to check that the file has at least one line. When the file does not exist,
     * lCSV is not cleared and keeps whatever an earlier call left. Any read error is swallowed,
     * leaving only the lines read up to that point.
     */
    void getCSVData(String sCsvFileName) {
        File fil = new File(sPath0 + "/download", sCsvFileName);
        if (fil.exists()) {
            lCSV.clear();
            try {
                File file = new File(sPath0 + "/download", sCsvFileName);
                InputStream inputStream = new FileInputStream(file.getAbsolutePath());
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                while ((receiveString = bufferedReader.readLine()) != null) {
                    lCSV.add(receiveString);
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends to list the names of plain files in path that end with the lowercase ".csv" suffix.
     * The match is case-sensitive, so "DATA.CSV" is not listed, and list is not cleared first.
     */
    public void listCSVfiles(String path, ArrayList<String> list) {

        String sExt = ".csv";
        File directory = new File(path);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; an empty array
        // treats that the same as a folder with no CSV files.
        if (fList == null)
            fList = new File[0];
        for (File file : fList) {
            if (file.isFile()) {
                if (file.getName().endsWith(sExt)) {
                    list.add(file.getName());
                }
            }
        }
        // When nothing matched, one message naming the folder is added instead, and the click
        // handler recognises it by its NoCSV prefix.
        if (list.size() == 0) {
            String sNoCSV = getString(R.string.NoCSV) + " " + getString(R.string.foundin) + " " + path;
            list.add(sNoCSV);
        }
    }

    // picks ',' or ';' by which one gives a steady column count over the first lines
    String findDelimeter() {
        String sToRet = "";
        if (lResultImport.size() > 0) {
            int iComa = 0, iNumComa = 0, iSemiComa = 0, iNumSemiComa = 0;

            for (int i = 0; i < lResultImport.size(); i++) {
                if (i <= 30) {
                    String sOneOf[] = lResultImport.get(i).split(",");
                    // split always returns at least one element, so the first line sets both
                    // counts.
                    if (iComa == 0)
                        iComa = sOneOf.length;
                    else {
                        if ((sOneOf.length == iComa) && (iComa > 1)) {
                            iNumComa++;
                        }
                    }
                    sOneOf = lResultImport.get(i).split(";");
                    if (iSemiComa == 0)
                        iSemiComa = sOneOf.length;
                    else {
                        if ((sOneOf.length == iSemiComa) && (iSemiComa > 1)) {
                            iNumSemiComa++;
                        }
                    }
                } else
                    break;
            }
            // Example: header a,b,c and two rows 1,2,3 give iComa 3 and iNumComa 2, while ';'
            // splits each line into one field and never counts, so ',' wins. A tie, including a
            // one-line file where both counters stay 0, picks ';'.
            if (iNumComa > iNumSemiComa)
                sToRet = ",";
            else
                sToRet = ";";
        }
        // The result is empty only when lResultImport is empty; importTable reports that as
        // error2.
        return sToRet;
    }

    /**
     * Fills lResultImport with the file's lines in order, decoded as Windows-1251. An IOException
     * is swallowed, so a file that cannot be opened leaves the list empty.
     */
    void readResultData(String sCsvFileName) {
        lResultImport.clear();
        InputStream csvStream = null;
        try {
            csvStream = new FileInputStream(sPath0 + "/download/" + sCsvFileName);
            // The data itself is decoded as Windows-1251, so the bytes are read differently here
            // than in getCSVData.
            InputStreamReader csvStreamReader = new InputStreamReader(csvStream, "Windows-1251");
            BufferedReader csvReader = new BufferedReader(csvStreamReader);
            String line;
            while ((line = csvReader.readLine()) != null) {
                lResultImport.add(line);
            }
            csvReader.close();
            csvStreamReader.close();
            csvStream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Scans data lines from index 1, skipping the header, to record the range of field counts and
     * set the per-column flags. With only a header line the loop never runs, so iMaxColumns stays
     * 0 and iMinColumns stays 500, and importTable shows error3.
     */
    void findColumnTypes(String sDelim) {
        iMaxColumns = 0;        // let's find max internal column number
        // Starts at 500 so that the first data line, with fewer fields than that, sets the
        // minimum.
        iMinColumns = 500;        // let's find min internal column number
        lInt.clear();
        lNum.clear();
        lVar.clear();
        lDat.clear();
        lRDat.clear();
        lTim.clear();
        lPic.clear();
        for (int i = 1; i < lResultImport.size(); i++) {
            String sOneOf[] = lResultImport.get(i).split(sDelim);
            if (sOneOf.length > iMaxColumns)
                iMaxColumns = sOneOf.length;
            if (sOneOf.length < iMinColumns)
                iMinColumns = sOneOf.length;
            // The flags are sized from the first data line. importTable has already checked that
            // every line has the header's field count, so j stays in range for the set calls
            // below.
            if (i == 1) {
                for (int j = 0; j < sOneOf.length; j++) {
                    lInt.add(0);
                    lNum.add(0);
                    lVar.add(0);
                    lDat.add(0);
                    lRDat.add(0);
                    lTim.add(0);
                    lPic.add(0);
                }
            }

            for (int j = 0; j < sOneOf.length; j++) {
                // isInteger must come before isNumeric, because every integer string also passes
                // isNumeric. A blank field marks no type, so the column's other cells decide it. For
                // example, "12" marks int, "-3.5" marks numeric and "12:30:00" marks time.
                if (sOneOf[j].trim().length() == 0) {
                } else if (isInteger(sOneOf[j])) {
                    lInt.set(j, 1);
                } else if (isNumeric(sOneOf[j])) {
                    lNum.set(j, 1);
                } else if (isTime(sOneOf[j])) {
                    lTim.set(j, 1);
                } else if (isDate(sOneOf[j])) {
                    lDat.set(j, 1);
                } else if (isRevertDate(sOneOf[j])) {
                    lRDat.set(j, 1);
                } else if (isPictureJpg(sOneOf[j])) {
                    lPic.set(j, 1);
                } else {
                    lVar.set(j, 1);
                }
            }


        }

    }

    /**
     * Appends sStr plus a newline to sPath/sFil, creating the file when it is absent. Because
     * FileWriter is opened in append mode, repeated calls add lines rather than replace them.
     * Write errors are ignored.
     */
    public void writeToFile(String sPath, String sFil, String sStr) {
        try {
            File myFile = new File(sPath, sFil);

            BufferedWriter bw = new BufferedWriter(new FileWriter(myFile.getAbsolutePath(), true));
            bw.write(sStr + "\n");
            bw.close();
        } catch (IOException e) {

        }
    }

    // hh:mm:ss
    private boolean isTime(String symbol) {
        char array[];
        int iPos = ImportTableActivity.iZero;
        // A value wrapped in single quotes is checked without them, so a quoted 'hh:mm:ss' also
        // counts.
        if (symbol.startsWith(sQuote) && symbol.endsWith(sQuote)) {
            symbol = symbol.substring(1, symbol.length() - 1);
        }
        // Only the exact eight-character form is accepted; 9:30:00 has seven characters and fails.
        if (symbol.length() == 8) {
        } else {
            return false;
        }

        array = symbol.toCharArray();
        for (char sym : array) {
            // Digits are required at positions 0, 1, 3, 4, 6 and 7, and ':' at 2 and 5. Values are
            // not range-checked, so 12:30:00 and 99:99:99 both match.
            if (iPos == 0 && !Character.isDigit(sym))
                return false;
            if (iPos == 1 && !Character.isDigit(sym))
                return false;
            if (iPos == 2 && sym != ':')
                return false;
            if (iPos == 3 && !Character.isDigit(sym))
                return false;
            if (iPos == 4 && !Character.isDigit(sym))
                return false;
            if (iPos == 5 && sym != ':')
                return false;
            if (iPos == 6 && !Character.isDigit(sym))
                return false;
            if (iPos == 7 && !Character.isDigit(sym))
                return false;
            iPos++;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds a single action item with the back icon; choosing it finishes the activity in
        // onOptionsItemSelected.
        MenuItem item0 = menu.add(0, R.id.add_item, 0, R.string.add_item);
        item0.setIcon(R.drawable.back);
        item0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_item:
                // Closes the import screen and returns to the previous one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the reused confirmation dialog for SAMPLELIST entry iIndex. The listeners are set
     * again on each call, replacing those from the previous entry. Confirming runs getCSVData and
     * runs importTable only if at least one line came back, then dismisses the dialog; the dismiss
     * listener restores the undimmed screen in every case.
     */
    protected void showDial() {
        layout_MainMenu.getForeground().setAlpha(220);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);
        Button btncheckin = (Button) dialog.findViewById(R.id.btncheckin);
        TextView tv0 = (TextView) dialog.findViewById(R.id.tv0);
        tv0.setText(SAMPLELIST.get(iIndex));
        TextView tv = (TextView) dialog.findViewById(R.id.tv);
        String sString = "\n" + getString(R.string.NoticeImport) + "\n";
        tv.setText(sString);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btncheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCSVData(SAMPLELIST.get(iIndex));
                // An empty file, or one getCSVData could not read, is skipped without any message.
                if (lCSV.size() > 0) {
                    importTable(SAMPLELIST.get(iIndex));
                }
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    /**
     * Shows a one-button message dialog with sTitle and sMessage. A new Dialog is built on each
     * call, and the screen stays dimmed until it is dismissed.
     */
    protected void DialogOK(String sTitle, String sMessage) {
        layout_MainMenu.getForeground().setAlpha(220);
        dialogOK = new Dialog(this, android.R.style.Theme_Translucent);
        dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOK.setCancelable(true);
        dialogOK.setContentView(R.layout.dialogok);
        Button btncheckin = (Button) dialogOK.findViewById(R.id.btnmore);
        TextView tv0 = (TextView) dialogOK.findViewById(R.id.tv0);
        tv0.setText(sTitle);
        TextView tv = (TextView) dialogOK.findViewById(R.id.tv);
        tv.setText("\n" + sMessage + "\n");
        btncheckin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOK.dismiss();
            }
        });

        dialogOK.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialogOK.show();
    }

    /**
     * True when the value, lowercased and with one pair of surrounding single quotes removed, ends
     * in .jpg, .png or .bmp. For example, 'Photo.JPG' matches.
     */
    private boolean isPictureJpg(String symbol) {
        boolean bToRet = false;
        // Lowercasing first makes the extension test case-insensitive.
        symbol = symbol.toLowerCase();
        if (symbol.startsWith(sQuote) && symbol.endsWith(sQuote)) {
            symbol = symbol.substring(1, symbol.length() - 1);
        }
        if (symbol.endsWith(".jpg"))
            bToRet = true;
        if (symbol.endsWith(".png"))
            bToRet = true;
        if (symbol.endsWith(".bmp"))
            bToRet = true;
        return bToRet;
    }

    // yyyy.mm.dd, separators '.', '-' or '/'
    private boolean isDate(String symbol) {
        char array[];
        int iPos = ImportTableActivity.iZero;
        if (symbol.startsWith(sQuote) && symbol.endsWith(sQuote)) {
            symbol = symbol.substring(1, symbol.length() - 1);
        }
        // Exactly ten characters are required, so 2020.1.5 fails.
        if (symbol.length() == 10) {
        } else {
            return false;
        }

        array = symbol.toCharArray();
        for (char sym : array) {
            if (iPos == 0 && !Character.isDigit(sym))
                return false;
            if (iPos == 1 && !Character.isDigit(sym))
                return false;
            if (iPos == 2 && !Character.isDigit(sym))
                return false;
            if (iPos == 3 && !Character.isDigit(sym))
                return false;
            // Each separator is checked on its own, so a mixed form such as 2020-01/05 is also
            // accepted. Month and day values are not range-checked.
            if ((iPos == 4) && sym != '.' && sym != '-' && sym != '/')
                return false;
            if (iPos == 5 && !Character.isDigit(sym))
                return false;
            if (iPos == 6 && !Character.isDigit(sym))
                return false;
            if ((iPos == 7) && sym != '.' && sym != '-' && sym != '/')
                return false;
            if (iPos == 8 && !Character.isDigit(sym))
                return false;
            if (iPos == 9 && !Character.isDigit(sym))
                return false;
            iPos++;
        }
        return true;
    }

    // dd.mm.yyyy, separators '.', '-' or '/'
    private boolean isRevertDate(String symbol) {
        char array[];
        int iPos = ImportTableActivity.iZero;
        if (symbol.startsWith(sQuote) && symbol.endsWith(sQuote)) {
            symbol = symbol.substring(1, symbol.length() - 1);
        }
        // Exactly ten characters are required, so 5.1.2020 fails.
        if (symbol.length() == 10) {
        } else {
            return false;
        }

        array = symbol.toCharArray();
        for (char sym : array) {
            if (iPos == 0 && !Character.isDigit(sym))
                return false;
            if (iPos == 1 && !Character.isDigit(sym))
                return false;
            // Separators sit at positions 2 and 5 and the four-digit year at positions 6 to 9, as
            // in 05.01.2020.
            if ((iPos == 2) && sym != '.' && sym != '-' && sym != '/')
                return false;
            if (iPos == 3 && !Character.isDigit(sym))
                return false;
            if (iPos == 4 && !Character.isDigit(sym))
                return false;
            if ((iPos == 5) && sym != '.' && sym != '-' && sym != '/')
                return false;
            if (iPos == 6 && !Character.isDigit(sym))
                return false;
            if (iPos == 7 && !Character.isDigit(sym))
                return false;
            if (iPos == 8 && !Character.isDigit(sym))
                return false;
            if (iPos == 9 && !Character.isDigit(sym))
                return false;

            iPos++;
        }
        return true;
    }

    /**
     * Rejects a table name that contains a space or any of [ ] ! @ # % ^ & * - / \. Other
     * characters, '.' and '_' included, pass. importTable calls it with the lowercased file name
     * without its .csv suffix.
     */
    boolean bLegalName(String sSymb) {

        if (sSymb.contains(" ")) {
            return false;
        }
        if (sSymb.contains("[")) {
            return false;
        }
        if (sSymb.contains("!")) {
            return false;
        }
        if (sSymb.contains("@")) {
            return false;
        }
        if (sSymb.contains("#")) {
            return false;
        }
        if (sSymb.contains("%")) {
            return false;
        }
        if (sSymb.contains("^")) {
            return false;
        }
        if (sSymb.contains("&")) {
            return false;
        }
        if (sSymb.contains("*")) {
            return false;
        }
        if (sSymb.contains("]")) {
            return false;
        }
        if (sSymb.contains("-")) {
            return false;
        }
        if (sSymb.contains("/")) {
            return false;
        }
        if (sSymb.contains("\\")) {
            return false;
        }
        return true;
    }

    // dd.mm.yyyy -> yyyy.mm.dd
    String RevertDate(String sInsDate) {
        // Example: 05.01.2020 gives 2020 + "." + 01 + "." + 05, that is 2020.01.05. The output
        // always uses dots, whatever separator came in, and the input must be the ten-character
        // form isRevertDate accepts.
        return sInsDate.substring(6) + "." + sInsDate.substring(3, 5) + "." + sInsDate.substring(0, 2);
    }

    /**
     * True when every character is a digit, except that '+' or '-' may stand at position 0: -42
     * and +7 pass, while 4-2 and 3.0 fail. The field is not trimmed here, so a space makes it
     * fail. findColumnTypes calls it only for non-blank fields.
     */
    private boolean isInteger(String symbol) {
        boolean b = true;
        char array[] = symbol.toCharArray();
        int iPos = 0;
        for (char sym : array) {
            if (!Character.isDigit(sym)) {
                if (sym == '+' || sym == '-') {
                    if (iPos > 0)
                        b = false;
                } else
                    b = false;
            }
            iPos++;
        }
        return b;
    }

    /**
     * Works like isInteger but also allows '.' or ',' as a decimal point, counting both characters
     * together. More than one fails, so 3,5 and -0.25 pass while 1.2.3 and 1.2,3 do not. The point
     * count is checked only after the loop, and b keeps any earlier failure.
     */
    private boolean isNumeric(String symbol) {
        boolean b = true;
        char array[];
        int iPointCount = ImportTableActivity.iZero;
        array = symbol.toCharArray();
        int iPos = 0;
        for (char sym : array) {
            if (!Character.isDigit(sym)) {
                if (sym == '.' || sym == ',') {
                    iPointCount++;
                } else if (sym == '+' || sym == '-') {
                    if (iPos > 0)
                        b = false;
                } else
                    b = false;
            }
            iPos++;
        }
        if (iPointCount > 1)
            return false;
        else
            return b;
    }

    /**
     * Runs these checks in order: a legal table name, no catalog entry with that name, the source
     * file present, a delimiter found, equal field counts with no '|' in data lines, and equal
     * minimum and maximum counts after typing. The first failing step shows its error through
     * DialogOK before anything is written. Only when all of them pass are the catalog entry and
     * the table file appended.
     */
    protected void importTable(String sFileName) {
        iType.clear();
        // Drops the last 4 characters. listCSVfiles only lists names ending in ".csv", so what is
        // left is the table name.
        String sFileFor = sFileName.substring(0, sFileName.length() - 4).toLowerCase();
        if (!bLegalName(sFileFor)) {
            // A name with a forbidden character stops the import before any file is read.
            DialogOK(sFileFor, getString(R.string.error4));
        } else {

            // iFoundTab becomes the lDBFiles index of the catalog line whose part before the first
            // '|' equals the table name; -1 means no table of that name is listed.
            int iFoundTab = -1;
            try {
                File file = new File(sPath, sFile);
                BufferedReader bufferedReader =
                        new BufferedReader(new FileReader(file.getAbsolutePath()));
                String receiveString = "";
                while ((receiveString = bufferedReader.readLine()) != null) {
                    lDBFiles.add(receiveString);
                    // "[|]" is a regex character class; a bare "|" given to split would match the
                    // empty string and split between every character.
                    if (receiveString.split("[|]")[0].contentEquals(sFileFor)) {
                        iFoundTab = lDBFiles.size() - 1;
                        break;
                    }
                }
                bufferedReader.close();
            } catch (IOException e) {
            }
            // A catalog that could not be read, including one not created yet, leaves iFoundTab at
            // -1, so the import goes on and writeToFile creates the file.
            if (iFoundTab < 0) {
                File fil = new File(sPath0 + "/download", sFileName);
                if (fil.exists()) {
                    readResultData(sFileName);
                    // Replaces the "," start value with ',' or ';', or with an empty string for a
                    // file with no lines.
                    sDelim = findDelimeter();
                    int iColumnNumbers = 0;
                    // Every line, header included, must split into as many fields as the header,
                    // and a data line may hold no '|', which would split its stored row. The error
                    // text gets the 0-based line index followed by ")".
                    for (int i = 0; i < lResultImport.size(); i++) {
                        // String.split drops trailing empty strings, so a row such as 1,2, splits
                        // into two fields and fails against a three-field header.
                        String sOneOf[] = lResultImport.get(i).split(sDelim);
                        if (i == 0)
                            iColumnNumbers = sOneOf.length;
                        else {
                            if (iColumnNumbers != sOneOf.length || lResultImport.get(i).contains("|")) {
                                DialogOK(sFileFor, getString(R.string.error5) + i + ")");
                                return;
                            }

                        }
                    }
                    // An empty delimiter means lResultImport had no lines, and the check loop
                    // above did nothing.
                    if (sDelim.length() > 0) {
                        findColumnTypes(sDelim);
                        // After the count check, these two differ only when there are no data
                        // lines (0 against 500), and that case shows error3.
                        if (iMaxColumns == iMinColumns) {
                            // Column names come from the header line, in the same order as the
                            // flags.
                            String sOneOf[] = lResultImport.get(0).split(sDelim);
                            String sToWrite = "";
                            // A column whose values are of more than one kind is varchar; int goes
                            // with numeric, and the two date forms go together. Otherwise types are
                            // chosen in this order: int when some value parsed as integer and none
                            // as numeric, then numeric, varchar, time, date, reversed date,
                            // picture. iType gets one code per column in the same order, and the
                            // row writer below depends on it.
                            for (int i = 0; i < lInt.size(); i++) {
                                String sRec = "";
                                // Example: a column holding 12 and 3.5 has lInt 1 and lNum 1, so
                                // the max is 1, iKinds is 1 and the column becomes numeric; 12 and
                                // abc give iKinds 2 and varchar. A column blank in every row has
                                // all flags at 0 and falls through to the final varchar.
                                int iKinds = Math.max(lInt.get(i), lNum.get(i)) + lVar.get(i) + lTim.get(i)
                                        + Math.max(lDat.get(i), lRDat.get(i)) + lPic.get(i);
                                if (iKinds > 1) {
                                    sRec = sOneOf[i] + " varchar";
                                    iType.add(2);
                                } else if ((lInt.get(i) > 0) && (lNum.get(i) == 0)) {
                                    sRec = sOneOf[i] + " int";
                                    iType.add(0);
                                } else if ((lNum.get(i)) > 0) {
                                    sRec = sOneOf[i] + " numeric";
                                    iType.add(1);
                                } else if ((lVar.get(i)) > 0) {
                                    sRec = sOneOf[i] + " varchar";
                                    iType.add(2);
                                } else if ((lTim.get(i)) > 0) {
                                    sRec = sOneOf[i] + " time";
                                    iType.add(3);
                                } else if ((lDat.get(i)) > 0) {
                                    sRec = sOneOf[i] + " date";
                                    iType.add(4);
                                } else if ((lRDat.get(i)) > 0) {
                                    sRec = sOneOf[i] + " date";
                                    iType.add(4);
                                } else if ((lPic.get(i)) > 0) {
                                    sRec = sOneOf[i] + " picture";
                                    iType.add(5);
                                } else {
                                    sRec = sOneOf[i] + " varchar";
                                    iType.add(2);
                                }
                                if (sToWrite.length() > 0)
                                    sToWrite += ",";
                                sToWrite = sToWrite + sRec;
                            }
                            // Catalog line, for example people|(name varchar,age int). Later
                            // imports compare their table name with the part before '|'.
                            writeToFile(sPath, sFile, sFileFor + "|" + "(" + sToWrite + ")");
                            // The table file, named sFile + "." + table name, starts with the same
                            // column list, and the rows below are appended after it.
                            writeToFile(sPath, sFile + "." + sFileFor, "(" + sToWrite + ")");
                            BufferedWriter bw = null;
                            try {
                                File myFile = new File(sPath, sFile + "." + sFileFor);
                                String sPathFile = myFile.getAbsolutePath();
                                bw = new BufferedWriter(new FileWriter(sPathFile, true));
                                String sAdd;
                                for (int i = 1; i < lResultImport.size(); i++) {
                                    sOneOf = lResultImport.get(i).split(sDelim);
                                    sAdd = "";
                                    for (int j = 0; j < sOneOf.length; j++) {
                                        String sCell = sOneOf[j].trim();
                                        // A field already in single quotes loses that pair, as in
                                        // the type checks, so it is quoted only once below.
                                        if (sCell.length() > 1 && sCell.startsWith(sQuote) && sCell.endsWith(sQuote)) {
                                            sCell = sCell.substring(1, sCell.length() - 1);
                                        }
                                        // Reversed dates in a date column are rewritten as
                                        // yyyy.mm.dd before writing, so they are stored like the
                                        // date type 4 they were declared as.
                                        if ((iType.get(j) == 4) && isRevertDate(sCell)) {
                                            sCell = RevertDate(sCell);
                                        }
                                        // Fields are joined with '|', which is why data lines
                                        // containing '|' were rejected earlier.
                                        if (j > 0)
                                            sAdd = sAdd + "|";
                                        // Types above 1 (varchar, time, date, picture) are written
                                        // inside single quotes; int and numeric are written bare,
                                        // for example 'Ann'|42|3.5.
                                        if (iType.get(j) > 1) {
                                            sAdd = sAdd + "'" + sCell + "'";
                                        } else
                                            sAdd = sAdd + sCell;
                                    }
                                    bw.write(sAdd + "\n");
                                }
                                bw.close();
                            } catch (IOException e) {

                            }
                            // The count shown is lResultImport.size(), which includes the header
                            // line: a header and three rows report 4.
                            DialogOK(sFileFor, (lResultImport.size() + " " + getString(R.string.message1)));
                        } else {
                            DialogOK(sFileFor, getString(R.string.error3));
                        }
                    } else {
                        DialogOK(sFileFor, getString(R.string.error2));
                    }
                } else {
                    // The message names the missing file after a '-'.
                    DialogOK(sFileFor, getString(R.string.filnotexist) + "-" + sFileName);
                }
            } else {
                // A table of this name is already in the catalog, so nothing is imported.
                DialogOK(sFileFor, getString(R.string.error1));
            }
        }

    }

}
