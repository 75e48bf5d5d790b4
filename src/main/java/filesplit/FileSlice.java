/*
 * Holds one slice of a source file: its byte range (offset and size), its position in the slice
 * list, its hash, the bytes read for it and a state code. FileSlicer creates these with state 0
 * and no data, and fills etag and data together when it reads the slice.
 */
package filesplit;

public class FileSlice {

    /**
     * 分片大小
     */
    public int size;
    /**
     * 分片hash
     */
    public String etag;
    /**
     * 相对于源文件的偏移位置
     */
    public long offset;
    /**
     * 分片索引
     */
    public int index;
    /**
     * 分片内容
     */
    public byte[] data;
    /**
     * 分片状态
     */
    public int state;

    public int getSize() {
        return size;
    }
    public String getEtag() { return etag; }
    public long getOffset() {
        return offset;
    }
    public int getIndex() {
        return index;
    }
    public byte[] getData() { return data; }
    public int getState() {
        return state;
    }

    public void setSize(int size) {
        this.size = size;
    }
    public void setEtag(String etag){
        this.etag = etag;
    }
    public void resetEtag(String etag){
    }
    public void setOffset(long offset) {
        this.offset = offset;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

}
