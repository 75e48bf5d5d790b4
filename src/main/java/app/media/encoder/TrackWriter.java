/*
 * Fans encoded packets out to every muxer Sink. Each add track call registers the format with each
 * muxer and stores the returned indexes in a list parallel to muxers. onEncodedData then writes a
 * packet to muxer i under index i of the list for its type.
 */
package app.media.encoder;

import android.media.MediaFormat;

import java.util.ArrayList;
import java.util.List;

import sample.EncodedSample;
import sample.OutputPacket;

import muxer.Sink;

import codec.Encoder;
import codec.Encoder.EncoderListener;

public class TrackWriter implements EncoderListener {

    public List<Sink> muxers;
    /**
     * Entry i is the track index muxer i returned.
     */
    public List<Integer> videoTrackIndexes = new ArrayList<>();
    public List<Integer> audioTrackIndexes = new ArrayList<>();

    public TrackWriter(List<Sink> muxers) {
        this.muxers = muxers;
    }

    @Override
    public void onEncodedData(Encoder encoder, OutputPacket packet) {
        if (packet == null) {
            return;
        }
        List<Integer> trackIndexes = null;
        if (packet.type == 1) {
            trackIndexes = audioTrackIndexes;
        } else if (packet.type == 2) {
            trackIndexes = videoTrackIndexes;
        }
        // Packets are dropped until the matching track was added to every muxer, which the size
        // check detects; types other than 1 and 2 are dropped too.
        if (trackIndexes != null && trackIndexes.size() == muxers.size()) {
            for (int i = 0; i < muxers.size(); ++i) {
                Sink muxer = muxers.get(i);
                // 这里的packet buffer被 buffer.duplicate() 复制了一份
                Sink.SinkPacket buffer = new Sink.SinkPacket(trackIndexes.get(i), packet.buffer.duplicate(), packet.info);
                muxer.writeSampleData(buffer);
            }
        }
    }

    @Override
    public void addAudioTrack(MediaFormat format) {
        // Cleared first so a restarted encoder's new track replaces the old indexes instead of
        // adding to them.
        audioTrackIndexes.clear();
        for (int i = 0; i < muxers.size(); ++i) {
            Sink muxer = muxers.get(i);
            int trackIndex = muxer.addTrack(format);
            audioTrackIndexes.add(trackIndex);
        }
    }

    @Override
    public void addVideoTrack(MediaFormat format) {
        videoTrackIndexes.clear();
        for (int i = 0; i < muxers.size(); ++i) {
            Sink muxer = muxers.get(i);
            int trackIndex = muxer.addTrack(format);
            videoTrackIndexes.add(trackIndex);
        }
    }

    @Override
    public void onFlush(Encoder muxer, EncodedSample buffer) {
    }
}
