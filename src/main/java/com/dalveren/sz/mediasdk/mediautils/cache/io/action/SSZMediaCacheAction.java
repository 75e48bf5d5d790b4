package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaReadCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaWriteCallback;

import java.io.InputStream;

/**
 * One read or write of the media cache, handed down the reader or writer chain to the link of
 * its resource type. A write carries bytes or a stream; a read carries its callback.
 */
public class SSZMediaCacheAction {
    private final int resType;
    private final String rootDir;
    private final String uuid;
    private final String fileName;
    private final String md5;
    private final byte[] data;
    private final InputStream inputStream;
    private final ISSZMediaWriteCallback writeCallback;
    private final ISSZMediaReadCallback readCallback;

    public SSZMediaCacheAction(int resType, String rootDir, String uuid, String fileName, String md5,
            byte[] data, InputStream inputStream, ISSZMediaWriteCallback writeCallback,
            ISSZMediaReadCallback readCallback) {
        this.resType = resType;
        this.rootDir = rootDir;
        this.uuid = uuid;
        this.fileName = fileName;
        this.md5 = md5;
        this.data = data;
        this.inputStream = inputStream;
        this.writeCallback = writeCallback;
        this.readCallback = readCallback;
    }

    public int getResType() {
        return resType;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getUuid() {
        return uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public byte[] getData() {
        return data;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public ISSZMediaWriteCallback getWriteCallback() {
        return writeCallback;
    }

    public ISSZMediaReadCallback getReadCallback() {
        return readCallback;
    }
}
