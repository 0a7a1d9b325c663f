/*
 * Scrambles and restores downloaded course files by XORing each of the first 163 bytes with its
 * own index, then swaps the file's suffix between the decrypted and encrypted constants. XORing a
 * byte with the same index twice gives the original byte, so encryptFileOnly serves both
 * directions. encrypt, decrypt and encryptOnly differ only in which suffix they accept and whether
 * they rename. encryptAllDownloadedFile reads the download manager's successful tasks and runs
 * encrypt on each local file URI that still exists.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.database.Cursor;

import com.youdao.course.common.constant.Consts;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.downloadprovider.DownloadManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件加密的辅助类
 * 当前策略：仅对文件头REVERSE_LENGTH下的字节进行Xor
 */
public class FileEncryptUtil {
    /**
     * Length of the header that is toggled; a file shorter than this has every one of its bytes
     * XORed.
     */
    private static final int REVERSE_LENGTH = 163;
    private static FileEncryptUtil instance;

    private FileEncryptUtil() {
    }

    /**
     * Created on the first call; the null check is repeated inside the class lock before
     * constructing.
     */
    public static FileEncryptUtil getInstance() {
        if (instance == null) {
            synchronized (FileEncryptUtil.class) {
                if (instance == null) {
                    instance = new FileEncryptUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 仅对文件头进行加密 每个字节Xor其索引 即第一个字节xor0（0不变），第二个字节xor1...
     * 并不重命名文件
     * @param filename  文件名称
     * @return  是否成功
     */
    public boolean encryptFileOnly(String filename) {
        // The string is used as a plain path, not parsed as a URI.
        File file = new File(filename);
        return encryptFileOnly(file);
    }

    /**
     * 仅对文件头进行加密 每个字节Xor其索引 即第一个字节xor0（0不变），第二个字节xor1...
     * 并不重命名文件
     * @param file  文件对象
     * @return  是否成功
     */
    public boolean encryptFileOnly(File file) {
        // Example: a byte 0x10 at index 5 becomes 0x15, and a second call turns it back into 0x10.
        // Index 0 is XORed with 0, so the first byte never changes. Returns false for a missing
        // file or when opening, mapping or writing throws; an empty file maps zero bytes and
        // returns true.
        Logcat.d("FileEncryptUtil", "encryptFileOnly()");
        boolean flag = true;
        try {
            if (!file.exists()) {
                Logcat.d("encrypt", "文件不存在");
                return false;
            }
            RandomAccessFile rf = new RandomAccessFile(file, "rw");

            int len = REVERSE_LENGTH;
            // Clamping to the real length matters because mapping past the end in READ_WRITE mode
            // would grow the file.
            long lenTemp = rf.length();
            if (lenTemp < REVERSE_LENGTH) {
                len = (int) lenTemp;
            }
            byte temp1, temp2;
            FileChannel fileChannel = rf.getChannel();
            MappedByteBuffer byteBuffer = fileChannel.map(
                    FileChannel.MapMode.READ_WRITE, 0, len);
            byte[] data = new byte[REVERSE_LENGTH];
            for (int i = 0; i < len; i++) {
                temp1 = byteBuffer.get(i);
                data[i] = temp1;
                // i is at most 162, so the cast keeps the low eight bits of the XOR; for i above
                // 127 the byte's high bit is flipped too.
                temp2 = (byte) (temp1 ^ i);
                byteBuffer.put(i, temp2);
                // Logs every byte, so one file produces up to 163 debug lines.
                Logcat.d("FileEncryptUtil", "i=" + i + ";" + temp1 + "->" + temp2);
            }
            // force writes the mapped changes to storage before the channel and file are closed.
            byteBuffer.force();
            ((Buffer) byteBuffer).clear();
            fileChannel.close();
            rf.close();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 加密文件，并将其改为加密后缀名(整个流程)
     * @param uri   文件路径
     * @return  是否成功
     */
    public boolean encrypt(String uri) {

        // Accepts only strings starting with "file", as Uri.fromFile produces. It also acts only
        // on names ending in the decrypted suffix, so any other name is left alone and false is
        // returned.
        if (uri.startsWith("file")) {
            File file;
            try {
                file = new File(new URI(uri));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                return false;
            }
            if (file.exists()) {
                String fileName = file.getAbsolutePath();
                if (fileName.endsWith(Consts.FILE_DECRYPTED_SUFFIX)) {
                    //文件加密
                    boolean encryptSuccess = encryptFileOnly(fileName);
                    Logcat.d("文件加密", "加密结果" + encryptSuccess);
                    // If the XOR succeeds but the rename fails, the method returns false while the
                    // header is already changed under the decrypted name; another encrypt call
                    // would toggle it back.
                    if (encryptSuccess) {
                        //文件重命名
                        boolean renameSuccess = FileUtils.renameFileSuffix(fileName, Consts.FILE_ENCRYPTED_SUFFIX);
                        Logcat.d("文件重命名", "重命名结果" + renameSuccess);
                        if (renameSuccess) {
                            return true;
                        }
                    }
                }
            } else {
                Logcat.d("文件不存在", "");
            }

        }

        return false;
    }

    /**
     * 解密文件 首先解密文件，并将其重命名为解密后缀名
     *
     * @param uri
     */
    public boolean decrypt(String uri) {
        Logcat.d("uri", "" + uri);
        boolean flag = false;
        // Mirror of encrypt: only names ending in the encrypted suffix are toggled and renamed to
        // the decrypted suffix. A URISyntaxException leaves file null, so the method returns
        // false.
        if (uri.startsWith("file")) {
            File file = null;
            try {
                file = new File(new URI(uri));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (file != null && file.exists()) {
                String fileName = file.getAbsolutePath();
                if (fileName.endsWith(Consts.FILE_ENCRYPTED_SUFFIX)) {
                    //文件解密（其实也是加密，仅需将此加密方法再调一次即可）
                    boolean decryptSuccess = encryptFileOnly(fileName);
                    Logcat.d("文件解密", "解密结果：" + decryptSuccess);
                    if (decryptSuccess) {
                        //文件重命名
                        boolean renameSuccess = FileUtils.renameFileSuffix(fileName, Consts.FILE_DECRYPTED_SUFFIX);
                        Logcat.d("文件重命名", "重命名结果：" + renameSuccess);
                        if (renameSuccess) {
                            flag = true;
                        }
                    }
                }
            } else {
                Logcat.d("文件不存在", "");
            }

        }
        return flag;
    }

    /**
     * 仅对文件进行解密 不对其改名
     *
     * @param uri
     */
    public boolean encryptOnly(String uri) {
        boolean flag = false;
        // Toggles the header of an encrypted-suffix file without renaming it, so calling it twice
        // restores the original bytes under the same name.
        if (uri.startsWith("file")) {
            File file = null;
            try {
                file = new File(new URI(uri));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            if (file != null && file.exists()) {
                String fileName = file.getAbsolutePath();
                if (fileName.endsWith(Consts.FILE_ENCRYPTED_SUFFIX)) {
                    //文件解密
                    flag = encryptFileOnly(fileName);
                    Logcat.d("文件加密", "加密结果：" + flag);
                }
            }

        }
        return flag;
    }

    /**
     * 根据文件路径，将其加密后改后缀名
     *
     * @param filePath
     */
    public void encryptAndRename(String filePath, String suffixName) {
        // Takes a plain path, not a URI, and any target suffix. It reports nothing, and the rename
        // is tried only after a successful XOR.
        File file = new File(filePath);
        if (file.exists()) {
            boolean encrypteSuccess = encryptFileOnly(file);
            Logcat.d("文件加密", "加密结果" + encrypteSuccess);
            if (encrypteSuccess) {
                boolean renameSucess = FileUtils.renameFileSuffix(filePath, suffixName);
                Logcat.d("文件重命名", "重命名结果" + renameSucess);
            }
        }
    }

    public void encryptAllDownloadedFile(Context context) {

        // Collects the local URIs of successful tasks whose files still exist, closes the cursor,
        // then calls encrypt on each. encrypt itself passes over names without the decrypted
        // suffix.
        DownloadManager mDownloadManager = DownloadManager.getInstance(context);
        DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor mSizeSortedCursor =
                mDownloadManager.query(baseQuery.orderBy("last_modified_timestamp", DownloadManager.Query.ORDER_ASCENDING));
        int mIdColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("_id");
        int mTotalBytesColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("total_size");
        int mCurrentBytesColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("bytes_so_far");
        int mUriColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("uri");
        int mStatusColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("status");
        int mLocalUriColumnId =
                mSizeSortedCursor.getColumnIndexOrThrow("local_uri");
        List<String> uriList = new ArrayList<String>();
        while (mSizeSortedCursor.moveToNext()) {
            long id = mSizeSortedCursor.getLong(mIdColumnId);
            long totalBytes = mSizeSortedCursor.getLong(mTotalBytesColumnId);
            long currentBytes = mSizeSortedCursor.getLong(mCurrentBytesColumnId);
            int status = mSizeSortedCursor.getInt(mStatusColumnId);
            String uri = mSizeSortedCursor.getString(mUriColumnId);
            String localUri = mSizeSortedCursor.getString(mLocalUriColumnId);
            // Rows whose local file is gone are skipped; the other columns are read only to build
            // the logged DownloadManagerData.
            if (FileUtils.existFileFromUri(localUri)) {
                uriList.add(localUri);
            }
            DownloadManagerData downloadManagerData = new DownloadManagerData(id, currentBytes, totalBytes, status, uri, localUri);
            Logcat.d("DownloadManagerData", downloadManagerData.toString());
        }
        mSizeSortedCursor.close();
        for (String uri : uriList) {
            encrypt(uri);
            Logcat.d("FileEncryptUtil 被加密的uri", uri);
            Logcat.d("FileEncryptUtil", "time:" + System.currentTimeMillis());
        }
    }
}
