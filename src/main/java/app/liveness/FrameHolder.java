/*
 * Mutable holder for one Google vision Frame, read and replaced through its getter and setter.
 */
package app.liveness;

import com.google.android.gms.vision.Frame;

public class FrameHolder {
    public Frame frame;

    public FrameHolder(Frame frame){
        this.frame = frame;
    }

    public Frame getFrame(){
        return  frame;
    }

    public void setFrame(Frame frame){
        this.frame = frame;
    }
}
