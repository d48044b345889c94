/*
 * Restores a database from a backup file the user picks. On creation the activity lists the .abu
 * files in the app's eATABASE/SAVE folder. Tapping one opens a confirmation dialog; confirming
 * reads the file into lCSV line by line, and reStore then connects through ParseSQL and replays
 * it. The replay walks the lines as a small state machine. After a --table-- marker, one line
 * drops and recreates a table and records its column types in lTypes; after --tablelines--, each
 * line becomes an INSERT built with those types. Any failing statement stops the replay with a
 * toast, and success opens a second dialog.
 */
package atabase.yuri;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RestoreActivity extends AppCompatActivity {

    /**
     * Raw lines of the backup being restored, refilled by getRestoreData before each reStore.
     */
    ArrayList<String> lCSV = new ArrayList<>();
    /**
     * Backup file names shown in the list; a tapped position indexes into it through iIndex.
     */
    ArrayList<String> SAMPLELIST = new ArrayList<>();
    ArrayAdapter<String> menuAdapter;
    ParseSQL SQL;
    /**
     * Column types of the table most recently created by reStore, one per column in declaration
     * order; the row builder looks them up by field position.
     */
    ArrayList<String> lTypes = new ArrayList<>();
    /**
     * Database name and file from the launching intent; reStore passes both to ParseSQL.Connect,
     * and sName is shown in the header and in both dialogs.
     */
    String sName = "";
    String sFile = "";
    /**
     * Position of the last tapped list entry, read later by the confirm button and by the success
     * message.
     */
    int iIndex = 0;

    Dialog dialog;
    Dialog dialogOK;
    FrameLayout layout_MainMenu;
    AlertDialog.Builder alertDialogBuilder;
    /**
     * Result of the latest ParseSQL call; the code treats 1 as success everywhere.
     */
    int iErrorCode = 0;
    ListView lvShablons;
    /**
     * Data set number passed to every execSQL call during a restore.
     */
    int iDataSet = 1;

    //---------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_restore);
        layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // The frame's foreground acts as a dimming overlay; alpha 0 keeps it invisible until a
        // dialog raises it to 220.
        layout_MainMenu.getForeground().setAlpha(0);

        setTitle(getString(R.string.title_activity_save_restore));

        // Without extras, sName and sFile keep their empty initial values.
        Bundle sp = getIntent().getExtras();
        if(sp != null) {
            sName = sp.getString("sName");
            sFile = sp.getString("sFile");
        }

        TextView tvDB = (TextView)findViewById(R.id.database);
        tvDB.setText(sName);

        alertDialogBuilder = new AlertDialog.Builder(this);

        //-------- ListView
        listBUPfiles(getFilesDir() + "/eATABASE/SAVE/", SAMPLELIST, sName);
        // The list is filled before the adapter is built, so the adapter starts with every backup
        // found by listBUPfiles.
        menuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SAMPLELIST){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The light text colour is applied after the stock view is built, so recycled row
                // views get it as well.
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextColor(Color.parseColor("#FAFAFA"));
                return view;
            }
        };
        lvShablons = (ListView)findViewById(R.id.menu_list);
        lvShablons.setAdapter(menuAdapter);
        lvShablons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before the dialog opens because the confirm button reads
                // iIndex later rather than the click arguments.
                iIndex = position;
                showDial();
            }
        });
    }

    //---------------------------------------------------------------------------------------------
    void getRestoreData(String sFile){
        // A missing file empties lCSV, so no earlier backup is replayed, and raises a toast.
        if(new File(getFilesDir() + "/eATABASE/SAVE/" + sFile).exists()==false){
            lCSV.clear(); Toast.makeText(getApplicationContext(), getString(R.string.BackupNotExist), Toast.LENGTH_SHORT).show(); return;
        }

        // Cleared on this path too, so lines from an earlier restore never mix with the new file.
        lCSV.clear();

        //--------------------------- Read backup
        InputStream in;
        InputStreamReader streamReader;
        BufferedReader reader;
        // An exception ends reading silently, leaving lCSV with whatever lines were read before
        // it; the caller only checks whether lCSV is non-empty.
        try {
            in = new FileInputStream(getFilesDir() + "/eATABASE/SAVE/" + sFile);
            streamReader = new InputStreamReader(in);
            reader = new BufferedReader(streamReader);
            String str;
            do {
                // readLine strips the line terminator and returns null only at end of file, which
                // ends the loop.
                str = reader.readLine(); if(str==null)break; lCSV.add(str);
            } while (true);
            reader.close(); streamReader.close(); in.close();
        } catch (Exception e){}
    }

    //---------------------------------------------------------------------------------------------
    void reStore(){

        String sTable = "";

        // A new ParseSQL is connected on each restore, using the database folder plus the file and
        // name taken from the intent.
        SQL = new ParseSQL(this);
        iErrorCode = SQL.Connect(getFilesDir() + "/eATABASE", sFile, sName);
        // A failed connection aborts before any table is touched.
        if(iErrorCode!=1){ Toast.makeText(getApplicationContext(),eMessage(iErrorCode), Toast.LENGTH_SHORT).show(); return; }

        // Parser state: markers set 1 and 3, which the marker line itself consumes; 2 expects a
        // table definition; 4 treats lines as rows; 0, 5 and 6 ignore lines, so view and finish
        // sections are skipped.
        int iState=0;
        for(int i=0; i<lCSV.size(); i++) {
            String sStr = lCSV.get(i);

            // Markers are checked before the state is acted on, so a marker line that ends a row
            // section is never inserted as a row.
            if (sStr.contentEquals("--table--")) {
                iState = 1;
            } else if (sStr.contentEquals("--tablelines--")) {
                iState = 3;
            } else if (sStr.contentEquals("--view--")) {
                iState = 5;
            } else if (sStr.contentEquals("--finish--"))  {
                iState = 6;
            }

            // The limit -1 keeps trailing empty fields, so a row ending in empty values still
            // yields one value per column.
            String[] sS = sStr.split("[|]", -1);

            //---------------- New table
            if (iState == 1) {
                // The --table-- line itself only arms the next line as the table definition.
                iState = 2;
            } else if (iState == 2) {
                // A definition line holds the table name in its first field and the parenthesised
                // column list in its second, for example users|(id int,name varchar).
                sTable = sS[0];

                //------- Delete table if exists
                iErrorCode = SQL.execSQL(iDataSet, "DROP TABLE " + sTable);
                // Dropping first makes the restore replace an existing table; besides 1, code 18
                // is also let through, so a drop that returns it does not stop the restore.
                if(iErrorCode != 1 && iErrorCode != 18){ Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show(); return; }

                //-------- Create table
                iErrorCode = SQL.execSQL(iDataSet, "CREATE TABLE " + sTable + " " + sS[1]);
                // The column list from the backup is appended to CREATE TABLE unchanged.
                if(iErrorCode != 1){ Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show(); return; }

                //------- Get Column types
                lTypes.clear();
                sStr = sS[1];
                // Trace: (id int,name varchar) loses its first and last characters, splits on
                // commas into id int and name varchar, and the second word of each gives lTypes
                // [int, varchar].
                sStr = sStr.substring(1, sStr.length() - 1);
                String[] sT = sStr.split(",");
                for (int t = 0; t < sT.length; t++) {
                    String[] sT0 = sT[t].split(" ");
                    lTypes.add(sT0[1]);
                }
                // Back to state 0, so later lines are ignored until the next marker.
                iState = 0;
            }
            //------------------ Lines
            else if (iState == 3) {
                // As with tables, the marker line only switches on row mode for the lines that
                // follow.
                iState = 4;
            } else if (iState == 4) {
                String sLine = "";

                //--------- One row
                for (int a = 0; a < sS.length; a++) {
                    if (sLine.length() > 0) sLine += ",";

                    // Boolean, int and decimal values, and any unrecognised type, go in unquoted;
                    // varchar, date, time and picture values are wrapped in single quotes as SQL
                    // literals.
                    if      (lTypes.get(a).contentEquals("boolean"))  { sLine += sS[a]; }
                    else if (lTypes.get(a).contentEquals("int"))      { sLine += sS[a]; }
                    else if (lTypes.get(a).contentEquals("decimal"))  { sLine += sS[a]; }
                    else if (lTypes.get(a).contentEquals("varchar"))  { sLine += "'" + sS[a] + "'"; }
                    else if (lTypes.get(a).contentEquals("date"))     { sLine += "'" + sS[a] + "'"; }
                    else if (lTypes.get(a).contentEquals("time"))     { sLine += "'" + sS[a] + "'"; }
                    else if (lTypes.get(a).contentEquals("picture"))  { sLine += "'" + sS[a] + "'"; }
                    else                                              { sLine += sS[a]; }
                }

                //------------ Fill table
                String sCom = "INSERT INTO " + sTable + " VALUES (" + sLine + ")";
                // Each row is inserted on its own; the first failing insert stops the restore, and
                // tables and rows written before it stay in place.
                iErrorCode = SQL.execSQL(iDataSet, sCom);
                if(iErrorCode != 1){ Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show(); return; }
            }
        }
        // Reached only when every statement succeeded; the message names the backup chosen in the
        // list.
        DialogOK(getString(R.string.dbrestored) + "\n" + SAMPLELIST.get(iIndex));
    }

    //---------------------------------------------------------------------------------------------
    public void listBUPfiles(String sPath, ArrayList<String> lFL, String sDatabaseName){
        // Files found in sPath are appended to lFL without clearing it first.
        File f = new File(sPath);
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // unchanged.
        if (files == null) return;

        //----------------------- get every backup file
        for (File inFile : files) {
            // Only regular files ending in .abu count; File.listFiles guarantees no order, so the
            // list follows whatever order the file system returns.
            if (inFile.isFile() && inFile.getName().endsWith(".abu")){
                lFL.add(inFile.getName());
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    protected void showDial(){
        // Dims the activity behind the dialog; the dismiss listener below lowers the overlay
        // however the dialog is closed.
        layout_MainMenu.getForeground().setAlpha(220);

        dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogstartdb);

        Button btnCheckIn = (Button) dialog.findViewById(R.id.btncheckin);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);

        TextView tv0 = (TextView) dialog.findViewById(R.id.tv0); tv0.setText(sName);
        TextView tv  = (TextView) dialog.findViewById(R.id.tv); tv.setText("\n" + getString(R.string.NoticeRestore) + "\n");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup is read only on confirmation; a missing file shows just the toast and
                // an empty one does nothing, because reStore runs only when lines were read.
                getRestoreData(SAMPLELIST.get(iIndex));
                if(lCSV.size()>0) reStore();
                // The confirm dialog closes after the restore has run, whether it finished or
                // stopped early.
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    //---------------------------------------------------------------------------------------------
    protected void DialogOK(String sMessage){
        // Same dimming pattern as showDial, with a single button that only closes the dialog.
        layout_MainMenu.getForeground().setAlpha(220);

        dialogOK = new Dialog(this, android.R.style.Theme_Translucent);
        dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOK.setCancelable(true);
        dialogOK.setContentView(R.layout.dialogok);

        Button btnCancel = (Button) dialogOK.findViewById(R.id.btnmore);

        TextView tv0 = (TextView) dialogOK.findViewById(R.id.tv0); tv0.setText(sName);
        TextView tv  = (TextView) dialogOK.findViewById(R.id.tv); tv.setText("\n" + sMessage  + "\n");

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogOK.dismiss();
            }
        });

        dialogOK.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialogOK.show();
    }

    //---------------------------------------------------------------------------------------------
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // One action-bar item with the back icon; onOptionsItemSelected closes the activity when
        // it is chosen.
        MenuItem menu_item1 = menu.add(0, R.id.add_item, 0, R.string.add_item);
        menu_item1.setIcon(R.drawable.back);
        menu_item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    //---------------------------------------------------------------------------------------------
    public boolean onOptionsItemSelected(MenuItem item)  {
        switch (item.getItemId()){
            case R.id.add_item:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    //---------------------------------------------------------------------------------------------
    String eMessage(int iErrorCode){
        // Codes 1 to 68 map to the string resource of the same number, including 1 for success;
        // any other code returns an empty string, so the toast would be blank.
        String ret = "";

        switch (iErrorCode) {
            case 1: { ret = getString(R.string.ERR01); } break;
            case 2: { ret = getString(R.string.ERR02); } break;
            case 3: { ret = getString(R.string.ERR03); } break;
            case 4: { ret = getString(R.string.ERR04); } break;
            case 5: { ret = getString(R.string.ERR05); } break;
            case 6: { ret = getString(R.string.ERR06); } break;
            case 7: { ret = getString(R.string.ERR07); } break;
            case 8: { ret = getString(R.string.ERR08); } break;
            case 9: { ret = getString(R.string.ERR09); } break;
            case 10: { ret = getString(R.string.ERR10); } break;
            case 11: { ret = getString(R.string.ERR11); } break;
            case 12: { ret = getString(R.string.ERR12); } break;
            case 13: { ret = getString(R.string.ERR13); } break;
            case 14: { ret = getString(R.string.ERR14); } break;
            case 15: { ret = getString(R.string.ERR15); } break;
            case 16: { ret = getString(R.string.ERR16); } break;
            case 17: { ret = getString(R.string.ERR17); } break;
            case 18: { ret = getString(R.string.ERR18); } break;
            case 19: { ret = getString(R.string.ERR19); } break;
            case 20: { ret = getString(R.string.ERR20); } break;
            case 21: { ret = getString(R.string.ERR21); } break;
            case 22: { ret = getString(R.string.ERR22); } break;
            case 23: { ret = getString(R.string.ERR23); } break;
            case 24: { ret = getString(R.string.ERR24); } break;
            case 25: { ret = getString(R.string.ERR25); } break;
            case 26: { ret = getString(R.string.ERR26); } break;
            case 27: { ret = getString(R.string.ERR27); } break;
            case 28: { ret = getString(R.string.ERR28); } break;
            case 29: { ret = getString(R.string.ERR29); } break;
            case 30: { ret = getString(R.string.ERR30); } break;
            case 31: { ret = getString(R.string.ERR31); } break;
            case 32: { ret = getString(R.string.ERR32); } break;
            case 33: { ret = getString(R.string.ERR33); } break;
            case 34: { ret = getString(R.string.ERR34); } break;
            case 35: { ret = getString(R.string.ERR35); } break;
            case 36: { ret = getString(R.string.ERR36); } break;
            case 37: { ret = getString(R.string.ERR37); } break;
            case 38: { ret = getString(R.string.ERR38); } break;
            case 39: { ret = getString(R.string.ERR39); } break;
            case 40: { ret = getString(R.string.ERR40); } break;
            case 41: { ret = getString(R.string.ERR41); } break;
            case 42: { ret = getString(R.string.ERR42); } break;
            case 43: { ret = getString(R.string.ERR43); } break;
            case 44: { ret = getString(R.string.ERR44); } break;
            case 45: { ret = getString(R.string.ERR45); } break;
            case 46: { ret = getString(R.string.ERR46); } break;
            case 47: { ret = getString(R.string.ERR47); } break;
            case 48: { ret = getString(R.string.ERR48); } break;
            case 49: { ret = getString(R.string.ERR49); } break;
            case 50: { ret = getString(R.string.ERR50); } break;
            case 51: { ret = getString(R.string.ERR51); } break;
            case 52: { ret = getString(R.string.ERR52); } break;
            case 53: { ret = getString(R.string.ERR53); } break;
            case 54: { ret = getString(R.string.ERR54); } break;
            case 55: { ret = getString(R.string.ERR55); } break;
            case 56: { ret = getString(R.string.ERR56); } break;
            case 57: { ret = getString(R.string.ERR57); } break;
            case 58: { ret = getString(R.string.ERR58); } break;
            case 59: { ret = getString(R.string.ERR59); } break;
            case 60: { ret = getString(R.string.ERR60); } break;
            case 61: { ret = getString(R.string.ERR61); } break;
            case 62: { ret = getString(R.string.ERR62); } break;
            case 63: { ret = getString(R.string.ERR63); } break;
            case 64: { ret = getString(R.string.ERR64); } break;
            case 65: { ret = getString(R.string.ERR65); } break;
            case 66: { ret = getString(R.string.ERR66); } break;
            case 67: { ret = getString(R.string.ERR67); } break;
            case 68: { ret = getString(R.string.ERR68); } break;
        }
        return ret;
    }
    //---------------------------------------------------------------------------------------------
}
