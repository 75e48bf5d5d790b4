/*
 * Connects the sticker framework to TextStickerView: createView builds the view and gives it the
 * container, and render sizes the view and loads the TextEditInfo.
 */
package text;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

import app.sticker.StickerContext;
import app.sticker.StickerViewHolder;

public class TextStickerHolder extends StickerViewHolder<TextEditInfo> {
  public TextStickerView stickerView;

  public TextStickerHolder(StickerContext stickerContext) {
    super(stickerContext);
  }

  /**
   * The item container is the sticker container of this holder's context. createView must run before render,
   * which reads stickerView.
   */
  @Override public View createView() {
    stickerView = new TextStickerView(getContext());
    ViewGroup itemContainer = getContainer();
    stickerView.setItemContainer(itemContainer);
    return stickerView;
  }

  /**
   * Width and height go into both the layout params and textWidth and textHeight, so onMeasure
   * never measures below them even when a parent passes a smaller spec.
   */
  @Override
  public void render(TextEditInfo data) {
    ViewGroup.LayoutParams layoutParams = stickerView.getLayoutParams();
    layoutParams.width = data.getWidth();
    layoutParams.height = data.getHeight();
    stickerView.setTextWidth(data.getWidth());
    stickerView.setTextHeight(data.getHeight());
    stickerView.setLayoutParams(layoutParams);
    ((TextStickerView) getView()).setInfo(data);
  }
}
