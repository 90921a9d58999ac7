/*
 * Shows the current account id and a QR code built from the share link passed under
 * "qrshare.data", and lets the user share a snapshot of the QR area as a PNG. loadQrCode encodes
 * the code off the main thread; the toolbar share action then captures the drawn container, saves
 * it to the image cache under a name keyed by account id, and opens the share dialog with that
 * file path.
 */
package com.jalnotra.news.tab_account.invite;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.util.FileCacheUtil;
import com.jalnotra.news.util.QrCodeUtil;
import com.jalnotra.news.util.ToastUtil;
import com.jalnotra.news.util.share.ShareDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class QRCodeShareActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrsharel);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar, true, getString(R.string.title_qrshare));

        loadQrCode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrcode, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                shareQrCode();
                break;
        }
        // The share action does not consume the event; like every other item it still falls
        // through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void shareQrCode() {
        View view = findViewById(R.id.qrcode_continer);
        // The drawing cache has to be enabled and built before getDrawingCache returns the view's
        // pixels; createBitmap copies them so the bitmap does not depend on the view's cache.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        boolean success;
        String id = AccountManager.getInstance().getId();
        // For account id 42 the file is news_qrcode_share_v2_42.png inside the image cache
        // directory.
        String fileName = "news_qrcode_share_v2_" + id + ".png";
        String path = FileCacheUtil.getImageCacheDir(getActivityContext()) + File.separator + fileName;

        File file = new File(path);
        // An existing file with that name is shared as is and the new snapshot is not written;
        // only a fresh save can fail and show the error toast.
        if (!file.exists()) {
            success = QrCodeUtil.saveBitmap(bitmap, path);
        } else {
            success = true;
        }

        if (success) {
            new ShareDialog(getActivityContext()).showShareDialog(path, null, null, null);
        } else {
            ToastUtil.showShortToastRes(getActivityContext(), R.string.error_bitmap);
        }
    }

    private void loadQrCode() {
        String id = AccountManager.getInstance().getId();
        TextView textView = findViewById(R.id.tv_qrvode_referid);
        textView.setText(id);

        // The 400 by 400 encoding runs on the io scheduler and the bitmap is set on the Android
        // main thread, since views may only be touched there.
        Observable.create(new ObservableOnSubscribe<Bitmap>(){
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Bitmap image = null;
                String qrdata = getIntent().getStringExtra("qrshare.data");
                try {
                    image = QrCodeUtil.createQrCode(qrdata, 400, 400);
                } catch (WriterException ex) {
                    ex.printStackTrace();
                }
                e.onNext(image);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.<Bitmap>bindUntilDestroy()).subscribe(new io.reactivex.functions.Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap result) throws Exception {
                ImageView imageView = findViewById(R.id.iv_qrcode_value);
                imageView.setImageBitmap(result);
            }
        });
    }
}
