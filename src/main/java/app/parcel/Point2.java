/*
 * Parcelable pair of a row and a column. The two-int constructor takes the column first and the
 * row second, while the parcel layout writes and reads the row first. Factories build a zero point
 * or a point on a given row with column 0.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 由行、列两个整数组成的 Parcelable 值对象。
 */
public class Point2 implements Parcelable {

    public int row;

    public int column;

    /**
     * 构造一个实例。注意参数顺序：先列后行。
     *
     * @param start 列值。
     * @param end 行值。
     */
    public Point2(int start, int end) {
        super();
        this.row = end;
        this.column = start;
    }

    /**
     * 创建一个行、列值均为 0 的实例。
     *
     * @return 零值实例。
     */
    public static Point2 zero() {
        return new Point2(0, 0);
    }

    public static Point2 ofRow(int i) {
        // For example, ofRow(4) gives row 4 and column 0.
        return new Point2(0, i);
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    /**
     * Row has a setter but column does not; column changes only through the public field.
     */
    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.row);
        dest.writeInt(this.column);
    }

    /**
     * Reads the row before the column to match writeToParcel. Calling new Point2(in.readInt(),
     * in.readInt()) instead would swap the two values, because the two-int constructor takes the
     * column first.
     */
    public Point2(Parcel in) {
        this.row = in.readInt();
        this.column = in.readInt();
    }

    public static final Creator<Point2> CREATOR =
        new Creator<Point2>() {
            @Override
            public Point2 createFromParcel(Parcel source) {
                return new Point2(source);
            }

            @Override
            public Point2[] newArray(int size) {
                return new Point2[size];
            }
        };
}
