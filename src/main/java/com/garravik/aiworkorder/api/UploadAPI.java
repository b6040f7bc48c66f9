/*
 * Uploads images, given by URI, to the server's file endpoint as multipart form data and returns
 * the parsed UploadResult for each. Each image is read fully into memory through the
 * ContentResolver, re-encoded as JPEG by compressImage to aim for 300 KB, and posted with the
 * access token as a form field. The JSON reply is checked for a success value, and its first data
 * entry becomes the result. uploadImages works through its list one image at a time, and the first
 * failure throws and abandons the rest. All calls block on network I/O.
 */
package com.garravik.aiworkorder.api;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.garravik.aiworkorder.models.UploadResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Upload API — image upload with compression
 */
public class UploadAPI {
    
    private static final String TAG = "Kingdee_Upload";
    
    private final String baseUrl;
    private final String accessToken;
    private final OkHttpClient client;
    
    public interface ProgressCallback {
        void onProgress(float progress);
    }
    
    /**
     * Called after each finished upload with the count done so far and the total, for example (1,
     * 3) after the first of three.
     */
    public interface MultiProgressCallback {
        void onProgress(int currentIndex, int totalCount);
    }
    
    public UploadAPI(String baseUrl, String accessToken) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        // A default OkHttpClient, so it uses OkHttp's default connect, read and write timeouts.
        this.client = new OkHttpClient();
    }
    
    /**
     * Upload single image
     */
    public UploadResult uploadImage(Uri imageUri, ContentResolver contentResolver)
            throws IOException {
        return uploadImage(imageUri, contentResolver, null);
    }
    
    /**
     * Upload multiple images
     */
    public List<UploadResult> uploadImages(
            List<Uri> imageUris, 
            ContentResolver contentResolver,
            MultiProgressCallback callback) throws IOException {
        
        List<UploadResult> results = new ArrayList<>();
        // Uploads run one after another. An exception propagates at once, and the results gathered
        // so far are not returned.
        for (int i = 0; i < imageUris.size(); i++) {
            UploadResult result = uploadImage(imageUris.get(i), contentResolver);
            results.add(result);
            if (callback != null) {
                callback.onProgress(i + 1, imageUris.size());
            }
        }
        return results;
    }
    
    /**
     * Upload image (compressed to JPEG)
     */
    public UploadResult uploadImage(Uri imageUri, ContentResolver contentResolver, ProgressCallback callback)
            throws IOException {
        
        // Get filename from URI
        String fileName = imageUri.getLastPathSegment() != null ? imageUri.getLastPathSegment() : "image";
        // The extension is stripped only when a dot follows the first character. So photo.png
        // becomes photo.jpg, photo.v2.png becomes photo.v2.jpg, .hidden becomes .hidden.jpg, and a
        // name with no dot just gets .jpg appended.
        if (fileName.lastIndexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        fileName += ".jpg";
        
        String filePath = imageUri.toString();
        // openInputStream can return null, and that case is turned into an IOException here.
        InputStream inputStream = contentResolver.openInputStream(imageUri);
        if (inputStream == null) {
            throw new IOException("Cannot open file: " + imageUri);
        }
        
        byte[] originalBytes = readAllBytes(inputStream);
        inputStream.close();
        int originalSize = originalBytes.length;
        // The target is 300 * 1024 = 307200 bytes. compressImage may still return more than this.
        byte[] compressedBytes = compressImage(originalBytes, 300 * 1024); // 300KB max
        int finalSize = compressedBytes.length;
        
        RequestBody imageBody = RequestBody.create(
                MediaType.parse("image/jpeg"),
                compressedBytes
        );
        
        // The token goes in a form field here, while the other API classes send it in the URL.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", accessToken)
                .addFormDataPart("file", fileName, imageBody)
                .build();
        
        // Create request
        Request request = new Request.Builder()
                .url(baseUrl + "/api/file/uploadFiles")
                .post(requestBody)
                .build();
        
        // Execute request
        Response response = client.newCall(request).execute();
        // Any status outside 2xx throws with the numeric code.
        if (!response.isSuccessful()) {
            throw new IOException("Upload failed: " + response.code());
        }
        
        // Parse response
        String responseBody = null;
        if (response.body() != null) {
            responseBody = response.body().string();
        }
        // A response with no body throws rather than being parsed.
        if (responseBody == null) {
            throw new IOException("Empty response body");
        }
        
        UploadResult result = parseUploadResponse(responseBody);
        String imageID = result.getId();
        String imageUrl = result.getUrl();
        
        return result;
    }
    
    /**
     * Compress image to target size: lower JPEG quality first, then scale down
     */
    private byte[] compressImage(byte[] originalBytes, int targetSize) {
        // Data that cannot be decoded as a bitmap is returned unchanged, without compression.
        Bitmap original = BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.length);
        if (original == null) return originalBytes;
        
        // Tries qualities 80, 70, 60, 50 and 40, stopping at the first result under the target or
        // at 40. For example, 500 KB at 80, then 350 KB at 70, then 280 KB at 60 stops with the
        // quality-60 bytes.
        int quality = 80;
        byte[] compressed;
        
        // Try different quality levels (80 -> 40)
        do {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            original.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            compressed = baos.toByteArray();
            try { baos.close(); } catch (IOException ignored) {}
            
            if (compressed.length > targetSize && quality > 40) {
                quality -= 10;
            } else {
                break;
            }
        } while (compressed.length > targetSize);
        
        // If still too large, resize image (75% scale, min 100px)
        if (compressed.length > targetSize) {
            Bitmap resized = original;
            
            // Each pass scales the previous bitmap to 75% and re-encodes it at quality 40, for
            // example 4000x3000 to 3000x2250 to 2250x1687. The loop stops once either side would
            // fall below 100 px. A 120x1000 image is never scaled, because 90 is under 100, and
            // the over-target bytes are returned.
            while (compressed.length > targetSize) {
                int newWidth = Math.max(1, (int)(resized.getWidth() * 0.75f));
                int newHeight = Math.max(1, (int)(resized.getHeight() * 0.75f));
                
                // Minimum size check
                if (newWidth < 100 || newHeight < 100) break;
                
                Bitmap scaled = Bitmap.createScaledBitmap(resized, newWidth, newHeight, true);
                // Each intermediate bitmap is recycled once it has been replaced. The original is
                // kept until the end.
                if (resized != original) resized.recycle();
                resized = scaled;
                
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                compressed = baos.toByteArray();
                try { baos.close(); } catch (IOException ignored) {}
            }
            
            if (resized != original) resized.recycle();
        }
        
        if (original != null) original.recycle();
        return compressed;
    }
    
    /**
     * Parse upload response
     */
    private UploadResult parseUploadResponse(String responseBody) throws IOException {
        try {
            org.json.JSONObject json = new org.json.JSONObject(responseBody);
            
            // success is read as a string, so both "1" and a JSON true, which reads as "true", are
            // accepted.
            String success = json.optString("success");
            if (!"1".equals(success) && !"true".equals(success)) {
                String msg = json.optString("msg", json.optString("error", "Upload failed"));
                throw new IOException(msg);
            }
            
            org.json.JSONArray data = json.optJSONArray("data");
            if (data == null) {
                throw new IOException("No data in response");
            }
            // Only the first entry is used. An empty array, or a missing id or url, throws a
            // JSONException, which is rethrown as an IOException.
            org.json.JSONObject item = data.getJSONObject(0);
            return new UploadResult(
                    item.getString("id"),
                    item.getString("url"),
                    item.optString("name", null),
                    item.optInt("size", 0)
            );
            
        } catch (JSONException e) {
            throw new IOException("Parse response failed: " + e.getMessage());
        }
    }
    
    /**
     * Read all bytes from InputStream
     */
    private byte[] readAllBytes(InputStream inputStream) throws IOException {
        // Reads in 1 KB chunks until read returns -1 and gathers every chunk in memory.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
            result.write(buffer, 0, length);
        }
        return result.toByteArray();
    }
}
