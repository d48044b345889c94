/*
 * Shows a grid of the user's databases and lets the user add, rename and delete catalog entries,
 * keeping each display name and its file alias in a system catalog database reached through
 * ParseSQL. Once storage permission is granted, Init builds the working folders, creates or opens
 * the catalog and loads it with reFreshIn into two parallel lists, lTitles and lDBFiles, whose
 * shared index ties each name to its alias. The add, delete and rename dialogs check names with
 * isSimpleName, change the catalog, then change the lists and notify the grid adapter; delete and
 * rename rebuild the catalog file line by line instead of running SQL. onImageClick turns a title
 * into its name and alias and hands both to ModeActivity, and a central view toggles four floating
 * icons that open the dialogs. The Dialog-based windows set the menu frame's foreground alpha to
 * 220 while open, and their buttons or dismiss listeners set it back to 0.
 */
package atabase.yuri;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Engine handle, created in Init before any catalog work; Create, Connect and execSQL return
     * int codes, and every branch in this class treats 1 as success.
     */
    ParseSQL SQL;
    /**
     * Input fields of whichever name dialog was opened last; each dialog call inflates a new
     * layout and reassigns them, and etName2 is only set by renameDB.
     */
    EditText etName, etName2;
    /**
     * dialog holds the current action dialog and dialogOK the message box; they are kept apart so
     * DialogOK can open from inside an action dialog's click handler, which then still dismisses
     * its own dialog through the dialog field.
     */
    Dialog dialog, dialogOK;
    /**
     * Display name chosen last, set by onImageClick and by addNewDB; deleteDB declares a local of
     * the same name, so it leaves this field unchanged.
     */
    String sName;
    /**
     * 0 while the four floating icons are hidden and 1 while they are shown; each tap on the
     * central view flips it.
     */
    int bMod = 0;
    /**
     * Floating icons placed around the central view: glaz1 opens delete, glaz2 rename, glaz3
     * AboutActivity and glaz4 add.
     */
    ImageView glaz1 = null, glaz2 = null, glaz3 = null, glaz4 = null;
    /**
     * Alias of the database last matched in onImageClick, sent to ModeActivity as the sFile extra.
     */
    String sFile;
    /**
     * Root folder for every database file and for SysDB.sysdbl; it stays empty until Init sets it,
     * so no catalog method may run before Init.
     */
    String sATABASEpath = "";
    /**
     * Dataset slot passed to ParseSQL for statements on a user database, separate from the slot in
     * iSysDataSet used for catalog statements.
     */
    int iDataSet = 1;
    /**
     * Display names loaded from the catalog and shown by the grid adapter; index i here pairs with
     * index i in lDBFiles, so every add or remove must touch both lists at the same position.
     */
    List<String> lTitles = new ArrayList<>();
    /**
     * Aliases paired with lTitles; the ones made in this class are DB followed by
     * System.currentTimeMillis(), and they serve as file names under sATABASEpath.
     */
    List<String> lDBFiles = new ArrayList<>();
    FrameLayout layout_MainMenu;
    private GridView gridView;
    private CustomGridViewAdapter customGridAdapter;
    /**
     * Result of the latest engine call, overwritten by nearly every ParseSQL call, so after a run
     * of calls only the last result remains to be tested.
     */
    int iErrorCode = 0;
    /**
     * Dataset slot used for statements against the catalog database SysDB and its sysdbl table.
     */
    int iSysDataSet = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.setTitle(getString(R.string.app_name_long));
        layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // Alpha 0 hides the foreground overlay; the dialogs raise it to 220 of 255 to darken the
        // menu behind them.
        layout_MainMenu.getForeground().setAlpha(0);
        // Init needs write access to external storage; without it the request's answer arrives in
        // onRequestPermissionsResult, which then either runs Init or closes the activity.
        if (permissionAlreadyGranted()) {
            Init();
        } else {
            requestPermission();
        }
    }

    /**
     * Finds title s in lTitles, takes the alias at the same index, and opens ModeActivity with
     * both as extras. contentEquals is an exact, case-sensitive match and the first match wins;
     * when nothing matches, sName and sFile keep their earlier values, null before any match, and
     * those are what get sent.
     */
    void onImageClick(String s) {

        for (int i = 0; i < lTitles.size(); i++) {
            if (s.contentEquals(lTitles.get(i))) {
                sFile = lDBFiles.get(i);
                sName = s;
                break;
            }
        }
        Intent intent = new Intent(MainActivity.this, ModeActivity.class);
        intent.putExtra("sName", sName);
        intent.putExtra("sFile", sFile);
        startActivity(intent);
    }

    /**
     * Offers to build a sample database; Init shows it when the catalog has no entries. Confirm
     * runs prepareDB and then closes the dialog, more opens AboutActivity, and cancel or dismiss
     * only clear the dim.
     */
    protected void Notice() {
        layout_MainMenu.getForeground().setAlpha(220);
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogstartdb);
        Button btnIn = (Button) dialog.findViewById(R.id.btncheckin);
        Button btnClose = (Button) dialog.findViewById(R.id.btncancel);
        Button btnMore = (Button) dialog.findViewById(R.id.btnmore);
        // The layout's more button is made visible here so this dialog shows three buttons.
        btnMore.setVisibility(View.VISIBLE);
        TextView txt = (TextView) dialog.findViewById(R.id.tv);
        txt.setText(getString(R.string.Notice));
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
                // This handler starts AboutActivity and clears the dim but does not dismiss, so
                // the dialog is still there on return.
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepareDB runs to the end, with all its inserts, before the dialog closes, so
                // the grid already holds the new entry when the dialog disappears.
                prepareDB();
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        // Also clears the dim when the dialog is cancelled with back, which skips every button
        // handler.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    /**
     * Init calls this only when the eATABASE folder is missing, so the launcher shortcut is
     * requested once, the first time the folder is made.
     */
    private void addShortcut() {
        // Adds a launcher shortcut to the main activity
        Intent shortcutIntent = new Intent(getApplicationContext(), MainActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "ATABASE SQL RDBMS");
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                R.drawable.database);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // Sent as a broadcast with the launcher's install-shortcut action; the name extra gives
        // the label and the database drawable the icon.
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    /**
     * Builds the sample FRUITS database. It first adds FRUITS to the catalog under a new alias,
     * and only if that insert returns 1 does it create the database under that alias, add three
     * tables and fill them. If the insert fails, Create is never called and only a toast appears.
     */
    void prepareDB() {
        // The alias is also the file name; millisecond time keeps it distinct for calls made at
        // least a millisecond apart.
        String sFileN = "DB" + System.currentTimeMillis();
        // The catalog must be connected before the insert; execSQL overwrites the Connect result
        // at once, so only the insert result is tested below.
        iErrorCode = SQL.Connect(sATABASEpath, "SysDB", "System DB");
        iErrorCode = SQL.execSQL(iSysDataSet, "INSERT INTO sysdbl (Name,Alias) VALUES ('FRUITS','" + sFileN + "')");
        if (iErrorCode == 1) {
            // The catalog is disconnected before Create and Connect turn to the new database.
            SQL.Disconnect();
            int iCreateCode = SQL.Create(sATABASEpath, sFileN, "FRUITS");
            if (iCreateCode == 1) {
                iErrorCode = SQL.Connect(sATABASEpath, sFileN, "FRUITS");
                // FRUITS.color and FRUITS.shape hold codes from COLORS and SHAPES; for example the
                // row 9, 'Star Fruit', 2, 7 means green and star.
                String sQ = "CREATE TABLE FRUITS (code int, fruit_name varchar,color int, shape int)";
                iErrorCode = SQL.execSQL(iDataSet, sQ);
                sQ = "CREATE TABLE COLORS (code int, color_name varchar)";
                iErrorCode = SQL.execSQL(iDataSet, sQ);
                sQ = "CREATE TABLE SHAPES (code int, shape_name varchar)";
                iErrorCode = SQL.execSQL(iDataSet, sQ);
                // Each insert is this prefix plus the values and the closing parenthesis, so the
                // first one reads INSERT INTO COLORS VALUES (1, 'red').
                sQ = "INSERT INTO COLORS VALUES (";
                iErrorCode = SQL.execSQL(iDataSet, sQ + "1, 'red')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "2, 'green')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "3, 'blue')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "4, 'yellow')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "5, 'orange')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "6, 'pink')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "7, 'purple')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "8, 'biege')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "9, 'black')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "10, 'braun')");
                // Twelve shape codes, 1 to 12; the fruit rows below only use 1, 3, 4, 7 and 10.
                sQ = "INSERT INTO SHAPES VALUES (";
                iErrorCode = SQL.execSQL(iDataSet, sQ + "1, 'ball')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "2, 'rectangle')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "3, 'oval')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "4, 'trap')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "5, 'triangle')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "6, 'octangle')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "7, 'star')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "8, 'diamond')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "9, 'sphere')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "10, 'cilinder')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "11, 'cone')");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "12, 'piramide')");
                // Ninety-one fruit rows, numbered 1 to 91; their color codes stay within 1 to 10
                // and their shape codes within 1 to 10, so each one points at a row inserted
                // above.
                sQ = "INSERT INTO FRUITS VALUES (";
                iErrorCode = SQL.execSQL(iDataSet, sQ + "1, 'Grapefruit',4,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "2, 'Guava',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "3, 'Jackfruit',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "4, 'Jambolan',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "5, 'Jujube',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "6, 'Kaffir Lime',2,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "7, 'Honeycrisp Apple',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "8, 'Honeydew Melon',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "9, 'Star Fruit',2,7)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "10, 'Strawberries',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "11, 'Strawberry Guava',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "12, 'Strawberry Papaya',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "13, 'Sugar Apple',4,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "14, 'Surinam Cherry',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "15, 'Tangerine',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "16, 'Ugli Fruit',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "17, 'Water Coconut',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "18, 'Watermelon',2,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "19, 'Wild Blueberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "20, 'Pear',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "21, 'Persian Melon',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "22, 'Persimmon',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "23, 'Pineapple',1,10)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "24, 'Plantain',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "25, 'Plum',3,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "26, 'Pomegranate',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "27, 'Pummelo',4,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "28, 'Quince',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "29, 'Raspberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "30, 'Red Banana',1,10)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "31, 'Red Currants',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "32, 'Rose Apple',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "33, 'Salmonberry',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "34, 'Sapodilla',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "35, 'Sapote',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "36, 'Sharon Fruit',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "37, 'Soursop',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "38, 'Cherries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "39, 'Chokecherries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "40, 'Clemantines',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "41, 'Coconut',10,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "42, 'Concord Grapes',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "43, 'Crab Apples',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "44, 'Cranberries',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "45, 'Crenshaw',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "46, 'Custard Apple',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "47, 'Dates',10,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "48, 'Date Plum',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "49, 'Durian',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "50, 'Elderberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "51, 'Feojoa',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "52, 'Fig',10,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "53, 'Galia Melon',4,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "54, 'Golden Kiwifruit',10,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "55, 'Key Lime',4,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "56, 'Kiwano',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "57, 'Kiwifruit',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "58, 'Kumquat',4,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "59, 'Lemon',4,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "60, 'Lime',2,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "61, 'Loganberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "62, 'Longan',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "63, 'Loquat',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "64, 'Lychee',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "65, 'Mamey Sapote',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "66, 'Mango',2,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "67, 'Mangosteen',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "68, 'Mandarin Orange',5,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "69, 'Maradol Papaya',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "70, 'Mulberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "71, 'Nectarine',5,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "72, 'Orange',5,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "73, 'Papaya',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "74, 'Passion Fruit',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "75, 'Apple',2,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "76, 'Apricot',4,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "77, 'Avocado',2,4)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "78, 'Banana',4,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "79, 'Black Currants',9,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "80, 'Black Crowberry',9,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "81, 'Blood Orange',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "82, 'Blueberries',3,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "83, 'Boysenberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "84, 'Breadfruit',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "85, 'Cactus Pear',1,4)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "86, 'Canary Melon',4,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "87, 'Cantaloupe',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "88, 'Cape Gooseberries',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "89, 'Carissa',1,3)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "90, 'Casaba Melon',1,1)");
                iErrorCode = SQL.execSQL(iDataSet, sQ + "91, 'Cherimoya',1,3)");
                // Only the last insert's result is still in iErrorCode here, so that one value
                // picks between the error toast and the refresh.
                SQL.Close(iDataSet);
                if (iErrorCode != 1) {
                    Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
                } else {
                    // reFreshIn reloads both lists from the catalog, which now includes FRUITS and
                    // its alias.
                    reFreshIn();
                    customGridAdapter.notifyDataSetChanged();
                }
            } else {
                // A Create result of 6 is passed over with no message; any other non-1 result is
                // shown through eMessage.
                if (iCreateCode != 6) {
                    Toast.makeText(getApplicationContext(), eMessage(iCreateCode), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Reached when the catalog insert did not return 1; no database is created on this
            // path.
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for a name, adds it to the catalog with a fresh alias, and appends the pair to both
     * lists. The name must be non-empty, must not already be in lTitles and must pass
     * isSimpleName; each failed check opens DialogOK instead.
     */
    protected void addNewDB() {
        layout_MainMenu.getForeground().setAlpha(220);
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialognewdb);
        Button btnIn = (Button) dialog.findViewById(R.id.btncheckin);
        btnIn.setText(getString(R.string.Create));
        Button btnClose = (Button) dialog.findViewById(R.id.btncancel);
        // Must be reassigned on each call because the dialog inflates a new layout; the listeners
        // below read this field, not a local.
        etName = (EditText) dialog.findViewById(R.id.invalue);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard through the field's window token before the dialog goes
                // away.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                // The alias is made before any checks, so a rejected name just drops it.
                String sFileN = "DB" + System.currentTimeMillis();
                String sN = etName.getText().toString().trim();
                // The field sName takes the typed name even when a check below rejects it.
                sName = sN;
                if (sN.length() > 0) {
                    boolean b = false;
                    // Exact, case-sensitive match, so Fruits is accepted even when FRUITS exists.
                    for (int i = 0; i < lTitles.size(); i++) {
                        if (sN.contentEquals(lTitles.get(i))) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        DialogOK("Error!", getString(R.string.dbexist) + "\n" + sN);
                    } else {
                        if (isSimpleName(sN)) {
                            iErrorCode = SQL.Connect(sATABASEpath, "SysDB", "Sysstem DB");
                            // Name and alias are spliced into the SQL text; isSimpleName only lets
                            // through letters, digits and underscores, so a name like my_db_2
                            // gives VALUES ('my_db_2','DB...') with no quote inside a value.
                            iErrorCode = SQL.execSQL(iSysDataSet, "INSERT INTO sysdbl (Name,Alias) VALUES ('" + sN + "','" + sFileN + "')");
                            if (iErrorCode == 1) {
                                // After a successful insert, a file named after the alias is
                                // created or appended with the line 'name'|'alias', the same row
                                // format that deleteDB and renameDB write to SysDB.sysdbl.
                                writeToFile(sATABASEpath, sFileN, "'" + sN + "'|'" + sFileN + "'");
                            }
                            SQL.Close(iDataSet);
                            // Both lists grow by one at their ends, so the new name and alias
                            // share the same last index.
                            lTitles.add(sName);
                            lDBFiles.add(sFileN);
                            customGridAdapter.notifyDataSetChanged();
                        } else {
                            DialogOK("Error!", getString(R.string.wrongdbname) + "\n" + sN);
                        }
                    }
                } else {
                    DialogOK("Error!", getString(R.string.nodbname));
                }
                // Runs after every branch, so the action dialog closes even when DialogOK has just
                // opened a message box over it.
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    /**
     * Asks for a database name and removes its catalog entry, but only when the engine reports
     * that the database holds no objects. Removal rebuilds SysDB.sysdbl from the lists without the
     * deleted alias, then drops the entry from both lists at the same index.
     */
    protected void deleteDB() {
        layout_MainMenu.getForeground().setAlpha(220);
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialognewdb);
        Button btnIn = (Button) dialog.findViewById(R.id.btncheckin);
        btnIn.setText(getString(R.string.Delete));
        Button btnClose = (Button) dialog.findViewById(R.id.btncancel);
        etName = (EditText) dialog.findViewById(R.id.invalue);
        TextView txt = (TextView) dialog.findViewById(R.id.tv);
        // This dialog reuses the add-database layout; only the button text and the prompt change.
        txt.setText(getString(R.string.NewShortName));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                // This local shadows the field, so the field sName keeps its last value.
                String sName = etName.getText().toString().trim();
                if (sName.length() > 0) {
                    if (isSimpleName(sName)) {
                        int iF = -1;
                        String sFi = "";
                        // Finds both the alias and its index; iF stays -1 when the name is not in
                        // lTitles.
                        for (int ii = 0; ii < lTitles.size(); ii++) {
                            if (sName.contentEquals(lTitles.get(ii))) {
                                sFi = lDBFiles.get(ii);
                                iF = ii;
                                break;
                            }
                        }
                        if (iF < 0) {//no such database!!!
                            DialogOK("Error!", getString(R.string.dbnotexist) + "\n" + sName);
                        } else {
                            // Connects to the chosen database by its alias so its objects can be
                            // counted; a count of 0 is the only case that deletes.
                            iErrorCode = SQL.Connect(sATABASEpath, sFi, sFi);
                            int icnt = SQL.getDBObjectsCount();
                            if (icnt == 0) {
                                SQL.Close(iDataSet);
                                // The catalog file is deleted and written again: a header line
                                // with the column list, then one 'name'|'alias' line for each
                                // remaining entry. Example: with entries A/DB1 and B/DB2, deleting
                                // A leaves the header and the single line 'B'|'DB2'.
                                File ff = new File(sATABASEpath, "SysDB.sysdbl");
                                if (ff.exists()) {
                                    ff.delete();
                                }
                                writeToFile(sATABASEpath, "SysDB.sysdbl", "(Name varchar,Alias varchar)");
                                for (int ii = 0; ii < lTitles.size(); ii++) {
                                    // Entries are skipped by alias rather than by name, so the row
                                    // belonging to sFi is the one left out.
                                    if (!sFi.contentEquals(lDBFiles.get(ii))) {
                                        writeToFile(sATABASEpath, "SysDB.sysdbl", "'" + lTitles.get(ii) + "'|'" + lDBFiles.get(ii) + "'");
                                    }
                                }
                                if (iF >= 0) {
                                    // Removing at iF from both lists keeps the later pairs
                                    // aligned, since each moves down by one.
                                    lDBFiles.remove(iF);
                                    lTitles.remove(iF);
                                }
                                customGridAdapter.notifyDataSetChanged();
                            } else {
                                // A database with any objects is refused with a message and stays
                                // in the catalog and the lists.
                                DialogOK("Error!", getString(R.string.dbnotemptytodelete) + "\n" + sName);
                            }
                        }

                    } else {
                        DialogOK("Error!", getString(R.string.wrongdbname) + "\n" + sName);
                    }
                } else {
                    DialogOK("Error!", getString(R.string.nodbname));
                }
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    /**
     * Renames a catalog entry. The old name must exist in lTitles, the new one must be non-empty
     * and not in lTitles, and both names must pass isSimpleName.
     */
    protected void renameDB() {
        // The dialog reuses the add-database layout and unhides its second field and label for the
        // new name.
        layout_MainMenu.getForeground().setAlpha(220);
        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialognewdb);
        Button btnIn = (Button) dialog.findViewById(R.id.btncheckin);
        btnIn.setText(getString(R.string.Rename));
        Button btnClose = (Button) dialog.findViewById(R.id.btncancel);
        etName = (EditText) dialog.findViewById(R.id.invalue);
        TextView txt = (TextView) dialog.findViewById(R.id.tv);
        txt.setText(getString(R.string.RenShortName));
        etName2 = (EditText) dialog.findViewById(R.id.invalue2);
        etName2.setVisibility(View.VISIBLE);
        txt = (TextView) dialog.findViewById(R.id.tv2);
        txt.setText(getString(R.string.ShortName2));
        txt.setVisibility(View.VISIBLE);
        View line2 = (View) dialog.findViewById(R.id.line2);
        txt.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                // etName holds the old name and etName2 the new one.
                String sOld = etName.getText().toString().trim();
                String sNew = etName2.getText().toString().trim();
                if (sOld.length() > 0) {
                    boolean b = false;
                    String sOldFile = "";
                    for (int i = 0; i < lTitles.size(); i++) {
                        if (sOld.contentEquals(lTitles.get(i))) {
                            b = true;
                            // The alias, not the name, marks the row to rewrite, so the file
                            // behind the database keeps its name and only the display title
                            // changes.
                            sOldFile=lDBFiles.get(i);
                            break;
                        }
                    }
                    // Checks run in order: old name known, new name non-empty, new name unused,
                    // then both names simple; the first check that fails picks the message.
                    if (!b) {
                        DialogOK(getString(R.string.Error), getString(R.string.dbnotexist) + "\n" + sOld);
                    } else if (sNew.length() == 0) {
                        DialogOK("Error!", getString(R.string.nodbname));
                    } else if (lTitles.contains(sNew)) {
                        DialogOK("Error!", getString(R.string.dbexist) + "\n" + sNew);
                    } else {
                        if (isSimpleName(sOld) && isSimpleName(sNew)) {
                            SQL.Close(iDataSet);
                            File ff = new File(sATABASEpath, "SysDB.sysdbl");
                            if (ff.exists()) {
                                ff.delete();
                            }
                            int id = -1;
                            // The catalog is rebuilt as in deleteDB, except that the row with the
                            // matching alias gets sNew. Example: entries A/DB1 and B/DB2, renaming
                            // B to C, writes the header, then 'A'|'DB1', then 'C'|'DB2'.
                            writeToFile(sATABASEpath, "SysDB.sysdbl", "(Name varchar,Alias varchar)");
                            for (int ii = 0; ii < lTitles.size(); ii++) {
                                if (sOldFile.contentEquals(lDBFiles.get(ii))) {
                                    writeToFile(sATABASEpath, "SysDB.sysdbl", "'" + sNew + "'|'" + lDBFiles.get(ii) + "'");
                                    id = ii;
                                } else {
                                    writeToFile(sATABASEpath, "SysDB.sysdbl", "'" + lTitles.get(ii) + "'|'" + lDBFiles.get(ii) + "'");
                                }
                            }
                            if(id>=0){
                                // Only lTitles changes; lDBFiles already holds the same alias at
                                // index id.
                                lTitles.set(id,sNew);
                            }
                            customGridAdapter.notifyDataSetChanged();
                        } else {
                            DialogOK("Error!", getString(R.string.wrongdbname) + "\n" + sOld + "\n" + sNew);
                        }
                    }
                } else {
                    DialogOK("Error!", getString(R.string.nodbname));
                }
                layout_MainMenu.getForeground().setAlpha(0);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                layout_MainMenu.getForeground().setAlpha(0);
            }
        });
        dialog.show();
    }

    /**
     * Appends s and a newline to path/sFileDB; append mode creates the file when it is missing.
     * Any exception ends the write and shows the exception's message as a short toast, and callers
     * carry on without knowing it failed.
     */
    public void writeToFile(String path, String sFileDB, String s) {
        try {
            File outFile = new File(path, sFileDB);
            FileOutputStream oStream = new FileOutputStream(outFile, true);
            OutputStreamWriter osw = new OutputStreamWriter(oStream);
            osw.write(s + "\n");
            // Closing the writer flushes its buffer into the stream; without it the line could
            // stay unwritten.
            osw.close();
            oStream.close();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a one-button message box with a heading and a message padded by a blank line above and
     * below; OK clears the dim and closes it. It keeps its own field, dialogOK, so the caller's
     * action dialog can still be dismissed through dialog.
     */
    protected void DialogOK(String sHead, String sMsg) {
        layout_MainMenu.getForeground().setAlpha(220);
        dialogOK = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogOK.setCancelable(true);
        dialogOK.setContentView(R.layout.dialogok);
        // The OK button is the layout's btnmore view, and tv0 and tv hold the heading and the
        // message.
        Button btnOK = (Button) dialogOK.findViewById(R.id.btnmore);
        TextView txt = (TextView) dialogOK.findViewById(R.id.tv0);
        txt.setText(sHead);
        txt = (TextView) dialogOK.findViewById(R.id.tv);
        txt.setText("\n" + sMsg + "\n");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_MainMenu.getForeground().setAlpha(0);
                dialogOK.dismiss();
            }
        });
        dialogOK.show();
    }

    /**
     * Maps an engine result code to its string resource: codes 1 to 68 give ERR01 to ERR68, so 7
     * gives ERR07. Any other value, 0 and negatives included, gives an empty string, and a toast
     * built from it shows no text.
     */
    String eMessage(int i) {
        String s = "";
        switch (i) {
            case 1:
                s = getString(R.string.ERR01);
                break;
            case 2:
                s = getString(R.string.ERR02);
                break;
            case 3:
                s = getString(R.string.ERR03);
                break;
            case 4:
                s = getString(R.string.ERR04);
                break;
            case 5:
                s = getString(R.string.ERR05);
                break;
            case 6:
                s = getString(R.string.ERR06);
                break;
            case 7:
                s = getString(R.string.ERR07);
                break;
            case 8:
                s = getString(R.string.ERR08);
                break;
            case 9:
                s = getString(R.string.ERR09);
                break;
            case 10:
                s = getString(R.string.ERR10);
                break;
            case 11:
                s = getString(R.string.ERR11);
                break;
            case 12:
                s = getString(R.string.ERR12);
                break;
            case 13:
                s = getString(R.string.ERR13);
                break;
            case 14:
                s = getString(R.string.ERR14);
                break;
            case 15:
                s = getString(R.string.ERR15);
                break;
            case 16:
                s = getString(R.string.ERR16);
                break;
            case 17:
                s = getString(R.string.ERR17);
                break;
            case 18:
                s = getString(R.string.ERR18);
                break;
            case 19:
                s = getString(R.string.ERR19);
                break;
            case 20:
                s = getString(R.string.ERR20);
                break;
            case 21:
                s = getString(R.string.ERR21);
                break;
            case 22:
                s = getString(R.string.ERR22);
                break;
            case 23:
                s = getString(R.string.ERR23);
                break;
            case 24:
                s = getString(R.string.ERR24);
                break;
            case 25:
                s = getString(R.string.ERR25);
                break;
            case 26:
                s = getString(R.string.ERR26);
                break;
            case 27:
                s = getString(R.string.ERR27);
                break;
            case 28:
                s = getString(R.string.ERR28);
                break;
            case 29:
                s = getString(R.string.ERR29);
                break;
            case 30:
                s = getString(R.string.ERR30);
                break;
            case 31:
                s = getString(R.string.ERR31);
                break;
            case 32:
                s = getString(R.string.ERR32);
                break;
            case 33:
                s = getString(R.string.ERR33);
                break;
            case 34:
                s = getString(R.string.ERR34);
                break;
            case 35:
                s = getString(R.string.ERR35);
                break;
            case 36:
                s = getString(R.string.ERR36);
                break;
            case 37:
                s = getString(R.string.ERR37);
                break;
            case 38:
                s = getString(R.string.ERR38);
                break;
            case 39:
                s = getString(R.string.ERR39);
                break;
            case 40:
                s = getString(R.string.ERR40);
                break;
            case 41:
                s = getString(R.string.ERR41);
                break;
            case 42:
                s = getString(R.string.ERR42);
                break;
            case 43:
                s = getString(R.string.ERR43);
                break;
            case 44:
                s = getString(R.string.ERR44);
                break;
            case 45:
                s = getString(R.string.ERR45);
                break;
            case 46:
                s = getString(R.string.ERR46);
                break;
            case 47:
                s = getString(R.string.ERR47);
                break;
            case 48:
                s = getString(R.string.ERR48);
                break;
            case 49:
                s = getString(R.string.ERR49);
                break;
            case 50:
                s = getString(R.string.ERR50);
                break;
            case 51:
                s = getString(R.string.ERR51);
                break;
            case 52:
                s = getString(R.string.ERR52);
                break;
            case 53:
                s = getString(R.string.ERR53);
                break;
            case 54:
                s = getString(R.string.ERR54);
                break;
            case 55:
                s = getString(R.string.ERR55);
                break;
            case 56:
                s = getString(R.string.ERR56);
                break;
            case 57:
                s = getString(R.string.ERR57);
                break;
            case 58:
                s = getString(R.string.ERR58);
                break;
            case 59:
                s = getString(R.string.ERR59);
                break;
            case 60:
                s = getString(R.string.ERR60);
                break;
            case 61:
                s = getString(R.string.ERR61);
                break;
            case 62:
                s = getString(R.string.ERR62);
                break;
            case 63:
                s = getString(R.string.ERR63);
                break;
            case 64:
                s = getString(R.string.ERR64);
                break;
            case 65:
                s = getString(R.string.ERR65);
                break;
            case 66:
                s = getString(R.string.ERR66);
                break;
            case 67:
                s = getString(R.string.ERR67);
                break;
            case 68:
                s = getString(R.string.ERR68);
                break;
            default:
                s = "";
        }
        return s;
    }

    /**
     * Clears the dim before leaving, since a dialog may have raised it.
     */
    @Override
    public void onBackPressed() {
        layout_MainMenu.getForeground().setAlpha(0);
        super.onBackPressed();
    }

    /**
     * Checks write access to external storage; onCreate runs Init at once only when this returns
     * true.
     */
    private boolean permissionAlreadyGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 is the one onRequestPermissionsResult waits for.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 1 is handled; an empty grantResults, which the platform gives when the
        // request is interrupted, counts as a refusal and closes the activity.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Init();
            } else {
                finish();
            }
        }
    }

    /**
     * Explains in Russian that permissions are needed and offers to open this app's page in the
     * system settings with request code 101; the negative button closes the activity.
     */
    private void openSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Требуются разрешения");
        builder.setMessage("Это приложение требует некоторые разрешения. Пожалуйста установите разрешения в настройках данного приложения.");
        builder.setPositiveButton("Перейти в НАСТРОЙКИ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI built from getPackageName points the application details
                // settings screen at this app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 101);
            }
        });
        builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Prepares storage, the grid and the catalog, then wires the floating icons; onCreate runs it
     * when permission is already held, otherwise onRequestPermissionsResult does after it is
     * granted. A Create result of 1 is followed by creating the sysdbl table, a result of 7 by
     * connecting and loading the catalog rows, and any other result closes the activity.
     */
    void Init() {
        sATABASEpath = MainActivity.this.getFilesDir() + "/eATABASE";
        File dir = new File(sATABASEpath);
        // The root folder is missing only on the first run, so the shortcut request happens once.
        if (!dir.exists()) {
            addShortcut();
            dir.mkdirs();
        }

        // The four working subfolders are checked on every launch and made if missing.
        dir = new File(sATABASEpath, "IMPORT");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(sATABASEpath, "EXPORT");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(sATABASEpath, "FILES");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        dir = new File(sATABASEpath, "SAVE");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The adapter is built on lTitles and must exist before reFreshIn, which calls
        // notifyDataSetChanged on it.
        gridView = (GridView) findViewById(R.id.gridView);
        customGridAdapter = new CustomGridViewAdapter(this, R.layout.dbs_grid, lTitles);
        gridView.setAdapter(customGridAdapter);
        SQL = new ParseSQL(this);
        // SysDB with its table sysdbl is the catalog read by reFreshIn and written by the dialogs.
        iErrorCode = SQL.Create(sATABASEpath, "SysDB", "System DB");
        if (iErrorCode == 1) {
            iErrorCode = SQL.Connect(sATABASEpath, "SysDB", "System DB");
            if (iErrorCode == 1) {
                iErrorCode = SQL.execSQL(iSysDataSet, "CREATE TABLE sysdbl (Name varchar,Alias varchar)");
                // finish() does not stop Init; the rest still runs, so after this failure the
                // check below also shows the memory message and the icons are still wired.
                if (iErrorCode != 1) {
                    Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // A fresh catalog leaves both lists empty, so the Notice dialog follows.
                    SQL.Disconnect();
                }
            }
            // Catches a failed Connect as well as a failed table creation.
            if (iErrorCode != 1) {
                Toast.makeText(getApplicationContext(), getString(R.string.Memory), Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (iErrorCode == 7) {
            iErrorCode = SQL.Connect(sATABASEpath, "SysDB", "System DB");
            if (iErrorCode == 1) {
                reFreshIn();
            } else {
                Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            finish();
        }
        // An empty catalog, fresh or left empty after deletes, brings up the sample database offer
        // on each launch.
        if (lTitles.size() == 0) {
            Notice();
        }
        glaz1 = (ImageView) findViewById(R.id.tiv1);
        // The icons start hidden; INVISIBLE keeps their layout space, while a later hide uses
        // GONE.
        glaz1.setVisibility(View.INVISIBLE);
        glaz2 = (ImageView) findViewById(R.id.tiv2);
        glaz2.setVisibility(View.INVISIBLE);
        glaz3 = (ImageView) findViewById(R.id.tiv3);
        glaz3.setVisibility(View.INVISIBLE);
        glaz4 = (ImageView) findViewById(R.id.tiv4);
        glaz4.setVisibility(View.INVISIBLE);

        glaz1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDB();
            }
        });
        glaz2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDB();
            }
        });
        glaz3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        glaz4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNewDB();
            }
        });
        // The central view is looked up inside the tiv container.
        ImageView mView = findViewById(R.id.tiv).findViewById(R.id.view);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon goes half the view's width and height diagonally from the view's
                // position. Example: a view at x=100, y=200 sized 80 by 60 puts glaz1 at
                // (140,170), glaz2 at (140,230), glaz3 at (60,230) and glaz4 at (60,170).
                if (bMod == 0) {
                    glaz1.setX(mView.getX() + v.getWidth() / 2);
                    glaz1.setY(mView.getY() - v.getHeight() / 2);
                    glaz1.setVisibility(View.VISIBLE);
                    glaz2.setX(mView.getX() + v.getWidth() / 2);
                    glaz2.setY(mView.getY() + v.getHeight() / 2);
                    glaz2.setVisibility(View.VISIBLE);
                    glaz3.setX(mView.getX() - v.getWidth() / 2);
                    glaz3.setY(mView.getY() + v.getHeight() / 2);
                    glaz3.setVisibility(View.VISIBLE);
                    glaz4.setX(mView.getX() - v.getWidth() / 2);
                    glaz4.setY(mView.getY() - v.getHeight() / 2);
                    glaz4.setVisibility(View.VISIBLE);
                    bMod = 1;
                } else {
                    // Hiding repeats the same placement from v, which is mView itself, then sets
                    // GONE.
                    glaz1.setX(v.getX() + v.getWidth() / 2);
                    glaz1.setY(v.getY() - v.getHeight() / 2);
                    glaz1.setVisibility(View.GONE);
                    glaz2.setX(v.getX() + v.getWidth() / 2);
                    glaz2.setY(v.getY() + v.getHeight() / 2);
                    glaz2.setVisibility(View.GONE);
                    glaz3.setX(v.getX() - v.getWidth() / 2);
                    glaz3.setY(v.getY() + v.getHeight() / 2);
                    glaz3.setVisibility(View.GONE);
                    glaz4.setX(v.getX() - v.getWidth() / 2);
                    glaz4.setY(v.getY() - v.getHeight() / 2);
                    glaz4.setVisibility(View.GONE);
                    bMod = 0;
                }
            }
        });
        // Returning true consumes the long press, so it does nothing and no click follows it.
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Accepts names that start with a letter and go on with letters, digits or underscores;
     * Character.isLetter also accepts non-Latin letters. Examples: Fruits_2 passes, while 2Fruits
     * and my-db fail. An empty string passes because the loop never runs, and the callers test for
     * length above 0 before calling.
     */
    private static boolean isSimpleName(String str) {
        char[] chars = str.toCharArray();
        int i = 0;
        for (char c : chars) {
            if ((i == 0) && Character.isLetter(c) == false) {
                return false;
            }
            if (Character.isLetter(c) == false && Character.isDigit(c) == false && c != '_') {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Reloads lTitles and lDBFiles from the sysdbl table in the order the query returns rows, so
     * each name and its alias share an index, then notifies the grid. It calls Disconnect before
     * connecting to the catalog and again at the end.
     */
    void reFreshIn() {
        SQL.Disconnect();
        iErrorCode = SQL.Connect(sATABASEpath, "SysDB", "System DB");
        iErrorCode = SQL.execSQL(iSysDataSet, "SELECT Name,Alias FROM sysdbl");
        // The lists are cleared only after a successful query, so a failure keeps the old entries
        // while the activity closes.
        if (iErrorCode == 1) {
            lTitles.clear();
            lDBFiles.clear();
            // First, Eof and Next walk the result rows of slot iSysDataSet; Next must run on each
            // pass or the loop never ends.
            SQL.First(iSysDataSet);
            while (!SQL.Eof(iSysDataSet)) {
                // Each row gives one value per column, read by column name, and both lists grow
                // together.
                lTitles.add(SQL.getDataByColumnName(iSysDataSet, "Name"));
                lDBFiles.add(SQL.getDataByColumnName(iSysDataSet, "Alias"));
                SQL.Next(iSysDataSet);
            }
            customGridAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            finish();
        }
        SQL.Disconnect();
    }
}
