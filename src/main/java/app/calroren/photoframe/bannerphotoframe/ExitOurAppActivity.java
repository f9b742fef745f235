package app.calroren.photoframe.bannerphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * Asks whether to leave the app, and lists the apps the server's app list saved.
 */
public class ExitOurAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_our_app);
        ListView appList = (ListView) findViewById(R.id.list_apps);
        // Global.adConfig is set in Global.onCreate, before any activity starts; getApps returns
        // whatever apps were saved.
        appList.setAdapter(new ImageItemAdapter(this, Global.adConfig.getApps()));
        findViewById(R.id.btn_yes).setOnClickListener(new ExitAppYesClickListener(this));
        findViewById(R.id.btn_no).setOnClickListener(new ExitAppNoClickListener(this));
    }
}
