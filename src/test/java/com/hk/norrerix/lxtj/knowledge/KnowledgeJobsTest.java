/*
 * Drives the tab behind ll_two of MainActivity under Robolectric. setUp starts from a fresh
 * process, builds the main screen, clicks the tab and idles. Each test then clicks a view, reads
 * back the Intent the main screen started with nextStarted, and builds the target activity from
 * that Intent to check what it shows. One test covers an article row and its detail image. The
 * other covers MyProfileActivity showing its empty view in place of its list.
 */
package com.hk.norrerix.lxtj.knowledge;

import static com.hk.norrerix.lxtj.activity.Jobs.idle;
import static com.hk.norrerix.lxtj.activity.Jobs.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.activity.Jobs;
import com.hk.norrerix.lxtj.activity.MainActivity;
import com.hk.norrerix.lxtj.knowledge.activity.HomeDetailsActivity;
import com.hk.norrerix.lxtj.knowledge.activity.MyProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The article list, an article's page, and "我的档案" on its empty view. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobsTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Jobs.freshProcess();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_two).performClick();
        idle();
    }

    @Test
    public void tappingAnArticleOpensItsPageWithItsImage() {
        RecyclerView list = main.findViewById(R.id.rcv_kepu);
        // A RecyclerView binds no rows until it is measured and laid out. The fixed 1080 by 4000
        // box gives it room to create holders, so findViewHolderForAdapterPosition(1) below is not
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(8, list.getAdapter().getItemCount());
        // Position 1 is the second of the eight rows.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("什么是血糖？", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.performClick();
        Intent intent = nextStarted(main);
        assertEquals(HomeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HomeDetailsActivity page = Robolectric.buildActivity(HomeDetailsActivity.class, intent).setup().get();
        ImageView image = page.findViewById(R.id.iv_image);
        // getCreatedFromResId on the drawable's shadow gives the resource the image was loaded
        // from, which ties the tapped second row to its own detail picture.
        assertEquals(R.mipmap.icon_knowledge_item_detail2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myProfileOpensOnItsEmptyView() {
        main.findViewById(R.id.tv_my_profile).performClick();
        // The click is idled before nextStarted reads the started Intent.
        idle();
        Intent intent = nextStarted(main);
        assertEquals(MyProfileActivity.class.getName(), intent.getComponent().getClassName());
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.col_empty).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.rcv_archive).getVisibility());
    }
}
