/*
 * Applies one text size, given in dp at construction, to text wrapped in a size tag during HTML
 * conversion. The opening tag records where the span starts. The closing tag sets an
 * AbsoluteSizeSpan from there to the current end of the output.
 */
package com.jalnotra.news.tab_new.tab.na.doc.html;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

public class SizeTagHandler implements Html.TagHandler{

    private int size;
    private Context context;
    /**
     * Offsets into the output being built. Only one pair is kept, so an instance tracks one open
     * size tag at a time.
     */
    private int sizeStart = 0;
    private int sizeEnd = 0;

    public SizeTagHandler(Context context, int size) {
        this.size = size;
        this.context = context;
    }

    private Context getContext(){
        return context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        tag = tag.toLowerCase();
        if(tag.equals("size")){
            if(opening){
                sizeStart = output.length();
            }else{
                sizeEnd = output.length();
                output.setSpan(new AbsoluteSizeSpan(dpToPx(getContext(), size)),sizeStart,sizeEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dp * density + 0.5f);
    }
}
