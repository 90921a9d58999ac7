/*
 * Combines two tag handlers for Html.fromHtml. Every tag the parser does not handle itself,
 * opening and closing, goes first to the size handler, which is built with the value 20, and then
 * to the image handler.
 */
package com.jalnotra.news.tab_new.tab.detail.doc;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import com.jalnotra.news.tab_new.tab.na.doc.html.ImageTagHandler;
import com.jalnotra.news.tab_new.tab.na.doc.html.SizeTagHandler;

import org.xml.sax.XMLReader;

public class NewsDetailTagHandler implements Html.TagHandler {
    private ImageTagHandler imageTagHandler;
    private SizeTagHandler sizeTagHandler;
    public NewsDetailTagHandler(Context context) {
        imageTagHandler = new ImageTagHandler(context);
        sizeTagHandler = new SizeTagHandler(context, 20);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        sizeTagHandler.handleTag(opening, tag, output, xmlReader);
        imageTagHandler.handleTag(opening, tag, output, xmlReader);
    }
}
