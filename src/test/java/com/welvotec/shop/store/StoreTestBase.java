/*
 * Keeps a record of each screen's Robolectric controller so tests move between screens in the same
 * lifecycle order as Android. start opens the first screen, next builds the screen its parent just
 * started and stops the parent, and back destroys a finishing screen, passes its result down and
 * resumes the screen below. The three maps share this state: the controller for each live screen,
 * the started intent with its request code, and which screens are stopped under another. next and
 * back require that the screen was registered by start or next. The view helpers idle the main
 * looper after each action so that posted work runs before the next check.
 */
package com.welvotec.shop.store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvotec.shop.ShopTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moves through the store screens as Android would: a started screen covers the one that started
 * it, a finished one goes away, hands its result back and brings the one below back.
 */
public abstract class StoreTestBase extends ShopTestBase {
    /**
     * Controllers of the live screens; next and back look screens up here, so only screens opened
     * through start or next can be moved between.
     */
    private final Map<Activity, ActivityController<? extends Activity>> mScreens = new HashMap<>();
    /**
     * The started intent and request code for each screen opened by next, kept so back knows
     * whether a result is expected.
     */
    private final Map<Activity, ShadowActivity.IntentForResult> mStartedBy = new HashMap<>();
    /**
     * Screens already paused and stopped under another, so that back does not run those steps
     * again.
     */
    private final Set<Activity> mStopped = new HashSet<>();

    @Before
    public void grantPermissions() {
        // Granted before each test, so screens asking for location, camera or storage go on
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the first screen. */
    protected <T extends Activity> T start(Class<T> cls) {
        // setup runs create, start, resume and makes the window visible.
        ActivityController<T> screen = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
        mScreens.put(screen.get(), screen);
        idle();
        return screen.get();
    }

    /** The screen `from` started last, which must be a `cls`, opened over `from`. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started-activity record off the queue, so each launch can be used by only
        // one call to next.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started from " + from, started);
        // Resolved through the package manager; a class not declared in the manifest gives null
        // and fails the assertion.
        ComponentName component = started.intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(cls.getName(), component == null ? null : component.getClassName());
        // Same order as Android: the parent pauses, the child is created and resumed, then the
        // parent stops.
        mScreens.get(from).pause();
        ActivityController<T> screen = Robolectric.buildActivity(cls, new Intent(started.intent)).setup();
        mScreens.get(from).stop();
        mStopped.add(from);
        mScreens.put(screen.get(), screen);
        mStartedBy.put(screen.get(), started);
        idle();
        return screen.get();
    }

    /**
     * `top` has finished: it goes and `below` (if any) comes back, with top's result if it asked
     * for one.
     */
    protected void back(Activity top, Activity below) {
        assertTrue(top + " is not finishing", top.isFinishing());
        ActivityController<? extends Activity> screen = mScreens.remove(top);
        // A screen that is already stopped skips pause and stop below.
        boolean stopped = mStopped.remove(top);
        if (!stopped) {
            screen.pause();
        }
        ShadowActivity.IntentForResult started = mStartedBy.remove(top);
        // Only launches with a request code of 0 or more expect a result; a plain start is
        // recorded with a negative code.
        if (below != null && started != null && started.requestCode >= 0) {
            // The result is passed before the screen below resumes, just as Android delivers it
            // before onResume.
            shadowOf(below).receiveResult(started.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        if (below != null) {
            mStopped.remove(below);
            mScreens.get(below).restart().resume();
        }
        if (!stopped) {
            // The top screen stops only after the one below has resumed, then it is destroyed.
            screen.stop();
        }
        screen.destroy();
        idle();
    }

    /** The user leaves the screen (home button) and comes back to it. */
    protected void leaveAndReturn(Activity activity) {
        mScreens.get(activity).pause().stop().restart().resume();
        idle();
    }

    protected void idle() {
        // Runs all tasks queued on the main looper, so posted callbacks and answers are handled
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(Activity activity, int id) {
        // Clicks straight away, with no wait for the click throttle.
        activity.findViewById(id).performClick();
        idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root showing exactly this text. */
    protected void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" on screen", view);
        // An item in an AdapterView answers performItemClick, not performClick, so the click goes
        // through the list with the item's position and id.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    protected View find(View view, String text) {
        // Only views that show exactly this text and are shown on screen match; the first match in
        // depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the text in the dialog shown last. */
    protected void clickInDialog(String text) {
        // Only the dialog shown last is searched, so a dialog still open from an earlier step is
        // not clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /** Waits until no loading dialog shows. */
    protected void waitForLoading() {
        // Done once no progress dialog is still shown on screen; with none shown at all, the wait
        // ends at once.
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.getWindow().getDecorView().isShown()));
    }

    /** Waits for the toast with exactly this text. */
    protected void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text can satisfy
        // the wait unless toasts are reset first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
