package model;

/**
 * One online search result, as the search clients build it and the play and download paths read
 * it from AudioEntity.tag.
 */
public class Track {
    public String trackId = "";
    public String title = "";
    public String artist = "";
    public String album = "";
    public String source = "";
    public String coverUrl = "";
    public String streamUrl = "";
    public String pageUrl = "";
    public String info = "";
    /** Length in seconds. */
    public long duration;
    public boolean isDirect;
    public boolean isYoutube;
    public boolean typeOfResult;
    public String typeOfAudio = "";

    /** Seconds in a "m:ss" or "h:mm:ss" text; 0 when it is not such a text. */
    public static long seconds(String text) {
        long total = 0;
        try {
            for (String part : text.trim().split(":")) {
                total = total * 60 + Long.parseLong(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return total;
    }
}
