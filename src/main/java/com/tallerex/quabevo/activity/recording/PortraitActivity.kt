/*
 * Adapts RecordingActivity for portrait recording with a portrait layout binding; isBaseOnWidth is
 * not overridden, so the parent's version applies.
 */
package com.tallerex.quabevo.activity.recording

import android.os.Bundle
import app.ui.binding.PortraitBinding

class PortraitActivity : RecordingActivity() {

    companion object {}

    override fun createVideoConfig(): com.otaliastudios.cameraview.size.AspectRatio {
        // 9 wide by 16 high, the landscape ratio turned upright.
        return com.otaliastudios.cameraview.size.AspectRatio.of(9,16)
    }

    override fun createBinding(): PortraitBinding {
        return PortraitBinding.inflate(layoutInflater)
    }

    override fun onCreate(creation: Bundle?) {
        super.onCreate(creation)
    }


}
