/*
 * Turns web addresses inside text into clickable spans that open the system browser. linkify first
 * collects every Patterns.WEB_URL match with its start and end offsets into UrlMatch records. It
 * then copies the text into a SpannableString and attaches one ClickableSpan per match over that
 * same range.
 */
package app.text;

import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalveren.foody.driver.im.utils.ChatUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * 匹配并处理富文本中的超链接
 */
public class TextLinkifier {

    public static CharSequence linkify(CharSequence textBeFormat) {
        Matcher matcher = Patterns.WEB_URL.matcher(textBeFormat);
        ArrayList<UrlMatch> urls = new ArrayList<>();
        while (matcher.find()) {
            UrlMatch match = new UrlMatch(matcher.group(), matcher.start(), matcher.end());
            urls.add(match);
        }

        // Matching finishes before the copy is made, and the offsets stay valid because the copy
        // holds the same characters.
        SpannableString spannable = new SpannableString(textBeFormat);
        for (final UrlMatch match : urls) {
            // 将原始文本中匹配的url地址转换成clickedSpan并设置
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Each span captures its own match, so a tap opens exactly the URL text that
                    // was matched.
                    ChatUtils.gotoSystemBrowser(match.url);
                }
            }, match.start, match.end, 33);
        }
        return spannable;
    }

    public static class UrlMatch {
        public String url;
        public int start;
        public int end;

        public UrlMatch(String url, int start, int end) {
            this.url = url;
            this.start = start;
            this.end = end;
        }
    }
}
