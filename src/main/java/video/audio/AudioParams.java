/*
 * Holds one audio request, which fromJson parses from a JSON string.
 */
package video.audio;

import org.json.JSONObject;

public class AudioParams {
    public Boolean add;
    public Boolean loop;
    public String path;
    public String key;
    public int startFps;
    public int endFps;
    public float volume;

    /**
     * Each get call throws on a missing or mistyped key, and the catch swallows it. Fields before
     * the failing key keep their parsed values and later ones stay at their defaults, which leaves
     * add and loop null.
     */
    public void fromJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            this.path = jsonObject.getString("audioFilePath");
            this.key = jsonObject.getString("audioKey");
            this.volume = (float) jsonObject.getDouble("audioVolume");
            this.add = Boolean.valueOf(jsonObject.getBoolean("isAdd"));
            this.loop = Boolean.valueOf(jsonObject.getBoolean("isLoop"));
            this.startFps = jsonObject.getInt("startFps");
            this.endFps = jsonObject.getInt("endFps");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
