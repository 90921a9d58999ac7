/*
 * Makes images in HTML-converted text tappable. When handleTag gets an img tag, it looks for an
 * ImageSpan on the last character of the output built so far. It then lays a clickable span over
 * that same character, carrying the image's source. Tapping that span opens
 * NewsDetailDocImgActivity with the source under the "data" extra.
 */
package com.jalnotra.news.tab_new.tab.na.doc.html;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocImgActivity;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class ImageTagHandler implements Html.TagHandler {

    private Context appContext;

    public ImageTagHandler(Context context) {
        // Keeps the application context rather than the caller's, so the spans do not hold an
        // activity; this is why the click must add FLAG_ACTIVITY_NEW_TASK.
        appContext = context.getApplicationContext();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if(tag.toLowerCase(Locale.getDefault()).equals("img")){
            // The opening flag is not checked, so both calls for a tag run this. Only the range
            // len-1 to len is searched for an image span, and with none there the tag is left
            // alone.
            int len = output.length();
            ImageSpan[] images = output.getSpans(len-1,len , ImageSpan.class);
            if(images == null || images.length == 0) {
                return;
            }
            // When more than one image span covers that character, only the first one's source is
            // used.
            String imgURL =  images[0].getSource();
            output.setSpan(new ImageClickSpan(appContext,imgURL),len-1,len,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ImageClickSpan extends ClickableSpan {

        private Context context;
        private String source;

        public ImageClickSpan(Context context, String source) {
            this.context = context;
            this.source = source;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, NewsDetailDocImgActivity.class);
            // NEW_TASK is required when starting an activity from a non-activity context such as
            // the application context kept here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("data", source);
            context.startActivity(intent);
        }
    }
}
