package com.jalnotra.news.widget.scratchtmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotra.news.widget.counttv.CountTimerTextview;
import com.jalnotra.news.widget.floorview.*;
import com.jalnotra.news.widget.loading.LoadingViewFactory;
import com.jalnotra.news.widget.newsitem.item.SettingItem;
import com.jalnotra.news.widget.swipeback.SwipeBackHelper;
import com.jalnotra.news.widget.wheel.picker.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetScratchTmpTest {
    public static class A extends AppCompatActivity {
        SwipeBackHelper h;
        @Override protected void onCreate(Bundle b) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(b);
            h = new SwipeBackHelper(this); h.init();
            setContentView(new FrameLayout(this));
        }
        @Override protected void onPostCreate(Bundle b) { super.onPostCreate(b); h.onPostCreate(); }
    }

    @Test public void all() {
        A a = Robolectric.buildActivity(A.class).setup().get();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        System.out.println("decor child: " + decor.getChildAt(0).getClass());

        final int[] fin = {0};
        CountTimerTextview tv = new CountTimerTextview(a);
        tv.setCallback(new CountTimerTextview.Callback() { public void onFinish() { fin[0]++; } });
        tv.start(3, 3600);
        assertEquals("00:03", tv.getText().toString());
        assertFalse(tv.isFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(tv.isFinished()); assertEquals(1, fin[0]); assertEquals("00:00", tv.getText().toString());
        tv.start(3700, 3600); assertEquals("1:01:40", tv.getText().toString());

        List<FloorComment> l = new ArrayList<>();
        for (int i = 0; i < 3; i++) { final int k = i; l.add(new FloorComment() {
            public String getDeviceName() { return "dev"; } public long getTime() { return 0; }
            public String getContent() { return "c" + k; } public String getUsername() { return "u"; } }); }
        FloorView fv = new FloorView(a); fv.setComments(new FloorCommentList(l)); fv.setFactory(new FloorCommentFactory());
        fv.setBoundDrawer(new ColorDrawable(0xffeeeeee)); fv.init();
        assertEquals(3, fv.getChildCount());
        FrameLayout c = new FrameLayout(a);
        View lv = LoadingViewFactory.create(a, c); assertSame(lv, c.getChildAt(0));

        final int[] picked = {-1};
        View anchor = a.findViewById(android.R.id.content);
        new OptionWheelPicker(a).show(anchor, new String[]{"男", "女"}, new OnOptionPicked() { public void onOptionPicked(int i) { picked[0] = i; } });
        PopupWindow pw = ShadowPopupWindow.getLatestPopupWindow();
        assertNotNull(pw);
        ((ViewGroup) pw.getContentView()).getChildAt(1).performClick();
        assertEquals(0, picked[0]);
        final String[] t = {null};
        new TextWheelPicker(a).show(anchor, new TextWheelPicker.OnTextPicked() { public void onTextPicked(String s) { t[0] = s; } });
        ((ViewGroup) ShadowPopupWindow.getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        assertEquals("18", t[0]);

        SettingItem si = new SettingItem("标题", "");
        si.setHint("hint");
        RecyclerView.ViewHolder h = si.createViewHolder(new RecyclerView(a));
        si.bindViewHolder(h, 0);
        assertEquals("hint", ((TextView) ((ViewGroup) h.itemView).getChildAt(1)).getHint().toString());
    }
}
