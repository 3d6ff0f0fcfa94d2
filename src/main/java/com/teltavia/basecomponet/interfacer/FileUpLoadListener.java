package com.teltavia.basecomponet.interfacer;

/**
 * Progress and outcome of a file upload.
 */
public interface FileUpLoadListener {

    /** @param result the address of the uploaded file */
    void onSuccess(String result);

    void onFailure(String errorInfo);

    void onProgress(long currentSize, long totalSize);
}
