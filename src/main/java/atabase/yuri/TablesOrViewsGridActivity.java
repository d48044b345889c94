/*
 * Lists the tables or views of one database in a grid and acts on the one the user picks,
 * according to the mode number iWhat received in the launching intent. onCreate sets the title,
 * checks the system database, binds the adapter to lObjectTitles and calls reFresh, which connects
 * to the chosen file, rebuilds that list and disconnects. onImageClick either opens a browser
 * activity (modes 0 and 1) or runs the view's SQL into data set iDataSet and hands it to
 * MakeReport (mode 2) or to MakeGraph and callChart (other modes). The ParseSQL object, the data
 * set and the MenuList/IndexList pair are shared between these methods, so execSQL must run before
 * a report or chart is built, and MakeGraph must fill the lists before callChart reads them.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TablesOrViewsGridActivity extends AppCompatActivity {

    ParseSQL SQL; // SQL interpreter
    TextView tv1;
    String sName;
    String sFile;
    /**
     * Mode: 0 browses tables; 1 browses views; 2 reports on a view; any other value charts a view.
     */
    int iWhat;
    FrameLayout layout_MainMenu;
    private ObjectGridViewAdapter customGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tables_or_views_grid);

        // Without extras, sName and sFile stay null and iWhat keeps its default 0, so the activity
        // opens in tables mode.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sName = extras.getString("sName");
            sFile = extras.getString("sFile");
            iWhat = extras.getInt("iWhat");
        }

        tv1 = (TextView)findViewById(R.id.textView);
        tv1.setText(sName);

        // Set application Title
        if (iWhat == 0) {
            setTitle(getString(R.string.Database) + " " + getString(R.string.TablesBrowser));
        } else if (iWhat == 1) {
            setTitle(getString(R.string.Database) + " " + getString(R.string.ViewsBrowser));
        } else if (iWhat == 2) {
            setTitle(getString(R.string.ViewsReporting));
        } else {
            setTitle(getString(R.string.ViewsCharting));
        }

        // Initiate dimmed foreground
        layout_MainMenu = (FrameLayout)findViewById(R.id.mainmenu);
        // Alpha 0 hides the dimming foreground; DialogOK raises it to 220, and dialog dismissal or
        // a returning activity sets it back to 0.
        layout_MainMenu.getForeground().setAlpha(0);

        // Connect SQL class for Database
        SQL = new ParseSQL(this);
        // Connect returns 1 on success, and any other value is an error code turned into text by
        // eMessage. finish() only schedules the close, so the remaining statements of onCreate
        // still run.
        if ((iErrorCode = SQL.Connect(getFilesDir()+"/eATABASE", "SysDB", "System DB")) != 1) {
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Create a Grid-View and it's Adapter
        gridView = (GridView) findViewById(R.id.gridView);
        // Tables mode uses the tables_grid cell layout and every view mode uses views_grid. Both
        // adapters are built on the same lObjectTitles instance, so reFresh updates the grid by
        // editing that list and calling notifyDataSetChanged.
        if (iWhat == 0) customGridAdapter = new ObjectGridViewAdapter(this, R.layout.tables_grid, lObjectTitles);
        else customGridAdapter = new ObjectGridViewAdapter(this, R.layout.views_grid, lObjectTitles);
        gridView.setAdapter(customGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Grid item clicks are ignored here; opening an object goes through onImageClick
            // instead.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // no action...
            }
        });

        // Select the first database, if any
        if (lDBFiles.size()>0) {
            // lDBTitles and lDBFiles are parallel lists. When they have entries, the first
            // title/file pair replaces the values taken from the extras.
            sName = lDBTitles.get(0);
            sFile = lDBFiles.get(0);
        }

        // Get tables or views into the grid
        reFresh();
        // An empty list shows a dialog whose button closes the activity. Dismissing it by other
        // means only removes the dimming.
        if (lObjectTitles.size() == 0) {
            if (iWhat == 0) {
                DialogOK(getString(R.string.notable), getString(R.string.createtable));
            } else {
                DialogOK(getString(R.string.noview), getString(R.string.createtableandview));
            }
            SQL.Disconnect();
        }

    }


    /**
     * The adapter keeps a reference to this list, so it is cleared and refilled in place and is
     * never replaced.
     */
    List<String> lObjectTitles = new ArrayList<String>(); // filled in reFresh()
    GridView gridView;
    /**
     * Opens sFile, rebuilds lObjectTitles from the table or view catalogue and then disconnects.
     * Disconnect also runs when Connect failed, and in that case the list keeps its earlier
     * contents.
     */
    void reFresh () {
        if ((iErrorCode = SQL.Connect(getFilesDir()+"/eATABASE", sFile, sName)) != 1) {
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
        } else  {
            // Create list of tables
            lObjectTitles.clear();
            if (iWhat == 0) {
                for (int i = 0; i < SQL.getDBTablesCount(); i++) {
                    // Catalogue entries are '|'-separated and the first field is the name. The
                    // bracket class is needed because a bare | is regex alternation. For example
                    // "Orders|x|y" gives "Orders".
                    String[] sSplit = SQL.getDBTable(i).split("[|]");
                    lObjectTitles.add(i, sSplit[0]);
                }
            } else {
                for (int i = 0; i < SQL.getDBViewsCount(); i++) {
                    String[] sSplit = SQL.getDBView(i).split("[|]");
                    // The view name field carries one wrapping character at each end, and possibly
                    // a quoted pair inside that. For example "[Sales]" becomes "Sales", and
                    // "['Sales']" becomes "'Sales'" and then "Sales". A field shorter than two
                    // characters makes substring throw.
                    sSplit[0] = sSplit[0].substring(1, sSplit[0].length()-1);
                    if (sSplit[0].startsWith("'")) {
                        sSplit[0] = sSplit[0].substring(1, sSplit[0].length()-1);
                    }
                    // Appending keeps list position equal to the view index i. onImageClick relies
                    // on this when it passes the position as iView and uses it in getDBViewBody.
                    lObjectTitles.add(lObjectTitles.size(), sSplit[0]);
                }
            }
            customGridAdapter.notifyDataSetChanged();
        }
        // The Disconnect status overwrites iErrorCode, so a connect error code from this call does
        // not survive it.
        iErrorCode = SQL.Disconnect();
    }

    /**
     * This number selects the data set slot that execSQL fills and that every cursor and column
     * call in MakeGraph, callChart and MakeReport reads.
     */
    int iDataSet = 1;
    String sParameter = "";
    String sBody = "";
    /**
     * Finds the first position whose title equals sObjectTitle. If nothing matches, iSel stays 0
     * and the first object is used, and duplicate titles always resolve to the earliest one.
     */
    void onImageClick(String sObjectTitle) {
        int iSel=0;
        for (int k=0; k<lObjectTitles.size(); k++) {
            if (sObjectTitle.contentEquals(lObjectTitles.get(k))) {
                iSel = k;
                break;
            }
        }
        String sTblVew = lObjectTitles.get(iSel);
        // Both browse modes pass the list position along as iView; the report and chart modes run
        // the view's SQL here instead.
        if (iWhat < 2) {
            Intent intent = new Intent(TablesOrViewsGridActivity.this, BrowseTableOrViewActivity.class);
            intent.putExtra("sName", sName);
            intent.putExtra("sFile", sFile);
            intent.putExtra("sTable", sTblVew);
            intent.putExtra("iWhat", iWhat);
            intent.putExtra("iView", iSel);
            startActivity(intent);
        } else {
            // Open DB by file name
            if ((iErrorCode = SQL.Connect(getFilesDir() + "/eATABASE", sFile, sName)) != 1) {
                Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            } else {
                // Prepare Body SQL statement for display in attached report
                sBody = SQL.getDBViewBody(iSel);
                try {
                    // Execute View SQL statement...
                    if ((iErrorCode = SQL.execSQL(iDataSet, sBody))!= 1) {
                        Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
                    } else {
                        // Mode 2 builds the HTML report; every other mode that reaches this branch
                        // (3 and above) charts one numeric column.
                        if (iWhat == 2) {
                            // make Report
                            MakeReport(sTblVew);
                        } else {
                            // make Graph for 1 data set (parameter)
                            MakeGraph(sTblVew);
                        }
                    }
                } catch(Exception e) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The only menu item reuses the add_item id with a back icon, and selecting it closes the
        // activity.
        MenuItem mi0 = menu.add(0, R.id.add_item, 0, R.string.add_item);
        mi0.setIcon(R.drawable.back);
        mi0.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.add_item:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Display OK message
     * Parameters: sTitle - dialog Title, sInstruction - dialog body text
     */
    Dialog dialogOK;
    /**
     * Dims the screen and shows a full-screen translucent dialog with a title and a body text. Its
     * button undims and closes the whole activity. Because the dialog is cancelable, the back key
     * dismisses it, and the dismiss listener only undims.
     */
    protected void DialogOK(String sTitle, String sInstruction) {
        layout_MainMenu.getForeground().setAlpha(220);
        dialogOK = new Dialog(TablesOrViewsGridActivity.this, android.R.style.Theme_Translucent);
        dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOK.setCancelable(true);
        dialogOK.setContentView(R.layout.dialogok);
        Button b0 = (Button) dialogOK.findViewById(R.id.btnmore);
        TextView tv0 = (TextView) dialogOK.findViewById(R.id.tv0);
        tv0.setText(sTitle);
        TextView tv1 = (TextView) dialogOK.findViewById(R.id.tv);
        // The surrounding newlines add a blank line of padding above and below the body text.
        tv1.setText("\n" + sInstruction + "\n");
        b0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_MainMenu.getForeground().setAlpha(0);
                finish();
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
     * Integer Mod function (because in JAVA '%' operator - if negative is not mod)
     * Parameters: i - dividend, n - divisor
     */
    private static int mod(int i, int n) {
        // Example: mod(-3, 2) gives -3 % 2 = -1, then (-1 + 2) % 2 = 1. In MakeReport iRec is
        // always positive, so the result matches plain %.
        return (i%n + n)%n;
    }

    /**
     * Dispatch data to be shown on Graph
     * Parameters: sTitle - report title
     */
    ArrayList<String> MenuList = new ArrayList<String>();
    ArrayList<Integer> IndexList = new ArrayList<Integer>();
    /**
     * Collects the columns typed "numeric" or "int", storing their alias names in MenuList and
     * their column numbers at the same positions in IndexList. For example, columns name(text),
     * qty(int), price(numeric) give MenuList [qty, price] and IndexList [1, 2]. One candidate is
     * charted directly; several open MenuSelectActivity with request 444, and its result reaches
     * callChart through onActivityResult.
     */
    void MakeGraph(String sTitle) {
        MenuList.clear();
        IndexList.clear();
        int iToChartColumns = 0;
        for (int i = 0; i < SQL.getColumnCount(iDataSet); i++) {
            String sColType = SQL.getSelectColumnType(iDataSet, i);
            if (sColType.contentEquals("numeric") || sColType.contentEquals("int")){
                iToChartColumns++;
                MenuList.add(SQL.getColumnAliasName(iDataSet, i));
                IndexList.add(i);
            }
        }
        if (iToChartColumns > 0){
            if (MenuList.size() == 1) {
                callChart(1);
            } else {
                startActivityForResult(new Intent(this, MenuSelectActivity.class).putStringArrayListExtra("MENU", MenuList), 444);
            }
        } else {
            Toast.makeText(this, getString(R.string.Nonumericdatafield), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dimming is cleared whenever any started activity returns, including the chart
        // started with request 111.
        layout_MainMenu.getForeground().setAlpha(0);
        if (requestCode == 444) {
            // menuSelect is read as a 1-based position in MenuList. 0, which is also the default
            // when the extra is absent, skips the chart.
            int iIndex = data.getIntExtra("menuSelect", 0);
            if (iIndex > 0) {
                callChart(iIndex);
            }
        }
    }

    /**
     * Call chart activity with arrays of values and Titles
     */
    ArrayList<String> Titles = new ArrayList<String>();
    ArrayList<String> values = new ArrayList<String>();
    /**
     * iIndex is 1-based, so 1 selects MenuList[0] and the column number IndexList[0]. The method
     * walks the data set from First and produces record numbers "1", "2", ... as labels and the
     * column's values as strings, then starts ChartActivity.
     */
    void callChart(int iIndex) {
        String sValue = "";
        // Get selected column
        int iColumn = IndexList.get(iIndex - 1);
        sParameter = MenuList.get(iIndex - 1);

        // Create arrays with record numbers and values...
        Titles.clear();
        values.clear();

        // Slide all records with Cursor...
        SQL.First(iDataSet);
        int iRec = 0;
        while (!SQL.Eof(iDataSet)) {
            iRec++;
            // The chart is limited to 480 points. When record 481 is reached, a toast is shown and
            // the loop stops, so at most 480 values are sent.
            if (iRec > 480) {
                Toast.makeText(this, getString(R.string.Toomanyvaluestochart), Toast.LENGTH_LONG).show();
                break;
            }
            Titles.add(String.valueOf(iRec));
            sValue = String.valueOf(SQL.getDataByColumnNumber(iDataSet, iColumn));

            // Remove % sign
            if (sValue.endsWith("%")) {
                // Drops a trailing percent sign so the chart receives a plain number, e.g. "12.5%"
                // becomes "12.5".
                sValue = sValue.substring(0,sValue.length()-1);
            }

            values.add(sValue);
            SQL.Next(iDataSet);
        }

        Intent intent = new Intent(TablesOrViewsGridActivity.this, ChartActivity.class);
        intent.putExtra("NAME", sParameter); // - Title
        intent.putExtra("TITLES", Titles); // - Titles
        intent.putExtra("VALUES", values); // Values
        startActivityForResult(intent, 111);
    }

    /**
     * Format a double number with the given decimal precision
     * Parameters: dVal - number to convert
     *             iPrecision - decimal precision
     *
     * Return: String  double number
     */
    private static String sTrunc2 (double dVal, int iPrecision) {
        DecimalFormat df2;
        switch (iPrecision) {
            case 1:
                df2 = new DecimalFormat("#.#");
                break;
            case 2:
                df2 = new DecimalFormat("#.##");
                break;
            case 3:
                df2 = new DecimalFormat("#.###");
                break;
            case 4:
                df2 = new DecimalFormat("#.####");
                break;
            case 5:
                df2 = new DecimalFormat("#.#####");
                break;
            case 6:
                df2 = new DecimalFormat("#.######");
                break;
            default:
                df2 = new DecimalFormat("#.##");
                break;
        }
        String sOut = df2.format(dVal);
        return sOut.replaceFirst(",", ".");
    }


    /**
     * Dispatch data to show in Report
     * Parameters: sReportTitle - Report title
     */
    void MakeReport(String sReportTitle) {
        // Holds one running sum per result column, at the same index as the column. Only numeric
        // and int columns add to their entry; the others stay 0.0 and are left blank in the
        // footer.
        List<Double> lTotals = new ArrayList<Double>();

        // The report always goes to download/report.html on external storage, and any earlier
        // report there is deleted first.
        File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download", "report.html");
        if (f.exists()) {
            // Delete old report file
            f.delete();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f.getAbsolutePath());
            Writer wr = new OutputStreamWriter(fOut, "UTF-8");
            wr.write("<head>");
            wr.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
            wr.write("</head>");
            wr.write("<body>");
            wr.write("<style type=\"text/css\">");
            wr.write(".tg {border-collapse:collapse;border-spacing:0;border-color:#ccc;}");
            wr.write(".tg td{font-family:Arial, sans-serif;font-size:14px;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#ccc;color:#333;background-color:#fff;}");
            wr.write(".tg th{font-family:Arial, sans-serif;font-size:14px;font-weight:normal;padding:10px 5px;border-style:solid;border-width:1px;overflow:hidden;word-break:normal;border-color:#000;color:#333;background-color:#f0f0f0;}");
            wr.write(".tg .tg-98dj{background-color:#FFFFFF;color:#000000}");
            wr.write(".tg .tg-99dj{background-color:#CCCADB;color:#000000}");

            wr.write("</style>");

            wr.write("<table class=\"tg\">");
            wr.write("<tr>");
            // Title spans all data columns plus the "No" column
            wr.write("<th colspan=" + (SQL.getColumnCount(iDataSet) + 1) + ">");
            wr.write("<center><b><u><i>" + sReportTitle.toUpperCase() + "</i></u></b></center><br>");
            wr.write("</th>");
            wr.write("</tr>");
            wr.write("<tr>");
            wr.write("<th class=\"tg-99dj\" align=center><b>No</b></th>");
            for (int i = 0; i < SQL.getColumnCount(iDataSet); i++) {
                wr.write("<th class=\"tg-99dj\" align=left><b><u>" + SQL.getColumnAliasName(iDataSet, i).toUpperCase() + "</u></b></th>");
                lTotals.add(0.0);
            }
            wr.write("</tr>");

            SQL.First(iDataSet);
            int iRec = 0;
            while (!SQL.Eof(iDataSet)) {
                iRec++;
                wr.write("<tr>");
                wr.write("<th class=\"tg-99dj\" align=center><b>" + iRec + "</b></th>");
                for (int i = 0; i < SQL.getColumnCount(iDataSet); i++) {
                    // Align data (For Numeric Int fields right, for other left)
                    String sColType = SQL.getSelectColumnType(iDataSet, i);
                    // Numeric cells lose any trailing %, are parsed, formatted to at most 2
                    // decimals and right-aligned. The formatted value is what gets added to the
                    // total, so the footer equals the sum of the displayed figures. Text that does
                    // not parse throws, and the catch block reports it.
                    String sVal = SQL.getDataByColumnNumber(iDataSet, i);
                    if (sColType.contentEquals("numeric") || sColType.contentEquals("int")){
                        if (sVal.endsWith("%")) {
                            sVal = sVal.substring(0,sVal.length()-1);
                        }
                        double dVal = Double.valueOf(sVal);
                        sVal = sTrunc2(dVal, 2);
                        lTotals.set(i, lTotals.get(i) + Double.valueOf(sVal));
                        // Rows are shaded alternately: even record numbers use tg-99dj and odd
                        // ones tg-98dj.
                        if (mod(iRec, 2) == 0) {
                            wr.write("<th class=\"tg-99dj\" align=right>" + sVal + "</th>");
                        } else {
                            wr.write("<th class=\"tg-98dj\" align=right>" + sVal + "</th>");
                        }
                    } else {
                        if (mod(iRec, 2) == 0) {
                            wr.write("<th class=\"tg-99dj\" align=left>" + sVal + "</th>");
                        } else {
                            wr.write("<th class=\"tg-98dj\" align=left>" + sVal + "</th>");
                        }
                    }
                }
                wr.write("</tr>");
                SQL.Next(iDataSet);
            }
            SQL.Close(iDataSet);

            wr.write("<tr>");
            wr.write("<th class=\"tg-99dj\" align=center><b>Total</b></th>");
            // The footer row shows each numeric total formatted to 2 decimals and leaves a blank
            // cell for every other column.
            for (int i = 0; i < SQL.getColumnCount(iDataSet); i++) {
                // Align data (For Numeric Int fields right, for other blank)
                String sColType = SQL.getSelectColumnType(iDataSet, i);
                if (sColType.contentEquals("numeric") || sColType.contentEquals("int")) {
                    String sVal = sTrunc2(lTotals.get(i), 2);
                    wr.write("<th class=\"tg-99dj\" align=right><b>" + sVal + "</b></th>");
                } else {
                    wr.write("<th class=\"tg-99dj\" align=right> </th>");
                }
            }
            wr.write("</tr>");

            wr.write("</table>");
            wr.write("</body>");
            // The writer is flushed and closed before the viewer is started, so the HTML file is
            // complete by then.
            wr.flush();
            wr.close();
            fOut.close();

            // Present report
            Intent intent = new Intent(TablesOrViewsGridActivity.this, ShowReportActivity.class);
            // The viewer receives the app name, the report title and the view's SQL text that was
            // kept in sBody by onImageClick.
            intent.putExtra("TITLE", getString(R.string.show_app_name2)); // Application name
            intent.putExtra("RTITLE", sReportTitle); // Report title
            intent.putExtra("RBODY", sBody); // View Definition SQL statement
            startActivity(intent);

        } catch (Throwable e) {
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e2) {
            }
            Toast.makeText(this, getString(R.string.Reportcreateerror) + e.toString(), Toast.LENGTH_LONG).show();
        }
    } // MakeReport


    // Combo-Spinner related elements
    int iErrorCode = 1; // No errors
    List<String> lDBTitles = new ArrayList<String>();
    List<String> lDBFiles = new ArrayList<String>();
    /**
     * Spinner positions index lDBFiles, and the text of the selected item becomes sName. The
     * spinner items must therefore line up with lDBFiles. reFresh then reloads the grid for that
     * database.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            // The database selected in Combo-Spinner
            sName = parentView.getItemAtPosition(position).toString();
            sFile = lDBFiles.get(position);
            reFresh();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parentView) {
            // do nothing...
        }

    }


    /**
     * Error messages function
     * Parameters: iNum - Error code
     *
     * Return: String - message
     */
    String eMessage(int iNum) {
        // Maps codes 1 to 68 to the string resources ERR01 to ERR68, so the success code 1 also
        // has a message. Any other code returns an empty string.
        switch (iNum) {
            case 1:
                return(getString(R.string.ERR01));
            case 2:
                return(getString(R.string.ERR02));
            case 3:
                return(getString(R.string.ERR03));
            case 4:
                return(getString(R.string.ERR04));
            case 5:
                return(getString(R.string.ERR05));
            case 6:
                return(getString(R.string.ERR06));
            case 7:
                return(getString(R.string.ERR07));
            case 8:
                return(getString(R.string.ERR08));
            case 9:
                return(getString(R.string.ERR09));
            case 10:
                return(getString(R.string.ERR10));
            case 11:
                return(getString(R.string.ERR11));
            case 12:
                return(getString(R.string.ERR12));
            case 13:
                return(getString(R.string.ERR13));
            case 14:
                return(getString(R.string.ERR14));
            case 15:
                return(getString(R.string.ERR15));
            case 16:
                return(getString(R.string.ERR16));
            case 17:
                return(getString(R.string.ERR17));
            case 18:
                return(getString(R.string.ERR18));
            case 19:
                return(getString(R.string.ERR19));
            case 20:
                return(getString(R.string.ERR20));
            case 21:
                return(getString(R.string.ERR21));
            case 22:
                return(getString(R.string.ERR22));
            case 23:
                return(getString(R.string.ERR23));
            case 24:
                return(getString(R.string.ERR24));
            case 25:
                return(getString(R.string.ERR25));
            case 26:
                return(getString(R.string.ERR26));
            case 27:
                return(getString(R.string.ERR27));
            case 28:
                return(getString(R.string.ERR28));
            case 29:
                return(getString(R.string.ERR29));
            case 30:
                return(getString(R.string.ERR30));
            case 31:
                return(getString(R.string.ERR31));
            case 32:
                return(getString(R.string.ERR32));
            case 33:
                return(getString(R.string.ERR33));
            case 34:
                return(getString(R.string.ERR34));
            case 35:
                return(getString(R.string.ERR35));
            case 36:
                return(getString(R.string.ERR36));
            case 37:
                return(getString(R.string.ERR37));
            case 38:
                return(getString(R.string.ERR38));
            case 39:
                return(getString(R.string.ERR39));
            case 40:
                return(getString(R.string.ERR40));
            case 41:
                return(getString(R.string.ERR41));
            case 42:
                return(getString(R.string.ERR42));
            case 43:
                return(getString(R.string.ERR43));
            case 44:
                return(getString(R.string.ERR44));
            case 45:
                return(getString(R.string.ERR45));
            case 46:
                return(getString(R.string.ERR46));
            case 47:
                return(getString(R.string.ERR47));
            case 48:
                return(getString(R.string.ERR48));
            case 49:
                return(getString(R.string.ERR49));
            case 50:
                return(getString(R.string.ERR50));
            case 51:
                return(getString(R.string.ERR51));
            case 52:
                return(getString(R.string.ERR52));
            case 53:
                return(getString(R.string.ERR53));
            case 54:
                return(getString(R.string.ERR54));
            case 55:
                return(getString(R.string.ERR55));
            case 56:
                return(getString(R.string.ERR56));
            case 57:
                return(getString(R.string.ERR57));
            case 58:
                return(getString(R.string.ERR58));
            case 59:
                return(getString(R.string.ERR59));
            case 60:
                return(getString(R.string.ERR60));
            case 61:
                return(getString(R.string.ERR61));
            case 62:
                return(getString(R.string.ERR62));
            case 63:
                return(getString(R.string.ERR63));
            case 64:
                return(getString(R.string.ERR64));
            case 65:
                return(getString(R.string.ERR65));
            case 66:
                return(getString(R.string.ERR66));
            case 67:
                return(getString(R.string.ERR67));
            case 68:
                return(getString(R.string.ERR68));
            default:
                return("");
        }
    }

}
