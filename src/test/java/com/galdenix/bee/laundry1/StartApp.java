package com.galdenix.bee.laundry1;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdenix.bee.laundry1.activity.view.Main;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command (README): Robolectric is the Android host here. It launches Splash, starts
 * the activity Splash asks for, and prints what Main shows. Its name keeps surefire from
 * running it as a test.
 */
public class StartApp extends AppTest {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Main main = startApp();
        System.out.println("Screen: " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + name + ": \"" + ((TextView) view).getText()
                    + "\"" + (view.isEnabled() ? "" : " (disabled)"));
        } else if (name.length() > 0 && !name.startsWith(" incl_")) {
            System.out.println(indent + view.getClass().getSimpleName() + name + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
