package atabase.yuri;

import android.app.Dialog;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: it grants the storage permission as a user
 * tapping "Allow" would, starts MainActivity and prints what the first screen shows. Not a test;
 * run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = App.start();
        System.out.println("Title: " + activity.getTitle());
        GridView grid = activity.findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("Database: " + grid.getAdapter().getItem(i));
        }
        Dialog dialog = App.dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.print("Dialog:\n" + App.texts(dialog.getWindow().getDecorView()));
        }
    }
}
