/*
 * Builds MainActivity under Robolectric and prints its title, the text of every visible TextView,
 * and each options-menu title. It asserts nothing, so it fails only if start-up throws.
 */
package com.mivolix.screenonpc;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Starts MainActivity in Robolectric and prints what its screen shows. Run by the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // setupActivity drives the activity through create, start, resume and visible, so the
        // fragment's views and the options menu exist before they are read.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Title: " + activity.getTitle());
        printTexts(activity.findViewById(android.R.id.content));
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        for (int index = 0; index < menu.size(); index++)
            System.out.println("Menu: " + menu.getItem(index).getTitle());
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so text in hidden containers is
        // skipped. Children are then visited depth first, in order.
        if (view instanceof TextView && view.isShown())
            System.out.println("Text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++)
                printTexts(((ViewGroup) view).getChildAt(index));
    }
}
