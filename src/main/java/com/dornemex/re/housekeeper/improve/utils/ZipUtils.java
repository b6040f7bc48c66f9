/*
 * Packs a list of files and directories into one zip file at a given path. zipFiles opens a
 * ZipOutputStream wrapped in a BufferedOutputStream and calls addToZip for each top-level item.
 * addToZip recurses through directories and writes each file's bytes through the buffer, so both
 * methods must share the same pair of streams.
 */
package com.dornemex.re.housekeeper.improve.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import log.LogUtils;

public class ZipUtils {
    /**
     * Entry names join names with /, so a directory logs holding a.txt gives the entry logs/a.txt,
     * and an empty directory is stored as a single logs/ entry.
     */
    public static void addToZip(ZipOutputStream zos, BufferedOutputStream bos, File file, String parent) throws Exception {
        if (file.isDirectory()) {
            File[] fs = file.listFiles();
            if (fs.length == 0) {
                zos.putNextEntry(new ZipEntry(parent + "/"));
                zos.closeEntry();
            } else {
                for (int i = 0; i < fs.length; i++) {
                    addToZip(zos, bos, fs[i], parent + "/" + fs[i].getName());
                }
            }
        } else {
            ZipEntry ze = new ZipEntry(parent);
            zos.putNextEntry(ze);
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            int b;
            while ((b = bis.read()) != -1) {
                bos.write(b);
            }
            // The buffer is flushed before closeEntry so its bytes land in this entry rather than
            // the next one.
            bos.flush();
            zos.closeEntry();
            bis.close();
            fis.close();
        }
    }

    public static File zipFiles(List<File> list, String path) {
        BufferedOutputStream bos = null;
        ZipOutputStream zos = null;
        try {
            File zipFile = new File(path);
            zipFile.createNewFile();
            zos = new ZipOutputStream(new FileOutputStream(zipFile));
            bos = new BufferedOutputStream(zos);
            // An empty list returns null, although the file at path has already been created and
            // is still closed by the finally block.
            if (ListUtils.isEmpty(list)) {
                // 列表为空时不返回压缩文件
                return null;
            }
            for (int i = 0; i < list.size(); i++) {
                File file = list.get(i);
                addToZip(zos, bos, file, file.getName());
            }
            return zipFile;
        } catch (Exception e) {
            LogUtils.debug("压缩失败");
            return null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }

                if (zos != null) {
                    zos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
