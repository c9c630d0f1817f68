/*
 * One test does two things in order: two requests through Presenter against a local AccountServer,
 * each awaited on a queue, then a screen built from the library's header, zoom strip, rulers and a
 * list, with both replies shown as text. The requests run first so their replies can be put on
 * screen. The qualifier fixes a 400 x 640 dp window, and NATIVE graphics mode lets the drawn
 * bitmap hold real pixels.
 */
package org.priroria.basemode.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.priroria.basemode.R;
import org.priroria.basemode.adapter.PopupwindowList;
import org.priroria.basemode.basecustom.CustomHeader;
import org.priroria.basemode.basecustom.MultipleShow;
import org.priroria.basemode.basecustom.MyHorizontalScrollView;
import org.priroria.basemode.basecustom.MyScrollView;
import org.priroria.basemode.basecustom.TopRuleView;
import org.priroria.basemode.basecustom.VerRuleViewRight;
import org.priroria.basemode.basecustom.VerRuleViewleft;
import org.priroria.basemode.bean.PopupwindowBean;
import org.priroria.basemode.networkRequest.Presenter;
import org.priroria.basemode.networkRequest.ReqMV;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the in-house library: lays out its controls in a plain Activity, starts
 * the account server stand-in on loopback, points the request API at it and calls it, then
 * writes target/screens/basemode.png. Run with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h640dp")
public class BasemodeExample {
    @Test
    public void show() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AccountServer server = new AccountServer();
        // The base URL goes in through a system property set before any request is made; it is not
        // cleared here, unlike PresenterTest's tearDown.
        System.setProperty("basemode.baseUrl", server.baseUrl());
        // Callbacks can arrive from another thread, so they land in a blocking queue; both
        // callbacks add "state text", so a failure still shows in the output, and a poll that
        // times out after 10 s yields null, printed as "null".
        BlockingQueue<String> replies = new ArrayBlockingQueue<>(4);
        Presenter presenter = new Presenter(new ReqMV.View() {
            public void onSuccess(int state, String result) {
                replies.add(state + " " + result);
            }

            public void onFail(int state, String msg) {
                replies.add(state + " " + msg);
            }
        });
        // Save first, then look up the same phone and serial, so the lookup can return the saved
        // name; each poll waits for its own reply before the next call.
        presenter.getSaveNickName(a, "13800000000", "SN01", "张三");
        String saved = replies.poll(10, TimeUnit.SECONDS);
        presenter.getMyInfo(a, "13800000000", "SN01", "T2", "1");
        String info = replies.poll(10, TimeUnit.SECONDS);
        // The server stops once both replies are in or have timed out; the screen below needs no
        // network.
        server.stop();
        System.out.println("updateUserName: " + saved + "\ngetUserByPhoneAndSn: " + info);

        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.DKGRAY);
        root.addView(new CustomHeader(a), -1, 110);
        MyHorizontalScrollView zoom = new MyHorizontalScrollView(a);
        MultipleShow multiple = new MultipleShow(a);
        // The zoom strip is set to position 4 and, like the top ruler, linked back to the scroll
        // view that holds it.
        multiple.setPosition(4);
        zoom.addView(multiple);
        multiple.setHorizontalScrollView(zoom);
        root.addView(zoom, -1, 100);
        MyHorizontalScrollView ruler = new MyHorizontalScrollView(a);
        TopRuleView top = new TopRuleView(a);
        ruler.addView(top);
        top.setHorizontalScrollView(ruler);
        root.addView(ruler, -1, 110);
        LinearLayout row = new LinearLayout(a);
        MyScrollView leftScroll = new MyScrollView(a);
        leftScroll.addView(new VerRuleViewleft(a));
        MyScrollView rightScroll = new MyScrollView(a);
        VerRuleViewRight right = new VerRuleViewRight(a);
        rightScroll.addView(right);
        right.setScrollView(rightScroll);
        // The middle row gives each ruler a fixed 120 px width and lets the list take what is left
        // with width 0 and weight 1.
        row.addView(leftScroll, 120, 200);
        RecyclerView list = new RecyclerView(a);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(a));
        List<PopupwindowBean> items = new ArrayList<>();
        for (String name : new String[]{"点测温", "线测温", "框测温"}) {
            PopupwindowBean bean = new PopupwindowBean();
            bean.setName(name);
            bean.setImg(R.mipmap.yropenlogohp);
            items.add(bean);
        }
        list.setAdapter(new PopupwindowList(a, items, R.layout.item_act_main, 1));
        row.addView(list, new LinearLayout.LayoutParams(0, 200, 1));
        row.addView(rightScroll, 120, 200);
        root.addView(row);
        TextView replyView = new TextView(a);
        replyView.setTextColor(Color.WHITE);
        replyView.setText(saved + "\n" + info);
        root.addView(replyView);
        a.setContentView(root);
        // idle() runs the first layout so the decor view has a size; scrollTo(150, 0) then moves
        // the top ruler off its origin for the picture.
        shadowOf(Looper.getMainLooper()).idle();
        ruler.scrollTo(150, 0);

        View decor = a.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; with a zero width or height
        // createBitmap would throw, so layout has to come first.
        Bitmap b = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        // The relative path resolves against the test run's working directory; mkdirs creates
        // target/screens when it is absent.
        File out = new File("target/screens/basemode.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream f = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        System.out.println("screen: " + out);
    }
}
