/*
 * Works as an InputFilter that caps text at maxLength counted characters. Newlines are not
 * counted, and a character stored as a surrogate pair counts as one. If the edited text would
 * exceed the cap, the inserted text loses its newlines and is cut at a code point boundary to the
 * longest prefix that fits. Otherwise the insertion is accepted unchanged.
 */
package app.autosize;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class TextStickerFilter implements InputFilter {
    public int maxLength;

    public TextStickerFilter(int maxLength) {
        this.maxLength = maxLength;
    }


    /**
     * This counts UTF-16 units of type SURROGATE or OTHER_SYMBOL and halves the total with integer
     * division. For "a😀", the two surrogate units give 1.
     */
    public final int countEmoji(String str) {
        //计算emoji的个数
        int emojiCount = 0;
        for (int i = 0; i < str.length(); ++i) {
            int nCharType = Character.getType(str.charAt(i));
            if (nCharType == Character.SURROGATE
                    || nCharType == Character.OTHER_SYMBOL) {
                emojiCount++;
            }
        }
        return emojiCount / 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the existing text without the range dstart..dend that the edit replaces.
        String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int emojiCount = countEmoji(keptDest);
        int destLength = (keptDest.replaceAll("\\n", "").length() - emojiCount );
        int totalEmojiCount = countEmoji(keptDest) + countEmoji(source.toString());
        // With dest "ab" and source "😀\n", the surrogates and the newline are stripped, leaving 2
        // characters. Adding 1 counted pair gives 3.
        int realLength = (keptDest.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "") + source.toString().replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "")).replaceAll("\\n", "").length() + totalEmojiCount * 1;
        Log.d("TextStickerInputFilter", "filter: realLength = "+ realLength + " emojiCount = " + totalEmojiCount);
        Log.d("TextStickerInputFilter", "filter: dest.length = "+ dest.length()+" source length  = "+ source.length());
        //maxLength 是最大字数，算上emoji
        if (realLength <= maxLength) {
            // keep original
            return null;
        } else {
            String sourceString = source.toString().replaceAll("\\n", "");
            CharSequence retCharSequence = "";
            int len = sourceString.codePointCount(0, sourceString.length());
            // Each source code point counts one here. With maxLength 5, destLength 3 and source
            // "xyzw", i reaches 2 and "xy" is returned. If destLength alone exceeds maxLength, ""
            // is returned and the insertion is rejected.
            for (int i = len; i >= 0; i--) {
                int offSet = sourceString.offsetByCodePoints(0, i);
                if ((i + destLength) <= maxLength) {
                    retCharSequence = sourceString.substring(0, offSet);
                    break;
                }
            }
            Log.d("TextStickerInputFilter", "filter: ");

            return retCharSequence;

        }

    }

}
