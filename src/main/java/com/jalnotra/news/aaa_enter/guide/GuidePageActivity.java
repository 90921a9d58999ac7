/*
 * Hosts a three-page onboarding pager. onCreate sets the layout, builds the page fragments in
 * display order, then gives them to a GuidePagerAdapter on the guide_page ViewPager. The last
 * page's button updates GuideStatus, opens the main entry activity and closes this one. The second
 * page copies a text to the clipboard on long press or tap, and the tap also launches another app.
 */
package com.jalnotra.news.aaa_enter.guide;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.aaa_enter.EntryTargets;
import com.jalnotra.news.aaa_enter.GuideStatus;
import com.jalnotra.news.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends FragmentActivity {

    private List<GuideFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_main);
        // Must run before setupPager, which passes the list to the adapter; in the other order the
        // adapter would get a null list.
        initFragments();
        setupPager();
    }

    private void initFragments() {
        GuideFragment fragment1 = new FirstGuideFragment();
        GuideFragment fragment2 = new SecondGuideFragment();
        GuideFragment fragment3 = new LastGuideFragment();

        // List order is page order, so index 0 is the first page shown.
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
    }

    private void setupPager() {
        ViewPager vp = findViewById(R.id.guide_page);
        vp.setAdapter(new GuidePagerAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Page fragments are public static nested classes with a no-argument constructor so the
     * framework can re-create them after a configuration change or process restart.
     */
    public static class LastGuideFragment extends GuideFragment {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_guide_last;
        }

        @Override
        protected void setupViews(View view) {
            Button btn = view.findViewById(R.id.guide_btn);
            btn.setOnClickListener(new FinishClickListener());
        }

        private void openMain() {
            // GuideStatus is updated first, then the main entry activity is started; finishing
            // this activity keeps it off the back stack, so Back does not return to the guide.
            GuideStatus.markGuideShown(getActivity());
            Intent intent = new Intent(getActivity(), EntryTargets.mainActivity);
            startActivity(intent);
            getActivity().finish();
        }

        /**
         * Inner, not static, so a click can reach the enclosing fragment's openMain.
         */
        public class FinishClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                openMain();
            }
        }
    }

    public static class SecondGuideFragment extends GuideFragment {
        @Override
        protected int getLayoutId() {
            return R.layout.fragment_guide_second;
        }

        @Override
        protected void setupViews(View view) {
            super.setupViews(view);
            final TextView textView = view.findViewById(R.id.test2);
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press copies the view's current text through ClipboardUtil, with a
                    // fixed message string as the third argument.
                    ClipboardUtil.copyText(getContext(),
                            textView.getText().toString(), "已经复制");
                    return false;
                }
            });
            view.findViewById(R.id.test1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    cm.setText(textView.getText());
                    // Any exception from looking up or launching the package, for example when no
                    // launch intent is found, is printed and ignored; the text stays copied.
                    try {
                        PackageManager packageManager = getActivity().getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Has no listeners, so it keeps the base class's empty setupViews.
     */
    public static class FirstGuideFragment extends GuideFragment {

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_guide_first;
        }

    }

}
