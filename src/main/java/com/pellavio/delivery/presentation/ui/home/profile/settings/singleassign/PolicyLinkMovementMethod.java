package com.pellavio.delivery.presentation.ui.home.profile.settings.singleassign;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.pellavio.delivery.presentation.ui.web.simple.FdSimpleWebActivity;

/** The setting's policy link: a tapped link opens its page in the in-app web screen. */
public final class PolicyLinkMovementMethod extends LinkMovementMethod {

    public final Activity activity;

    public PolicyLinkMovementMethod(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical((int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
        int offset = layout.getOffsetForHorizontal(line, event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
        URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
        if (links.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        FdSimpleWebActivity.Launcher.start(activity, widget.getText().toString(), links[0].getURL());
        return true;
    }
}
