/*
 * Backs up one database to a text file after the user confirms. onCreate reads the database name
 * and file name from the intent extras and wires the button, which opens a confirmation dialog.
 * The dialog's confirm handler sets the backup file name and then calls doBackup. doBackup
 * connects through ParseSQL, writes every table's rows and every view entry between marker lines
 * into the SAVE folder, and disconnects; when the file was written it calls DialogOK to show the
 * file name. Each dialog dims the main layout's foreground while it is open and clears the dim on
 * dismiss.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class BackupsActivity extends AppCompatActivity {
    ParseSQL SQL;
    String sName = "";    // database name
    String sFile = "";    // database file name
    /**
     * Holds the result of the latest ParseSQL call; the code treats 1 as success and shows any
     * other value in a toast.
     */
    int iErrorCode=0;
    /**
     * The same dataset slot is passed to every query, cursor and close call in doBackup, and it is
     * closed after each table before the next SELECT.
     */
    int iDataSet = 1;
    Dialog dialog;
    Dialog dialogOK;
    FrameLayout layout_MainMenu;
    /**
     * Set by the confirm handler in showDial before doBackup runs; doBackup writes to this name
     * under SAVE and DialogOK displays it.
     */
    String sBackupFileName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backups);
        layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // Starts with the dimming foreground fully transparent; the dialogs raise it to 220 of 255
        // while shown and drop it back to 0 when dismissed.
        layout_MainMenu.getForeground().setAlpha(0);

        setTitle(getString(R.string.app_name));

        // Without extras both names stay empty, so a backup would be named ".abu" and its database
        // line would be empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sName = bundle.getString("sName");
            sFile = bundle.getString("sFile");
        }
        TextView tv = (TextView) findViewById(R.id.database);
        tv.setText(sName);

        addListenerOnButton0();

    }

    public void addListenerOnButton0() {
        final Button button = (Button) findViewById(R.id.btn0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDial(); // ask for backup confirmation
            }
        });
    }

    /**
     * Output order: a --database-- line and the name, then per table a --table-- line, the table
     * entry, a --tablelines-- line and one line per row; then a --view-- line and entry per view,
     * and a closing --finish-- line.
     */
    void doBackup() {
        boolean bWritten = false;
        SQL = new ParseSQL(BackupsActivity.this);
        // The system database is connected first; if that fails, the activity closes at once
        // without touching the chosen database.
        iErrorCode = SQL.Connect(getFilesDir() + "/eATABASE","SysDB", "System DB");
        if (iErrorCode != 1){
            Toast.makeText(getApplicationContext(), "***" + iErrorCode, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A failure here skips all writing but still reaches Disconnect below.
        iErrorCode = SQL.Connect(getFilesDir() + "/eATABASE",sFile,sName);
        if (iErrorCode != 1){
            Toast.makeText(getApplicationContext(), "***" + iErrorCode, Toast.LENGTH_SHORT).show();
        } else {
            try {
                int i,ii;
                // The name comes from sName alone, and the writer replaces the file, so backing up
                // the same database again leaves only the newest backup.
                BufferedWriter writer = new BufferedWriter(new FileWriter(getFilesDir() + "/eATABASE/SAVE/"+sBackupFileName, false));
                writer.write("--database--" + "\n");
                writer.write(sName + "\n");
                for (i = 0; i < SQL.getDBTablesCount(); i++) {
                    String tableName = SQL.getDBTable(i);
                    writer.write("--table--" + "\n");
                    writer.write(tableName + "\n");
                    writer.write("--tablelines--"  + "\n");
                    // Only the text before the first bar of the table entry is queried, so an
                    // entry such as people|x runs SELECT * FROM people.
                    String[] part = tableName.split("[|]");
                    iErrorCode = SQL.execSQL(iDataSet, "SELECT * FROM " + part[0]);
                    // A failed query still leaves the three header lines for this table, with no
                    // row lines under them, and the loop moves on to the next table.
                    if (iErrorCode != 1){
                        Toast.makeText(getApplicationContext(), "***" + iErrorCode, Toast.LENGTH_SHORT).show();
                    } else {
                        int cc = SQL.getColumnCount(iDataSet);
                        // Rows are read from First until Eof, so an empty table writes only its
                        // header lines.
                        SQL.First(iDataSet);
                        while (!SQL.Eof(iDataSet)) {
                            String sTablelines="";
                            for (ii = 0; ii < cc; ii++) {
                                String tup =  SQL.getDataByColumnNumber(iDataSet, ii);
                                if (ii > 0) sTablelines += "|";
                                sTablelines = sTablelines + tup;
                            }
                            writer.write( sTablelines + "\n");
                            SQL.Next(iDataSet);
                        }
                    }
                    SQL.Close(iDataSet);
                }
                for (i = 0; i < SQL.getDBViewsCount(); i++) {
                    String viewName = SQL.getDBView(i);
                    writer.write("--view--" + "\n");
                    writer.write(viewName + "\n");
                }
                writer.write("--finish--"+ "\n");
                writer.close();
                // Set only after the finish marker is written and the writer closed; an exception
                // anywhere above leaves it false.
                bWritten = true;
            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "***" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        // Disconnect runs on every path past the system DB check, including after a failed
        // connect. The confirmation shows only when the backup file was written.
        iErrorCode = SQL.Disconnect();
        if (bWritten) DialogOK(sBackupFileName);
    }

    /**
     * Only the confirm button starts a backup; cancel or the back key just dismisses the dialog.
     */
    protected void showDial() {
        layout_MainMenu.getForeground().setAlpha(220); // dim
        dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogstartdb);

        final Button btnCheckin = (Button) dialog.findViewById(R.id.btncheckin);
        Button btnCancel = (Button) dialog.findViewById(R.id.btncancel);
        TextView tv0 = (TextView) dialog.findViewById(R.id.tv0);
        tv0.setText(sName);
        TextView tv = (TextView) dialog.findViewById(R.id.tv);

        String sNoticeBackup = "\n" + getString(R.string.NoticeBackup) + "\n";
        tv.setText(sNoticeBackup);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCheckin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Must be set before doBackup, because both the file writer and the success dialog
                // read it.
                sBackupFileName = sName + ".abu";
                // Runs synchronously in the click handler, so this dialog stays open until the
                // whole dump has been written.
                doBackup();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new
                                            DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(
                                                        DialogInterface arg0) {
                                                    layout_MainMenu.getForeground().setAlpha(0); // hide dim
                                                }
                                            });
        dialog.show();
    }

    /**
     * Shows the database name and the given file name under the success text; its one button only
     * closes the dialog.
     */
    protected void DialogOK(String sFileName){
        layout_MainMenu.getForeground().setAlpha(220); // dim
        dialogOK = new Dialog(this, android.R.style.Theme_Translucent);
        dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogOK.setCancelable(true);

        dialogOK.setContentView(R.layout.dialogok);

        final Button btnCheckin = (Button) dialogOK.findViewById(R.id.btnmore);
        TextView tv0 = (TextView) dialogOK.findViewById(R.id.tv0);
        tv0.setText(sName);
        TextView tv = (TextView) dialogOK.findViewById(R.id.tv);

        String sOK = "\n" + getString(R.string.dbbackuped)+"\n";
        tv.setText(sOK+sFileName);

        btnCheckin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogOK.dismiss();
            }
        });
        dialogOK.setOnDismissListener(new
                                            DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(
                                                        DialogInterface arg0) {
                                                    layout_MainMenu.getForeground().setAlpha(0); // hide dim
                                                }
                                            });
        dialogOK.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu optionsMenu) {
        super.onCreateOptionsMenu(optionsMenu);
        // Adds a single action, shown with the back icon when there is room, which the handler
        // below treats as leaving this screen.
        MenuItem item = optionsMenu.add(Menu.NONE, R.id.add_item, Menu.NONE, R.string.add_item);
        item.setIcon(R.drawable.back);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the back action falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.add_item:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
