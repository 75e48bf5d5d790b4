package baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;

/**
 * A sticker's view on the edit canvas: holds the item it shows; subclasses inflate their content
 * into it and render the item in setInfo.
 */
public class BaseStickerView extends FrameLayout {

    public BaseItemInfo info;

    public BaseStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfo(BaseItemInfo info) {
        this.info = info;
    }
}
