package app.camera.size;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 尺寸过滤器
 */
public interface SizeFilter {

    /**
     * 过滤
     *
     * @param sizes 尺寸
     * @return 尺寸
     */
    @NonNull
    List<Size2> filter(@NonNull List<Size2> sizes);
}
