/*
 * Checks MainActivity's bottom bar: each click on a tab container must select that container,
 * colour its text, swap its icon to the selected image and show only its fragment. The five id and
 * image arrays are indexed by tab number 0 to 4, and fragments are looked up by the tag main_tab_
 * plus that number. idle runs pending main-looper work after each click so fragment changes have
 * taken effect before the checks. A second test checks the double back press that leaves the app.
 */
package com.hk.norrerix.lxtj.activity;

import static com.hk.norrerix.lxtj.activity.Jobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.knowledge.fragment.KnowledgeFragment;
import com.hk.norrerix.lxtj.mine.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The five main tabs, and leaving with a double back press. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Index i in each array belongs to tab i; SELECTED holds the highlighted icons, NORMAL the
     * plain ones.
     */
    private static final int[] CONTAINERS = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five};
    private static final int[] TEXTS = {R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five};
    private static final int[] ICONS = {R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five};
    private static final int[] SELECTED = {R.mipmap.tab_1_, R.mipmap.tab_2_, R.mipmap.tab_3_, R.mipmap.tab_4_, R.mipmap.tab_5_};
    private static final int[] NORMAL = {R.mipmap.tab_1, R.mipmap.tab_2, R.mipmap.tab_3, R.mipmap.tab_4, R.mipmap.tab_5};

    @Before
    public void setUp() throws Exception {
        Jobs.freshProcess();
    }

    @Test
    public void eachTabShowsItsFragmentAndOnlyItIsHighlighted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the first tab's fragment transaction commit before its state is read.
        idle();
        assertSelected(main, 0);
        Fragment first = fragment(main, 0);
        for (int tab = 1; tab < 5; tab++) {
            main.findViewById(CONTAINERS[tab]).performClick();
            idle();
            assertSelected(main, tab);
        }
        // Every tab has now been opened once, so fragments exist for all five.
        assertTrue(fragment(main, 1) instanceof KnowledgeFragment);
        assertTrue(fragment(main, 4) instanceof MineFragment);

        main.findViewById(CONTAINERS[0]).performClick();
        idle();
        assertSelected(main, 0);
        // Going back to tab 0 reuses the very same fragment instance, so tabs are shown and hidden
        // rather than recreated.
        assertSame(first, fragment(main, 0));
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only toasts and keeps the activity; the second comes with no time
        // advanced, well inside two seconds.
        main.onBackPressed();
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static Fragment fragment(MainActivity main, int tab) {
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_" + tab);
    }

    private static void assertSelected(MainActivity main, int selected) {
        // Only the selected tab may be accent-coloured, carry the selected icon and have a visible
        // fragment.
        int accent = ContextCompat.getColor(main, R.color.colorAccent);
        int grey = ContextCompat.getColor(main, R.color.color_bec5c2);
        for (int tab = 0; tab < 5; tab++) {
            boolean on = tab == selected;
            assertEquals(on, main.findViewById(CONTAINERS[tab]).isSelected());
            assertEquals(on ? accent : grey, ((TextView) main.findViewById(TEXTS[tab])).getCurrentTextColor());
            ImageView icon = main.findViewById(ICONS[tab]);
            // Compares the resource id the icon's drawable was created from.
            assertEquals(on ? SELECTED[tab] : NORMAL[tab], shadowOf(icon.getDrawable()).getCreatedFromResId());
            Fragment fragment = fragment(main, tab);
            // A tab never opened has no fragment yet; one that exists but is not selected must be
            // hidden.
            if (on) assertTrue(fragment != null && fragment.isVisible());
            else assertTrue(fragment == null || fragment.isHidden());
        }
    }
}
