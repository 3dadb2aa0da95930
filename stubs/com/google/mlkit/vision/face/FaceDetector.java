// Stand-in for ML Kit's face detector (no registry serves it, and its model cannot run here): it
// reports one face, a square in the middle of the picture three fifths of its shorter side wide,
// so the app's face jobs can go on.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetector {
    FaceDetector() {
    }

    public Task<List<Face>> process(InputImage image) {
        int size = Math.min(image.getWidth(), image.getHeight()) * 3 / 5;
        int left = (image.getWidth() - size) / 2;
        int top = (image.getHeight() - size) / 2;
        return Tasks.forResult(Collections.singletonList(new Face(new Rect(left, top, left + size, top + size))));
    }

    public void close() {
    }
}
