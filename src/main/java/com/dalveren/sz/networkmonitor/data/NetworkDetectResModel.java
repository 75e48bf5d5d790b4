/*
 * Serializable set of switches and targets for network detection: one flag says whether detection
 * should start and one whether an mtr run should start. There is also a video target and an image
 * target, each given as a domain and a URL, and plain getters and setters expose every field.
 */
package com.dalveren.sz.networkmonitor.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NetworkDetectResModel implements Serializable {

    public String image_domain;
    public String image_url;
    /**
     * Both start flags default to false, so an instance whose flags were never set asks for
     * neither detection nor an mtr run.
     */
    public boolean start_detect = false;
    public boolean start_mtr = false;
    public String video_domain;
    public String video_url;

    public NetworkDetectResModel() {
    }

    public String getImage_domain() {
        return image_domain;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_domain() {
        return video_domain;
    }

    public String getVideo_url() {
        return video_url;
    }

    public boolean isStart_detect() {
        return start_detect;
    }

    public boolean isStart_mtr() {
        return start_mtr;
    }

    public void setImage_domain(String image_domain) {
        this.image_domain = image_domain;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setStart_detect(boolean start_detect) {
        this.start_detect = start_detect;
    }

    public void setStart_mtr(boolean start_mtr) {
        this.start_mtr = start_mtr;
    }

    public void setVideo_domain(String video_domain) {
        this.video_domain = video_domain;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    /**
     * Prints every field, with start_mtr and start_detect first.
     */
    @Override
    public String toString() {
        return "NetworkDetectResModel{" +
                "start_mtr=" + start_mtr + "start_detect=" + start_detect +
                ", video_url='" + video_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", video_domain='" + video_domain + '\'' +
                ", image_domain='" + image_domain + '\'' +
                '}';
    }
}
