/* Stand-in for OkGo 2.x's body request: a form, or a multipart form once files are added. */
package com.lzy.okgo.request;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    protected BaseBodyRequest(String url) {
        super(url);
    }

    public R addFileParams(String key, List<File> files) {
        // A second call with the same key replaces that key's files, where OkGo adds them to the
        // ones already there.
        fileParams.put(key, new ArrayList<>(files));
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, List<File>> files : fileParams.entrySet()) {
            for (File file : files.getValue()) {
                // Every file is sent as application/octet-stream, where OkGo guesses each file's
                // type from its name.
                multipart.addFormDataPart(files.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}
