/*
 * Stand-in for top.zibin.luban.OnNewCompressListener (Luban image compression, io.github.lucksiege:compress),
 * which the registry does not serve: the callbacks of Luban.Builder.launch(), each on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnNewCompressListener {

    /** Called once before the first source is compressed. */
    void onStart();

    /** Called once per source with its key (path or uri text) and the compressed file. */
    void onSuccess(String source, File compressFile);

    /** Called once per source that could not be read or written. */
    void onError(String source, Throwable e);
}
