/*
 * Robolectric tests for the app's small support classes: a cursor wrapper, parcel byte conversion,
 * a scoped provider, a logger, an HTTP response holder, a coroutine helper and the bottom app
 * bar's animation listeners. Where they can, the tests drive each class against real framework
 * objects, such as an in-memory SQLite cursor, OkHttp responses and a laid-out Material
 * BottomAppBar. Private bar fields are reached by reflection.
 */
package app.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

import app.bottombar.BottomAppBarAnimatorListener;
import app.bottombar.BottomAppBarFabListener;
import app.bottombar.BottomAppBarHideListener;
import app.bottombar.BottomAppBarMenuAnimatorListener;
import app.bottombar.BottomAppBarShowListener;

import app.cursor.WindowedCursorWrapper;
import app.di.provider.ScopedProvider;
import app.logging.AbstractLogger;
import app.logging.LogDispatcher;
import app.net.ApiResponse;
import app.net.SuspendThrowKtKt;
import app.parcel.util.ParcelUtils;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.material.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryCopiesTest {

    @Test
    public void cursorWrapperReachesTheWindowedCursorUnderNestedWrappers() {
        // create(null) opens an in-memory SQLite database, so the query yields a real windowed
        // cursor without any file.
        Cursor windowed = SQLiteDatabase.create(null).rawQuery("select 1", null);
        // Two plain CursorWrappers sit between this wrapper and the windowed cursor, so it must
        // unwrap through both layers to find it. Its window then holds the single selected value,
        // 1.
        WindowedCursorWrapper wrapper = new WindowedCursorWrapper(new CursorWrapper(new CursorWrapper(windowed)));
        assertSame(windowed, wrapper.getWrappedCursor());
        assertTrue(wrapper.moveToFirst());
        assertEquals(1, wrapper.getWindow().getInt(0, 0));
        // A MatrixCursor is not a windowed cursor, so wrapping it directly is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new WindowedCursorWrapper(new MatrixCursor(new String[] {"a"})));
    }

    /**
     * A minimal parcelable with one string field. CREATOR reads back exactly the string that
     * writeToParcel wrote, so a round trip through bytes must keep the name.
     */
    static class Named implements SafeParcelable {
        final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        static final Parcelable.Creator<Named> CREATOR = new Parcelable.Creator<Named>() {
            public Named createFromParcel(Parcel in) {
                return new Named(in.readString());
            }

            public Named[] newArray(int size) {
                return new Named[size];
            }
        };
    }

    @Test
    public void safeParcelableSurvivesBytesAndBack() {
        assertEquals("x", ParcelUtils.fromBytes(ParcelUtils.toBytes(new Named("x")), Named.CREATOR).name);
    }

    @Test
    public void scopedProviderCreatesOnceAndRejectsRecursiveDifferentResults() {
        int[] made = {0};
        // The factory counts its calls. Two gets return the same instance, and the factory runs
        // only once.
        ScopedProvider<Object> once = new ScopedProvider<>(() -> ++made[0]);
        assertSame(once.get(), once.get());
        assertEquals(1, made[0]);
        ScopedProvider<?>[] self = new ScopedProvider<?>[1];
        // made[0] is 1 here, so the first factory call passes the check and calls get again. That
        // inner call sees 2, fails the check and returns "inner". The outer call then produces
        // "inner!", which differs from the inner result, so get throws IllegalStateException.
        self[0] = new ScopedProvider<>(() -> made[0]++ == 1 ? self[0].get() + "!" : "inner");
        assertThrows(IllegalStateException.class, self[0]::get);
    }

    @Test
    public void loggerFillsPlaceholdersAndDispatchesUnlessDisabled() {
        // An anonymous subclass with no overrides; its first tag is the tag the output is logged
        // under.
        AbstractLogger logger = new AbstractLogger() { };
        String tag = logger.tags.get(0);
        // The format has two {} but only one argument, so the first becomes 1 and the second
        // becomes empty. The list entry "x" follows the tag in the bracketed prefix.
        logger.log(Log.INFO, 1, Collections.singletonList("x"), null, "a {} b {}", "1");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.endsWith("[" + tag + ", x]: a 1 b "));
        // With the static disabled flag set, nothing reaches the log, so the tag still has one
        // entry. The flag is reset right away because it is shared with every other logger.
        LogDispatcher.disabled = true;
        logger.log(Log.INFO, 1, null, null, "b");
        LogDispatcher.disabled = false;
        assertEquals(1, ShadowLog.getLogsForTag(tag).size());
    }

    @Test
    public void responseCopyIsBuiltOnlyFromASuccessfulRawResponse() {
        // One builder is reused with different codes. A response needs a request, protocol and
        // message before build succeeds.
        Response.Builder raw = new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).message("m");
        ApiResponse<String> ok = ApiResponse.success("body", raw.code(200).build());
        assertTrue(ok.isSuccessful());
        assertEquals("body", ok.body);
        // A 404 built through the constructor reports unsuccessful, while success() refuses the
        // 500 response with IllegalArgumentException.
        assertFalse(new ApiResponse<String>(raw.code(404).build(), null, null).isSuccessful());
        assertThrows(IllegalArgumentException.class, () -> ApiResponse.success("body", raw.code(500).build()));
    }

    @Test
    public void suspendAndThrowRethrowsAfterSuspending() {
        IOException thrown = new IOException("x");
        // runBlocking drives the suspend function from Java by passing it the continuation. After
        // the suspension, the very same exception instance must come out.
        Throwable caught = assertThrows(Throwable.class, () -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> SuspendThrowKtKt.suspendAndThrow(thrown, continuation)));
        assertSame(thrown, caught);
    }

    @Test
    public void bottomBarListenersDriveTheRealBar() throws Exception {
        // The Material widgets need a Material theme, so they are built in a themed context. The
        // bar is measured and laid out at 1000x100 before the listeners act on it.
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        BottomAppBar bar = new BottomAppBar(themed);
        bar.getMenu().add("A");
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        bar.getChildAt(0).setAlpha(0); // the menu, faded: showing the bar fades it in
        new BottomAppBarShowListener(bar).onAnimationStart(null);
        // menuAnimator is private. Ending it by reflection finishes the fade at once, so the
        // menu's alpha can be checked at 1.
        Field menuAnimator = BottomAppBar.class.getDeclaredField("menuAnimator");
        menuAnimator.setAccessible(true);
        ((Animator) menuAnimator.get(bar)).end();
        assertEquals(1, bar.getChildAt(0).getAlpha(), 0);
        FloatingActionButton fab = new FloatingActionButton(themed);
        // Hiding the FAB with end alignment leaves it shifted right, a positive x translation.
        new BottomAppBarFabListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END).onHidden(fab);
        assertTrue(fab.getTranslationX() > 0);
        ActionMenuView menu = new ActionMenuView(themed);
        menu.setTranslationX(5);
        // When its animation ends, the menu listener resets the menu's translation from 5 to 0.
        new BottomAppBarMenuAnimatorListener(bar, menu, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER, true).onAnimationEnd(null);
        assertEquals(0, menu.getTranslationX(), 0);
        Field count = BottomAppBar.class.getDeclaredField("animatingModeChangeCounter");
        count.setAccessible(true);
        AnimatorListenerAdapter[] listeners = {new BottomAppBarHideListener(bar), new BottomAppBarAnimatorListener(bar)};
        String[] animators = {"modeAnimator", "menuAnimator"};
        // For the hide listener with modeAnimator, then the animator listener with menuAnimator:
        // start raises the private counter to 1, and end lowers it to 0 and clears the matching
        // field.
        for (int i = 0; i < 2; i++) {
            Field animator = BottomAppBar.class.getDeclaredField(animators[i]);
            animator.setAccessible(true);
            // A fresh animator is set in the field, so the null check after onAnimationEnd shows
            // that the listener cleared it.
            animator.set(bar, new ValueAnimator());
            listeners[i].onAnimationStart(null);
            assertEquals(1, count.get(bar));
            listeners[i].onAnimationEnd(null);
            assertEquals(0, count.get(bar));
            assertNull(animator.get(bar));
        }
    }
}
