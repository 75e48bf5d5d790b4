/*
 * Formats a whole number of seconds as mm:ss below one hour and as hh:mm:ss from one hour on.
 */
package video.media;

public class TimeFormatter {
    public static String formatDuration(long ms) {
        String time;
        if (ms <= 0) {
            time = "00:00";
        } else {
            int second = (int) ms;
            int minute = second / 60;
            // For example, 125 gives "02:05", 3725 gives "01:02:05", and anything from 100 hours
            // on is pinned to "99:59:59".
            if (minute < 60) {
                second %= 60;
                time = padTwoDigits(minute) + ":" + padTwoDigits(second);
            } else {
                int hour = minute / 60;
                if (hour > 99) {
                    time = "99:59:59";
                } else {
                    minute %= 60;
                    second = (int) (ms - (hour * 60 * 60) - (minute * 60));
                    time = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
                }
            }
        }
        return time;
    }

    public static String padTwoDigits(int value) {
        // Values 0 to 9 get a leading zero; negative and larger values are printed as they are.
        return value >= 0 && value < 10 ? "0" + Integer.toString(value) : "" + value;
    }
}
