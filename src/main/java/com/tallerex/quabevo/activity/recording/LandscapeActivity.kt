package com.tallerex.quabevo.activity.recording

import android.os.Bundle
import app.ui.binding.LandscapeBinding

class LandscapeActivity : RecordingActivity() {

    companion object

    override fun isBaseOnWidth(): Boolean {
        return true
    }


    override fun createVideoConfig(): c.q.a.t.a {
        // Arguments are the reverse of PortraitActivity's 9,16; swapping them would make both
        // activities pass identical values.
        return c.q.a.t.a.j(16,9)
    }

    override fun createBinding(): LandscapeBinding {
        return LandscapeBinding.inflate(layoutInflater)
    }

    override fun onCreate(creation: Bundle?) {
        super.onCreate(creation)
    }

}
