package photoview;

/** PhotoDraweeView's scale change listener (not served): each step of a zoom, around its focus. */
public interface EditLayerHolder {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
