/*
 * Splits a file into fixed-size slices and hashes them on demand. The constructor opens the file
 * read-only, keeps that RandomAccessFile in raf and builds the slice list. computeSliceEtag later
 * seeks the same handle to read and hash one slice, and closeFile releases it. Because every slice
 * read shares one file position between seek and read, calls for two slices on one slicer must not
 * run at the same time.
 */
package filesplit;

import android.util.Log;

import app.device.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import hashing.HashUtils;

public class FileSlicer {

    // 文件内容信息
    public File file = null;                   // 原始文件内容
    public long fileLength = 0;
    public int sliceSize = 1024*1024;
    // 文件分片信息
    public List<FileSlice> slices = null;      // 分片
    public int sliceCount = 0;                  // 总片数

    public RandomAccessFile raf = null;

    /**
     * 文件总hash
     */
    public String etag = null;
    /**
     * 分片的并行度
     */
    public int concurrency = 2;

    public void closeFile() {
        if(raf != null) {
            try {
                raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Hashes the whole file on the first call and caches the result. If hashing throws, etag stays
     * empty, so the next call tries again and this call may return null.
     */
    public String getEtag() {
        if (StringUtils.isEmpty(etag)) {
            try {
                etag = HashUtils.hashFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return  etag;
    }

    public long getFileLength() { return fileLength; }

    public int getConcurrency() {
        return concurrency;
    }

    public List<FileSlice> getSlices() {
        return slices;
    }

    /**
     * 创建分片
     * @param file  源文件
     * @param sliceSize 分片大小（单位：B）
     * @param concurrency 分片的并行度
     */
    public FileSlicer(File file, int sliceSize, int concurrency) {
        this.file = file;
        this.sliceSize = sliceSize;
        this.concurrency = concurrency;
        this.slices = createSlices();
    }

    /**
     * Returns null when the file cannot be opened or has length 0, so getSlices can return null
     * and callers must check for it.
     */
    public List<FileSlice> createSlices() {
        try {
            raf =  new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            Log.e("CNCLog","file not found : " + file);
            return null;
        }

        // If the length cannot be read, fileLength keeps its earlier value (0 on the first call),
        // which then yields no slices.
        try {
            fileLength = raf.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Ceiling division: a 2,500,000-byte file with 1,048,576-byte slices gives (2,500,000 +
        // 1,048,575) / 1,048,576 = 3 slices.
        sliceCount = (int)((fileLength + sliceSize - 1) / sliceSize);

        if(sliceCount == 0) {
            return null;
        }

        List<FileSlice> sliceList = new ArrayList<>(sliceCount);

        for (int i = 0; i < sliceCount; i++) {
            FileSlice record = new FileSlice();
            record.setIndex(i);
            // Widening to long before multiplying keeps offsets beyond 2 GiB from overflowing int.
            record.setOffset((long) sliceSize * i);
            if (i < sliceCount - 1) {
                record.setSize(sliceSize);
            } else {
                // The last slice takes the remainder, or a full slice when the length divides
                // evenly. In the example above it is 2,500,000 − 2 × 1,048,576 = 402,848 bytes.
                if (fileLength % sliceSize == 0) {
                    record.setSize(sliceSize);
                } else {
                    record.setSize((int) (fileLength % sliceSize));
                }
            }
            record.setState(0);
            sliceList.add(record);
        }

        return sliceList;
    }

    /**
     * 读取分片内容并计算分片的etag
     * @param slice
     */
    public void computeSliceEtag(FileSlice slice) {
        // A slice whose data is already set counts as read and hashed, so repeated calls do
        // nothing.
        if(slice.getData() != null) {
            return;
        }

        byte[] buffer = new byte[slice.getSize()];
        try {
            raf.seek(slice.getOffset());
            raf.readFully(buffer, 0, slice.getSize());
            Log.d("FileSliceManager", "offset : " + slice.getOffset() + "; slice size : " + slice.getSize() );
        } catch (Exception e) {
            e.printStackTrace();
            // On a read failure the slice keeps null data and etag, so a later call retries it.
            return;
        }
        String etag = HashUtils.hashBytes(buffer);
        Log.w("FileSliceManager", slice.getIndex() + " etag " + etag);
        slice.setEtag(etag);
        slice.setData(buffer);
    }
}
