/*
 * Builds the pieces of a multipart upload: headers with device and access tokens, the file part,
 * and a map of text fields sent alongside it.
 */
package com.jalnotra.news.net.service.upload;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class UploadRequest extends CommonHeaders {

    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    /**
     * Only filename is sent; each value is wrapped as a form-typed text body keyed by its field
     * name.
     */
    public Map<String, RequestBody> buildFileFields(File file) {
        Map<String, String> params = new HashMap<>();
        params.put("filename", file.getName());
        Map<String, RequestBody> rbParams = new HashMap<>();
        for (String key: params.keySet()) {
            String value = params.get(key);
            rbParams.put(key, RequestBody.create(MultipartBody.FORM, value));
        }
        return rbParams;
    }

    public MultipartBody.Part buildFilePart(File file) {
        RequestBody rbFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named file and carries the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), rbFile);
    }
}
