/*
 * Adapts RecordingActivity for landscape recording with a landscape layout binding and
 * isBaseOnWidth returning true; onCreate only defers to the parent.
 */
package com.tallerex.quabevo.activity.recording

import android.os.Bundle
import app.ui.binding.LandscapeBinding

class LandscapeActivity : RecordingActivity() {

    companion object {}

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    override fun createVideoConfig(): com.otaliastudios.cameraview.size.AspectRatio {
        // 16 wide by 9 high, so frames are wider than tall.
        return com.otaliastudios.cameraview.size.AspectRatio.of(16,9)
    }

    override fun createBinding(): LandscapeBinding {
        return LandscapeBinding.inflate(layoutInflater)
    }

    override fun onCreate(creation: Bundle?) {
        super.onCreate(creation)
    }

}
