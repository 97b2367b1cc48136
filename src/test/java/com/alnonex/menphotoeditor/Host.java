/*
 * All editor tests start through openEditor. It calls pick to run MainActivity and answer its
 * picker, then builds EditorActivity from the intent MainActivity started, then lets time pass.
 * Time moves on the main looper only when idle or until advance it in 50 ms steps. So every tap or
 * click here is followed by idling, which lets posted work and animations finish before the caller
 * asserts.
 */
package com.alnonex.menphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alnonex.menphotoeditor.databinding.ActivityEditorBinding;
import com.alnonex.menphotoeditor.main.EditorActivity;
import com.alnonex.menphotoeditor.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app in Robolectric as a person would: the start, the picker's answer, taps, time passing. */
public final class Host {
    /**
     * The relative path resolves against the working directory, so the tests must run from the
     * module root.
     */
    public static final File SAMPLE = new File("stubs/sample.png");

    private Host() {
    }

    /** Starts MainActivity and answers its picker with the file. */
    public static MainActivity pick(File photo) {
        // Manifest providers are not installed at start-up here; this creates Picasso's.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.alnonex.menphotoeditor.com.squareup.picasso").release();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnPick).performClick();
        // The picker intent is taken only so receiveResult can answer that request.
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The answer carries the file's Uri as its data, the way a gallery returns a choice.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return main;
    }

    /** Picks the photo and opens the editor that MainActivity starts, laid out and set up. */
    public static EditorActivity openEditor(File photo) {
        // Relies on MainActivity having started the editor; for a file that can't be decoded, use
        // pick and check for no started activity instead.
        Intent next = shadowOf(pick(photo)).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
        idle(1500);
        return editor;
    }

    public static ActivityEditorBinding binding(EditorActivity editor) {
        return DataBindingUtil.findBinding(editor.findViewById(R.id.layoutMain));
    }

    /** Lets the clock run, so posted work and animations happen; Picasso's threads need until(). */
    public static void idle(int millis) {
        // Rounds up to whole 50 ms steps: idle(120) runs three steps, 150 ms, and idle(0) runs
        // none.
        for (int i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Lets the clock and real time run until Picasso, on its own threads, has delivered what done waits for. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, about 5 s of clock and 5 s of real time. It returns silently on
        // timeout, so callers assert the condition afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(50);
            Thread.sleep(50);
        }
    }

    /** Taps the list's item at the position and lets it settle. */
    public static void tap(RecyclerView list, int position) {
        // The holder for a position that is off screen is null until laid out, so the list scrolls
        // and idles before looking it up.
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(800);
    }

    /** Touches the view at a point of its own, which stands for the screen's point too. */
    public static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are 0; the event goes straight to this view, so x
        // and y are in its own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
