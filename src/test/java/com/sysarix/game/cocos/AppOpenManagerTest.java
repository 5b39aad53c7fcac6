package com.sysarix.game.cocos;

import static com.sysarix.game.GameStart.logs;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysarix.game.GameStart;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the app through background and foreground cycles and checks the app-open manager's log
 * lines in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void fetchesOnFirstStartThenShowsAndFetchesAgainEachTimeTheAppComesBack() {
        ActivityController<AppActivity> game = GameStart.launch();
        for (int i = 0; i < 2; i++) {
            game.pause().stop();
            // ProcessLifecycleOwner reports the app stopped only after a 700 ms delay, so the
            // looper must advance that far before a return counts as a new start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            game.restart().resume();
        }
        // The first launch finds no ad. Each of the two returns shows one, and every start,
        // including the first, logs onStart.
        assertEquals(asList("Can not show ad.", "onStart", "Will show ad.", "onStart", "Will show ad.", "onStart"),
                logs("AppOpenManager"));
    }
}
