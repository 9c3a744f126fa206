/*
 * Checks that checking each main radio button moves the TabHost to the tab tag the test expects.
 * Robolectric does not run embedded tab activities, so each tab's screen is built on its own
 * through setup() to prove it starts. Mine is refused before login: it starts LoginActivity with
 * request code 1002, and the current tab stays where it was. After logIn the same button switches
 * to rb_my.
 */
package com.fenvenor.instalment.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.fenvenor.instalment.R;
import com.fenvenor.instalment.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main tabs switch to their screens, Mine asks for a login first. Robolectric does not
 * run the activities a TabHost embeds, so each tab's screen is started here as its tab starts it.
 */
public class MainTabsTest extends ShopTestBase {

    /**
     * The tag is asserted before the screen is built, so a wrong tag fails before any screen
     * starts. The decor-view check only shows the screen went through setup without throwing.
     */
    private static void checkTab(MainActivity main, int radio, String tag, Class<? extends Activity> screen) {
        ((RadioButton) main.findViewById(radio)).setChecked(true);
        assertEquals(tag, main.getTabHost().getCurrentTabTag());
        Activity started = Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
        assertNotNull(started.getWindow().getDecorView());
    }

    @Test
    public void tabsOpenTheirScreensAndMineAsksForLogin() {
        // The index extra 2 selects the cart tab at start, which the next assertion confirms.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 2)).setup().get();
        assertEquals("rb_cart", main.getTabHost().getCurrentTabTag());
        checkTab(main, R.id.rb_home, "rb_home", HomeActivity.class);
        // Tags do not all follow their buttons: rb_promotion maps to "rb_choice" and rb_category
        // to "rb_cart". They are asserted exactly as MainActivity sets them.
        checkTab(main, R.id.rb_promotion, "rb_choice", ChoiceActivity.class);
        checkTab(main, R.id.rb_category, "rb_cart", CartActivity.class);

        ((RadioButton) main.findViewById(R.id.rb_my)).setChecked(true);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1002, login.getIntExtra("requestCode", 0));
        // The refused Mine tap leaves the previous tab, rb_cart, current.
        assertEquals("rb_cart", main.getTabHost().getCurrentTabTag());

        logIn();
        checkTab(main, R.id.rb_home, "rb_home", HomeActivity.class);
        // With a token stored, the same button now switches tabs instead of starting the login
        // screen.
        checkTab(main, R.id.rb_my, "rb_my", MineActivity.class);
    }
}
