/*
 * Upload states that ImagePreviewView maps to its overlay styles.
 */
package com.garravik.aiworkorder.ui;

public enum ImageUploadStatus {
    PENDING, UPLOADING, DONE, ERROR
}
