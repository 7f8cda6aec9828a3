/*
 * main runs this through JUnit; it sets up CusActivity and then reads standard input line by line.
 * A line either pauses or resumes every open activity, or calls the public CusActivity method with
 * that name and argument count on a new thread. After each line, settle runs the main looper,
 * opens and closes activities, and prints vibration, a new toast or a changed screen; open,
 * lastToast and lastScreen carry state between lines.
 */
package com.braverex.jieya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

// The start, no test: CusActivity under Robolectric, and Unity's calls read one a line
// ("method arg ...", "pause", "resume"), each made from a thread of its own as Unity makes it.
@RunWith(RobolectricTestRunner.class)
public class Console {
    /**
     * Controllers of every activity that is set up and not yet finished, the game first.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();
    private Toast lastToast;
    private String lastScreen = "";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 only when run passed.
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        open.add(Robolectric.buildActivity(CusActivity.class).setup());
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // settle runs after every line, blank ones too, because continue goes to the update step.
        for (String line; (line = in.readLine()) != null; settle()) {
            String[] words = line.trim().split("\\s+");
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                call(words);
            } catch (Exception e) {
                // A failing line is reported and reading goes on; for a failed call this prints
                // the cause of the exception that FutureTask.get threw.
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    private void call(String[] words) throws Exception {
        // pause stops every open activity and resume restarts them, so App's started count drops
        // to 0 and rises again, as in a real trip to the background.
        if (words[0].matches("pause|resume")) {
            for (ActivityController<?> controller : open) {
                if (words[0].equals("pause")) {
                    controller.pause().stop();
                } else {
                    controller.restart().resume();
                }
            }
            return;
        }
        // getMethods also lists public methods inherited from Activity; among overloads of equal
        // arity, whichever it lists first is used.
        for (Method method : CusActivity.class.getMethods()) {
            if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    // Words for long or boolean parameters are parsed: "200" gives 200L, anything
                    // but true (in any case) gives false, and a non-number ends as an error line.
                    // Any other parameter gets the word itself.
                    args[i] = type == long.class ? Long.valueOf(words[i + 1]) : type == boolean.class
                            ? Boolean.valueOf(words[i + 1]) : words[i + 1];
                }
                // The call runs on its own thread while this thread waits in get; work it posts to
                // the main looper runs only in the next settle.
                FutureTask<Object> unity = new FutureTask<>(() -> method.invoke(CusActivity.getGActivity(), args));
                new Thread(unity).start();
                Object result = unity.get();
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + result);
                }
                return;
            }
        }
        System.out.println("no call " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    // the main looper runs on 3 s at a time while activities are started; then what came back
    private void settle() throws Exception {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        if (shadowOf(vibrator).isVibrating()) {
            System.out.println("vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
        }
        // Repeats while the last pass started an activity, so each new activity also gets 3 s of
        // looper time.
        for (boolean started = true; started; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            started = false;
            for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("started " + intent + " " + intent.getData() + " " + intent.getExtras());
                // Intents with no component, such as a store link, are only printed.
                if (intent.getComponent() != null) {
                    Class<?> type = Class.forName(intent.getComponent().getClassName());
                    open.add(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
                    started = true;
                }
            }
            // Iterates a copy because finished activities are removed; destroy returns the
            // controller, which is what remove receives.
            for (ActivityController<?> controller : new ArrayList<>(open)) {
                if (controller.get().isFinishing()) {
                    System.out.println("finished " + controller.get().getLocalClassName());
                    open.remove(controller.pause().stop().destroy());
                }
            }
        }
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        // each open screen with its title and the texts on it (gravity 80: at the bottom, 17: centred)
        StringBuilder screen = new StringBuilder();
        for (ActivityController<?> controller : open) {
            screen.append(controller.get().getLocalClassName()).append(" (").append(controller.get().getTitle()).append(")");
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            for (int i = 0; i < content.getChildCount(); i++) {
                View view = content.getChildAt(i);
                // Each content child must be a TextView, or a ScrollView around one, laid out with
                // FrameLayout params. Otherwise a cast throws, and because settle runs outside the
                // try, the run ends.
                View text = view instanceof ScrollView ? ((ScrollView) view).getChildAt(0) : view;
                screen.append(" [").append(((TextView) text).getText()).append(" gravity ")
                        .append(((FrameLayout.LayoutParams) view.getLayoutParams()).gravity).append("]");
            }
            screen.append("; ");
        }
        if (!screen.toString().equals(lastScreen)) {
            System.out.println("screen: " + (lastScreen = screen.toString()));
        }
    }
}
