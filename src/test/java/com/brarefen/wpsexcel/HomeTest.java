/*
 * Robolectric tests of the home page. The banner and both lists load from the server that TestUi
 * provides. Each course, hot video and card opens VideoPlayActivity on the right playlist item,
 * and the review flag follows the config server. played links a click to its playlist by checking
 * both the started intent and the URL that the player receives.
 */
package com.brarefen.wpsexcel;

import static com.brarefen.wpsexcel.TestUi.click;
import static com.brarefen.wpsexcel.TestUi.next;
import static com.brarefen.wpsexcel.TestUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wpsexcel.view.videoPlay.VideoPlayActivity;
import com.viterbibi.module_common.utils.Share;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Makes sure the server is up before MainActivity is built and starts loading.
        TestUi.server();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main looper, so the lists are filled before a test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String title(int list, int position) {
        RecyclerView recycler = main.findViewById(list);
        // The holder exists only once the list has laid out that position.
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens what the click started and returns the title that VideoPlayActivity plays. */
    private String played(String pid, int position) {
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(pid, intent.getStringExtra("pid"));
        // Using -1 as the default makes a missing position fail instead of reading as 0.
        assertEquals(position, intent.getIntExtra("position", -1));
        VideoPlayActivity play = next(main, VideoPlayActivity.class);
        String url = shadowOf((VideoView) play.findViewById(R.id.video_view)).getVideoURIString();
        // URLs number items from 1: pid iqy_playlist_hot at position 1 plays
        // .../iqy_playlist_hot/2.mp4.
        assertEquals("https://media.example/excel/" + pid + "/" + (position + 1) + ".mp4", url);
        return ((TextView) play.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void appStartsOnTheHomePageWithBannerAndBothLists() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // These counts come from the server's data: two banner pages and four courses.
        assertEquals(2, ((Banner) main.findViewById(R.id.head_banner)).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_kecheng)).getAdapter().getItemCount());
        assertEquals("Excel入门：认识工作表", title(R.id.rv_kecheng, 0));
        assertEquals("三分钟学会VLOOKUP", title(R.id.rv_hot, 0));
    }

    @Test
    public void coursesVideosAndCardsPlayTheirPlaylistItem() {
        String course = title(R.id.rv_kecheng, 2);
        click(((RecyclerView) main.findViewById(R.id.rv_kecheng)).findViewHolderForAdapterPosition(2).itemView);
        assertEquals(course, played("iqy_playlist_kecheng", 2));

        String video = title(R.id.rv_hot, 1);
        click(((RecyclerView) main.findViewById(R.id.rv_hot)).findViewHolderForAdapterPosition(1).itemView);
        assertEquals(video, played("iqy_playlist_hot", 1));

        // Each card opens the first item of its own playlist; the last two cards are checked by
        // intent and URL only.
        click(main.findViewById(R.id.iv_card_renli));
        assertEquals("人事考勤表制作", played("iqy_playlist402364602", 0));
        click(main.findViewById(R.id.iv_card_caiwu));
        assertEquals("财务收支表制作", played("iqy_a_19rrgi5o1p", 0));
        click(main.findViewById(R.id.iv_card_jiaoxue));
        played("iqy_a_19rrh9sgjl", 0);
        click(main.findViewById(R.id.iv_card_bangong));
        played("iqy_playlist398060902", 0);
    }

    @Test
    public void reviewFlagComesFromTheConfigServer() throws Exception {
        StandInServer server = TestUi.server();
        // Only this test turns review on. The finally block turns it off on the server and in
        // Share, so later tests start from false.
        server.setReview(true);
        try {
            Share.getInstance().getAppConfigData();
            assertNotNull(waitFor(() -> Share.getInstance().isReview));
        } finally {
            server.setReview(false);
            Share.getInstance().isReview = false;
        }
    }

    @Test
    public void aConfigAnswerWithoutTheFlagKeepsItAndThrowsNothing() throws Exception {
        StandInServer server = TestUi.server();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors from the config call may surface on another thread, so a default handler collects
        // them rather than letting them pass unseen.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        Share.getInstance().isReview = true;
        try {
            // Four answers that carry no review flag: a non-zero code, data without the flag, a
            // 502 page, and an HTML page with status 200.
            String[][] answers = {{"200", "{\"code\":1}"}, {"200", "{\"code\":0,\"data\":{}}"},
                    {"502", "<html>Bad Gateway</html>"}, {"200", "<html>portal</html>"}};
            for (String[] answer : answers) {
                server.setConfigAnswer(Integer.parseInt(answer[0]), answer[1]);
                Share.getInstance().getAppConfigData();
                // Waits up to 50 × 10 ms = 500 ms per answer, and stops early once something has
                // been thrown.
                for (int i = 0; i < 50 && thrown.isEmpty(); i++) {
                    Thread.sleep(10);
                }
                assertTrue(answer[1] + ": " + thrown, thrown.isEmpty());
            }
            // The true set before the loop must survive all four answers.
            assertTrue(Share.getInstance().isReview);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            server.setConfigAnswer(200, null);
            Share.getInstance().isReview = false;
        }
    }
}
