package ui.activity;

import android.app.Activity;

/**
 * Plain Activity base of the activation screens (Aktivasi, Registrasi).
 */
public class BActivity extends Activity {
}
