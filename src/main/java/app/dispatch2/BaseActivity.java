package app.dispatch2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (the splash, the main activity through its Hilt base, the pager).
 * Fragments cast their host to it to reach the support action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
