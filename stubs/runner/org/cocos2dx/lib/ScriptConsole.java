// Stand-in for the engine's script side, behind the start command (README): runs AppActivity under
// Robolectric and reads standard input, one line at a time:
//   <class>.<method> [args]  calls that public static method as the engine's bridge does and prints what it returns
//   wait <seconds>           lets that much time pass on Robolectric's clock
//   click <view id name>     clicks that view in the dialog on screen
// After each line the work that is due runs, so what reaches evalString and the log is printed.
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScriptConsole {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ScriptConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            try {
                if (words[0].isEmpty()) {
                    continue;
                } else if (words[0].equals("wait")) {
                    looper.idleFor(Duration.ofMillis((long) (Double.parseDouble(rest) * 1000)));
                } else if (words[0].equals("click")) {
                    click(activity, rest.trim());
                } else {
                    call(words[0], rest);
                }
            } catch (InvocationTargetException e) {
                System.out.println("error: " + e.getCause());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            looper.idle();
        }
    }

    private static void click(AppActivity activity, String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("error: no dialog on screen");
            return;
        }
        View view = dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        if (view == null) {
            System.out.println("error: no view " + idName + " in the dialog");
            return;
        }
        view.performClick();
    }

    /**
     * Unlike the engine's reflection call, which names a signature, this matches by name alone, so
     * among overloads the last static one that getMethods lists wins.
     */
    private static void call(String target, String rest) throws Exception {
        int dot = target.lastIndexOf('.');
        Class<?> type = Class.forName(target.substring(0, dot));
        Method method = null;
        for (Method candidate : type.getMethods()) {
            if (candidate.getName().equals(target.substring(dot + 1)) && Modifier.isStatic(candidate.getModifiers())) {
                method = candidate;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(target);
        }
        Class<?>[] types = method.getParameterTypes();
        // Splitting with a limit lets the last argument keep its spaces: "A.f 1 hello world"
        // against (int, String) gives 1 and "hello world".
        String[] words = types.length == 0 ? new String[0] : rest.trim().split(" ", types.length);
        if (words.length != types.length || (types.length == 1 && words[0].isEmpty())) {
            throw new IllegalArgumentException(target + " takes " + types.length + " argument(s)");
        }
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(types[i], words[i]);
        }
        Object result = method.invoke(null, values);
        if (method.getReturnType() != void.class) {
            System.out.println("=> " + result);
        }
    }

    /**
     * Only String, int, float and boolean parameters convert, and Boolean.parseBoolean turns any
     * word but "true" (in any case) into false.
     */
    private static Object convert(Class<?> type, String word) {
        if (type == String.class) {
            return word;
        } else if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        throw new IllegalArgumentException("unsupported parameter type " + type.getName());
    }
}
