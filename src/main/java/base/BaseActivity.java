/*
 * Empty AppCompatActivity subclass that other activities can extend as one shared base type.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
