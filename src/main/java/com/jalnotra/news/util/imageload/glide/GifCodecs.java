/*
 * Turns an image input stream into an animated GifDrawable in two Glide stages. InputStreamDecoder
 * reads the whole stream into a byte array wrapped in a BytesResource. GifTranscoder builds a
 * GifDrawable from those bytes and wraps it in GifResource. GifResource reports the drawable's
 * input byte count as its size, and stops and recycles the drawable when Glide releases it. The
 * byte array is the only thing the two stages share.
 */
package com.jalnotra.news.util.imageload.glide;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.jalnotra.news.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

public class GifCodecs {
    public static class InputStreamDecoder implements ResourceDecoder<InputStream, byte[]> {

        @Override
        public Resource<byte[]> decode(InputStream source, int width, int height) throws IOException {
            return readBytes(source, width, height);
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, so the full encoded file is
         * kept. Width and height are ignored. An empty stream yields an empty array, and the
         * stream is not closed here.
         */
        public Resource<byte[]> readBytes(InputStream source, int width, int height) throws IOException {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = source.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return new BytesResource(outputStream.toByteArray());
        }

        @Override
        public String getId() {
            // The class name is the id, so every instance of this decoder reports the same id.
            return getClass().getName();
        }
    }

    public static class GifTranscoder implements ResourceTranscoder<byte[], GifDrawable> {


        @Override
        public Resource<GifDrawable> transcode(Resource<byte[]> toTranscode) {
            // Stays null, and is returned as null after logging, when the GifDrawable constructor
            // throws IOException for the bytes.
            GifResource result = null;
            try {
                GifDrawable gifDrawable = new GifDrawable(toTranscode.get());
                result = new GifResource(gifDrawable);
            } catch (IOException e) {
                LogUtil.logError("GifDrawable", e);
            }
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }

        class GifResource implements Resource<GifDrawable> {
            private GifDrawable gifDrawable;

            @Override
            public GifDrawable get() {
                return getGifDrawable();
            }

            public GifResource(GifDrawable gifDrawable) {
                this.gifDrawable = gifDrawable;
            }

            public GifDrawable getGifDrawable() {
                return gifDrawable;
            }

            @Override
            public int getSize() {
                // The long byte count of the source is narrowed to int for Glide's size
                // accounting.
                return (int) gifDrawable.getInputSourceByteCount();
            }

            @Override
            public void recycle() {
                // The animation is stopped first, then recycle releases the drawable's resources.
                gifDrawable.stop();
                gifDrawable.recycle();
            }
        }
    }
}
