package app.media.time;

import java.util.Date;

public class MediaTimeUtil {
    private static final long MAC_EPOCH = 2082844800L;

    public static long toMp4Timestamp(Date d){
        // Milliseconds become whole seconds, then shift from the Unix epoch onto the MP4 epoch.
        return d.getTime() / 1000 + MAC_EPOCH;
    }
}
